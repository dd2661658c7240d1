// Stand-in for the float-window library's base: content floating over the activity's window
// (added to its decor view at the window's gravity/x/y, height capped at getMaxHeight()).
// show/hide add/remove it; onAttached/onDetached follow the window; hide reports the removal.
package floatwindow;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class FloatViewBase {
    protected Context mContext;
    protected final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    private final FrameLayout mRoot;
    private RemoveListener mRemoveListener;

    public FloatViewBase(Context context) {
        mContext = context;
        mParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mRoot = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int max = getMaxHeight();
                if (max > 0) heightSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                super.onMeasure(widthSpec, heightSpec);
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                onAttached();
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                onDetached();
            }
        };
    }

    public void setContentView(View view) {
        mRoot.removeAllViews();
        mRoot.addView(view);
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    public View getRootView() {
        return mRoot;
    }

    public boolean isShowing() {
        return mRoot.getParent() != null;
    }

    /** Adds the content over the activity's window. */
    public void show() {
        if (isShowing() || !(mContext instanceof Activity)) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mParams.width, mParams.height, mParams.gravity);
        lp.leftMargin = lp.rightMargin = mParams.x;
        lp.topMargin = mParams.y;
        ((ViewGroup) ((Activity) mContext).getWindow().getDecorView()).addView(mRoot, lp);
    }

    /** Removes the content and tells the remove listener. */
    public void hide() {
        if (!isShowing()) return;
        ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        if (mRemoveListener != null) mRemoveListener.onRemove(mParams);
    }

    /** Height limit of the float window, in px (0: none). */
    public int getMaxHeight() {
        return 0;
    }

    protected void onAttached() {}

    protected void onDetached() {}

    /** Shakes the float window sideways to draw the eye. */
    public void startGuideAnimation() {
        ObjectAnimator a = ObjectAnimator.ofFloat(mRoot, View.TRANSLATION_X, 0f, -20f, 0f, -20f, 0f);
        a.setDuration(800);
        a.setRepeatCount(2);
        a.start();
    }

    public abstract static class RemoveListener {
        private FloatViewBase mView;

        public abstract void onRemove(WindowManager.LayoutParams params);

        public void bindTo(FloatViewBase view) {
            mView = view;
        }

        public FloatViewBase getFloatView() {
            return mView;
        }
    }
}
