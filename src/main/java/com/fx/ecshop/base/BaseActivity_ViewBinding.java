/*
 * ButterKnife binding for BaseActivity: the constructor fills the four toolbar and back-button
 * fields from the given view tree, and unbind sets them to null again. findRequiredViewAsType
 * fails when an id is missing or has the wrong type, so the inflated layouts must contain all four
 * views.
 */
package com.fx.ecshop.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.ecshop.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_contenttitle, "field 'mContentTitle'", TextView.class);
        target.mTvMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'mTvMenu'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTitle = null;
        target.mTvMenu = null;
        target.mToolbar = null;
        target.mBackBtn = null;
    }
}
