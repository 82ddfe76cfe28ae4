/*
 * A NestedScrollView that jumps back to its top when a button handed to it is clicked. The view
 * itself serves as that button's click listener.
 */
package com.fx.ecshop.util.common;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 点击指定按钮可回到顶部的滚动视图
 */
public class GoTopScrollView extends NestedScrollView implements View.OnClickListener {
	private ImageView scrollTopButton;
	private Context context;

	public GoTopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * No button triggers the jump until this is called. The view passed in must be non-null.
	 */
	public void setScrollTopButton(ImageView scrollTopButton) {
		this.scrollTopButton = scrollTopButton;
		this.scrollTopButton.setOnClickListener(this);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		DeviceUtils.getScreenHeight(context);
	}

	@Override
	public void onClick(View v) {
		// FOCUS_UP scrolls to the top of the content.
		this.fullScroll(View.FOCUS_UP);
	}

}
