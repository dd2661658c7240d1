// Stand-in for the spotlight guide view: dims everything but a rounded hole around the
// highlighted view; a click listener (may be null) gets clicks on the view.
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class SpotlightView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mHole = new RectF();
    private View mTarget;
    private float mRadius;

    public SpotlightView(Context context) {
        super(context);
        mPaint.setColor(0xB3000000);
    }

    public void highlight(View target, float radius, View.OnClickListener listener) {
        mTarget = target;
        mRadius = radius;
        setOnClickListener(listener);
        if (listener == null) setClickable(false);
        invalidate();
    }

    /** The highlighted area in this view's coordinates (empty before highlight). */
    public RectF getHighlightRect() {
        mHole.setEmpty();
        if (mTarget != null) {
            int[] t = new int[2], me = new int[2];
            mTarget.getLocationInWindow(t);
            getLocationInWindow(me);
            float l = t[0] - me[0], top = t[1] - me[1];
            mHole.set(l, top, l + mTarget.getWidth(), top + mTarget.getHeight());
        }
        return mHole;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        RectF hole = getHighlightRect();
        if (!hole.isEmpty()) mPath.addRoundRect(hole, mRadius, mRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
