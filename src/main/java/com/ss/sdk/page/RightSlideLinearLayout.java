/*
 * A layout that acts as a swipe-right-to-close control: it inflates scene_right_slide_layout as
 * its child and loops a hint animation on the slide image. While the finger moves, the content
 * follows it sideways. On release, a rightward swipe that is far and fast enough finishes the
 * hosting Activity. The hint animator is started in the constructor, cancelled while the window is
 * hidden, restarted when it is visible again, and released on detach, after which start() does
 * nothing. The host context must be an Activity for the finish cast to work.
 */
package com.ss.sdk.page;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.sdk.R;

public class RightSlideLinearLayout extends LinearLayout {

    private LinearLayout contentLayout = null;
    private ObjectAnimator hintAnimator;
    private int downX;
    private int slideOffset;
    private long downTime;

    public RightSlideLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightSlideLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null root, so the inflated root's own layout params are dropped and
        // addView applies defaults.
        contentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.scene_right_slide_layout, null);
        addView(contentLayout);
        // Moves the slide image 0→30→0 px over 1.5 s, repeating forever at constant speed;
        // findViewById finds the image inside the child just added.
        hintAnimator = ObjectAnimator.ofFloat(
                findViewById(R.id.screen_lock_slide_image),
                "translationX", 0f, 30f, 0f);
        hintAnimator.setDuration(1500);
        hintAnimator.setRepeatCount(Animation.INFINITE);
        hintAnimator.setInterpolator(new LinearInterpolator());
        hintAnimator.start();
    }

    /**
     * (Re)starts the hint animation from its first frame; does nothing once the view was detached.
     */
    public void start() {
        if (hintAnimator != null) {
            hintAnimator.start();
        }
    }

    public void applyDarkOverlay() {
        // 0x4d000000 is black at alpha 0x4d (77/255, about 30 %).
        setBackgroundColor(0x4d000000);
        TextView textView = findViewById(R.id.screen_lock_slide_text);
        textView.setTextColor(Color.WHITE);
        ImageView imageView = findViewById(R.id.screen_lock_slide_image);
        imageView.setColorFilter(Color.WHITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hintAnimator != null) {
            hintAnimator.cancel();
            // Nulled so that start() and onWindowVisibilityChanged stop touching a released
            // animator.
            hintAnimator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // X is relative to this view, so offsets are measured within it.
                downX = (int) event.getX();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger both ways; a negative offset moves it left.
                slideOffset = (int) event.getX() - downX;
                contentLayout.setTranslationX(slideOffset);
                break;
            case MotionEvent.ACTION_UP:
                slideOffset = (int) event.getX() - downX;
                // Finishing needs more than 200px to the right and more than 600px per second. For
                // example, 300px in 0.4s is 750px/s and finishes, while 300px in 0.6s is 500px/s
                // and does not.
                float elapsedSeconds = (System.currentTimeMillis() - downTime) / 1000f;
                // The positive elapsed-time check keeps the speed division below from dividing by
                // zero.
                if (slideOffset > 0 && elapsedSeconds > 0) {
                    if (slideOffset > 200 && slideOffset / elapsedSeconds > 600) {
                        ((Activity) getContext()).finish();
                    }
                }
                // Snaps the content back on every release, including the release that finishes the
                // activity.
                contentLayout.setTranslationX(0);
                break;
            default:
                break;
        }
        // Consumes every event so MOVE and UP keep arriving after DOWN.
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Once the view is detached the animator is null, so a later hide does nothing.
        if (visibility != VISIBLE && hintAnimator != null) {
            // The animation restarts when the view becomes visible again.
            hintAnimator.cancel();
        } else if (visibility == VISIBLE) {
            start();
        }
    }
}
