/*
 * Holds one eagerly created instance that deletes everything inside App.instance.cacheDir while
 * keeping the directory itself.
 */
package com.lorsalin.video.utils

import com.lorsalin.video.App

/** Empties the app's cache directory. */
class CacheCleaner private constructor() {

    fun clean() {
        // Entries that fail to delete are skipped silently. A missing directory gives null, and
        // then nothing happens.
        App.instance.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        private val instance = CacheCleaner()

        fun getInstance() = instance
    }
}
