/*
 * Binds the guide banner view into GuideActivity after the base bindings, and nulls it on unbind.
 * Target is cleared by the first unbind, so a second call throws IllegalStateException.
 */
package com.fx.ecshop.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails fast if the layout has no view with this id or the view is not a BGABanner.
        target.mForegroundBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_foreground, "field 'mForegroundBanner'", BGABanner.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mForegroundBanner = null;

        super.unbind();
    }
}
