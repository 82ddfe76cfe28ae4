/*
 * Binds FxStorePicActivity's image field and sends the close icon's click to its onViewClicked,
 * after the base binding has run. unbind undoes this in reverse order and throws if called a
 * second time.
 */
package com.fx.ecshop.ui.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity_ViewBinding;

public class FxStorePicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FxStorePicActivity target;

    private View viewClose;

    @UiThread
    public FxStorePicActivity_ViewBinding(final FxStorePicActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mIvAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'mIvAddress'", ImageView.class);
        // iv_close is bound for its click only and gets no activity field, but the view is still
        // kept in viewClose so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FxStorePicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvAddress = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity
        // before the view reference is cleared.
        viewClose.setOnClickListener(null);
        viewClose = null;

        super.unbind();
    }
}
