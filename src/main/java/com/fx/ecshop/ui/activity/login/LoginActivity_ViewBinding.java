/*
 * Connects the login screen's views to LoginActivity. The constructor looks up each view by id in
 * the inflated source, stores it in the activity's fields and routes its click or check-change
 * events to the activity's handlers. unbind undoes all of this. The base-class binding is set up
 * first in the constructor and released last in unbind. Views that get a listener are also kept in
 * this object's own fields, so unbind can still detach those listeners after the activity's fields
 * are cleared.
 */
package com.fx.ecshop.ui.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a null value means the binding was already released.
   */
  private LoginActivity target;

  /**
   * This and the view fields below are kept apart from the activity's fields so that unbind can
   * remove the listener set on each one.
   */
  private View viewClearPhoneNumber;

  private View viewSendVerCode;

  private View viewLogin;

  private View viewLoginAgain;

  private View viewReadTreaty;

  private View viewFxTreaty;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding runs before this class's lookups. Each findRequired call throws an
    // exception naming the field when its id is missing from the layout or the view has the wrong
    // type.
    super(target, source);

    this.target = target;

    View view;
    target.mActvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.actv_phone_number, "field 'mActvPhoneNumber'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_number, "field 'mIvClearPhoneNumber' and method 'onViewClicked'");
    target.mIvClearPhoneNumber = Utils.castView(view, R.id.iv_clear_phone_number, "field 'mIvClearPhoneNumber'", ImageView.class);
    viewClearPhoneNumber = view;
    // A debouncing listener that passes the clicked view to onViewClicked. One handler serves all
    // five clickable views and has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'mEtVerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_ver_code, "field 'mBtnSendVerCode' and method 'onViewClicked'");
    target.mBtnSendVerCode = Utils.castView(view, R.id.btn_send_ver_code, "field 'mBtnSendVerCode'", Button.class);
    viewSendVerCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The agreement checkbox reports state changes instead of clicks, so it gets a check-change
    // listener and not a debounced click listener.
    view = Utils.findRequiredView(source, R.id.cb_read_treaty, "field 'mCbReadTreaty' and method 'onCheckedChanged'");
    target.mCbReadTreaty = Utils.castView(view, R.id.cb_read_treaty, "field 'mCbReadTreaty'", CheckBox.class);
    viewReadTreaty = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fx_treaty, "field 'mTvFxTreaty' and method 'onViewClicked'");
    target.mTvFxTreaty = Utils.castView(view, R.id.tv_fx_treaty, "field 'mTvFxTreaty'", TextView.class);
    viewFxTreaty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click handler is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_login_again, "method 'onViewClicked'");
    viewLoginAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActvPhoneNumber = null;
    target.mIvClearPhoneNumber = null;
    target.mEtVerCode = null;
    target.mBtnSendVerCode = null;
    target.mCbReadTreaty = null;
    target.mTvFxTreaty = null;
    target.mBtnLogin = null;

    // Listeners are detached before the references are dropped. The checkbox needs the cast
    // because the check-change listener is declared on CompoundButton.
    viewClearPhoneNumber.setOnClickListener(null);
    viewClearPhoneNumber = null;
    viewSendVerCode.setOnClickListener(null);
    viewSendVerCode = null;
    ((CompoundButton) viewReadTreaty).setOnCheckedChangeListener(null);
    viewReadTreaty = null;
    viewFxTreaty.setOnClickListener(null);
    viewFxTreaty = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginAgain.setOnClickListener(null);
    viewLoginAgain = null;

    // The base binding is released last, mirroring the constructor's order.
    super.unbind();
  }
}
