/*
 * Draws five evenly spaced dots and highlights the one at index mLit. The infinite animator from
 * startAnimation moves mLit along the row, and stopAnimation or detaching cancels it and resets
 * mLit to -1 so no dot is lit.
 */
package com.ss.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots between two charge stages; while animating, the lit dot walks along the row.
 */
public class LoadingDotView extends View {

    private static final int DOTS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private int mLit = -1;

    public LoadingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(0, DOTS);
        mAnimator.setDuration(DOTS * 200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            // ofInt(0, DOTS) can yield 5 at the end of a cycle; the modulo maps it back to dot 0.
            mLit = (int) animation.getAnimatedValue() % DOTS;
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            mLit = -1;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) DOTS;
        // Radius is a quarter of the smaller of a dot's cell width and the view height: 100 px
        // wide and 10 px tall gives cells of 20 and a radius of 2.5.
        float radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < DOTS; i++) {
            mPaint.setColor(i == mLit ? 0xFFFFFFFF : 0x55FFFFFF);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, mPaint);
        }
    }
}
