/*
 * Callback through which a counter reports its new count.
 */
package com.fx.ecshop.util.widget;

/**
 * 数量变化监听
 */
public interface OnCountChangeListener {
    void onCountChanged(int count);
}
