/*
 * setProgress clamps the level and invalidates; onDraw then paints one rectangle from a computed
 * top edge down to the bottom, picking its colour from the same stored level.
 */
package com.ss.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery fill: the lower part of the view, in proportion to the level, green, or red below 20%.
 */
public class ChargeLevelView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public ChargeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Level from 0 to 1; values outside are clamped.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The red threshold is strict: exactly 0.2 takes the other colour.
        mPaint.setColor(mProgress < 0.2f ? Color.RED : Color.parseColor("#36D06E"));
        // At 0.25 on a 200 px tall view, top = 200 * 0.75 = 150, so the lowest 50 px are filled.
        float top = getHeight() * (1 - mProgress);
        canvas.drawRect(0, top, getWidth(), getHeight(), mPaint);
    }
}
