// Stand-in for the scene SDK's daily work helper.
package scene

import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** A work repeated daily, first due at [hour]:00 plus [minuteOffset] minutes (next day if past). */
fun newDailyWork(tag: String, hour: Int, minuteOffset: Int, worker: Class<out ListenableWorker>): WorkRequest {
    val now = Calendar.getInstance()
    val due = (now.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.MINUTE, minuteOffset)
    }
    if (!due.after(now)) due.add(Calendar.DAY_OF_MONTH, 1)
    return PeriodicWorkRequest.Builder(worker, 1, TimeUnit.DAYS)
        .setInitialDelay(due.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
        .addTag(tag)
        .build()
}
