/*
 * Loads a user center's data for a UserCenterView: the user's profile, order statistics by kind,
 * and logout. All three go through PostRequests, with replies delivered on the main thread. The
 * constructor builds a UserPrefsStore from the view's context, and getUserInfo reads the login
 * token from it on each call. getUserInfo and getOrderStatistic check getSuccess and send a
 * refusal's message to showError, and every path ends in hideLoading.
 */
package com.fx.ecshop.presenter;

import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.bean.user.OrderListStatisticBean;
import com.fx.ecshop.bean.user.UserInfoBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.model.MineModel;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.view.UserCenterView;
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

public class MinePresenter extends BasePresenter<UserCenterView> {

    private UserCenterView view;
    /**
     * Created in the constructor from view.getContext(), so the view must already provide a
     * context when the presenter is built. Only getUserInfo reads it.
     */
    private UserPrefsStore tokenStore;

    public MinePresenter(UserCenterView view){
        this.view = view;
        tokenStore = new UserPrefsStore(view.getContext());
    }

    /**
     * Builds a one-entry map, so the JSON body holds just the token.
     */
    public void getUserInfo(){
        MineModel.Req req = new MineModel.Req();
        Map<String,String> reqs = new HashMap<>();
        // The token is read fresh on each call and sent in the JSON body under the key from
        // MineModel.Req.getXToken, not as a header; the header argument below stays null.
        reqs.put(req.getXToken(),tokenStore.getLoginToken());
        Gson gson = new Gson();
        String body = gson.toJson(reqs);
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<UserInfoBean>>() {}.getType(),
                ApiUrls.INSTANCE.getUserInfoUrl(),null,body
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<UserInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfoBean> response) {
                        // getSuccess decides between showUserInfo and showError, so showUserInfo
                        // only sees data from accepted replies.
                        if (response.getSuccess()){
                            view.showUserInfo(response.getData());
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
     * body is built by the caller; type is used only after the reply arrives, to pick the view
     * method.
     */
    public void getOrderStatistic(int type, String body){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<OrderListStatisticBean>>() {}.getType(),
                ApiUrls.INSTANCE.getOrderStatisticUrl(),
                null, body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<OrderListStatisticBean>>(){

                    @Override
                    protected void onSuccess(BaseResponse<OrderListStatisticBean> response) {
                        if (response.getSuccess()){
                            // Type 1 goes to showDayOrderStatistic, 2 to showShopOrderStatistic
                            // and 3 to showDeliveryOrderStatistic. The checks run in the order 1,
                            // 3, 2, but each type matches one branch, and any other type shows
                            // nothing on success.
                            if (type == 1){
                                view.showDayOrderStatistic(response.getData());
                            }
                            else if (type == 3){
                                view.showDeliveryOrderStatistic(response.getData());
                            }
                            else if (type == 2){
                                view.showShopOrderStatistic(response.getData());
                            }
                        }
                        else {
                            // A refusal is reported the same way whatever the type.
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
     * Posts to the logout URL with no body and passes the returned string to showLogoutResult. The
     * success flag is not checked.
     */
    public void logout(){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>(){}.getType(),
                ApiUrls.INSTANCE.getLogoutUrl(),
                null,null
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        view.showLogoutResult(response.getData());
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                });
    }
}
