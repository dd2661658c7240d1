/*
 * Wraps one DPSdk draw widget, created when the engine is constructed, and exposes its fragment,
 * refresh, back handling and destruction. mPaused records whether the last event was a pause, and
 * that decides which listener a play goes to.
 */
package com.lorsalin.video.ui

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget

/**
 * Hosts the content SDK's video feed. The feed's play and pause reach the two listeners: the
 * first play goes to [RecordListener.onPlayStart], a play after a pause to
 * [PauseListener.onResumeStart], a pause to [PauseListener.onVideoPause].
 */
class VideoEngine(
    private val mRecordListener: RecordListener,
    private val mPauseListener: PauseListener
) {

    interface RecordListener {
        fun onPlayStart()
        fun onPlayStop()
        fun onResumeStart()
        fun onResumeStop()
    }

    interface PauseListener {
        fun onPlayStart()
        fun onPlayStop()
        fun onResumeStart()
        fun onVideoPause()
    }

    /**
     * Starts false, so the first play is treated as a fresh start; only a pause sets it.
     */
    private var mPaused = false

    private val mWidget: IDPWidget = DPSdk.factory().createDraw(
        DPWidgetDrawParams.obtain().listener(object : IDPDrawListener() {
            override fun onDPVideoPlay(map: Map<String, Any>?) {
                // Example: play, pause, play gives onPlayStart, onVideoPause, then onResumeStart.
                // A later play with no pause in between goes to onPlayStart again.
                if (mPaused) {
                    mPauseListener.onResumeStart()
                } else {
                    mRecordListener.onPlayStart()
                }
                mPaused = false
            }

            override fun onDPVideoPause(map: Map<String, Any>?) {
                mPaused = true
                mPauseListener.onVideoPause()
            }
        })
    )

    val fragment: Fragment
        get() = mWidget.fragment

    fun refresh() {
        mWidget.refresh()
    }

    /**
     * True when the feed has nothing to do with the press; otherwise it goes back to its first
     * item and the press is consumed.
     */
    fun onBackPress(): Boolean {
        if (mWidget.canBackPress()) {
            return true
        }
        mWidget.backRefresh()
        return false
    }

    /**
     * mWidget is a val, so a released engine has no widget to rebuild; a new VideoEngine is
     * needed.
     */
    fun release() {
        mWidget.destroy()
    }
}
