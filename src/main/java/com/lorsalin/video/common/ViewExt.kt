/*
 * View-binding and layout helpers. The inflate delegates find each binding class's static
 * inflate(LayoutInflater) by reflection on first access. awaitOnGlobalLayout suspends until a view
 * has had its first layout, using a LayoutListener that unregisters itself.
 */
package com.lorsalin.video.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Lazy, so the reflection runs once per property. A binding class without that method throws
 * NoSuchMethodException on first use.
 */
inline fun <reified T : ViewBinding> Fragment.inflate() = lazy {
    T::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater)
            as T
}

inline fun <reified T : ViewBinding> Activity.inflate() = lazy {
    T::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater)
            as T
}

@MainThread
suspend fun View.awaitOnGlobalLayout() {
    // Returns at once if the view is already laid out, since no further layout may come.
    if (ViewCompat.isLaidOut(this)) {
        return
    }

    return suspendCancellableCoroutine { cont ->
        // The first layout removes the listener and resumes the caller.
        val listener = LayoutListener { self ->
            viewTreeObserver.removeOnGlobalLayoutListener(self)
            if (cont.isActive) cont.resume(Unit)
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Also removes the listener if the caller is cancelled before any layout happens.
        cont.invokeOnCancellation {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
