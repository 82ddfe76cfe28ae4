/*
 * Fetches the data behind a home screen (site codes, banners, category lists and seven product
 * rows) and pushes each result into a HomeView. Every loader posts through PostRequests on the
 * RxJava IO scheduler and switches to the Android main thread before the ApiSubscriber callbacks
 * run. Each loader calls resetState as its request is subscribed and calls hideLoading on every
 * success and failure path. The int type passed to loadCategories and loadSelectProducts is
 * captured by the callback and picks which view method receives the reply.
 */
package com.fx.ecshop.presenter;

import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.bean.home.HomeBannerBean;
import com.fx.ecshop.bean.home.HomeGetCategoryBean;
import com.fx.ecshop.bean.home.HomeProductBean;
import com.fx.ecshop.bean.home.HomeSelectProductBean;
import com.fx.ecshop.bean.home.HomeSiteCodeBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.view.HomeView;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.util.http.PostRequests;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpHeaders;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeView>{

    /**
     * Set once by the constructor; each anonymous callback reads it through the enclosing
     * presenter.
     */
    private HomeView view;

    public HomePresenter(HomeView view){
        this.view = view;
    }

    public void loadSiteCodes(){
        // The TypeToken subclass carries the full generic type, so the reply is parsed as a
        // BaseResponse holding a HomeSiteCodeBean list, and null is passed where loadBanners
        // passes its headers. Because doOnSubscribe sits after subscribeOn, resetState runs on the
        // calling thread as the chain is subscribed, before any work reaches the IO scheduler.
        PostRequests.post(
                new TypeToken<BaseResponse<List<HomeSiteCodeBean>>>() {}.getType(),
                ApiUrls.INSTANCE.getListSiteUrl(),null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<List<HomeSiteCodeBean>>>(){
                    @Override
                    protected void onSuccess(BaseResponse<List<HomeSiteCodeBean>> response) {
                        // Null and empty lists are handled alike: showSiteCodes is not called and
                        // only the loading indicator is hidden. getSuccess is not consulted, so
                        // only the data decides.
                        if (response.getData() == null || response.getData().isEmpty()){
                            view.hideLoading();
                        }
                        else {
                            view.showSiteCodes(response.getData());
                            view.hideLoading();
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                });
    }

    /**
     * headers is passed straight to PostRequests.post, and this request sends no body.
     */
    public void loadBanners(HttpHeaders headers){
        PostRequests.post(
                new TypeToken<BaseResponse<List<HomeBannerBean>>>() {}.getType(),
                ApiUrls.INSTANCE.getSelectAdvertiseUrl(),headers)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<List<HomeBannerBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<HomeBannerBean>> response) {
                        if (response.getData() == null || response.getData().isEmpty()){
                            view.hideLoading();
                        }
                        else {
                            view.showBanners(response.getData());
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                });
    }

    /**
     * type only affects what happens to the reply: 1 sends the list to showCategories and 5 sends
     * it to showSubCategories. Any other value, say 3, shows nothing yet still hides loading. body
     * is posted as given, with null in the header slot.
     */
    public void loadCategories(int type,String body){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<List<HomeGetCategoryBean>>>() {}.getType(),
                ApiUrls.INSTANCE.getCategoryModuleUrl(),
                null,body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<List<HomeGetCategoryBean>>>(){
                    @Override
                    protected void onSuccess(BaseResponse<List<HomeGetCategoryBean>> response) {
                        // An empty or null list skips the type dispatch entirely, so neither
                        // category method is called.
                        if (response.getData() == null || response.getData().isEmpty()){
                            view.hideLoading();
                        }else {
                            if (type == 1){
                                view.showCategories(response.getData());
                            }
                            else if (type == 5){
                                view.showSubCategories(response.getData());
                            }
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                });
    }

    /**
     * type picks one of seven product rows: 1 panic buy, 2 immediate arrival, 3
     * everyday go home, 4 take to shop, 5 hot, 6 new, 7 promotions. Unlike the other loaders, this
     * one makes no empty check and never reads the success flag.
     */
    public void loadSelectProducts(int type, String body){
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<HomeSelectProductBean>>() {}.getType(),
                ApiUrls.INSTANCE.getSelectProductUrl(),
                null, body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.resetState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<HomeSelectProductBean>>(){
                    @Override
                    protected void onSuccess(BaseResponse<HomeSelectProductBean> response) {
                        // A null data object becomes a null list rather than a skip, so the chosen
                        // show method can receive null. For example, type 4 with no data calls
                        // showTakeToShopProducts(null).
                        List<HomeProductBean> list = response.getData() == null?null:response.getData().getListData();
                        if (type == 1){
                            view.showPanicBuyProducts(list);
                        }
                        else if (type == 2){
                            view.showImmediateArrivalProducts(list);
                        }
                        else if (type == 3){
                            view.showEverydayGoHomeProducts(list);
                        }
                        else if (type == 4){
                            view.showTakeToShopProducts(list);
                        }
                        else if (type == 5){
                            view.showHotProducts(list);
                        }
                        else if (type == 6){
                            view.showNewProducts(list);
                        }
                        else if (type == 7){
                            view.showPromotionProducts(list);
                        }
                        // Runs for every type, including values outside 1 to 7 that match no
                        // branch.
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
