/*
 * Each call is forwarded unchanged to FirePhoenix, so Android's own order for attachBaseContext
 * and onCreate decides which of attach and init runs first.
 */
package com.lorsalin.video

import android.app.Application
import android.content.Context
import com.fire.phoenix.FirePhoenix

/**
 * Hands the application's start-up steps on to the hot-fix SDK.
 */
class FirePhoenixInit(private val app: Application) {
    fun onAttachBaseContext(base: Context?) {
        FirePhoenix.attach(app, base)
    }

    fun onCreate() {
        FirePhoenix.init(app)
    }
}
