/*
 * A button that, on top of its normal drawing, draws a circle centred in the view that grows and
 * fades, then starts again. While isRipple is true, each onDraw calls invalidate, so it redraws
 * every frame. onMeasure and onSizeChanged store the size, which sets the circle's centre and its
 * largest radius. setTextColor and setBackground take the ripple colour from the text colour when
 * ad_is_white_background is true. showRipple starts or stops the animation.
 */
package com.`milavia`.app.ad.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.ss.sdk.R

class RippleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {
    private var mHeight: Int = 0
    private var mWidth: Int = 0
    private var radius: Float = 0.0f
    var HALF_TRANSPARENT_WHITE = Color.parseColor("#80FFFFFF")

    private val paint = Paint()
    private var rippleColor = HALF_TRANSPARENT_WHITE
    private var isWhiteBackground = true
    private var isRipple = false
    /**
     * Alpha factor from 0 to 1 used for each frame's paint, which replaces the colour's own alpha.
     */
    private var alphaPaint: Float = 0.5f

    init {
        paint.style = Paint.Style.FILL
        paint.color = HALF_TRANSPARENT_WHITE
        rippleColor = HALF_TRANSPARENT_WHITE
        isWhiteBackground = true

        // If the attribute is absent, ad_is_white_background defaults to true. The TypedArray must
        // be recycled once it has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdRippleButton, defStyleAttr, 0)
        isWhiteBackground = typedArray.getBoolean(R.styleable.AdRippleButton_ad_is_white_background, true)
        typedArray.recycle()
        // The ripple runs as soon as the view is built, with no call to showRipple needed.
        isRipple = true

        alphaPaint = 0.5f //这里就是调节颜色的绚丽度
    }

    private fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        // 透明度限制在 0..255 之间
        val alphaBits = 255.coerceAtMost(0.coerceAtLeast((alpha * 255).toInt())) shl 24
        val rgb = 0x00ffffff and baseColor
        return alphaBits + rgb
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
            if (isRipple) {
                paint.color = getColorWithAlpha(alphaPaint, rippleColor)
                canvas?.save()
                canvas?.drawCircle(mWidth.toFloat() / 2, mHeight.toFloat() / 2, radius, paint)
                canvas?.restore()
                // Each frame the radius grows by width/120, so the circle resets after about 60
                // frames. By then alpha has fallen from 0.5 to about 0.02, so it never goes
                // negative.
                alphaPaint -= 0.008f
                radius += mWidth.toFloat() / 2 / 60
                if (radius > mWidth.toFloat() / 2) {
                    radius = 0.toFloat()
                    alphaPaint = 0.5f
                }
                // Calling this from onDraw keeps the animation running; showRipple(false) ends the
                // loop at the next draw.
                invalidate()
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        mHeight = measuredHeight
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = measuredWidth
        mHeight = measuredHeight
        invalidate()
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        setPaintColor()
    }

    fun setPaintColor() {
        // A transparent text colour leaves the ripple colour unchanged.
        if (this.currentTextColor == Color.TRANSPARENT) return
        if (this.isWhiteBackground) {
            // The 0.2 alpha set here is replaced in onDraw by alphaPaint, so only the text
            // colour's RGB reaches the circle. When isWhiteBackground is false, rippleColor keeps
            // its previous value.
            this.rippleColor = this.getColorWithAlpha(0.2f, this.currentTextColor)
        }
        this.paint.color = this.rippleColor
        invalidate()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        setPaintColor()
    }

    fun showRipple(ripple: Boolean) {
        isRipple = ripple
        invalidate()
    }
}
