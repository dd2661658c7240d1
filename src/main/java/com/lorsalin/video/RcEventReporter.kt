/*
 * Each event name from the RC plugin goes straight to RewardAdReporter.reportEvent, one call per
 * event.
 */
package com.lorsalin.video

import com.lorsalin.video.net.RewardAdReporter
import com.med.plugin.rc.RC

/**
 * The ad mediation plugin's reporter: its events go out like the other SDKs' (AppInitializer).
 */
class RcEventReporter : RC.Reporter {
    override fun onEvent(event: String) {
        RewardAdReporter.reportEvent(event)
    }
}
