/*
 * Binds and releases ProgressDialogUtil's mLinearLayout: the constructor looks up dialog_view in
 * the given source view, requiring it to exist as a LinearLayout, and unbind clears both that
 * field and the stored target.
 */
package com.fx.ecshop.util.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.ecshop.R;

public class ProgressDialogUtil_ViewBinding implements Unbinder {
  private ProgressDialogUtil target;

  @UiThread
  public ProgressDialogUtil_ViewBinding(ProgressDialogUtil target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_view, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialogUtil target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
  }
}
