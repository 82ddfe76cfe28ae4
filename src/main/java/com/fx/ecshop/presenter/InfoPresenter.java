package com.fx.ecshop.presenter;

import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.view.MessageView;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.util.http.PostRequests;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the message screen. Both calls post with no headers and no body.
 */
public class InfoPresenter extends BasePresenter<MessageView> {

    private MessageView view3;

    public InfoPresenter(MessageView view){
        this.view3 = view;
    }

    /**
     * Posts to the logout URL and hands the returned string to showNotice. The success flag is
     * never checked.
     */
    public void loadNotice(){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>(){}.getType(),
                ApiUrls.INSTANCE.getLogoutUrl(),
                null,null
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs when the request is subscribed, before any reply arrives.
                        view3.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        view3.showNotice(response.getData());
                        view3.hideLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view3.showError(msg);
                        view3.hideLoading();
                    }
                });
    }

    /**
     * Posts to the unread message count URL and hands the returned string to showWarning. Again,
     * the success flag is never checked.
     */
    public void loadAgreement(){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>(){}.getType(),
                ApiUrls.INSTANCE.getUnreadMessageCountUrl(),
                null,null
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view3.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        view3.showWarning(response.getData());
                        view3.hideLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view3.showError(msg);
                        view3.hideLoading();
                    }
                });
    }
}
