/*
 * Compares two epoch-millisecond times by calendar date.
 */
package com.lorsalin.video.utils

import java.util.Calendar

object TimeUtils {
    /** Both times fall on the same calendar day in the device's time zone. */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val day1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val day2 = Calendar.getInstance().apply { timeInMillis = time2 }
        // Both year and day of year must match. 23:59 and 00:01 the next morning give false, even
        // though they are two minutes apart.
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) &&
            day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR)
    }
}
