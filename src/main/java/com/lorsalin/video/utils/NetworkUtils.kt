/*
 * Reports whether the device has a connected active network. It is false when the connectivity
 * service or an active network is missing.
 */
package com.lorsalin.video.utils

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return manager?.activeNetworkInfo?.isConnected == true
}
