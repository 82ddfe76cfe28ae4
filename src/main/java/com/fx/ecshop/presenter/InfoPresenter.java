/*
 * Sends two bodiless POST requests for a MessageView, one to log out and one to fetch an unread
 * message count, and passes each reply's data string straight to the view. Both follow the same
 * chain: resetState when subscribed, the request on the IO scheduler, callbacks on the main
 * thread, and hideLoading after either outcome.
 */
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

public class InfoPresenter extends BasePresenter<MessageView> {

    private MessageView view;

    public InfoPresenter(MessageView view){
        this.view = view;
    }

    /**
     * Posts to the logout URL and hands the returned string to showLogoutResult. The success
     * flag is never checked.
     */
    public void logout(){
        // Both trailing nulls go to postWithBody, one in the header slot and one as the body, so
        // no JSON is built for this call.
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>(){}.getType(),
                ApiUrls.INSTANCE.getLogoutUrl(),
                null,null
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The anonymous Consumer does what the lambdas in other presenters do.
                        // Because it is placed after subscribeOn, it runs on the thread that calls
                        // logout, before the request is scheduled.
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        // Whatever getData returns, null included, is passed on unchanged.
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

    /**
     * Posts to the unread message count URL and hands the returned string to
     * showUnreadMessageCount. Again, the success flag is never checked.
     */
    public void loadUnreadMessageCount(){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>(){}.getType(),
                ApiUrls.INSTANCE.getUnreadMessageCountUrl(),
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
                        // The count arrives as a String, not a number; this presenter does no
                        // parsing.
                        view.showUnreadMessageCount(response.getData());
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
