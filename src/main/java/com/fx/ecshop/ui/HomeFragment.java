/*
 * Runs the shop's home screen as the HomeView side of HomePresenter. It takes one device location
 * fix, asks the presenter for the site list, and picks the site whose name the located city
 * contains, falling back to a site named 广州 and then to the first entry. Once a site is fixed,
 * initViews wires every list and sends one request per home section; results come back through the
 * show methods, and each one fills or hides its section. The chosen site code is kept in
 * UserPrefsStore, in the siteCode field used for web URLs, and in OkGo's common headers. Changing
 * site or pulling to refresh re-runs initViews.
 */
package com.fx.ecshop.ui;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fx.ecshop.R;
import com.fx.ecshop.adapter.HomeBuyingAdapter;
import com.fx.ecshop.adapter.HomeCategoryAdapter;
import com.fx.ecshop.adapter.HomeProductAdapter;
import com.fx.ecshop.adapter.HomeSessionAdapter;
import com.fx.ecshop.base.BaseFragment;
import com.fx.ecshop.bean.home.HomeBannerBean;
import com.fx.ecshop.bean.home.HomeCategoryBean;
import com.fx.ecshop.bean.home.HomeGetCategoryBean;
import com.fx.ecshop.bean.home.HomeProductBean;
import com.fx.ecshop.bean.home.HomeSiteCodeBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.model.BuyProductModel;
import com.fx.ecshop.model.HomeModel;
import com.fx.ecshop.presenter.HomePresenter;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.home.BuyProductActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.util.image2.GlideImageLoader;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.util.common.StringUtils;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.dialog.AddressDialog;
import com.fx.ecshop.view.HomeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the listener for the address dialog and for the "more" taps of the three product
 * grids, so these callbacks can update the shared site state and the selections across grids.
 */
public class HomeFragment extends BaseFragment<HomeView, HomePresenter> implements HomeProductAdapter.ProductMoreListener,HomeView,AddressDialog.OnAddressSelectedListener {

    @BindView(R.id.swp_home)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.home_header)
    ConstraintLayout clHomeHeader;
    @BindView(R.id.home_content)
    NestedScrollView nsvHomeContent;

    @BindView(R.id.home_category_list)
    RecyclerView rlHomeCategoryList;
    @BindView(R.id.home_session_list)
    RecyclerView rlHomeSessionList;

    @BindView(R.id.home_search_bar)
    LinearLayout llHomeSearchBar;
    @BindView(R.id.home_address_bar)
    LinearLayout llHomeAddressBar;

    @BindView(R.id.home_search_content)
    EditText etHomeSearchContent;

    @BindView(R.id.home_address)
    TextView tvHomeAddress;

    /**
     * Receives data in showBanners; each page's image comes from the adapter set in initListeners,
     * which loads the bean's picFullpath.
     */
    @BindView(R.id.home_content_banner)
    BGABanner bgaBannerContent;

    @BindView(R.id.home_buying)
    RecyclerView rlHomeBuyingList;

    @BindView(R.id.home_product_hot_list)
    RecyclerView rlHomeProductHotList;

    @BindView(R.id.home_product_new_list)
    RecyclerView rlHomeProductNewList;

    @BindView(R.id.home_product_promotions_list)
    RecyclerView rlHomeProductPromotionsList;
    @BindView(R.id.home_product_hot)
    ConstraintLayout clHomeProductHot;
    @BindView(R.id.home_product_new)
    ConstraintLayout clHomeProductNew;
    @BindView(R.id.home_product_promotions)
    ConstraintLayout clHomeProductPromotions;
    @BindView(R.id.home_immediate_arrival)
    ConstraintLayout clHomeImmediateArrival;
    @BindView(R.id.home_take_to_shop)
    ConstraintLayout clHomeTakeToShop;
    @BindView(R.id.home_everyday_go_home)
    ConstraintLayout clHomeEverydayGoHome;
    @BindView(R.id.home_immediate_arrival_img)
    ImageView ivImmediateArrivalImg;
    @BindView(R.id.home_immediate_arrival_name)
    TextView tvImmediateArrivalName;
    @BindView(R.id.home_immediate_arrival_base_price)
    TextView tvImmediateArrivalBasePrice;
    @BindView(R.id.home_immediate_arrival_current_price)
    TextView tvImmediateArrivalCurrentPrice;
    @BindView(R.id.home_take_to_shop_img)
    ImageView ivTakeToShopImg;
    @BindView(R.id.home_take_to_shop_name)
    TextView tvTakeToShopName;
    @BindView(R.id.home_take_to_shop_base_price)
    TextView tvTakeToShopBasePrice;
    @BindView(R.id.home_take_to_shop_current_price)
    TextView tvTakeToShopCurrentPrice;
    @BindView(R.id.home_everyday_go_home_img)
    ImageView ivEverydayGoHomeImg;
    @BindView(R.id.home_everyday_go_home_name)
    TextView tvEverydayGoHomeName;
    @BindView(R.id.home_everyday_go_home_base_price)
    TextView tvEverydayGoHomeBasePrice;
    @BindView(R.id.home_everyday_go_home_current_price)
    TextView tvEverydayGoHomeCurrentPrice;
    /**
     * Shown only when showSubCategories gets a non-empty list. imageView15, imageView6 and
     * imageView7 take entries 0 to 2.
     */
    @BindView(R.id.constraint_layout1)
    ConstraintLayout mConstraintLayout1;
    @BindView(R.id.imageView15)
    ImageView mImageView15;
    @BindView(R.id.imageView6)
    ImageView mImageView6;
    @BindView(R.id.imageView7)
    ImageView mImageView7;
    /**
     * Shown only when more than three sub-categories arrive. imageView16, imageView8 and
     * imageView9 take entries 3 to 5.
     */
    @BindView(R.id.constraint_layout2)
    ConstraintLayout mConstraintLayout2;
    @BindView(R.id.imageView16)
    ImageView mImageView16;
    @BindView(R.id.imageView8)
    ImageView mImageView8;
    @BindView(R.id.imageView9)
    ImageView mImageView9;
    /**
     * Panic-buy section, shown or hidden by showPanicBuyProducts depending on whether any items
     * came back.
     */
    @BindView(R.id.home_product_buy)
    ConstraintLayout mClHomeProductBuy;


    /*地址*/
    private AMapLocationClient locationClient;
    /**
     * Located city name with its last character dropped. It stays null if the fix fails, and then
     * showSiteCodes finds no match and falls back.
     */
    private String city;


    /**
     * Appended to every web URL built here. It is set only by showSiteCodes and onAddressSelected,
     * while product requests read the code from userSession instead.
     */
    private String siteCode;

    /**用户信息**/
    private UserPrefsStore userSession;

    /**
     * All the adapters are created again on every initViews call, just before their request is
     * sent, so each show method binds data to the adapter currently on screen.
     */
    private HomeCategoryAdapter categoryAdapter;
    HomeBuyingAdapter buyingAdapter;
    HomeProductAdapter hotAdapter;
    HomeProductAdapter newAdapter;
    HomeProductAdapter promotionsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // The prefs store must exist first: setSiteCodeHeader reads it right away, and the
        // location callback path reaches showSiteCodes, which reads it too.
        userSession = new UserPrefsStore(getBaseActivity());
        getBaseActivity().setToolbarVisible(false);
        // Data loading starts from the location callback, not here, so the site can be chosen from
        // the city before any section is requested.
        startLocation();
        // Until a site is stored, requests carry the default code 4000; showSiteCodes or
        // onAddressSelected replaces it once a site is picked.
        setSiteCodeHeader(isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        initRefresh();
    }


    /**
     * Sets up and reloads every home section. It runs after a site is known, from showSiteCodes,
     * from onAddressSelected and after a pull-to-refresh. Each init method builds its adapter
     * before it sends its request.
     */
    private void initViews() {
        // initListeners ends with updateHeaders, so the banners are also requested again on every
        // call.
        initListeners();
        initSessionList();
        initBuyingList();

        // These three requests each fill one single-product card and do not depend on any adapter.
        loadImmediateArrivalProduct();/*加载即时到家*/
        loadEverydayGoHomeProduct();/*加载每日到家*/
        loadTakeToShopProduct();/*加载到店取货*/

        initCategoryList();
        initHotList();
        initNewList();
        initPromotionsList();
        loadCategoryBanners();

    }

    @Override
    protected void onUserVisibilityChanged(boolean isVisibleToUser) {
        // The activity toolbar is hidden again on every visibility change, so it stays hidden
        // whenever this screen is showing.
        super.onUserVisibilityChanged(isVisibleToUser);

        getBaseActivity().setToolbarVisible(false);
    }

    @Override
    public void resetState() {
        // Shows the shared progress dialog; startLocation and onAddressSelected call it before
        // starting work.
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    private void loadHomeData() {
        // The response arrives in showSiteCodes, which picks the site and then triggers initViews.
        presenter.loadSiteCodes();
    }
    /**加载即时到家*/
    private HomeProductBean immediateArrivalProduct;
    /**
     * Requests a single product for the immediate-arrival card; the result arrives in
     * showImmediateArrivalProducts.
     */
    private void loadImmediateArrivalProduct(){
        /*加载划线*/
        tvImmediateArrivalBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing has to be
        // switched back on after it.
        tvImmediateArrivalBasePrice.getPaint().setAntiAlias(true);//抗锯齿
        // The request object only supplies the JSON field names through its getters; the values
        // are set in the map below.
        HomeModel.SelectProductReq request = new HomeModel.SelectProductReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getSiteCode(), isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        paramMap.put(request.getPageNum(), "1");
        // Page 1 with a page size of 1, because the card shows only the first product.
        paramMap.put(request.getPageSize(), "1");
        paramMap.put(request.getPanic(), "N");
        paramMap.put(request.getSortDataField(), "all");
        paramMap.put(request.getSortOrder(), "desc");
        paramMap.put(request.getOptType(), "7");
        paramMap.put(request.getCategory(), "200_2000");
        String json = new Gson().toJson(paramMap);
        // The number 2 tags this request; the other product loaders here use 1 and 3 to 7.
        presenter.loadSelectProducts(2, json);
    }

    /**加载每日到家*/
    private HomeProductBean everydayGoHomeProduct;
    /**
     * Same request shape as loadImmediateArrivalProduct, with its own optType, category and tag 3;
     * the result arrives in showEverydayGoHomeProducts.
     */
    private void loadEverydayGoHomeProduct(){
        /*加载划线*/
        tvEverydayGoHomeBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvEverydayGoHomeBasePrice.getPaint().setAntiAlias(true);//抗锯齿
        HomeModel.SelectProductReq request = new HomeModel.SelectProductReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getSiteCode(), isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        paramMap.put(request.getPageNum(), "1");
        paramMap.put(request.getPageSize(), "1");
        paramMap.put(request.getPanic(), "N");
        paramMap.put(request.getSortDataField(), "all");
        paramMap.put(request.getSortOrder(), "desc");
        paramMap.put(request.getOptType(), "6");
        paramMap.put(request.getCategory(), "200_1000");
        String json = new Gson().toJson(paramMap);
        presenter.loadSelectProducts(3, json);
    }

    /**加载到店取货*/
    private HomeProductBean takeToShopProduct;
    /**
     * Same request shape again, with tag 4; showTakeToShopProducts receives the product.
     */
    private void loadTakeToShopProduct(){
        /*加载划线*/
        tvTakeToShopBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvTakeToShopBasePrice.getPaint().setAntiAlias(true);//抗锯齿
        HomeModel.SelectProductReq request = new HomeModel.SelectProductReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getSiteCode(), isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        paramMap.put(request.getPageNum(), "1");
        paramMap.put(request.getPageSize(), "1");
        paramMap.put(request.getPanic(), "N");
        paramMap.put(request.getSortDataField(), "all");
        paramMap.put(request.getSortOrder(), "desc");
        paramMap.put(request.getOptType(), "8");
        paramMap.put(request.getCategory(), "200_3000");
        String json = new Gson().toJson(paramMap);
        presenter.loadSelectProducts(4, json);
    }


    @Override
    public void showSiteCodes(List<HomeSiteCodeBean> list) {
        // The list is kept even when it is null or empty, but the address bar only opens the
        // dialog when it has entries.
        siteCodeList=list;
        if (list != null && !list.isEmpty()) {
            // isMatch records whether the city matched a site name, which decides whether the user
            // is asked to pick a site below.
            boolean isMatch=false;
            HomeSiteCodeBean siteCodeBean = null;
            for (HomeSiteCodeBean bean : list) {
                // A match needs a located city that contains the site name, for example a city of
                // 广州 against site 广州. The first matching entry wins and ends the loop.
                if((!StringUtils.isEmpty(city))&&city.contains(bean.getSiteName())) {
                    isMatch=true;
                    siteCodeBean = bean;
                    break;
                }
                 // Fallback while no entry has matched. A later entry with this name overwrites an
                 // earlier one, and a match found later still takes priority.
                 if (bean.getSiteName().equals("广州")) {
                    siteCodeBean = bean;//初始化为广州
                }
            }
            // With no match and no 广州 entry, the first site in the list is used.
            if (siteCodeBean == null) {
                siteCodeBean = list.get(0);
            }

            // First run with no stored site: the picked site is shown, saved to prefs and pushed
            // into the common headers.
            if (isSiteCodeMissing()) {
                tvHomeAddress.setText(siteCodeBean.getSiteName());
                siteName = siteCodeBean.getSiteName();
                siteCode= siteCodeBean.getSiteCode();
                userSession.setSiteCode(siteCodeBean.getSiteCode());
                userSession.setSiteName(siteCodeBean.getSiteName());
                setSiteCodeHeader(siteCodeBean.getSiteCode());
                // The site was only a fallback, so the dialog lets the user choose. Their choice
                // arrives in onAddressSelected, which loads everything again.
                if(!isMatch){
                    //显示地址弹窗
                    AddressDialog addressDialog=new AddressDialog(getBaseActivity(),R.style.transparentFrameWindowStyle, siteCodeList,this);
                    addressDialog.setSiteName(siteName);
                    addressDialog.show();
                }

            } else {
                // A site stored earlier always takes priority over the location, so the located
                // city has no effect here.
                tvHomeAddress.setText(userSession.getSiteName());
                siteName=userSession.getSiteName();
                siteCode=userSession.getSiteCode();
            }
            // Runs only for a non-empty list. With no sites, no home section is ever requested.
            initViews();
        }
    }
    @Override
    public void showBanners(List<HomeBannerBean> list) {
        // An empty or null list leaves whatever the banner already showed.
        if (list != null && !list.isEmpty()) {
            bgaBannerContent.setData(list, null);
            // The delegate is replaced on each call, so position indexes the list just passed in.
            bgaBannerContent.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                    // Banners without an external URL do nothing when tapped.
                    if (list.get(position).getExternalUrl() != null && !"".equals(list.get(position).getExternalUrl())) {
                        openWebUrl(list.get(position).getExternalUrl());
                    }
                }
            });
        }

    }

    @Override

    public void showPanicBuyProducts(List<HomeProductBean> list) {
        // With no panic-buy items, the whole section is hidden instead of showing an empty list.
        if (list != null && !list.isEmpty()) {
            mClHomeProductBuy.setVisibility(View.VISIBLE);
            buyingAdapter.setNewData(list);

            // The listener captures this list, so taps always resolve against the data just shown.
            buyingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The promotion code goes both into the path and into the promCode parameter.
                    // defaultCartType is sent empty, and siteCode comes from the field.
                    String url = AppConstants.INSTANCE.getBaseUrl()+ "/fxmm-front/forward/nga/product/" + list.get(position).getPromCode()+"?promCode="+list.get(position).getPromCode()+"&defaultCartType="+
                            "&queryModel="+ list.get(position).getQueryModel()+"&siteCode="+siteCode;
                    openWebUrl(url);
                }
            });


        } else {
            mClHomeProductBuy.setVisibility(View.GONE);
        }
    }


    @Override
    public void showImmediateArrivalProducts(List<HomeProductBean> list) {
        // Only the first product is used; with none, the card is hidden and the previous product
        // field is kept.
        if (list != null && list.size() >= 1) {
            immediateArrivalProduct=list.get(0);
            // A null name leaves the previous text in place instead of clearing it.
            if(immediateArrivalProduct.getName()!=null)
                tvImmediateArrivalName.setText(immediateArrivalProduct.getName());
            // The struck-through base price is hidden when it equals the current price, so no
            // discount is shown for an unreduced item.
            tvImmediateArrivalBasePrice.setVisibility(
                    immediateArrivalProduct.getBasePrice()==immediateArrivalProduct.getCurrentPrice() ?
                            View.GONE : View.VISIBLE);
            // The format "0.##" drops trailing zeros and keeps at most two decimals: 12.50 prints
            // as 12.5, 12.00 as 12, and 3.456 as 3.46.
            tvImmediateArrivalBasePrice.setText(String.format(
                    getResources().getString(R.string.product_base_price),
                    new DecimalFormat("0.##").format(immediateArrivalProduct.getBasePrice())
            ));
            tvImmediateArrivalCurrentPrice.setText(String.format(
                    getResources().getString(R.string.product_current_price),
                    new DecimalFormat("0.##").format(immediateArrivalProduct.getCurrentPrice())
            ));
            // The image is loaded with this fragment as its context.
            GlideImageLoader.loadImage(this, ivImmediateArrivalImg, immediateArrivalProduct.getImgPath());
            clHomeImmediateArrival.setVisibility(View.VISIBLE);
        } else {
            clHomeImmediateArrival.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEverydayGoHomeProducts(List<HomeProductBean> list) {
        /*加载划线*/
        tvEverydayGoHomeBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through is applied again here as well as in loadEverydayGoHomeProduct, with
        // anti-aliasing restored after setFlags.
        tvEverydayGoHomeBasePrice.getPaint().setAntiAlias(true);//抗锯齿
        if (list !=null && list.size() >= 1) {
            everydayGoHomeProduct=list.get(0);
            // Unlike the immediate-arrival card, the name is set even when it is null.
            tvEverydayGoHomeName.setText(everydayGoHomeProduct.getName());
            tvEverydayGoHomeBasePrice.setVisibility(
                    everydayGoHomeProduct.getBasePrice()==everydayGoHomeProduct.getCurrentPrice() ?
                            View.GONE : View.VISIBLE);
            tvEverydayGoHomeBasePrice.setText(String.format(
                    getResources().getString(R.string.product_base_price),
                    new DecimalFormat("0.##").format(everydayGoHomeProduct.getBasePrice())
            ));
            tvEverydayGoHomeCurrentPrice.setText(String.format(
                    getResources().getString(R.string.product_current_price),
                    new DecimalFormat("0.##").format(everydayGoHomeProduct.getCurrentPrice())
            ));
            GlideImageLoader.loadImage(this, ivEverydayGoHomeImg, everydayGoHomeProduct.getImgPath());
            clHomeEverydayGoHome.setVisibility(View.VISIBLE);
        } else {
            clHomeEverydayGoHome.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTakeToShopProducts(List<HomeProductBean> list) {
        // Same layout rules as showImmediateArrivalProducts: only the first item is shown, and
        // with none the card is hidden.
        if (list != null && list.size() >= 1) {
            takeToShopProduct=list.get(0);
            tvTakeToShopName.setText(takeToShopProduct.getName());
            /*加载划线*/
            tvTakeToShopBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags clears the other paint flags, so anti-aliasing is turned back on.
            tvTakeToShopBasePrice.getPaint().setAntiAlias(true);//抗锯齿
            tvTakeToShopBasePrice.setVisibility(
                    takeToShopProduct.getBasePrice()==takeToShopProduct.getCurrentPrice() ?
                            View.GONE : View.VISIBLE);
            tvTakeToShopBasePrice.setText(String.format(
                    getResources().getString(R.string.product_base_price),
                    new DecimalFormat("0.##").format(takeToShopProduct.getBasePrice())
            ));
            tvTakeToShopCurrentPrice.setText(String.format(
                    getResources().getString(R.string.product_current_price),
                    new DecimalFormat("0.##").format(takeToShopProduct.getCurrentPrice())
            ));
            GlideImageLoader.loadImage(this, ivTakeToShopImg, takeToShopProduct.getImgPath());
            clHomeTakeToShop.setVisibility(View.VISIBLE);
        } else {
            clHomeTakeToShop.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHotProducts(List<HomeProductBean> list) {
        if (list != null && !list.isEmpty()) {
            // Six items are requested per grid, and the adapter shows whatever comes back.
            hotAdapter.setNewData(list);
            rlHomeProductHotList.setVisibility(View.VISIBLE);
            clHomeProductHot.setVisibility(View.VISIBLE);

            // After the action runs, the selection is cleared so the tapped tile does not stay
            // highlighted.
            hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    openProductDetail(view,list,position);
                    /*取消选中*/
                    hotAdapter.clearSelection();
                }
            });

        } else {
            clHomeProductHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewProducts(List<HomeProductBean> list) {
        if (list != null && !list.isEmpty()) {
            // Same flow as showHotProducts, written with a lambda; the captured list is the one
            // just shown.
            newAdapter.setNewData(list);
            rlHomeProductNewList.setVisibility(View.VISIBLE);
            clHomeProductNew.setVisibility(View.VISIBLE);

            newAdapter.setOnItemChildClickListener((adapter, view, position) -> {

                openProductDetail(view,list,position);

                /*取消选中*/
                newAdapter.clearSelection();

            });

        } else {
            clHomeProductNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPromotionProducts(List<HomeProductBean> list) {
        if (list != null && !list.isEmpty()) {
            // Same flow as the hot and new grids.
            promotionsAdapter.setNewData(list);
            rlHomeProductPromotionsList.setVisibility(View.VISIBLE);
            clHomeProductPromotions.setVisibility(View.VISIBLE);
            promotionsAdapter.setOnItemChildClickListener((adapter, view, position) -> {

                openProductDetail(view,list,position);
                /*取消选中*/
                promotionsAdapter.clearSelection();
            });

        } else {
            clHomeProductPromotions.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCategories(List<HomeGetCategoryBean> list) {
        // Only null is skipped; an empty list still replaces the adapter data and leaves the grid
        // empty.
        if (list != null) {
            categoryAdapter.setNewData(list);
            categoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each category tile opens the product list for that category's code under the
                    // current site.
                    String url = AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/productList/3"+
                            "?pcode="+list.get(position).getCategoryCode()+"&productName=&siteCode="+siteCode;
                    openWebUrl(url);
                }
            });

        }
    }

    /*加载目录*/
    private List<HomeGetCategoryBean> categoryList;
    @Override
    public void showSubCategories(List<HomeGetCategoryBean> list) {
        // Up to six entries fill two rows of three image tiles; entries after the sixth are
        // ignored.
        if (list != null && !list.isEmpty()) {
            categoryList=list;
            mConstraintLayout1.setVisibility(View.VISIBLE);
            mConstraintLayout2.setVisibility(View.GONE);
            // Each tile is loaded only if its entry exists and is non-null. For example, a list of
            // four fills imageView15, imageView6, imageView7 and imageView16, and shows the second
            // row.
            if (list.get(0)!= null) GlideImageLoader.loadImage(getBaseActivity(),mImageView15, list.get(0).getPicUrl());
            if (list.size()>1 && list.get(1)!= null) GlideImageLoader.loadImage(getBaseActivity(),mImageView6, list.get(1).getPicUrl());
            if (list.size()>2 && list.get(2)!= null) GlideImageLoader.loadImage(getBaseActivity(),mImageView7, list.get(2).getPicUrl());
            if (list.size()>3) {
                mConstraintLayout2.setVisibility(View.VISIBLE);
                if (list.get(3)!= null) GlideImageLoader.loadImage(getBaseActivity(),mImageView16, list.get(3).getPicUrl());
                if (list.size()>4 && list.get(4)!= null) GlideImageLoader.loadImage(getBaseActivity(),mImageView8, list.get(4).getPicUrl());
                if (list.size()>5 && list.get(5)!= null) GlideImageLoader.loadImage(getBaseActivity(),mImageView9, list.get(5).getPicUrl());
            }
        } else {
            // Only the first row is hidden here; the second row keeps whatever visibility it had
            // before.
            mConstraintLayout1.setVisibility(View.GONE);
        }
    }


    /*登录*/
    private boolean ensureLoggedIn() {
        // An empty login token counts as logged out: a toast is shown, the login screen opens, and
        // the caller gets false so it stops.
        if (TextUtils.isEmpty(userSession.getLoginToken())) {
            ToastUtils.showToastRes(getActivity(), R.string.user_plz_login);
            navigate(getActivity(), LoginActivity.class);
            return false;
        }
        return true;
    }
    /**
     * One handler for the address bar, search bar, the three product cards, their "more" links,
     * the section titles, the coupon button and the six category images; the view id picks the
     * case.
     */
    @OnClick({R.id.home_address_bar, R.id.home_search_bar,
            R.id.home_immediate_arrival, R.id.home_everyday_go_home, R.id.home_take_to_shop,
                R.id.more_home_everyday_go_home, R.id.more_home_immediate_arrival, R.id.more_home_take_to_shop,
                R.id.textView, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,R.id.textView6, R.id.textView7,
            R.id.btn_get_coupon,R.id.imageView15,R.id.imageView16,R.id.imageView6,R.id.imageView7,R.id.imageView8,R.id.imageView9
    })
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_address_bar:
                // The dialog needs the site list from showSiteCodes; before that list arrives, the
                // tap does nothing.
                if(siteCodeList!=null&&!siteCodeList.isEmpty()){
                   AddressDialog addressDialog=new AddressDialog(getBaseActivity(),R.style.transparentFrameWindowStyle, siteCodeList,this);
                   addressDialog.setSiteName(siteName);
                   addressDialog.show();
                }
                break;
            case R.id.home_search_bar: // 执行搜索
                hideKeyboard();
                performSearch();
                break;
            case R.id.home_immediate_arrival:
                // The card opens only after a product with a code has loaded. The three card cases
                // differ in their defaultCartType values.
                if(immediateArrivalProduct!=null&&immediateArrivalProduct.getCode()!=null) {
                    String url = AppConstants.INSTANCE.getBaseUrl() +
                            "/fxmm-front/forward/nga/product/" + immediateArrivalProduct.getCode() +
                            "?promCode=&defaultCartType=30&queryModel="
                            + immediateArrivalProduct.getQueryModel()+"&siteCode="+siteCode;
                    openWebUrl(url);
                }
                break;

            case R.id.home_take_to_shop:
                if(takeToShopProduct!=null&&takeToShopProduct.getCode()!=null) {
                    String url = AppConstants.INSTANCE.getBaseUrl() +
                            "/fxmm-front/forward/nga/product/" + takeToShopProduct.getCode()+"?promCode=&defaultCartType=10&queryModel="
                            + takeToShopProduct.getQueryModel()+"&siteCode="+siteCode;
                    openWebUrl(url);
                }
                break;
            case R.id.home_everyday_go_home:
                if(everydayGoHomeProduct!=null&&everydayGoHomeProduct.getCode()!=null) {
                    String url = AppConstants.INSTANCE.getBaseUrl() +
                            "/fxmm-front/forward/nga/product/" + everydayGoHomeProduct.getCode()
                            + "?promCode=&defaultCartType=20&queryModel="
                            + everydayGoHomeProduct.getQueryModel()+"&siteCode="+siteCode;

                    openWebUrl(url);
                }
                break;

            // The three "more" links open list pages through openWebUrlWithTab, so WebActivity
            // gets the isShowTab flag.
            case R.id.more_home_immediate_arrival: // 即时到家more
                String immediateArrivalListUrl = AppConstants.INSTANCE.getBaseUrl() +
                        "/fxmm-front/forward/nga/v1/productListCatagory/7?siteCode="+siteCode;
                openWebUrlWithTab(immediateArrivalListUrl);
                break;


            case R.id.more_home_take_to_shop: // 到店自取more
                String takeToShopListUrl =AppConstants.INSTANCE.getBaseUrl() +
                        "/fxmm-front/forward/nga/v1/productListCatagory/8?siteCode="+siteCode;
                openWebUrlWithTab(takeToShopListUrl);
                break;

            case R.id.more_home_everyday_go_home: // 每日到家more
                String everydayGoHomeListUrl = AppConstants.INSTANCE.getBaseUrl() +
                        "/fxmm-front/forward/nga/v1/productListCatagory/6?siteCode="+siteCode;
                openWebUrlWithTab(everydayGoHomeListUrl);
                break;

            // Two views share each of these cases. This one opens the list for the same category
            // code that loadNewProducts requests.
            case R.id.textView1:
            case R.id.textView3:
                String newProductsUrl=AppConstants.INSTANCE.getBaseUrl()+
                        "/fxmm-front/forward/nga/v1/productList/3?pcode=200_7000&productName=&siteCode="+siteCode;
                        openWebUrl(newProductsUrl);
                break;

            // Uses the same category code that loadHotProducts requests.
            case R.id.textView:
            case R.id.textView2:
                String hotProductsUrl=AppConstants.INSTANCE.getBaseUrl()+
                        "/fxmm-front/forward/nga/v1/productList/3?pcode=200_5000&productName=&siteCode="+siteCode;
                openWebUrl(hotProductsUrl);
                break;

            case R.id.textView6:
            case R.id.textView7:
                String panicBuyUrl=AppConstants.INSTANCE.getBaseUrl()+
                        "/fxmm-front/forward/nga/v1/productList/4?pcode=&productName=&siteCode="+siteCode;
                openWebUrl(panicBuyUrl);
                break;

            case R.id.textView4:
            case R.id.textView5:

                String promotionProductsUrl=AppConstants.INSTANCE.getBaseUrl()+
                        "/fxmm-front/forward/nga/v1/productList/5?pcode=&productName=&siteCode="+siteCode;
                openWebUrl(promotionProductsUrl);
                break;
            // The coupon list is shown only to a logged-in user; otherwise ensureLoggedIn
            // redirects to login.
            case R.id.btn_get_coupon: // 领取优惠券
                if(ensureLoggedIn()){
                    String couponListUrl=AppConstants.INSTANCE.getBaseUrl()+"/fxmm-front/forward/nga/toCouponList?couponType=&siteCode="+siteCode;
                    openWebUrl(couponListUrl);
                }
                break;

            //分类目录
            case R.id.imageView15:
                // A category code is preferred and builds a product-list URL. If there is none,
                // the entry's own page URL is opened. With neither, the tile is disabled.
                if(categoryList!=null&&categoryList.size()>0&&categoryList.get(0).getCategoryCode()!=null&&
                        !TextUtils.isEmpty(categoryList.get(0).getCategoryCode())) {
                    mImageView15.setEnabled(true);
                    String categoryUrl = AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/productList/3" +
                            "?pcode=" + categoryList.get(0).getCategoryCode() + "&productName=&siteCode=" + siteCode;
                    openWebUrl(categoryUrl);
                }else if(categoryList!=null&&categoryList.size()>0&&categoryList.get(0).getPageUrl()!=null&&
                        !TextUtils.isEmpty(categoryList.get(0).getPageUrl())) {
                    openWebUrl(categoryList.get(0).getPageUrl());
                    mImageView15.setEnabled(true);
                }else{
                      mImageView15.setEnabled(false);
                }
                break;

            // Same rule as imageView15, applied to entry 1; size must be greater than 1.
            case R.id.imageView6:
                if(categoryList!=null&&categoryList.size()>1&&categoryList.get(1).getCategoryCode()!=null&&
                        !TextUtils.isEmpty(categoryList.get(1).getCategoryCode())){
                    mImageView6.setEnabled(true);
                    String categoryUrl=AppConstants.INSTANCE.getBaseUrl()+"/fxmm-front/forward/nga/productList/3" +
                            "?pcode="+categoryList.get(1).getCategoryCode()+"&productName=&siteCode="+siteCode;
                    openWebUrl(categoryUrl);
                }else if(categoryList!=null&&categoryList.size()>1&&categoryList.get(1).getPageUrl()!=null&&
                        !TextUtils.isEmpty(categoryList.get(1).getPageUrl())) {
                    openWebUrl(categoryList.get(1).getPageUrl());
                    mImageView6.setEnabled(true);
                }else{
                    mImageView6.setEnabled(false);
                }
                break;


            // Same rule, applied to entry 2.
            case R.id.imageView7:
                if(categoryList!=null&&categoryList.size()>2&&categoryList.get(2).getCategoryCode()!=null&&
                        !TextUtils.isEmpty(categoryList.get(2).getCategoryCode())){
                    mImageView7.setEnabled(true);
                    String categoryUrl=AppConstants.INSTANCE.getBaseUrl()+"/fxmm-front/forward/nga/productList/3" +
                            "?pcode="+categoryList.get(2).getCategoryCode()+"&productName=&siteCode="+siteCode;
                    openWebUrl(categoryUrl);
                }else  if(categoryList!=null&&categoryList.size()>2&&categoryList.get(2).getPageUrl()!=null&&
                        !TextUtils.isEmpty(categoryList.get(2).getPageUrl())){
                    openWebUrl(categoryList.get(2).getPageUrl());
                    mImageView7.setEnabled(true);
                }else{
                    mImageView7.setEnabled(false);
                }
                break;


            // Same rule, applied to entry 3, the first tile of the second row.
            case R.id.imageView16:
                if(categoryList!=null&&categoryList.size()>3&&categoryList.get(3).getCategoryCode()!=null&&
                        !TextUtils.isEmpty(categoryList.get(3).getCategoryCode())){
                    mImageView16.setEnabled(true);
                    String categoryUrl=AppConstants.INSTANCE.getBaseUrl()+"/fxmm-front/forward/nga/productList/3" +
                            "?pcode="+categoryList.get(3).getCategoryCode()+"&productName=&siteCode="+siteCode;
                    openWebUrl(categoryUrl);
                }else if(categoryList!=null&&categoryList.size()>3&&categoryList.get(3).getPageUrl()!=null&&
                        !TextUtils.isEmpty(categoryList.get(3).getPageUrl())) {
                    openWebUrl(categoryList.get(3).getPageUrl());
                    mImageView16.setEnabled(true);
                }else{
                    mImageView16.setEnabled(false);
                }
                break;

            // Same rule, applied to entry 4.
            case R.id.imageView8:
                if(categoryList!=null&&categoryList.size()>4&&categoryList.get(4).getCategoryCode()!=null&&
                        !TextUtils.isEmpty(categoryList.get(4).getCategoryCode())){
                    mImageView8.setEnabled(true);
                    String categoryUrl=AppConstants.INSTANCE.getBaseUrl()+"/fxmm-front/forward/nga/productList/3" +
                            "?pcode="+categoryList.get(4).getCategoryCode()+"&productName=&siteCode="+siteCode;
                    openWebUrl(categoryUrl);
                }else if(categoryList!=null&&categoryList.size()>4&&categoryList.get(4).getPageUrl()!=null&&
                        !TextUtils.isEmpty(categoryList.get(4).getPageUrl())) {
                    openWebUrl(categoryList.get(4).getPageUrl());
                    mImageView8.setEnabled(true);
                }else{
                    mImageView8.setEnabled(false);
                }
                break;

            // Same rule, applied to entry 5.
            case R.id.imageView9:
                if(categoryList!=null&&categoryList.size()>5&&categoryList.get(5).getCategoryCode()!=null&&
                        !TextUtils.isEmpty(categoryList.get(5).getCategoryCode())){
                    mImageView9.setEnabled(true);
                    String categoryUrl=AppConstants.INSTANCE.getBaseUrl()+"/fxmm-front/forward/nga/productList/3" +
                            "?pcode="+categoryList.get(5).getCategoryCode()+"&productName=&siteCode="+siteCode;
                    openWebUrl(categoryUrl);
                }else if(categoryList!=null&&categoryList.size()>5&&categoryList.get(5).getPageUrl()!=null&&
                        !TextUtils.isEmpty(categoryList.get(5).getPageUrl())) {
                    openWebUrl(categoryList.get(5).getPageUrl());
                    mImageView9.setEnabled(true);
                }else{
                    mImageView9.setEnabled(false);
                }
                break;

        }
    }

    /**
     * Every web page goes through WebActivity, which receives the address under the key "url".
     */
    private void openWebUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        navigate(getActivity(), WebActivity.class, bundle);
    }

    /**
     * Same as openWebUrl, but adds isShowTab set to true; only the "more" and session list pages
     * use it.
     */
    private void openWebUrlWithTab(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isShowTab",true);
        navigate(getActivity(), WebActivity.class, bundle);
    }

    private void initCategoryList() {
        // Nested scrolling is off so the grid scrolls with the outer NestedScrollView instead of
        // on its own.
        rlHomeCategoryList.setNestedScrollingEnabled(false);
        // A three-column grid; the result arrives in the category show method through
        // loadCategories.
        rlHomeCategoryList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rlHomeCategoryList.setNestedScrollingEnabled(false);
        categoryAdapter = new HomeCategoryAdapter();
        categoryAdapter.bindToRecyclerView(rlHomeCategoryList);
        loadCategories();
    }


    private void initBuyingList() {
        rlHomeBuyingList.setNestedScrollingEnabled(false);
        // A vertical list, filled by showPanicBuyProducts once loadPanicProducts returns.
        rlHomeBuyingList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rlHomeBuyingList.setNestedScrollingEnabled(false);
        buyingAdapter = new HomeBuyingAdapter();
        buyingAdapter.bindToRecyclerView(rlHomeBuyingList);
        loadPanicProducts();
    }

    private void initHotList() {
        rlHomeProductHotList.setNestedScrollingEnabled(false);
        // A two-column grid, so the six requested items form three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rlHomeProductHotList.setLayoutManager(layoutManager);
        // The adapter is handed this fragment as its ProductMoreListener, so onMoreClick can clear
        // the other grids' selections.
        hotAdapter = new HomeProductAdapter(this);
        hotAdapter.bindToRecyclerView(rlHomeProductHotList);
        loadHotProducts();
    }

    /**
     * Sends tag 5. Its category code matches the hot-products list URL opened from the section
     * titles.
     */
    private void loadHotProducts() {
        HomeModel.SelectProductReq request = new HomeModel.SelectProductReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getSiteCode(), isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        paramMap.put(request.getPageNum(), "1");
        paramMap.put(request.getPageSize(), "6");
        paramMap.put(request.getSortDataField(), "all");
        paramMap.put(request.getSortOrder(), "desc");
        paramMap.put(request.getOptType(), "3");
        paramMap.put(request.getType(), "0");
        paramMap.put(request.getCategory(), "200_5000");
        paramMap.put(request.isPagetion(), "N");
        paramMap.put(request.getTermType(), "010000");
        String json = new Gson().toJson(paramMap);
        presenter.loadSelectProducts(5, json);
    }

    private void initNewList() {
        rlHomeProductNewList.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rlHomeProductNewList.setLayoutManager(layoutManager);
        newAdapter = new HomeProductAdapter(this);
        newAdapter.bindToRecyclerView(rlHomeProductNewList);
        loadNewProducts();
    }

    /**
     * Same shape as loadHotProducts, with category 200_7000 and tag 6.
     */
    private void loadNewProducts() {
        HomeModel.SelectProductReq request = new HomeModel.SelectProductReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getSiteCode(), isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        paramMap.put(request.getPageNum(), "1");
        paramMap.put(request.getPageSize(), "6");
        paramMap.put(request.getSortDataField(), "all");
        paramMap.put(request.getSortOrder(), "desc");
        paramMap.put(request.getOptType(), "3");
        paramMap.put(request.getType(), "0");
        paramMap.put(request.getCategory(), "200_7000");
        paramMap.put(request.isPagetion(), "N");
        paramMap.put(request.getTermType(), "010000");
        String json = new Gson().toJson(paramMap);
        presenter.loadSelectProducts(6, json);
    }

    private void initPromotionsList() {
        rlHomeProductPromotionsList.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rlHomeProductPromotionsList.setLayoutManager(layoutManager);
        promotionsAdapter = new HomeProductAdapter(this);
        promotionsAdapter.bindToRecyclerView(rlHomeProductPromotionsList);
        loadPromotionsProducts();
    }

    /**
     * Sends tag 7. It has no category, type or termType field, unlike the hot and new requests.
     */
    private void loadPromotionsProducts() {
        HomeModel.SelectProductReq request = new HomeModel.SelectProductReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getSiteCode(),isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        paramMap.put(request.getPageNum(), "1");
        paramMap.put(request.getPageSize(), "6");
        paramMap.put(request.getSortDataField(), "all");
        paramMap.put(request.getSortOrder(), "desc");
        paramMap.put(request.getOptType(), "5");
        paramMap.put(request.getPanic(), "N");
        paramMap.put(request.isPagetion(), "N");
        String json = new Gson().toJson(paramMap);
        presenter.loadSelectProducts(7, json);
    }

    /**
     * 加载抢购产品
     */
    private void loadPanicProducts(){
        // Requests five panic items with panic set to Y and tag 1; showPanicBuyProducts receives
        // them.
        HomeModel.SelectProductReq request = new HomeModel.SelectProductReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getSiteCode(), isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        paramMap.put(request.getPageNum(), "1");
        paramMap.put(request.getPageSize(), "5");
        paramMap.put(request.getPanic(), "Y");
        paramMap.put(request.getSortDataField(), "all");
        paramMap.put(request.getSortOrder(), "desc");
        paramMap.put(request.isPagetion(), "N");
            paramMap.put(request.getOptType(), "4");
        String json = new Gson().toJson(paramMap);
        presenter.loadSelectProducts(1, json);
    }


    /*分类目录*/
    private void loadCategories() {
        // Sends group code 02 with tag 1; loadCategoryBanners uses group 01 with tag 5.
        HomeModel.SelectCategoryReq request = new HomeModel.SelectCategoryReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getGroupCode(),"02");
        String json = new Gson().toJson(paramMap);
        presenter.loadCategories(1, json);
    }


    /*前台幻灯分类*/
    private void loadCategoryBanners() {
        HomeModel.SelectCategoryReq request = new HomeModel.SelectCategoryReq();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(request.getGroupCode(),"01");
        String json = new Gson().toJson(paramMap);
        presenter.loadCategories(5, json);
    }

    private void initSessionList() {
        rlHomeSessionList.setNestedScrollingEnabled(false);
        // The five session entries are built locally rather than fetched, and the click cases
        // below depend on their order.
        List<HomeCategoryBean> list = HomeCategoryBean.Companion.getHomeSessionData();
        HomeSessionAdapter adapter = new HomeSessionAdapter(list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        rlHomeSessionList.setLayoutManager(layoutManager);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 4 each open a fixed list page; any other position does nothing.
                switch (position) {
                    case 0://每日到家
                        String everydayGoHomeListUrl = AppConstants.INSTANCE.getBaseUrl() +
                                "/fxmm-front/forward/nga/v1/productListCatagory/6?pcode=&siteCode="+siteCode;
                        openWebUrlWithTab(everydayGoHomeListUrl);
                        break;
                    case 1://即时到家
                        String immediateArrivalListUrl = AppConstants.INSTANCE.getBaseUrl() +
                                "/fxmm-front/forward/nga/v1/productListCatagory/7?pcode=&siteCode="+siteCode;
                        openWebUrlWithTab(immediateArrivalListUrl);
                        break;
                    case 2://到店自取
                        String takeToShopListUrl = AppConstants.INSTANCE.getBaseUrl() +
                                "/fxmm-front/forward/nga/v1/productListCatagory/8?pcode=&siteCode="+siteCode;
                        openWebUrlWithTab(takeToShopListUrl);
                        break;
                    case 3:
                        String panicBuyUrl = AppConstants.INSTANCE.getBaseUrl() +
                                "/fxmm-front/forward/nga/v1/productList/4?pcode=&productName=&siteCode="+siteCode;
                        openWebUrl(panicBuyUrl);
                        break;
                    case 4:
                        String preSaleUrl = AppConstants.INSTANCE.getBaseUrl() +
                                "/fxmm-front/forward/nga/v1/preSaleProduct?siteCode="+siteCode;
                        openWebUrl(preSaleUrl);
                        break;
                }
            }
        });
        // The listener is attached before binding, so the first taps are already handled.
        adapter.bindToRecyclerView(rlHomeSessionList);
    }

    private void initListeners() {
        // The bar backgrounds are cast to GradientDrawable, so the layout must give both bars a
        // shape background; the scroll listener recolors these same drawables.
        GradientDrawable searchBg = (GradientDrawable) llHomeSearchBar.getBackground();
        GradientDrawable addrBg = (GradientDrawable) llHomeAddressBar.getBackground();
        // Alpha 51 of 255 gives both bars a 20% white tint while the header is transparent at the
        // top of the page.
        searchBg.setColor(Color.argb(51, 255, 255, 255));
        addrBg.setColor(Color.argb(51, 255, 255, 255));


        bgaBannerContent.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable HomeBannerBean model, int position) {
                GlideImageLoader.loadImage(HomeFragment.this, itemView, model.getPicFullpath());
            }
        });

        // Over the first 230 px of scroll, the header fades from transparent to almost opaque
        // white. Both bars go from alpha 51 toward 102 and from white toward gray 163. At scrollY
        // 115: pa is 0.5, the header alpha is 127, the bar alpha is 76, and the gray level is 209.
        nsvHomeContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;
            int scrollThreshold = 230;
            int colorOffset = 255 - 163;
            float startRatio = 0.2f;
            float endRatio = 0.2f;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At or past 230 px no update is made, so the colors keep the values last set.
                if (scrollY < scrollThreshold) {
                    float pa = (float) scrollY / scrollThreshold;
                    alpha = (int) (pa * 255);
                    if (alpha < 255) {
                        clHomeHeader.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        int a = (int) (endRatio * 255 + startRatio * 255 * pa);
                        int color = 255 - (int) (colorOffset * pa);
                        searchBg.setColor(Color.argb(a, color, color, color));
                        addrBg.setColor(Color.argb(a, color, color, color));
                    }
                }
            }
        });
        etHomeSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false even after a search, so the editor's default action handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    performSearch();
                }
                return false;
            }
        });

        // Runs last, so the banner adapter above is set before any banner data can arrive.
        updateHeaders();
    }

    private void updateHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // The banner request gets the site code as an explicit header, with the same 4000 default
        // as the other requests.
        headers.put(AppConstants.INSTANCE.getXsiteCode(),isSiteCodeMissing() ? "4000" : userSession.getSiteCode());
        presenter.loadBanners(headers);
    }

    private void performSearch() {
        String keyword = etHomeSearchContent.getText().toString();
        // An empty keyword does nothing. The keyword is added to the URL encoded.
        if (!TextUtils.isEmpty(keyword)) {
            String url = AppConstants.INSTANCE.getBaseUrl()+
                    "/fxmm-front/forward/nga/v1/productList/1?pcode=&ptype=商品搜索&queryModel=&productName=" + Uri.encode(keyword)+"&siteCode="+siteCode;
            openWebUrl(url);
        }
    }
    /* 隐藏输入法界面 */
    private void hideKeyboard() {
        // peekDecorView returns null if the window has no decor yet; in that case there is nothing
        // to hide.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Applies the chosen site to the field, prefs, common headers and label, then shows the
     * progress dialog and reloads every section through initViews.
     */
    @Override
    public void onAddressSelected(HomeSiteCodeBean siteCodeBean) {
        // 点击切换地址
        siteName = siteCodeBean.getSiteName();
        siteCode= siteCodeBean.getSiteCode();
        userSession.setSiteCode(siteCodeBean.getSiteCode());
        userSession.setSiteName(siteCodeBean.getSiteName());
        setSiteCodeHeader(siteCodeBean.getSiteCode());
        tvHomeAddress.setText(siteCodeBean.getSiteName());
        resetState();
        initViews();
    }

    /**
     * The three product grids share this callback; when one grid reports a "more" tap, the other
     * two drop their selection.
     */
    @Override
    public void onMoreClick(HomeProductAdapter adapter) {
        // 重置其他列表的选中状态
        if (adapter == newAdapter) {
            hotAdapter.clearSelection();
            promotionsAdapter.clearSelection();
        } else if (adapter == hotAdapter) {
            newAdapter.clearSelection();
            promotionsAdapter.clearSelection();
        } else if (adapter == promotionsAdapter) {
            newAdapter.clearSelection();
            hotAdapter.clearSelection();
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // The progress dialog stays up while the fix is taken; only the failure path below hides
        // it.
        resetState();
        locationClient = new AMapLocationClient(getBaseActivity());
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    // A fix counts only with error code 0 and a non-empty city. The city's last
                    // character is dropped, so a name like 广州市 becomes 广州 and can contain-match a
                    // site name.
                    if (location.getErrorCode() == 0 && !TextUtils.isEmpty(location.getCity())) {
                        //可在其中解析amapLocation获取相应内容。
                        city=location.getCity().substring(0,location.getCity().length()-1);
                        // Updates stop once a city is known; then the site list is requested.
                        locationClient.stopLocation();
                        loadHomeData();
                        Log.e("1",location.getCity());
                        // Returns early so the failure path's hideLoading and second loadHomeData
                        // call do not run.
                        return;
                    }else {
                        //定位失败
                        Log.e("2",location.getErrorInfo());
                    }
                }
                // On a null location or a failed fix, city stays unset and the site list is still
                // requested, so showSiteCodes uses its fallbacks.
                hideLoading();
                loadHomeData();
            }
        };
        //设置定位模式，分别为高精度定位模式、低功耗定位模式和仅用设备定位模式
        locationOption.setOnceLocation(true).setInterval(1000).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // The options ask for one high-accuracy fix; the 1000 ms interval only applies to repeated
        // updates.
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the location client with the view; the client is only created in startLocation.
        if(locationClient!=null)
            locationClient.onDestroy();
    }

    /**
     * Filled by showSiteCodes and passed to every AddressDialog opened here.
     */
    private List<HomeSiteCodeBean> siteCodeList;

    /**
     * Name of the current site, given to the dialog through setSiteName.
     */
    private String siteName;//定位名字

    /**
     * An empty stored code triggers the 4000 default in each request and makes showSiteCodes store
     * a site.
     */
    private boolean isSiteCodeMissing() {
        return TextUtils.isEmpty(userSession.getSiteCode());
    }

    /**
     * The fx id, app type, site code and login token are read once, here, and added to OkGo's
     * shared headers. A token that changes afterwards is only picked up when this runs again.
     */
    private void setSiteCodeHeader(String siteCode) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("xfxId",userSession.getFxId());
        headers.put("xappType", AppConstants.INSTANCE.getAppType());
        headers.put(AppConstants.INSTANCE.getXsiteCode(), siteCode);
        headers.put("xtoken", userSession.getLoginToken());
        // 添加到全局公共请求参数里面,以后所有的请求都默认带有这些头
        OkGo.getInstance().addCommonHeaders(headers);
    }


    /**
     * Login is checked before any action, including opening the image detail page. The intent is
     * built up front but is only started for the cart and buy-now buttons.
     */
    private void openProductDetail(View v,List<HomeProductBean> list ,int position){
        if(ensureLoggedIn()) {
            Intent intent = new Intent(getActivity(), BuyProductActivity.class);
            intent.putExtra("code", list.get(position).getCode());
            // With a promotion code, the intent carries it and the promotion query model;
            // otherwise it carries the plain product query model.
            if (!StringUtils.isEmpty(list.get(position).getPromCode())) {
                intent.putExtra("promcode", list.get(position).getPromCode());
                intent.putExtra("queryModel", BuyProductModel.INSTANCE.getQUERY_MODEL_PROMOTION());
            } else
                intent.putExtra("queryModel", BuyProductModel.INSTANCE.getQUERY_MODEL_PRODUCT());

            // The tapped child view picks the action: image, add to cart with buy_type 20, or buy
            // now with buy_type 10. Other ids do nothing.
            switch (v.getId()) {
                case R.id.item_product_img: // 打开产品详情界面
                    String code = list.get(position).getCode();
                    // Products with an empty code do nothing when their image is tapped.
                    if (!TextUtils.isEmpty(code)) {

                        String url = AppConstants.INSTANCE.getBaseUrl() +
                                "/fxmm-front/forward/nga/product/" + code+"?promCode=&defaultCartType=&"+
                                "queryModel=" + list.get(position).getQueryModel()+"&siteCode="+siteCode;
                        openWebUrl(url);
                    }
                    break;
                case R.id.item_product_add_cart: // Add to shopping cart
                    intent.putExtra("buy_type", 20);
                    startActivity(intent);
                    break;
                case R.id.item_product_buy_now: // Buy product now
                    intent.putExtra("buy_type", 10);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Refreshing reloads the sections for the stored site but does not request a new location or a
     * new site list.
     */
    private void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onRefresh() {
                // Waits 1200 ms on the io scheduler, then reloads and stops the spinner on the
                // main thread, where views may be touched. The Disposable is not kept, which is
                // why CheckResult is suppressed.
                Flowable.timer(1200L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    initViews();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
            }
        });
    }
}
