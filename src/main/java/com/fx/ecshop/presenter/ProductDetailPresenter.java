/*
 * Drives product detail actions for a ProductDetailView: loading the detail, loading dispatch time
 * ranges for delivery or self pickup, submitting an order and adding to the cart. Every method
 * calls resetState when subscribed, runs the request on the IO scheduler and calls hideLoading on
 * every path. Replies are split on getSuccess: data goes to a method-specific view call, and a
 * refusal's message goes to a message method.
 */
package com.fx.ecshop.presenter;

import com.google.gson.JsonArray;
import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.bean.buy.ProductDetailBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.util.http.PostRequests;
import com.fx.ecshop.view.ProductDetailView;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the product detail screen. Each method posts a JSON body with no headers and
 * reports the reply to view on the main thread.
 */
public class ProductDetailPresenter extends BasePresenter<ProductDetailView> {

    private ProductDetailView view;

    public ProductDetailPresenter(ProductDetailView view){
        this.view = view;
    }

    public void loadProductDetail(String body){
        // Because doOnSubscribe follows subscribeOn, resetState runs on the calling thread as soon
        // as the chain is subscribed, before the IO work starts.
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<ProductDetailBean>>(){}.getType(),
                ApiUrls.INSTANCE.getProductDetailUrl(),
                null,body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<ProductDetailBean>>(){

                    @Override
                    protected void onSuccess(BaseResponse<ProductDetailBean> response) {
                        // getSuccess is checked before getData is used, so a refusal with no data
                        // never reaches showProductDetail.
                        if (response.getSuccess()){
                            view.showProductDetail(response.getData());
                        }
                        else {
                            // A refusal here goes to showMessage rather than showError as in the
                            // other methods, so refusals and onFailure messages reach different
                            // view methods.
                            view.showMessage(response.getMsg());
                        }
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // onFailure carries only a message string and always uses showError, even
                        // in this method, where refusals use showMessage.
                        view.showError(msg);
                        view.hideLoading();
                    }
                });
    }

    /**
     * The reply is kept as a raw Gson JsonArray rather than a typed bean, so reading its elements
     * is left to the view methods.
     */
    public void loadDispatchTimes(int type, String body){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<JsonArray>>(){}.getType(),
                ApiUrls.INSTANCE.getOrderDispTimeRangeUrl(),
                null,body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<JsonArray>>(){

                    @Override
                    protected void onSuccess(BaseResponse<JsonArray> response) {
                        if (response.getSuccess()){
                            // Type 1 sends the array to showDeliveryNowTimes and 2 sends it to
                            // showSelfPickupTimes. Any other type shows nothing on success but
                            // still hides loading.
                            if (type == 1){
                                view.showDeliveryNowTimes(response.getData());
                            }
                            else if (type == 2){
                                view.showSelfPickupTimes(response.getData());
                            }
                        }else {
                            view.showError(response.getMsg());
                        }
                        // Sits after the if/else, so it runs for refusals and for unmatched types
                        // alike.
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
     * Sends a request: it posts body to the submit order URL and passes the returned data to
     * showSuccess, or a refusal's message to showError.
     */
    public void submitOrder(String body){
        // Same request shape as addToCart; only the URL and the success view method differ.
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>(){}.getType(),
                ApiUrls.INSTANCE.getSubmitOrderUrl(),null,body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){

                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        if (response.getSuccess()){
                            view.showSuccess(response.getData());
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
     * Posts body to the add-to-cart URL. On success the reply's data goes to showAddedToCart; otherwise
     * its message goes to showError.
     */
    public void addToCart(String body){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<String>>(){}.getType(),
                ApiUrls.INSTANCE.getAddToCartUrl(),null,body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<String>>(){

                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        if (response.getSuccess()){
                            view.showAddedToCart(response.getData());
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
}
