/*
 * Counts down on a coroutine tied to a LifecycleOwner and notifies every registered TickListener
 * about every 100 ms. Each owner has at most one job stored in jobs, because start cancels the
 * owner's earlier job before launching a new one. The ticker stops when its lifecycle scope is
 * cancelled, when cancel is called, or when the countdown reaches zero.
 */
package com.lorsalin.video

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object CountDownManager {

    val listeners = mutableSetOf<TickListener>()
    /**
     * Keyed by owner; the completion handler removes an entry only while it still holds the job
     * that finished.
     */
    private val jobs = mutableMapOf<LifecycleOwner, Job?>()

    interface TickListener {
        fun onTick(time: Long)
    }

    fun cancel(lifecycleOwner: LifecycleOwner) {
        jobs[lifecycleOwner]?.cancel()
    }

    fun start(lifecycleOwner: LifecycleOwner) {
        cancel(lifecycleOwner)
        val job = lifecycleOwner.lifecycleScope.launch {
            flow {
                // 100 * 60 * 60 * 24 * 100 is 864,000,000, so stepping down by 100 gives 8,640,001
                // emissions, about 100 days at one emission per 100 ms.
                var time = 100 * 60 * 60 * 24 * 100L
                while (true) {
                    emit(time)
                    delay(100)
                    if (time == 0L) {
                        break
                    }
                    time -= 100
                }
            }.onEach {
                // Every listener receives the constant 100, the step size, on each emission rather
                // than the remaining time.
                listeners.forEach { listener ->
                    listener.onTick(100)
                }
            }.collect()
        }

        // Drops the owner's entry however the job ends, including when its lifecycle is destroyed,
        // unless a later start has stored its own job there.
        job.invokeOnCompletion {
            if (jobs[lifecycleOwner] === job) {
                jobs[lifecycleOwner] = null
                jobs.remove(lifecycleOwner)
            }
        }
        jobs[lifecycleOwner] = job
    }
}
