/*
 * Draws a full ring track and, while an animator exists, a 90-degree arc whose start angle the
 * animator sweeps from 0 to 360 once a second. startLoading creates the animator once, and
 * stopLoading cancels and drops it, as does detaching from the window. The presence of the
 * animator is the only loading flag onDraw checks.
 */
package com.ss.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring around a charge stage; while loading, a coloured arc turns on it once a second.
 */
public class ColorsLoadingView extends View {

    private static final int[] COLORS = {Color.parseColor("#36D06E"), Color.parseColor("#4A90E2"), Color.parseColor("#FFC107")};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mAngle;

    public ColorsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 4 dp in pixels; half of it insets both arcs so the stroke stays inside
        // the view bounds.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        // A second call while loading is ignored, so only one animator ever updates mAngle.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopLoading() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mPaint.getStrokeWidth() / 2;
        mPaint.setColor(0x33FFFFFF);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, mPaint);
        if (mAnimator != null) {
            // Colour steps by whole seconds of play time: at 2500 ms, 2500 / 1000 = 2 and 2 % 3 =
            // 2, the third colour.
            mPaint.setColor(COLORS[(int) (mAnimator.getCurrentPlayTime() / 1000 % COLORS.length)]);
            canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, mAngle, 90, false, mPaint);
        }
    }
}
