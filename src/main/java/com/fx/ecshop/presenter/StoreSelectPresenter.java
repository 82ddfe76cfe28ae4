/*
 * Loads store data for a StoreSelectView in two forms: a store list filtered by SKU numbers,
 * county and search text, and a county list for given SKU numbers. Both methods fill a
 * SelectFXStoreModel.GetBranch request object, serialise it with Gson and post it. On the main
 * thread each passes the data to the view when getSuccess holds and the message to showError
 * otherwise, always ending with hideLoading.
 */
package com.fx.ecshop.presenter;

import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.bean.buy.FXCountyBean;
import com.fx.ecshop.bean.buy.FXStoreBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.view.StoreSelectView;
import com.fx.ecshop.model.SelectFXStoreModel;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.util.http.PostRequests;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoreSelectPresenter extends BasePresenter<StoreSelectView> {

    private StoreSelectView view;

    public StoreSelectPresenter(StoreSelectView view){
        this.view = view;
    }

    /**
     * All three arguments go into the request object unchanged. Gson serialises the object itself
     * rather than a map, so the JSON field names come from GetBranch's fields.
     */
    public void loadFXStores(String skuNos,String county,String search){
        SelectFXStoreModel.GetBranch getBranchList = new SelectFXStoreModel.GetBranch();
        getBranchList.setSkuNos(skuNos);
        getBranchList.setCounty(county);
        getBranchList.setSearch(search);
        Gson gson = new Gson();
        String body = gson.toJson(getBranchList);
        // The store reply is a single FXStoreBean rather than a list, unlike the county reply
        // below.
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<FXStoreBean>>(){}.getType(),
                ApiUrls.INSTANCE.getBranchListUrl(),
                null,body
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the thread that calls loadFXStores as the chain is subscribed,
                        // before the request moves to the IO scheduler.
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<FXStoreBean>>(){
                    @Override
                    protected void onSuccess(BaseResponse<FXStoreBean> response) {
                        if (response.getSuccess()){
                            view.showStore(response.getData());
                        }
                        else {
                            view.showError(response.getMsg());
                        }
                        // Follows both branches, so the indicator is cleared whether the server
                        // accepts or refuses.
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                });
    }

    public void loadCounties(String skuNos){
        // Only skuNos is set here; county and search keep whatever values GetBranch gives them
        // before serialisation.
        SelectFXStoreModel.GetBranch getBranchList = new SelectFXStoreModel.GetBranch();
        getBranchList.setSkuNos(skuNos);
        Gson gson = new Gson();
        String body = gson.toJson(getBranchList);
        PostRequests.postWithBody(
                new TypeToken<BaseResponse<List<FXCountyBean>>>(){}.getType(),
                ApiUrls.INSTANCE.getBranchCountyListUrl(),
                null,body
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.resetState();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse<List<FXCountyBean>>>(){
                    @Override
                    protected void onSuccess(BaseResponse<List<FXCountyBean>> response) {
                        if (response.getSuccess()){
                            // The county list is passed on as parsed, null or empty included; no
                            // check is made here.
                            view.showCounties(response.getData());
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
