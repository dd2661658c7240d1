// Stand-in for the content SDK's feed listener: override what you need.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
    /** A video starts (or resumes) playing; map holds "index" and "title" of the item. */
    public void onDPVideoPlay(Map<String, Object> map) {}

    /** The playing video pauses. */
    public void onDPVideoPause(Map<String, Object> map) {}
}
