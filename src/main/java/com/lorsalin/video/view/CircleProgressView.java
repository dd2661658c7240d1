/*
 * Draws a ring progress indicator: a faint full track with a round-capped arc drawn over it.
 * setProgress clamps the value to 0..1 and redraws. onDraw fits both strokes inside the padding
 * and sweeps 360 degrees times the progress.
 */
package com.lorsalin.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise from the top. progress is a fraction from 0 to 1.
 */
public class CircleProgressView extends View {
  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private float progress;

  public CircleProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setColor(Color.parseColor("#66FFFFFF"));
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    progressPaint.setColor(Color.RED);
    // The width is in pixels and applies to both paints, so the track and the arc line up.
    setStrokeWidth(6);
  }

  public float getProgress() {
    return progress;
  }

  public void setProgress(float progress) {
    // Out-of-range values are clamped: 1.4 becomes 1 and -0.2 becomes 0.
    this.progress = Math.max(0f, Math.min(1f, progress));
    invalidate();
  }

  public void setProgressColor(int color) {
    progressPaint.setColor(color);
    invalidate();
  }

  public void setStrokeWidth(int width) {
    trackPaint.setStrokeWidth(width);
    progressPaint.setStrokeWidth(width);
    invalidate();
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    super.onDraw(canvas);
    // Insets by half the stroke so the stroke stays inside the padded box. A 100 px view with no
    // padding and width 6 gives an oval from 3 to 97.
    float inset = progressPaint.getStrokeWidth() / 2;
    oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
        getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
    canvas.drawOval(oval, trackPaint);
    // -90 degrees is the top. Progress 0.25 sweeps 90 degrees clockwise, reaching the right side.
    canvas.drawArc(oval, -90f, 360f * progress, false, progressPaint);
  }
}
