package com.fx.ecshop.presenter;

import a.a.a.b.a_2;
import a.a.b.b_2;
import a.a.d.g;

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
     * Set by the constructor and used by every callback below.
     */
    private TokenRefreshView view;

    public RefreshTokenPresenter(TokenRefreshView view){
        this.view = view;
    }

    /**
     * Token过期发起登录请求
     */
    public void refreshToken(String json){
        // Same request as HomePresenter2.showError, with results delivered to TokenRefreshView
        // instead.
        PostRequests.postWithBody(new com.a.a.c.a_2<BaseResponse<RefreshTokenBean>>(){}.b(), ApiUrls.INSTANCE.getRefreshTokenUrl(), null, json)
                .subscribeOn(a.a.i.a_2.b())
                .doOnSubscribe(new g<b_2>() {
                    @Override
                    public void accept(b_2 disposable) {
                        view.resetState();
                    }
                })
                .observeOn(a_2.a())
                .subscribe(new ApiSubscriber<BaseResponse<RefreshTokenBean>>(){

                    @Override
                    protected void onSuccess(BaseResponse<RefreshTokenBean> response){
                        // When the server reports failure, setRefreshing(false) ends the refresh;
                        // hideLoading runs either way.
                        if (response.getSuccess()){
                            view.onTokenRefreshed(response.getData());
                        }else {
                            view.setRefreshing(false);
                        }
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message){
                        // Failure is handed to showError2 on this presenter; hideLoading is not
                        // called here.
                        RefreshTokenPresenter.this.showError2(message);
                    }

                });
    }

}
