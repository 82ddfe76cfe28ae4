/*
 * A ViewPager whose swipe paging can be switched off at runtime through one flag that both touch
 * handlers check.
 */
package com.fx.ecshop.util.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的viewpager
 *
 */
public class NoSlideViewPager extends ViewPager {
	/**
	 * Defaults to true, so the pager swipes normally until setScrollEnabled(false) is called.
	 */
	private boolean scrollEnabled = true;

	public NoSlideViewPager(Context context) {
		super(context);
	}

	public NoSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, it returns false without asking the pager, so touches pass to the child
		// pages instead of starting a drag.
		return scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled, the pager consumes no touch and cannot be dragged. Pages can still change
		// through code, since only touch handling is overridden.
		return scrollEnabled && super.onTouchEvent(ev);
	}
}
