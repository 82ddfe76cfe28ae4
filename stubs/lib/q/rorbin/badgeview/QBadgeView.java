// Stand-in for BadgeView's q.rorbin.badgeview.QBadgeView (library not served here): a red round
// label with white text, laid over the top-right corner of its target. A FrameLayout or
// RelativeLayout target takes the badge as its last child; any other target is wrapped in a
// FrameLayout that takes the target's place and layout parameters (the target keeps its id).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {

    public QBadgeView(Context context) {
        super(context);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (target instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT);
            ((FrameLayout) target).addView(this, params);
        } else if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout) target).addView(this, params);
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT));
            parent.addView(wrapper, index, targetParams);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        return setBadgeText(badgeNumber > 0 ? String.valueOf(badgeNumber) : null);
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        setText(badgeText);
        setVisibility(TextUtils.isEmpty(badgeText) ? GONE : VISIBLE);
        return this;
    }

    /** No baseline, so a badge inside its target does not move the target in a baseline-aligned row. */
    @Override
    public int getBaseline() {
        return -1;
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }
}
