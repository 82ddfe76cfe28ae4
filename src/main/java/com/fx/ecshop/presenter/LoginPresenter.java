/*
 * Validates phone and verification-code input, then drives two requests for a LoginView: sending
 * an SMS code and logging in. Each public method first runs the private check methods. On bad
 * input these mark the EditText with an error and the shake animation and return true, so the
 * method stops before any request is built. Valid input is put in a HashMap keyed by names from
 * LoginModel request objects, serialised to JSON with Gson and posted. Each reply is split on
 * getSuccess, showing data on true and the server message on false.
 */
package com.fx.ecshop.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.bean.user.LoginBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.model.LoginModel;
import com.fx.ecshop.util.common.DeviceUtils;
import com.fx.ecshop.util.common.Validator;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.view.LoginView;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.util.http.PostRequests;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    private LoginView view;

    public LoginPresenter(LoginView view){
        this.view = view;
    }

    /**
     * etPhone and context are used only for validation feedback, and context must be able to load
     * R.anim.shake.
     */
    public void sendSmsCode(String phone, EditText etPhone, Context context){
        if (checkPhone(phone,etPhone,context)){
            return;
        }
        LoginModel.Req smsReq = new LoginModel.Req();
        Map<String,String> reqs = new HashMap<>();
        // The map keys come from the request object's getters rather than literals, so
        // LoginModel.Req sets the JSON field names. The type field always takes getDefaultType.
        reqs.put(smsReq.getType(),smsReq.getDefaultType());
        reqs.put(smsReq.getPhoneNum(),phone);
        Gson gson = new Gson();
        String body = gson.toJson(reqs);
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>() {}.getType(),
                ApiUrls.INSTANCE.getRegisterMsgUrl(),
                null,body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Unlike the other requests, this one shows loading instead of resetting
                        // state. onSuccess and onFailure pair it with hideSendCodeLoading.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        if (response.getSuccess()){
                            view.showSendCodeResult(response.getData());
                        }
                        else {
                            view.showError(response.getMsg());
                        }
                        view.hideSendCodeLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showError(msg);
                        view.hideSendCodeLoading();
                    }
                });
    }

    /**
     * Checks the phone before the code, so when both fields are bad only etPhone gets an error.
     * fxId and regId are not validated here.
     */
    public void login(String phone, String verifyCode, String fxId, String regId,
                      EditText etPhone,Context context, EditText etVerifyCode){
        if (checkPhone(phone,etPhone,context)){
            return;
        }
        if (checkVerifyCode(verifyCode,etVerifyCode,context)){
            return;
        }
        LoginModel.LoginReq loginReq = new LoginModel.LoginReq();
        Map<String,String> loginReqs = new HashMap<>();
        loginReqs.put(loginReq.getDeviceId(), DeviceUtils.getDeviceInfo());
        loginReqs.put(loginReq.getTerminalType(),
                DeviceUtils.getBrand() + DeviceUtils.getModel() + "_" + DeviceUtils.getSystemVersion());
        loginReqs.put(loginReq.getAppType(), AppConstants.INSTANCE.getAppType());
        // The site code is read from stored preferences through view.getContext(), so the view
        // must supply a context when login is called.
        loginReqs.put(loginReq.getRegSite(), new UserPrefsStore(view.getContext()).getSiteCode());
        loginReqs.put(loginReq.getFxId(), fxId);
        loginReqs.put(loginReq.getMp(), phone);
        loginReqs.put(loginReq.getRegistrationId(), regId);
        loginReqs.put(loginReq.getRegisterMsg(), verifyCode);
        Gson gson = new Gson();
        String body = gson.toJson(loginReqs);
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<LoginBean>>(){}.getType(),
                ApiUrls.INSTANCE.getLoginUrl(),
                null,body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<LoginBean>>(){
                    @Override
                    protected void onSuccess(BaseResponse<LoginBean> response) {
                        // A reply that reaches onSuccess can still be a refusal. When getSuccess
                        // is false, getMsg goes to showError instead of showLoginResult.
                        if (response.getSuccess()){
                            view.showLoginResult(response.getData());
                        }
                        else {
                            view.showError(response.getMsg());
                        }
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Returns true when the phone is rejected, the reverse of a validity test. An empty string
     * fails the first branch, and Validator.isPhoneNumber decides the rest.
     */
    private boolean checkPhone(
            String phone, EditText etPhone, Context context){
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        if (TextUtils.isEmpty(phone)){
            etPhone.setError("手机号不能为空");
            etPhone.setAnimation(shake);
            return true;
        }
        else if (!Validator.isPhoneNumber(phone)){
            etPhone.setError("请输入正确的手机号码");
            etPhone.setAnimation(shake);
            return true;
        }
        return false;
    }

    private boolean checkVerifyCode(
            String verifyCode, EditText etVerifyCode, Context context){
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        if (TextUtils.isEmpty(verifyCode)){
            etVerifyCode.setError("验证码不能为空");
            etVerifyCode.setAnimation(shake);
            return true;
        }
        else if (verifyCode.length()!=4){
            etVerifyCode.setError("请输入4位数验证码");
            etVerifyCode.setAnimation(shake);
            return true;
        }
        return false;
    }
}
