package com.fx.ecshop.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children are shown one at a time.
 */
public class MFrameLayout extends FrameLayout {

    public MFrameLayout(Context context) {
        super(context);
    }

    public MFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the child at index and hides every other one.
     */
    public void showChild(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    public void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }
}
