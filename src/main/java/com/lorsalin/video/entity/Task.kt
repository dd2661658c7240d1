/*
 * Holds one task's values, with a default for every field so it can be built without arguments;
 * status alone can change, through claim and finish.
 */
package com.lorsalin.video.entity

/**
 * A task of the server's list. action is its code (DVR0001 video red bag, DBG0001 treasure box,
 * DVG... gifts); progress counts toward total; type 1 tasks are not listed. status: 0 open, 1 done
 * with its reward waiting, 2 finished.
 */
class Task(
    val action: String = "",
    val title: String = "",
    val reward: Long = 0,
    val type: Int = 0,
    val progress: Int = 0,
    val total: Int = 0,
    var status: Int = 0
) {
    val isClaimable get() = status == 1

    val isFinished get() = status == 2

    /** Can still be done: not finished and progress below total. */
    val isAvailable get() = !isFinished && progress < total

    /** A claimed reward finishes the task; a task not yet done stays as it is. */
    fun claim() {
        if (isClaimable) status = 2
    }

    /**
     * Sets status to 2 from any state, even 0, unlike claim.
     */
    fun finish() {
        status = 2
    }
}
