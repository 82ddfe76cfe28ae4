/*
 * Sends four JSON POST requests through PostRequests and routes each result to an AppVersionView:
 * the fx id, a token refresh, app version data and the push registration upload. Each method runs
 * its request on an io thread and calls view.resetState as the subscription starts. The
 * ApiSubscriber callbacks are delivered on the main thread. On success the parsed data goes to a
 * method specific to the request; on failure the message goes to showError, and hideLoading
 * follows in both cases. The TypeToken passed with each request fixes the type the response body
 * is parsed into.
 */
package com.fx.ecshop.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.bean.home.HomeAppVersionBean;
import com.fx.ecshop.bean.user.RefreshTokenBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.model.HomeModel;
import com.fx.ecshop.util.http.PostRequests;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.view.AppVersionView;

import java.util.HashMap;

/**
 * 首页主体Presenter
 */
public class AppVersionPresenter extends BasePresenter<AppVersionView> {

    /**
     * Set only by the constructor; every callback goes to this instance for the presenter's
     * lifetime.
     */
    private AppVersionView view;

    public AppVersionPresenter(AppVersionView view){
        this.view = view;
    }

    /**
     * 请求获取fxId
     */
    public void requestFxId(String json){
        // The anonymous TypeToken subclass keeps the generic type BaseResponse<String> at runtime,
        // so the body is parsed with a String data field.
        PostRequests.postWithBody(new com.google.gson.reflect.TypeToken<BaseResponse<String>>(){}.getType(), ApiUrls.INSTANCE.getRequestFxIdUrl(), null, json)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    // Runs when subscribe is called, before any result arrives.
                    view.resetState();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<BaseResponse<String>>(){

                // Runs after observeOn; the response data is passed to showFxId unchanged.
                @Override
                protected void onSuccess(BaseResponse<String> response){
                    view.showFxId(response.getData());
                    view.hideLoading();
                }

                @Override
                protected void onFailure(String message){
                    // A failure reaches the view only as a message; no data callback is made.
                    view.showError(message);
                    view.hideLoading();
                }
            });
    }

    /**
     * Token过期重新登录
     */
    public void refreshToken(String json){
        // The body is parsed as BaseResponse<RefreshTokenBean> for showTokenRefresh.
        PostRequests.postWithBody(new com.google.gson.reflect.TypeToken<BaseResponse<RefreshTokenBean>>(){}.getType(), ApiUrls.INSTANCE.getRefreshTokenUrl(), null, json)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<RefreshTokenBean>>(){

                    @Override
                    protected void onSuccess(BaseResponse<RefreshTokenBean> response){
                        // A reply can reach the success path yet report failure; then no token is
                        // passed on and setLoginExpired(false) is called instead.
                        if (response.getSuccess()){
                            view.showTokenRefresh(response.getData());
                        }else {
                            view.setLoginExpired(false);
                        }
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message){
                        view.showError(message);
                        view.hideLoading();
                    }
                });
    }

    /**
     * 请求获取APP更新数据
     */
    public void loadAppVersion(String json){
        // The body is parsed as BaseResponse<HomeAppVersionBean> for showAppVersion.
        PostRequests.postWithBody(new com.google.gson.reflect.TypeToken<BaseResponse<HomeAppVersionBean>>(){}.getType(), ApiUrls.INSTANCE.getVersionUrl(), null, json)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<HomeAppVersionBean>>(){

                    @Override
                    protected void onSuccess(BaseResponse<HomeAppVersionBean> response){
                        view.showAppVersion(response.getData());
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message){
                        view.showError(message);
                        view.hideLoading();
                    }
                });
    }

    /**
     * 上传设备注册id
     * @param fxId
     */
    public void uploadRegistrationId(String fxId, String registrationId){
        // The JSON field names are the values returned by the two JpushReq getters, not literals;
        // Gson writes the map as one flat object holding those two pairs.
        HomeModel.JpushReq jpushReq = new HomeModel.JpushReq();
        HashMap<String,String> map = new HashMap<>();
        map.put(jpushReq.getFxId(), fxId);
        map.put(jpushReq.getRegistrationId(), registrationId);
        PostRequests.postWithBody(new com.google.gson.reflect.TypeToken<BaseResponse<String>>(){}.getType(), ApiUrls.INSTANCE.getJpushRegistIdUrl(), null, new com.google.gson.Gson().toJson(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){

                    @Override
                    protected void onSuccess(BaseResponse<String> response){
                        // The server's string reply is handed to showUpdateMessage.
                        view.showUpdateMessage(response.getData());
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message){
                        view.showError(message);
                        view.hideLoading();
                    }
                });
    }

}
