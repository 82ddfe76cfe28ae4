/*
 * Sends a token refresh POST and reports the outcome to a TokenRefreshView. A successful reply
 * passes the RefreshTokenBean to onTokenRefreshed, and a reply flagged unsuccessful calls
 * setLoginExpired(false). The request runs on an io thread, resetState is called as the
 * subscription starts, and results arrive on the main thread.
 */
package com.fx.ecshop.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.bean.user.RefreshTokenBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.util.http.PostRequests;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.view.TokenRefreshView;

/**
 * Token过期重新登录
 */
public class RefreshTokenPresenter extends BasePresenter<TokenRefreshView> {

    /**
     * Set only in the constructor and used for every callback.
     */
    private TokenRefreshView view;

    /**
     * The view must be non-null, since the callbacks use it without a null check.
     */
    public RefreshTokenPresenter(TokenRefreshView view){
        this.view = view;
    }

    /**
     * Token过期发起登录请求
     */
    public void refreshToken(String json){
        // Same request as AppVersionPresenter.refreshToken, with results delivered to TokenRefreshView
        // instead.
        PostRequests.postWithBody(new com.google.gson.reflect.TypeToken<BaseResponse<RefreshTokenBean>>(){}.getType(), ApiUrls.INSTANCE.getRefreshTokenUrl(), null, json)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Called when subscribe runs, before the request completes.
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<RefreshTokenBean>>(){

                    @Override
                    protected void onSuccess(BaseResponse<RefreshTokenBean> response){
                        // When the server reports failure, setLoginExpired(false) ends the refresh;
                        // hideLoading runs either way.
                        if (response.getSuccess()){
                            view.onTokenRefreshed(response.getData());
                        }else {
                            view.setLoginExpired(false);
                        }
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message){
                        // Failure is handed to hideLoadingAndShowError on this presenter; hideLoading is not
                        // called here.
                        hideLoadingAndShowError(message);
                    }

                });
    }

}
