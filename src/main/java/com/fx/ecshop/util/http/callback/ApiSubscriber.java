/*
 * An RxJava observer base that forwards each emitted value to onSuccess and turns any error into
 * one user-facing message passed to onFailure; onComplete does nothing.
 */
package com.fx.ecshop.util.http.callback;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonParseException;
import com.fx.ecshop.base.BaseApplication;
import com.fx.ecshop.util.http.exception.ApiException;
import com.lzy.okgo.exception.HttpException;

import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class ApiSubscriber<T> extends DisposableObserver<T> {


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        //判断当前网络是否可用
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {
            onFailure("当前网络不可用，请稍候再试");
        } else if (e instanceof ApiException) {
            onFailure(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            onFailure("服务器超时,请稍候重试...");
        } else if (e instanceof IllegalStateException) {
            onFailure("Token为空请重新登录...");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            onFailure("数据解析错误,请稍候重试...");
        } else if (e instanceof HttpException) {//服务器异常
            onFailure("服务器正在重启,请退出后稍候重试...");
        } else {
            onFailure("请求失败，请稍后重试...");
        }

    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String errorMsg);

}
