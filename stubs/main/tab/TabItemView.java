// Stand-in for the tab library's item view: a label, a red dot with a count at its top end, and
// a selected state (label colour and weight).
package tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.StringRes;

public class TabItemView extends FrameLayout {
    private final TextView mLabel;
    private final TextView mDot;

    public TabItemView(Context context) {
        super(context);
        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mDot = new TextView(context);
        mDot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mDot.setTextColor(Color.WHITE);
        mDot.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(100f);
        mDot.setBackground(bg);
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        mDot.setPadding(pad, 0, pad, 0);
        mDot.setVisibility(View.GONE);
        LayoutParams dp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        dp.topMargin = dp.rightMargin = pad * 2;
        addView(mDot, dp);
        deselect();
    }

    public void setDataSource(@StringRes int label) {
        mLabel.setText(label);
    }

    /** Shows the dot with the count when it is above 0, hides it otherwise. */
    public void setDot(int count) {
        mDot.setText(String.valueOf(count));
        mDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void select() {
        setSelected(true);
        mLabel.setTextColor(Color.BLACK);
        mLabel.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void deselect() {
        setSelected(false);
        mLabel.setTextColor(Color.GRAY);
        mLabel.setTypeface(Typeface.DEFAULT);
    }

    public TextView getLabelView() {
        return mLabel;
    }

    public TextView getDotView() {
        return mDot;
    }
}
