/*
 * Runs a bottom-anchored form for buying a product now or adding it to the cart, chosen by the
 * "buy_type" intent extra. initData requests the product detail, and showProductDetail stores the
 * returned bean and runs the setup methods that fill the views and wire the three delivery-type
 * radio groups. The quantity counter and the delivery-type selection both feed refreshBuyTypeInfo,
 * which redraws promotion text and updates the shared remainingStock and totalBuyQty fields that
 * cap the other counters. The submit buttons read the current widget state into a request bean,
 * send it as JSON through the presenter, and the result callbacks close the form.
 */
package com.fx.ecshop.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.fx.ecshop.R;
import com.fx.ecshop.adapter.CartFormWeekAdapter;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.bean.buy.AddPrdToCarBean;
import com.fx.ecshop.bean.buy.ProductDetailBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.model.BuyProductModel;
import com.fx.ecshop.presenter.ProductDetailPresenter;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.util.image2.GlideImageLoader;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.util.common.StringUtils;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.dialog.DateSelectDialog;
import com.fx.ecshop.util.dialog.TimeDialog;
import com.fx.ecshop.util.event.BranchHolder;
import com.fx.ecshop.util.widget.ItemCountView;
import com.fx.ecshop.util.widget.MFrameLayout;
import com.fx.ecshop.util.widget.OnCountChangeListener;
import com.fx.ecshop.view.ProductDetailView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 立即购买页面
 */
public class BuyProductActivity extends BaseActivity<ProductDetailView, ProductDetailPresenter> implements ProductDetailView {

    /**
     * Read from the "buy_type" extra, defaulting to 10. A value of 10 shows the buy-now button and
     * all delivery panels; any other value shows the add-cart button and hides the first and third
     * regulation layouts.
     */
    private int buyType = 10;
    /**
     * Stock left for the active promotion, or -1 when that promotion has no stock flag.
     * showPromStock writes it and the purchase-limit listener reads it to reject counts above it.
     */
    private int remainingStock = -1;
    /**
     * Total units (bought plus gift) for the current long-term set count, or -1 until
     * showLongTermPromInfo computes it. The promotion count listener passes it as the cap on all
     * three per-delivery quantity counters.
     */
    private int totalBuyQty = -1;
    /**
     * Created in setupWeekList; its rules and change state are read by validateWeekRule, addToCart
     * and submitBuyNow, so those must not run before the product detail has arrived.
     */
    CartFormWeekAdapter weekAdapter;
    /**
     * Branch number of the pickup store chosen through the EventBus callback; null until a store
     * is picked, and sent only for the second self-pickup option.
     */
    private String pickStoreNo;

    @BindView(R.id.iv_form_item_image) ImageView mIvFormItemImage;
    @BindView(R.id.tv_form_item_name) TextView mTvFormItemName;
    /**
     * Main quantity counter; its count becomes the qty or buyQty sent in both request types.
     */
    @BindView(R.id.icv_form_item_count) ItemCountView mIcvFormItemCount;
    @BindView(R.id.tv_prom_date_info) TextView mTvPromDateInfo;
    @BindView(R.id.tv_prom_stock_info) TextView mTvPromStockInfo;
    @BindView(R.id.tv_prom_store_info) TextView mTvPromStoreInfo;
    @BindView(R.id.rb_buytype1) RadioButton mRbBuytype1;
    @BindView(R.id.rb_buytype2) RadioButton mRbBuytype2;
    @BindView(R.id.rb_buytype3) RadioButton mRbBuytype3;
    @BindView(R.id.ll_delivery_regulation1) LinearLayout mLlDeliveryRegulation1;
    @BindView(R.id.ll_delivery_regulation2) LinearLayout mLlDeliveryRegulation2;
    @BindView(R.id.ll_delivery_regulation3) LinearLayout mLlDeliveryRegulation3;
    @BindView(R.id.tv_limit_info) TextView mTvLimitInfo;
    @BindView(R.id.btn_add_cart) Button mBtnAddCart;
    @BindView(R.id.btn_buy_now) Button mBtnBuyNow;
    /**
     * Shows the base price with a strike-through paint flag; hidden whenever it equals the current
     * price.
     */
    @BindView(R.id.iv_price_original) TextView mIvPriceOriginal;
    @BindView(R.id.iv_price_current) TextView mIvPriceCurrent;
    @BindView(R.id.iv_cart_form_close) ImageView mIvCartFormClose;
    @BindView(R.id.iv_item_count) TextView mIvItemCount;
    @BindView(R.id.rg_delivery_select) RadioGroup mRgDeliverySelect;
    @BindView(R.id.ll_prom_info) LinearLayout mLlPromInfo;
    /**
     * Holds one panel per delivery-type button; the panel shown is the one whose index matches the
     * checked button's index in mRgDeliverySelect.
     */
    @BindView(R.id.fl_delivery_regulation_type) MFrameLayout mFlDeliveryRegulationType;
    @BindView(R.id.tv_delivery_now_date) TextView mTvDeliveryNowDate;
    @BindView(R.id.tv_delivery_now_time) TextView mTvDeliveryNowTime;
    @BindView(R.id.rg_sub_delivery_select) RadioGroup mRgSubDeliverySelect;
    @BindView(R.id.rb_regulation_type1) RadioButton mRbRegulationType1;
    @BindView(R.id.rb_regulation_type2) RadioButton mRbRegulationType2;
    @BindView(R.id.rb_regulation_type3) RadioButton mRbRegulationType3;
    /**
     * Holds one panel per regulation rule, shown by the checked button's index in
     * mRgSubDeliverySelect.
     */
    @BindView(R.id.fl_regulation_type) MFrameLayout mFlRegulationType;
    @BindView(R.id.rg_delivery_date) RadioGroup mRgDeliveryDate;
    @BindView(R.id.rb_delivery_am) RadioButton mRbDeliveryAm;
    @BindView(R.id.rb_delivery_pm) RadioButton mRbDeliveryPm;
    @BindView(R.id.rg_self_select) RadioGroup mRgSelfSelect;
    @BindView(R.id.rb_self_type1) RadioButton mRbSelfType1;
    @BindView(R.id.rb_self_type2) RadioButton mRbSelfType2;

    /**
     * Shown only when the second self-pickup option is checked.
     */
    @BindView(R.id.fl_self_type) MFrameLayout mFlSelfType;
    @BindView(R.id.tv_self_store) TextView mTvSelfStore;
    @BindView(R.id.tv_self_date) TextView mTvSelfDate;
    @BindView(R.id.tv_self_time) TextView mTvSelfTime;
    @BindView(R.id.tv_prom_buy_and_qty) TextView mTvPromBuyAndQty;

    /**
     * Per-delivery quantity for the daily rule; its maximum follows the main count or totalBuyQty
     * depending on the listener installed.
     */
    @BindView(R.id.icv_delivery_number) ItemCountView mIcvDeliveryNumber;
    @BindView(R.id.tv_delivery_date) TextView mTvDeliveryDate;

    /**
     * Gap between deliveries for the interval rule, limited to 1–9 in setupDeliveryInterval.
     */
    @BindView(R.id.icv_delivery_interval_day) ItemCountView mIcvDeliveryIntervalDay;
    @BindView(R.id.rg_delivery_date_type2) RadioGroup mRgDeliveryDateType2;
    @BindView(R.id.rb_delivery_am_type2) RadioButton mRbDeliveryAmType2;
    @BindView(R.id.rb_delivery_pm_type2) RadioButton mRbDeliveryPmType2;
    @BindView(R.id.icv_delivery_number2) ItemCountView mIcvDeliveryNumber2;
    @BindView(R.id.tv_delivery_date2) TextView mTvDeliveryDate2;

    @BindView(R.id.rv_week_list) RecyclerView mRvWeekList;
    @BindView(R.id.tv_delivery_date3) TextView mTvDeliveryDate3;
    @BindView(R.id.icv_delivery_number3) ItemCountView mIcvDeliveryNumber3;

    /**
     * Number of delivery days for the interval rule, also limited to 1–9; sent as dispDays or
     * dispatchContinueDays.
     */
    @BindView(R.id.icv_delivery_day) ItemCountView mIcvDeliveryDay;

    /**
     * Cached delivery-now time slots; null means they must be requested again, which is why a new
     * date selection clears and nulls it.
     */
    private List<String> deliveryNowTimes;
    /**
     * Cached self-pickup time slots, following the same null-means-refetch rule as
     * deliveryNowTimes.
     */
    private List<String> selfTimes;
    /**
     * Null until showProductDetail runs; every setup method, click handler and submit path
     * dereferences it.
     */
    private ProductDetailBean productDetail;

    @Override
    public ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_product;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroy. The window is pushed
     * down by setting y to the display height with full width and wrapped height, so the form sits
     * at the bottom of the screen.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        final Intent intent = getIntent();
        buyType = intent.getIntExtra("buy_type", 10);
        requestProductDetail(intent);
        setToolbarVisible(false);
        // 窗口贴屏幕底部显示
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);

        if (buyType == 10) {
            mBtnBuyNow.setVisibility(View.VISIBLE);
            mBtnAddCart.setVisibility(View.GONE);
        } else {
            mBtnBuyNow.setVisibility(View.GONE);
            mBtnAddCart.setVisibility(View.VISIBLE);
            // In cart mode the daily and weekly regulation layouts are hidden by id; these are the
            // same views bound to mLlDeliveryRegulation1 and mLlDeliveryRegulation3.
            findViewById(R.id.ll_delivery_regulation1).setVisibility(View.GONE);
            findViewById(R.id.ll_delivery_regulation3).setVisibility(View.GONE);
        }
    }

    /**
     * Packs the code, promcode and queryModel extras into a request bean and sends it as JSON;
     * with Gson's default settings any missing extra is left out of the JSON rather than sent as
     * null.
     */
    private void requestProductDetail(Intent intent) {
        BuyProductModel.GetDetailProduct getDetailProduct = new BuyProductModel.GetDetailProduct();
        getDetailProduct.setCode(intent.getStringExtra("code"));
        getDetailProduct.setPromCode(intent.getStringExtra("promcode"));
        getDetailProduct.setQueryModel(intent.getStringExtra("queryModel"));
        presenter.loadProductDetail(new Gson().toJson(getDetailProduct));
    }

    /**
     * requestId 1 is used for delivery-now slots and 2 for self-pickup slots; dateString is the
     * chosen date in yyyy-MM-dd text.
     */
    private void requestDispTimeRange(int requestId, String dateString) {
        BuyProductModel.GetOrderConfirmDispTimeRabge getOrderConfirmDispTimeRabge = new BuyProductModel.GetOrderConfirmDispTimeRabge();
        getOrderConfirmDispTimeRabge.setStartDateStr(dateString);
        presenter.loadDispatchTimes(requestId, new Gson().toJson(getOrderConfirmDispTimeRabge));
    }

    /**
     * Prices are compared with exact double equality to decide whether to show the struck-through
     * base price. The "0.##" pattern drops trailing zeros and rounds to two places, so 12.0 shows
     * as ¥12, 12.5 as ¥12.5 and 3.456 as ¥3.46.
     */
    private void updatePriceDisplay(double currentPrice, double originalPrice) {
        mIvPriceOriginal.setVisibility(currentPrice == originalPrice ? View.GONE : View.VISIBLE);
        mIvPriceCurrent.setText("¥"+new DecimalFormat("0.##").format(currentPrice));
        mIvPriceOriginal.setText("¥"+new DecimalFormat("0.##").format(originalPrice));
    }

    private void bindProductInfo() {
        GlideImageLoader.loadImage(this, mIvFormItemImage, productDetail.getPicture().getImgPath());
        mTvFormItemName.setText(productDetail.getName());
        // setFlags replaces every paint flag on the original-price text with just strike-through
        // and anti-aliasing.
        mIvPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mIcvFormItemCount.setCount(1);
        mIcvFormItemCount.setMinCount(1);

        // A missing or non-"Y" promotion flag takes the plain path: the count listener only echoes
        // "x<count>" and caps each per-delivery counter at the main count, and the promotion block
        // is hidden. A "Y" flag installs the promotion listeners instead.
        if (StringUtils.isEmpty(productDetail.getPromFlag()) || !productDetail.getPromFlag().equals("Y")) {
            mIcvFormItemCount.addOnCountChangeListener(new OnCountChangeListener() {
                @Override
                public void onCountChanged(int count) {
                    mIvItemCount.setText("x"+String.valueOf(count));
                    mIcvDeliveryNumber.setMaxCount(count);
                    mIcvDeliveryNumber2.setMaxCount(count);
                    mIcvDeliveryNumber3.setMaxCount(count);
                }
            });
            mLlPromInfo.setVisibility(View.GONE);
        } else {
            setupPurchaseLimit();
        }
    }

    /**
     * Installs up to two count listeners. When a buy limit is set, the first rejects a count above
     * limitQty, or above remainingStock when that is known, by toasting and stepping the counter
     * back one step; for example with limit 3 and step 1, a count of 4 is set back to 3. The
     * second listener always refreshes the promotion text for the checked delivery type and caps
     * the per-delivery counters at totalBuyQty.
     */
    private void setupPurchaseLimit() {
        if (!StringUtils.isEmpty(productDetail.getBuyLimitFlag())
                && productDetail.getBuyLimitFlag().equals("Y")) {
            mTvLimitInfo.setText(getString(R.string.form_prom_limit) + productDetail.getLimitQty());

            mIcvFormItemCount.addOnCountChangeListener(new OnCountChangeListener() {
                @Override
                public void onCountChanged(int count) {
                    if (count > productDetail.getLimitQty()) {
                        ToastUtils.showToast(BuyProductActivity.this, "活动期间每用户限购" + productDetail.getLimitQty() + "套");
                        mIcvFormItemCount.setCount(count - mIcvFormItemCount.getStep());
                    } else if (count > remainingStock && remainingStock != -1) {
                        ToastUtils.showToast(BuyProductActivity.this, getString(R.string.home_buy_no_item));
                        mIcvFormItemCount.setCount(count - mIcvFormItemCount.getStep());
                    }
                }
            });
        } else {
            mTvLimitInfo.setVisibility(View.GONE);
        }
        showStoreRange();

        mIcvFormItemCount.addOnCountChangeListener(new OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                refreshBuyTypeInfo(count, mRgDeliverySelect.getCheckedRadioButtonId());
                mIcvDeliveryNumber.setMaxCount(totalBuyQty);
                mIcvDeliveryNumber2.setMaxCount(totalBuyQty);
                mIcvDeliveryNumber3.setMaxCount(totalBuyQty);
            }
        });
    }

    /**
     * For assign type "20" lists at most the first two branch names joined by "/", so branches A,
     * B, C give "门店范围：A/B". Type "10" appends the whole-site text. Any other type, or an empty
     * branch list, leaves the builder equal to its prefix and the view keeps its previous text.
     * getAssignType must be non-null here since equals is called on it.
     */
    private void showStoreRange() {
        StringBuilder stringBuilder = new StringBuilder("门店范围：");
        if (productDetail.getAssignType().equals("20")) {
            int len = productDetail.getBranchList().size() > 2 ? 2 : productDetail.getBranchList().size();
            for (int i = 0; i < len; i++) {
                stringBuilder.append(productDetail.getBranchList().get(i).getBranchName());
                if (i < len - 1) stringBuilder.append("/");
            }
        } else if (productDetail.getAssignType().equals("10")) {
            stringBuilder.append("全站点");
        }
        if (!stringBuilder.toString().equals("门店范围：")) {
            mTvPromStoreInfo.setText(stringBuilder.toString());
        }
    }

    /**
     * The date line appears only when the promotion code is non-empty; the dates are shown as
     * given, without parsing.
     */
    private void showPromDate(String promCode, String startDate, String endDate) {
        if (!StringUtils.isEmpty(promCode)) {
            mTvPromDateInfo.setText("促销日期：" + startDate + "至" + endDate);
            mTvPromDateInfo.setVisibility(View.VISIBLE);
        } else {
            mTvPromDateInfo.setVisibility(View.GONE);
        }
    }

    /**
     * With stock flag "Y", remaining stock is initial minus sold: 50 and 45 give "库存仅剩：5个", while
     * 50 and 30 give 20, which is 10 or more and shows "有货". Any other flag resets remainingStock
     * to -1 so the limit listener stops checking stock.
     */
    private void showPromStock(String enableFlag, int initQty, int saleQty) {
        StringBuilder promStockStr = new StringBuilder();
        if (!StringUtils.isEmpty(enableFlag) && enableFlag.equals("Y")) {
            promStockStr.append("库存仅剩：");
            remainingStock = initQty - saleQty;
            if (remainingStock >= 10) {
                promStockStr.append("有货");
            } else {
                promStockStr.append(remainingStock);
                promStockStr.append("个");
            }
            mTvPromStockInfo.setText(promStockStr.toString());
            mTvPromStockInfo.setVisibility(View.VISIBLE);
        } else {
            remainingStock = -1;
            mTvPromStockInfo.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showLongTermPromInfo(int count) {
        // Only the combination buySet "Y" with promType "40" shows the set summary. With 5 bought
        // plus 1 gift per set and 2 sets, the total is 12 units, 2 of them gifts, priced at 2 ×
        // longTermPrice. The same total is stored in totalBuyQty. Otherwise the line is hidden and
        // totalBuyQty keeps its last value.
        String buySet = productDetail.isBuySet();
        String promType = productDetail.getPromType();
        if (!StringUtils.isEmpty(buySet) && !StringUtils.isEmpty(promType)
                && buySet.equals("Y") && promType.equals("40")) {
            String pack = "套数：" + String.valueOf(count) + "，";
            String totalBuyQuantity = "合计：" + String.valueOf(
                    (productDetail.getLongTermPromBuyQty()
                            + productDetail.getLongTermPromGiftQty()) * count
            ) + productDetail.getUnitName() + ", ";
            totalBuyQty = (productDetail.getLongTermPromBuyQty()
                    + productDetail.getLongTermPromGiftQty()) * count;
            String attachGift = "其中" + productDetail.getLongTermPromGiftQty() * count
                    + productDetail.getUnitName() + "赠品, ";
            String totalPrice = "共¥" + new DecimalFormat("0.##").format(count * productDetail.getLongTermPrice());
            mTvPromBuyAndQty.setText(pack + totalBuyQuantity + attachGift + totalPrice);
            mTvPromBuyAndQty.setVisibility(View.VISIBLE);
        } else {
            mTvPromBuyAndQty.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for promType "20" or "30"; the total is count × price formatted with "0.##", so 3
     * × 9.9 prints as 29.7 despite the floating-point product.
     */
    private void showRetailPromInfo(int count, double retailPrice) {
        String promType = productDetail.getPromType();
        if (!StringUtils.isEmpty(promType)
                && (promType.equals("20") || promType.equals("30"))) {
            mTvPromBuyAndQty.setText("合计数量：" + count + "," + "共¥:" + new DecimalFormat("0.##").format(count * retailPrice));
            mTvPromBuyAndQty.setVisibility(View.VISIBLE);
        } else {
            mTvPromBuyAndQty.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the delivery, long-term or self-fetch set of promotion fields by checked button; an
     * id matching none of the three, such as -1 when nothing is checked, changes nothing.
     */
    private void refreshBuyTypeInfo(int count, int checkedId) {
        switch (checkedId) {
            case R.id.rb_buytype1:
                showPromDate(productDetail.getDeliveryPromCode(),
                        productDetail.getDeliveryPromStartDate(),
                        productDetail.getDeliveryPromEndDate());
                showPromStock(productDetail.getDeliveryPromStockFlag(),
                        productDetail.getDeliveryPromInitStockQty(),
                        productDetail.getDeliveryPromSaleQty());
                showRetailPromInfo(count, productDetail.getRetailPrice());
                break;

            case R.id.rb_buytype2:
                showPromDate(productDetail.getLongTermPromCode(),
                        productDetail.getLongTermPromStartDate(),
                        productDetail.getLongTermPromEndDate());
                showPromStock(productDetail.getLongTermPromStockFlag(),
                        productDetail.getLongTermPromInitStockQty(),
                        productDetail.getLongTermPromSaleQty());
                showLongTermPromInfo(count);
                break;

            case R.id.rb_buytype3:
                showPromDate(productDetail.getSelfFetchPromCode(),
                        productDetail.getSelfFetchPromStartDate(),
                        productDetail.getSelfFetchPromEndDate());
                showPromStock(productDetail.getSelfFetchPromStockFlag(),
                        productDetail.getSelfFetchPromInitStockQty(),
                        productDetail.getSelfFetchPromSaleQty());
                showRetailPromInfo(count, productDetail.getSelfFetchPrice());
                break;
        }
    }

    /**
     * Shows each of the first three delivery buttons only when its on-shelf flag is "Y"; each flag
     * must be non-null.
     */
    private void setupDeliverySelect() {
        mRgDeliverySelect.getChildAt(0)
                .setVisibility(productDetail.getDeliveryOnshelfFlag().equals("Y") ? View.VISIBLE : View.GONE);
        mRgDeliverySelect.getChildAt(1)
                .setVisibility(productDetail.getLongTermOnshelfFlag().equals("Y") ? View.VISIBLE : View.GONE);
        mRgDeliverySelect.getChildAt(2)
                .setVisibility(productDetail.getSelfFetchOnshelfFlag().equals("Y") ? View.VISIBLE : View.GONE);

        mRgDeliverySelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switching to the long-term type with isBuyQty "Y" forces a minimum and start of
                // 30 with step 5. Switching back to either other type resets to 1, 1 and step 1,
                // but only when the minimum is still 30, which marks that the long-term settings
                // are in effect.
                refreshBuyTypeInfo(mIcvFormItemCount.getCount(), checkedId);
                if (checkedId == R.id.rb_buytype1) {
                    updatePriceDisplay(productDetail.getRetailPrice(), productDetail.getBaseRetailPrice());
                    if (mIcvFormItemCount.getMinCount() == 30) {
                        mIcvFormItemCount.setMinCount(1);
                        mIcvFormItemCount.setCount(1);
                        mIcvFormItemCount.setStep(1);
                    }
                } else if (checkedId == R.id.rb_buytype2) {
                    updatePriceDisplay(productDetail.getLongTermPrice(), productDetail.getBaseLongtermPrice());
                    if (productDetail.isBuyQty().equals("Y")) {
                        mIcvFormItemCount.setMinCount(30);
                        mIcvFormItemCount.setCount(30);
                        mIcvFormItemCount.setStep(5);
                    }
                } else if (checkedId == R.id.rb_buytype3) {
                    updatePriceDisplay(productDetail.getSelfFetchPrice(), productDetail.getBaseSelfFetchPrice());
                    if (mIcvFormItemCount.getMinCount() == 30) {
                        mIcvFormItemCount.setMinCount(1);
                        mIcvFormItemCount.setCount(1);
                        mIcvFormItemCount.setStep(1);
                    }
                }
                // In buy-now mode every delivery type shows its matching regulation panel; in cart
                // mode only the long-term type shows one and the others hide all panels.
                if (buyType == 10) {
                    mFlDeliveryRegulationType.showChild(mRgDeliverySelect.indexOfChild(mRgDeliverySelect.findViewById(checkedId)));
                } else if (checkedId == R.id.rb_buytype2) {
                    mFlDeliveryRegulationType.showChild(mRgDeliverySelect.indexOfChild(mRgDeliverySelect.findViewById(checkedId)));
                } else {
                    mFlDeliveryRegulationType.hideChildren();
                }
            }
        });
        // Checks the first visible delivery button after the listener is installed, so that
        // listener runs for the initial selection and fills prices and panels. If all three are
        // hidden nothing is checked and no promotion text is drawn.
        for (int i = 0; i < mRgDeliverySelect.getChildCount(); i++) {
            if (mRgDeliverySelect.getChildAt(i).getVisibility() == View.VISIBLE) {
                mRgDeliverySelect.check(mRgDeliverySelect.getChildAt(i).getId());
                break;
            }
        }
    }

    private void setupNowDeliveryDate() {
        // Starts the delivery-now date at the minimum dispatch date, the same date used to
        // pre-request time slots in showProductDetail.
        mTvDeliveryNowDate.setText(productDetail.getMinDispDate());
    }

    private void setupSubDeliverySelect() {
        mRgSubDeliverySelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                mFlRegulationType.showChild(mRgSubDeliverySelect.indexOfChild(mRgSubDeliverySelect.findViewById(checkedId)));
            }
        });
        // Checking the first rule after the listener is set makes the rule frame show its first
        // panel immediately.
        mRgSubDeliverySelect.check(mRgSubDeliverySelect.getChildAt(0).getId());
    }

    private void setupSelfSelect() {
        mRgSelfSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_self_type2) {
                    mFlSelfType.setVisibility(View.VISIBLE);
                } else {
                    mFlSelfType.setVisibility(View.GONE);
                }
            }
        });
        // The first self-pickup option starts checked, so the store, date and time panel starts
        // hidden.
        mRgSelfSelect.check(mRgSelfSelect.getChildAt(0).getId());
    }

    private void setupDeliveryDate() {
        mRgDeliveryDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            }
        });
        // The daily rule starts at the product's send start date; addToCart and submitBuyNow read
        // it back from the text view.
        mIcvDeliveryNumber.setMinCount(1);
        mTvDeliveryDate.setText(productDetail.getSendStartDateStr());
    }

    private void setupDeliveryInterval() {
        mIcvDeliveryDay.setMinCount(1);
        mIcvDeliveryDay.setMaxCount(9);
        mIcvDeliveryIntervalDay.setMinCount(1);
        mIcvDeliveryIntervalDay.setMaxCount(9);
        mIcvDeliveryNumber2.setMinCount(1);
        mTvDeliveryDate2.setText(productDetail.getSendStartDateStr());
    }

    /**
     * Lays the week adapter out in a seven-column grid and binds it to the list; the adapter's
     * rules are read at submit time.
     */
    private void setupWeekList() {
        mRvWeekList.setLayoutManager(new GridLayoutManager(this, 7));
        weekAdapter = new CartFormWeekAdapter();
        weekAdapter.bindToRecyclerView(mRvWeekList);
        mIcvDeliveryNumber3.setMinCount(1);
        mTvDeliveryDate3.setText(productDetail.getSendStartDateStr());
    }

    /**
     * productDetail is assigned before the setup calls because each of them reads it. In buy-now
     * mode, delivery-now time slots for the minimum dispatch date are requested up front with
     * request id 1.
     */
    @Override public void showProductDetail(ProductDetailBean productDetail) {
        this.productDetail = productDetail;
        bindProductInfo();
        setupDeliverySelect();
        setupNowDeliveryDate();
        setupSubDeliverySelect();
        setupSelfSelect();
        setupDeliveryDate();
        setupDeliveryInterval();
        setupWeekList();
        if (buyType == 10) {
            requestDispTimeRange(1, this.productDetail.getMinDispDate());
        }
    }

    /**
     * This closes the form after the message, as does showAddedToCart. showError leaves the form open.
     */
    @Override public void showMessage(String message) {
        ToastUtils.showToast(this, message);
        finish();
    }

    /**
     * 立即购买送货时间
     */
    @Override public void showDeliveryNowTimes(JsonArray times) {
        // Each element's toString gives JSON text including its quotes, so quotes are stripped
        // before caching. The first slot becomes the shown default. A null or empty array leaves
        // both the cache and the text unchanged, and no picker is opened here.
        if (times != null && times.size() > 0) {
            deliveryNowTimes = new ArrayList<>();
            for (JsonElement jsonElement : times) {
                deliveryNowTimes.add(jsonElement.toString().replace("\"", ""));
            }
            mTvDeliveryNowTime.setText(deliveryNowTimes.get(0));
        }
    }

    /**
     * 自提时间
     */
    @Override public void showSelfPickupTimes(JsonArray times) {
        // Same parsing as delivery-now slots, but the picker opens at once, because a tap on the
        // self time view only requests slots when none are cached.
        if (times != null && times.size() > 0) {
            selfTimes = new ArrayList<>();
            for (JsonElement jsonElement : times) {
                selfTimes.add(jsonElement.toString().replace("\"", ""));
            }
            mTvSelfTime.setText(selfTimes.get(0));
            showTimePicker(selfTimes, mTvSelfTime);
        }
    }

    /**
     * The dialog's initial position is the index of the view's current text in the list, which is
     * -1 when the text is a placeholder not in the list. A null list shows nothing.
     */
    private void showTimePicker(List<String> times, final TextView targetView) {
        if (times != null) {
            new TimeDialog(this, R.style.DialogActivity, times,
                    new TimeDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(String time) {
                            targetView.setText(time);
                        }
                    },
                    times.indexOf(targetView.getText().toString())).show();
        }
    }

    @Override public void showAddedToCart(String message) {
        ToastUtils.showToast(getContext(), message);
        finish();
    }

    /**
     * 成功
     * @param formId
     */
    @Override
    public void showSuccess(String formId) {
        // Builds the order-confirmation address from the configured base URL, the returned form id
        // and the stored site code, opens it in WebActivity under the "url" key, and then closes
        // this form.
        String siteCode = new UserPrefsStore(this).getSiteCode();
        String webPageUrl = AppConstants.INSTANCE.getBaseUrl() +
                "/fxmm-front/forward/nga/v1/productForwardOrderConfirm?formId="
                + formId + "&siteCode=" + siteCode;
        openWebPage(webPageUrl);
        finish();
    }

    private void openWebPage(String webPageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", webPageUrl);
        navigate(this, WebActivity.class, bundle);
    }

    /**
     * Shows the shared progress dialog; hideLoading dismisses the same dialog.
     */
    @Override public void resetState() {
        progressDialog.show();
    }

    @Override public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override public void showError(String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register in initData, so the bus stops delivering
        // BranchHolder events to a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to a view. The displayed name satisfies the store
     * check in submitBuyNow, and the branch number is what gets sent as the pickup store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFXStore(BranchHolder holder) {
        mTvSelfStore.setText(holder.getBranch().getBranchName());
        pickStoreNo = holder.getBranch().getBranchNo();
    }

    /**
     * Routes every tappable field and button. Date fields open a date dialog, time fields reuse
     * cached slots or request new ones, the store field opens store selection, and the buttons
     * submit or close.
     */
    @OnClick({R.id.tv_delivery_now_date, R.id.tv_delivery_now_time, R.id.tv_delivery_date,
            R.id.tv_self_store, R.id.tv_self_date, R.id.tv_self_time, R.id.tv_delivery_date2,
            R.id.btn_add_cart, R.id.btn_buy_now, R.id.tv_delivery_date3, R.id.iv_cart_form_close })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delivery_now_date:
                // The dialog is bounded by the minimum and maximum dispatch dates parsed as
                // yyyy-MM-dd; if either fails to parse, only the stack trace is printed and no
                // dialog opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    new DateSelectDialog(this, R.style.DialogActivity, new DateSelectDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            ToastUtils.showToast(BuyProductActivity.this, "选择" + date);
                            mTvDeliveryNowDate.setText(date);
                            // Picking a new date resets the time text to its placeholder and nulls
                            // the cached slots, so the next time tap fetches slots for the new
                            // date.
                            mTvDeliveryNowTime.setText(R.string.form_delivery_select_time);
                            if (deliveryNowTimes != null) {
                                deliveryNowTimes.clear();
                                deliveryNowTimes = null;
                            }
                        }
                    }, sdf.parse(productDetail.getMinDispDate()), sdf.parse(productDetail.getMaxDispDate())).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_delivery_now_time:
                // The date text still equal to its placeholder means no date has been chosen, so
                // slots are not requested.
                if (mTvDeliveryNowDate.getText().toString().equals(getString(R.string.form_delivery_select_date))) {
                    ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_delivery_select_date);
                    break;
                }
                if (deliveryNowTimes == null) {
                    // With no cached slots, only a request is sent; the response fills the first
                    // slot without opening the picker, so a second tap is needed to choose.
                    requestDispTimeRange(1, mTvDeliveryNowDate.getText().toString());
                } else {
                    showTimePicker(deliveryNowTimes, mTvDeliveryNowTime);
                }
                break;

            case R.id.tv_delivery_date:
                // Unlike the delivery-now date, this dialog gets no date bounds.
                new DateSelectDialog(BuyProductActivity.this, R.style.DialogActivity, new DateSelectDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        mTvDeliveryDate.setText(date);
                    }
                }).show();
                break;

            case R.id.tv_self_store:
                // Passes the product code as "skuNos"; the chosen store comes back through
                // onSelectFXStore rather than an activity result.
                Intent intent = new Intent(this, SelectFXStoreActivity.class);
                intent.putExtra("skuNos", productDetail.getCode());
                startActivity(intent);
                break;

            case R.id.tv_self_date:
                SimpleDateFormat sdfSelf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    new DateSelectDialog(this, R.style.DialogActivity, new DateSelectDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            mTvSelfDate.setText(date);
                            // Same reset rule as the delivery-now date, using the self-fetch date
                            // range and the self-pickup placeholders.
                            mTvSelfTime.setText(R.string.form_self_select_time);
                            if (selfTimes != null) {
                                selfTimes.clear();
                                selfTimes = null;
                            }
                        }
                    }, sdfSelf.parse(productDetail.getMinSelfFetchDate()), sdfSelf.parse(productDetail.getMaxSelfFetchDate())).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_self_time:
                if (mTvSelfDate.getText().toString().equals(getString(R.string.form_self_select_date))) {
                    ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_self_select_date);
                    break;
                }
                if (selfTimes == null) {
                    // Request id 2 fetches self-pickup slots; showSelfPickupTimes then opens the
                    // picker directly.
                    requestDispTimeRange(2, mTvSelfDate.getText().toString());
                } else {
                    showTimePicker(selfTimes, mTvSelfTime);
                }
                break;

            case R.id.tv_delivery_date2:
                new DateSelectDialog(BuyProductActivity.this, R.style.DialogActivity, new DateSelectDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        mTvDeliveryDate2.setText(date);
                    }
                }).show();
                break;

            case R.id.tv_delivery_date3:
                new DateSelectDialog(BuyProductActivity.this, R.style.DialogActivity, new DateSelectDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        mTvDeliveryDate3.setText(date);
                    }
                }).show();
                break;

            case R.id.btn_add_cart:
                addToCart();
                break;

            case R.id.btn_buy_now:
                submitBuyNow();
                break;

            case R.id.iv_cart_form_close:
                finish();
                break;
        }
    }

    /**
     * 添加购物车
     */
    private void addToCart() {
        // Sends the main count, product code, sku type, promotion code and type for every delivery
        // type; only the long-term type adds rule fields and the gift quantity. A failed
        // validation returns before the presenter is called.
        AddPrdToCarBean addPrdToCarBean = new AddPrdToCarBean();
        AddPrdToCarBean.TCartItemVo tCartItemVo = new AddPrdToCarBean.TCartItemVo();
        addPrdToCarBean.setCartItem(tCartItemVo);
        tCartItemVo.setQty(mIcvFormItemCount.getCount());
        tCartItemVo.setSkuNo(productDetail.getCode());
        tCartItemVo.setSkuType(productDetail.getSkuType());
        tCartItemVo.setPromCode(productDetail.getPromCode());
        tCartItemVo.setPromType(productDetail.getPromType());
        switch (mRgDeliverySelect.getCheckedRadioButtonId()) {
            case R.id.rb_buytype1:
                addPrdToCarBean.setCartType("30");
                break;
            case R.id.rb_buytype2:
                addPrdToCarBean.setCartType("20");
                switch (mRgSubDeliverySelect.getCheckedRadioButtonId()) {
                    case R.id.rb_regulation_type1:
                        tCartItemVo.setRuleType("10");
                        if (!validateDeliveryDate()) {
                            return;
                        }
                        int dailyQty = mIcvDeliveryNumber.getCount();
                        // validateDeliveryDate has already required one of AM or PM, so exactly
                        // one of qtyAm or qtyPm is set, together with reach time type "10" or
                        // "20".
                        if (mRgDeliveryDate.getCheckedRadioButtonId() == R.id.rb_delivery_am) {
                            tCartItemVo.setReachTimeType("10");
                            tCartItemVo.setQtyAm(dailyQty);
                        } else if (mRgDeliveryDate.getCheckedRadioButtonId() == R.id.rb_delivery_pm) {
                            tCartItemVo.setReachTimeType("20");
                            tCartItemVo.setQtyPm(dailyQty);
                        }

                        // The start date is the one picked in mTvDeliveryDate, which starts as the
                        // product detail's date.
                        tCartItemVo.setStartDispDateStr(mTvDeliveryDate.getText().toString());
                        break;

                    case R.id.rb_regulation_type2:
                        tCartItemVo.setRuleType("20");
                        if (!validateDeliveryInterval()) {
                            return;
                        }
                        int intervalQty = mIcvDeliveryNumber2.getCount();
                        // The interval rule sets only the AM or PM quantity; no reach time type is
                        // sent for it.
                        if (mRgDeliveryDateType2.getCheckedRadioButtonId() == R.id.rb_delivery_am_type2) {
                            tCartItemVo.setQtyAm(intervalQty);
                        } else if (mRgDeliveryDateType2.getCheckedRadioButtonId() == R.id.rb_delivery_pm_type2) {
                            tCartItemVo.setQtyPm(intervalQty);
                        }
                        tCartItemVo.setDispDays(mIcvDeliveryDay.getCount());
                        tCartItemVo.setGapDays(mIcvDeliveryIntervalDay.getCount());
                        tCartItemVo.setStartDispDateStr(mTvDeliveryDate2.getText().toString());
                        break;

                    case R.id.rb_regulation_type3:
                        tCartItemVo.setRuleType("30");
                        if (!validateWeekRule()) {
                            return;
                        }

                        // The weekly rule sends the same per-delivery count as both the AM and PM
                        // quantities.
                        tCartItemVo.setQtyAm(mIcvDeliveryNumber3.getCount());
                        tCartItemVo.setQtyPm(mIcvDeliveryNumber3.getCount());
                        tCartItemVo.setRuleText(weekAdapter.getRules());
                        tCartItemVo.setStartDispDateStr(mTvDeliveryDate3.getText().toString());
                        break;
                }
                tCartItemVo.setGiftQty(productDetail.getLongTermPromGiftQty());
                break;

            case R.id.rb_buytype3:
                addPrdToCarBean.setCartType("10");
                break;
        }
        presenter.addToCart(new Gson().toJson(addPrdToCarBean));
    }

    private void submitBuyNow() {
        // Sends code, count and promotion code for every type. The first type requires both the
        // delivery date and time to differ from their placeholders. The long-term type mirrors
        // addToCart's three rules using the dispatch field names and sends counts as strings.
        BuyProductModel.BuyNow buyNow = new BuyProductModel.BuyNow();
        buyNow.setSkuCode(productDetail.getCode());
        buyNow.setBuyQty(mIcvFormItemCount.getCount());
        buyNow.setPromCode(productDetail.getPromCode());
        switch (mRgDeliverySelect.getCheckedRadioButtonId()) {
            case R.id.rb_buytype1:
                buyNow.setBuyType("30");
                if (mTvDeliveryNowDate.getText().toString().equals(getString(R.string.form_delivery_select_date))) {
                    ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_delivery_select_date);
                    return;
                }
                if (mTvDeliveryNowTime.getText().toString().equals(getString(R.string.form_delivery_select_time))) {
                    ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_delivery_select_time);
                    return;
                }
                buyNow.setDispDate(mTvDeliveryNowDate.getText().toString());
                buyNow.setDispTime(mTvDeliveryNowTime.getText().toString());
                break;
            case R.id.rb_buytype2:
                buyNow.setBuyType("20");
                switch (mRgSubDeliverySelect.getCheckedRadioButtonId()) {
                    case R.id.rb_regulation_type1:
                        buyNow.setDispatchType("10");
                        if (!validateDeliveryDate()) {
                            return;
                        }
                        int dailyQty = mIcvDeliveryNumber.getCount();
                        if (mRgDeliveryDate.getCheckedRadioButtonId() == R.id.rb_delivery_am) {
                            buyNow.setReachTimeType("10");
                            buyNow.setDispatchQtyAm(String.valueOf(dailyQty));
                        } else if (mRgDeliveryDate.getCheckedRadioButtonId() == R.id.rb_delivery_pm) {
                            buyNow.setReachTimeType("20");
                            buyNow.setDispatchQtyPm(String.valueOf(dailyQty));
                        }

                        buyNow.setDispatchStartDate(mTvDeliveryDate.getText().toString());
                        break;

                    case R.id.rb_regulation_type2:
                        buyNow.setDispatchType("20");
                        if (!validateDeliveryInterval()) {
                            return;
                        }
                        int intervalQty = mIcvDeliveryNumber2.getCount();
                        if (mRgDeliveryDateType2.getCheckedRadioButtonId() == R.id.rb_delivery_am_type2) {
                            buyNow.setDispatchQtyAm(String.valueOf(intervalQty));
                        } else if (mRgDeliveryDateType2.getCheckedRadioButtonId() == R.id.rb_delivery_pm_type2) {
                            buyNow.setDispatchQtyPm(String.valueOf(intervalQty));
                        }
                        buyNow.setDispatchContinueDays(String.valueOf(mIcvDeliveryDay.getCount()));
                        buyNow.setDispatchIntervalDays(String.valueOf(mIcvDeliveryIntervalDay.getCount()));
                        buyNow.setDispatchStartDate(mTvDeliveryDate2.getText().toString());
                        break;

                    case R.id.rb_regulation_type3:
                        buyNow.setDispatchType("30");
                        if (!validateWeekRule()) {
                            return;
                        }
                        buyNow.setDispatchWeeklyRule(weekAdapter.getRules());
                        buyNow.setDispatchQtyAm(String.valueOf(mIcvDeliveryNumber3.getCount()));
                        buyNow.setDispatchQtyPm(String.valueOf(mIcvDeliveryNumber3.getCount()));
                        buyNow.setDispatchStartDate(mTvDeliveryDate3.getText().toString());
                        break;
                }
                buyNow.setGiftQty(productDetail.getLongTermPromGiftQty());
                break;
            case R.id.rb_buytype3:
                buyNow.setBuyType("10");
                // The first self-pickup option sends only the pick type. The second requires
                // store, date and time to differ from their placeholders, then sends the stored
                // branch number, the store name and a combined date-time of date, a space and
                // time.
                switch (mRgSelfSelect.getCheckedRadioButtonId()) {
                    case R.id.rb_self_type1:
                        buyNow.setPickType("10");
                        break;
                    case R.id.rb_self_type2:
                        buyNow.setPickType("20");
                        if (mTvSelfStore.getText().toString().equals(getString(R.string.form_self_select_store))) {
                            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_self_select_store);
                            return;
                        }
                        if (mTvSelfDate.getText().toString().equals(getString(R.string.form_self_select_date))) {
                            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_self_select_date);
                            return;
                        }
                        if (mTvSelfTime.getText().toString().equals(getString(R.string.form_self_select_time))) {
                            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_self_select_time);
                            return;
                        }
                        buyNow.setPickStore(pickStoreNo);
                        buyNow.setPickStoreStr(mTvSelfStore.getText().toString());
                        buyNow.setPickDate(mTvSelfDate.getText().toString());
                        buyNow.setPickTime(mTvSelfTime.getText().toString());
                        buyNow.setPickDateTime(buyNow.getPickDate() + " " + buyNow.getPickTime());
                        break;
                }
                break;
        }
        presenter.submitOrder(new Gson().toJson(buyNow));
    }

    /**
     * Android returns -1 from getCheckedRadioButtonId when no button in the group is checked,
     * which here means neither AM nor PM was chosen.
     */
    private boolean validateDeliveryDate() {
        if (mRgDeliveryDate.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_delivery_select_time);
            return false;
        }
        if (mIcvDeliveryNumber.getCount() == 0) {
            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_select_delivery_number);
            return false;
        }
        return true;
    }

    /**
     * Requires non-zero delivery days and interval, then an AM or PM choice; each failure shows
     * its own message and stops the submit.
     */
    private boolean validateDeliveryInterval() {
        if (mIcvDeliveryDay.getCount() == 0) {
            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_select_delivery_interval);
            return false;
        }
        if (mIcvDeliveryIntervalDay.getCount() == 0) {
            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_select_delivery_interval);
            return false;
        }
        if (mRgDeliveryDateType2.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_delivery_select_time);
            return false;
        }
        return true;
    }

    /**
     * Rejects the weekly rule whenever the adapter reports no change, showing the select-time
     * message.
     */
    private boolean validateWeekRule() {
        if (!weekAdapter.isChanged()) {
            ToastUtils.showToastRes(BuyProductActivity.this, R.string.form_delivery_select_time);
            return false;
        }
        return true;
    }
}
