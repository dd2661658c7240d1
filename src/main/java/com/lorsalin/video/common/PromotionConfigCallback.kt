/*
 * Runs on OkHttp's callback thread; use closes the response either way, and a non-success status
 * is ignored just like a failed call.
 */
package com.lorsalin.video.common

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Hands the fetched promotion config to Config.parseConfig; a failed fetch leaves the settings as they are. */
class PromotionConfigCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (it.isSuccessful) {
                Config.parseConfig(it.body?.string())
            }
        }
    }
}
