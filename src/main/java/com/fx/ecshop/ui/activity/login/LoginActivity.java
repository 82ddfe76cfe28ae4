/*
 * Logs the user in with a phone number and an SMS code. initData offers the saved recent phone
 * numbers as suggestions, and each button hands its work to the presenter, which reports back
 * through the LoginView methods. The login button is enabled only while the treaty box is ticked.
 * On success the login is saved, the number is added to the history, the token and ids go into
 * OkGo's common headers, and a FlagHolder(true) event is posted before the page closes.
 */
package com.fx.ecshop.ui.activity.login;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.bean.user.LoginBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.presenter.LoginPresenter;
import com.fx.ecshop.util.common.StringUtils;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.event.FlagHolder;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.view.LoginView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录: 手机号 + 短信验证码
 */
public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {

    @BindView(R.id.actv_phone_number)
    AutoCompleteTextView mActvPhoneNumber;
    @BindView(R.id.iv_clear_phone_number)
    ImageView mIvClearPhoneNumber;
    @BindView(R.id.et_ver_code)
    EditText mEtVerCode;
    @BindView(R.id.btn_send_ver_code)
    Button mBtnSendVerCode;
    @BindView(R.id.cb_read_treaty)
    CheckBox mCbReadTreaty;
    @BindView(R.id.tv_fx_treaty)
    TextView mTvFxTreaty;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * Created in initData, so it exists before any click handler reads the fxId, the push id or
     * the site code.
     */
    private UserPrefsStore prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData() {
        setToolbarVisible(false);
        prefs = new UserPrefsStore(this);
        // 最近登录过的手机号作为输入提示, 空记录不显示
        List<String> phoneNumbers = new ArrayList<>();
        for (String phoneNumber : prefs.getRecentPhoneNumbers()) {
            if (!StringUtils.isEmpty(phoneNumber)) {
                phoneNumbers.add(phoneNumber);
            }
        }
        mActvPhoneNumber.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, phoneNumbers));
    }

    @OnClick({R.id.iv_clear_phone_number, R.id.btn_send_ver_code, R.id.tv_fx_treaty, R.id.btn_login, R.id.tv_login_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone_number:
                mActvPhoneNumber.setText("");
                break;
            case R.id.btn_send_ver_code:
                presenter.sendSmsCode(mActvPhoneNumber.getText().toString().trim(), mActvPhoneNumber, this);
                break;
            case R.id.tv_fx_treaty:
                // 协议文字是勾选框的说明, 点击同样勾选或取消
                mCbReadTreaty.toggle();
                break;
            case R.id.btn_login:
                // The fxId and push id are read from prefs at tap time, so values saved after the
                // page opened are used.
                presenter.login(mActvPhoneNumber.getText().toString().trim(),
                        mEtVerCode.getText().toString().trim(), prefs.getFxId(), prefs.getJpushId(),
                        mActvPhoneNumber, this, mEtVerCode);
                break;
            case R.id.tv_login_again:
                // 暂不登录: 通知首页未登录, 关闭登录页
                EventBus.getDefault().post(new FlagHolder(false));
                finish();
                break;
        }
    }

    /**
     * 未同意协议时不能登录
     */
    @OnCheckedChanged(R.id.cb_read_treaty)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called only when the box changes, so the button keeps the layout's starting state until
        // the first tick.
        mBtnLogin.setEnabled(isChecked);
    }

    @Override
    public void showLoading() {
        // showLoading and resetState both show the same progress dialog.
        progressDialog.show();
    }

    /**
     * 验证码发送结果
     */
    @Override
    public void showSendCodeResult(String result) {
        ToastUtils.showToast(getContext(), result);
    }

    @Override
    public void hideSendCodeLoading() {
        // Dismisses the same dialog that hideLoading dismisses.
        progressDialog.dismiss();
    }

    @Override
    public void showLoginResult(LoginBean loginJs) {
        // The login is saved first, then the number still in the field goes into the history.
        prefs.saveLogin(loginJs);
        prefs.addPhoneNumberHistory(mActvPhoneNumber.getText().toString().trim());
        HttpHeaders headers = new HttpHeaders();
        // fxId and site code come from prefs, read after saveLogin; the token comes straight from
        // the reply.
        headers.put("xfxId", prefs.getFxId());
        headers.put("xappType", AppConstants.INSTANCE.getAppType());
        headers.put("xsiteCode", prefs.getSiteCode());
        headers.put("xtoken", loginJs.getToken());

        // 设置请求的公共header
        OkGo.getInstance().addCommonHeaders(headers);
        // Tells the other screens the login succeeded, the opposite of the false flag posted by
        // "login later".
        EventBus.getDefault().post(new FlagHolder(true));
        finish();
    }

    @Override
    public void resetState() {
        progressDialog.show();
    }

    @Override
    public void showError(String message) {
        // The dialog is dismissed here as well, so an error always ends the loading.
        progressDialog.dismiss();
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public Context getContext() {
        // The application context, not the activity, so toasts shown through it do not depend on
        // this page.
        return getApplicationContext();
    }
}
