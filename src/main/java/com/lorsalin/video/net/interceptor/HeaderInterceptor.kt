/*
 * OkHttp interceptor that copies each outgoing request's headers and adds an accessToken header
 * from AppSettings when that value is non-empty. It also adds a user-agent header taken from the
 * WebView default user agent. That user agent is read on an IO coroutine five seconds after the
 * interceptor is constructed, so requests sent earlier, or after a failed read, carry no
 * user-agent header.
 */
package com.lorsalin.video.net.interceptor

import android.text.TextUtils
import android.webkit.WebSettings
import com.lorsalin.video.App
import com.lorsalin.video.base.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    /**
     * Stays null until the delayed background read succeeds.
     */
    private var userAgent: String? = null

    init {
        MainScope().launch(Dispatchers.IO) {
            delay(5000)
            // Failure to read the default user agent is ignored; requests then go without it
            try {
                userAgent = WebSettings.getDefaultUserAgent(App.appContext())
            } catch (t: Throwable) {
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // add appends rather than replaces, so a header the caller already set under the same name
        // is kept alongside the new one.
        val headers = request.headers.newBuilder()
        val accessToken = AppSettings.token
        if (!TextUtils.isEmpty(accessToken)) {
            headers.add("accessToken", accessToken)
        }
        userAgent?.run { headers.add("user-agent", this) }

        return chain.proceed(request.newBuilder().headers(headers.build()).build())
    }
}
