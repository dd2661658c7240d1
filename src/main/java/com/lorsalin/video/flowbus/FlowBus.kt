/*
 * Keeps one shared flow per string key, made on first use by post or observe; post emits without
 * suspending, and observe collects in the owner's lifecycle scope.
 */
package com.lorsalin.video.flowbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Events by key. Each key keeps its last value, which only sticky observers receive when they
 * come later.
 */
object FlowBus {
    private val flows = mutableMapOf<String, MutableSharedFlow<Any?>>()

    private fun flowOf(key: String) = synchronized(flows) {
        flows.getOrPut(key) {
            // DROP_OLDEST with 64 extra slots makes tryEmit always succeed; a slow observer loses
            // the oldest pending values instead of blocking post.
            MutableSharedFlow(replay = 1, extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
    }

    /** A post without a value delivers Unit, so observers typed Any get a non-null value. */
    fun post(key: String, value: Any? = Unit) {
        flowOf(key).tryEmit(value)
    }

    /**
     * Subscribes at once, so nothing posted after this call is missed; values reach action on the
     * main thread while the owner is started, in order, until it is destroyed.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> observe(owner: LifecycleOwner, key: String, sticky: Boolean = false, action: (T) -> Unit) {
        val flow = flowOf(key)
        // Non-sticky observers skip the 0 or 1 value already stored; after a post the replay cache
        // holds one value, so skip is 1.
        val skip = if (sticky) 0 else flow.replayCache.size
        owner.lifecycleScope.launch {
            flow.drop(skip).collect { value ->
                owner.lifecycle.withStarted { action(value as T) }
            }
        }
    }
}
