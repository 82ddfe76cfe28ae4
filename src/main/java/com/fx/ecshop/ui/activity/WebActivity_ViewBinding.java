/*
 * Binds the content frame and bottom navigation views into WebActivity after the base bindings. On
 * unbind it nulls both fields before the base releases its own. Target is cleared the first time,
 * so a second unbind throws IllegalStateException.
 */
package com.fx.ecshop.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity_ViewBinding;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both lookups fail fast if the layout lacks the id or holds a different view type.
        target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mFrameContent'", FrameLayout.class);
        target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameContent = null;
        target.mNavigation = null;

        super.unbind();
    }
}
