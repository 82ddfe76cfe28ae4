/*
 * Connects the view fields of BuyProductActivity to views found by id under source, and sends the
 * clicks of eleven of those views to the activity's single onViewClicked handler. The constructor
 * first lets the base binding run through super. It then looks up each view, checks its type and
 * stores it on the activity. Views that also get a click listener are kept in the private fields
 * here, so unbind can detach them later. unbind clears this class's fields and listeners before
 * handing over to the base class, and may run only once per binding.
 */
package com.fx.ecshop.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity_ViewBinding;
import com.fx.ecshop.util.widget.ItemCountView;
import com.fx.ecshop.util.widget.MFrameLayout;

/**
 * Holds the activity and each view that received a click listener, because unbind needs both to
 * undo what the constructor did.
 */
public class BuyProductActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind; unbind uses the null value to detect a
     * second call.
     */
    private BuyProductActivity target;

    /**
     * Each View field below is the raw view behind one click-bound id. It is kept as View rather
     * than its cast type, since unbind only calls setOnClickListener(null) on it.
     */
    private View viewCartFormClose;

    private View viewAddCart;

    private View viewDeliveryNowDate;

    private View viewDeliveryNowTime;

    private View viewSelfTime;

    private View viewDeliveryDate;

    private View viewDeliveryDate2;

    private View viewDeliveryDate3;

    private View viewSelfStore;

    private View viewSelfDate;

    private View viewBuyNow;

    /**
     * Must run on the main thread once the layout exists, since it reads views out of source and
     * installs listeners on them. Any id missing from source makes the Butter Knife lookup throw
     * IllegalStateException, so construction fails as a whole rather than leaving some fields
     * null.
     */
    @UiThread
    public BuyProductActivity_ViewBinding(final BuyProductActivity target, View source) {
        // The base binding runs first, so the base activity's own views are bound before this
        // class's fields and handlers.
        super(target, source);

        this.target = target;

        // Reused for every click-bound id: it holds the uncast lookup result long enough to cast
        // it into the activity field, store it here and attach the listener.
        View view;
        // The description string becomes part of the exception message when the id is absent; a
        // layout without iv_cart_form_close fails with text naming field 'mIvCartFormClose' and
        // method 'onViewClicked'.
        view = Utils.findRequiredView(source, R.id.iv_cart_form_close, "field 'mIvCartFormClose' and method 'onViewClicked'");
        // castView checks that the view is an ImageView; a view of another widget type raises
        // IllegalStateException carrying the field description, instead of a bare
        // ClassCastException.
        target.mIvCartFormClose = Utils.castView(view, R.id.iv_cart_form_close, "field 'mIvCartFormClose'", ImageView.class);
        viewCartFormClose = view;
        // The debouncing listener drops any click that arrives before the re-enable it posted to
        // the main thread has run, across all debounced views, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click listener in this constructor calls this same method; the View
                // argument is the only thing that tells the eleven sources apart.
                target.onViewClicked(v);
            }
        });
        // Display-only views go through findRequiredViewAsType, which does the lookup and the type
        // check in one call and installs no listener, so they need no private field here.
        target.mIvFormItemImage = Utils.findRequiredViewAsType(source, R.id.iv_form_item_image, "field 'mIvFormItemImage'", ImageView.class);
        target.mTvFormItemName = Utils.findRequiredViewAsType(source, R.id.tv_form_item_name, "field 'mTvFormItemName'", TextView.class);
        target.mIvPriceCurrent = Utils.findRequiredViewAsType(source, R.id.iv_price_current, "field 'mIvPriceCurrent'", TextView.class);
        target.mIvPriceOriginal = Utils.findRequiredViewAsType(source, R.id.iv_price_original, "field 'mIvPriceOriginal'", TextView.class);
        target.mIvItemCount = Utils.findRequiredViewAsType(source, R.id.iv_item_count, "field 'mIvItemCount'", TextView.class);
        target.mIcvFormItemCount = Utils.findRequiredViewAsType(source, R.id.icv_form_item_count, "field 'mIcvFormItemCount'", ItemCountView.class);
        target.mRbBuytype1 = Utils.findRequiredViewAsType(source, R.id.rb_buytype1, "field 'mRbBuytype1'", RadioButton.class);
        target.mRbBuytype2 = Utils.findRequiredViewAsType(source, R.id.rb_buytype2, "field 'mRbBuytype2'", RadioButton.class);
        target.mRbBuytype3 = Utils.findRequiredViewAsType(source, R.id.rb_buytype3, "field 'mRbBuytype3'", RadioButton.class);
        // The buy-type radio buttons and their group are bound separately, and this binding
        // attaches no listener to the group, so check changes are not reported through
        // onViewClicked.
        target.mRgDeliverySelect = Utils.findRequiredViewAsType(source, R.id.rg_delivery_select, "field 'mRgDeliverySelect'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_delivery_now_date, "field 'mTvDeliveryNowDate' and method 'onViewClicked'");
        target.mTvDeliveryNowDate = Utils.castView(view, R.id.tv_delivery_now_date, "field 'mTvDeliveryNowDate'", TextView.class);
        viewDeliveryNowDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delivery_now_time, "field 'mTvDeliveryNowTime' and method 'onViewClicked'");
        target.mTvDeliveryNowTime = Utils.castView(view, R.id.tv_delivery_now_time, "field 'mTvDeliveryNowTime'", TextView.class);
        viewDeliveryNowTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // None of the radio buttons, radio groups or ItemCountView counters bound from here on get
        // a listener; only ids whose description also names onViewClicked do.
        target.mLlDeliveryRegulation1 = Utils.findRequiredViewAsType(source, R.id.ll_delivery_regulation1, "field 'mLlDeliveryRegulation1'", LinearLayout.class);
        target.mRbRegulationType1 = Utils.findRequiredViewAsType(source, R.id.rb_regulation_type1, "field 'mRbRegulationType1'", RadioButton.class);
        target.mRbRegulationType2 = Utils.findRequiredViewAsType(source, R.id.rb_regulation_type2, "field 'mRbRegulationType2'", RadioButton.class);
        target.mRbRegulationType3 = Utils.findRequiredViewAsType(source, R.id.rb_regulation_type3, "field 'mRbRegulationType3'", RadioButton.class);
        target.mRgSubDeliverySelect = Utils.findRequiredViewAsType(source, R.id.rg_sub_delivery_select, "field 'mRgSubDeliverySelect'", RadioGroup.class);
        target.mRbDeliveryAm = Utils.findRequiredViewAsType(source, R.id.rb_delivery_am, "field 'mRbDeliveryAm'", RadioButton.class);
        target.mRbDeliveryPm = Utils.findRequiredViewAsType(source, R.id.rb_delivery_pm, "field 'mRbDeliveryPm'", RadioButton.class);
        target.mRgDeliveryDate = Utils.findRequiredViewAsType(source, R.id.rg_delivery_date, "field 'mRgDeliveryDate'", RadioGroup.class);
        target.mIcvDeliveryNumber = Utils.findRequiredViewAsType(source, R.id.icv_delivery_number, "field 'mIcvDeliveryNumber'", ItemCountView.class);
        // tv_delivery_date, tv_delivery_date2 and tv_delivery_date3 are distinct ids, each with
        // its own stored view and listener, so each one must exist in the layout.
        view = Utils.findRequiredView(source, R.id.tv_delivery_date, "field 'mTvDeliveryDate' and method 'onViewClicked'");
        target.mTvDeliveryDate = Utils.castView(view, R.id.tv_delivery_date, "field 'mTvDeliveryDate'", TextView.class);
        viewDeliveryDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIcvDeliveryDay = Utils.findRequiredViewAsType(source, R.id.icv_delivery_day, "field 'mIcvDeliveryDay'", ItemCountView.class);
        target.mIcvDeliveryIntervalDay = Utils.findRequiredViewAsType(source, R.id.icv_delivery_interval_day, "field 'mIcvDeliveryIntervalDay'", ItemCountView.class);
        target.mRbDeliveryAmType2 = Utils.findRequiredViewAsType(source, R.id.rb_delivery_am_type2, "field 'mRbDeliveryAmType2'", RadioButton.class);
        target.mRbDeliveryPmType2 = Utils.findRequiredViewAsType(source, R.id.rb_delivery_pm_type2, "field 'mRbDeliveryPmType2'", RadioButton.class);
        target.mRgDeliveryDateType2 = Utils.findRequiredViewAsType(source, R.id.rg_delivery_date_type2, "field 'mRgDeliveryDateType2'", RadioGroup.class);
        target.mIcvDeliveryNumber2 = Utils.findRequiredViewAsType(source, R.id.icv_delivery_number2, "field 'mIcvDeliveryNumber2'", ItemCountView.class);
        view = Utils.findRequiredView(source, R.id.tv_delivery_date2, "field 'mTvDeliveryDate2' and method 'onViewClicked'");
        target.mTvDeliveryDate2 = Utils.castView(view, R.id.tv_delivery_date2, "field 'mTvDeliveryDate2'", TextView.class);
        viewDeliveryDate2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The RecyclerView is only located here; this binding sets no adapter or layout manager on
        // it.
        target.mRvWeekList = Utils.findRequiredViewAsType(source, R.id.rv_week_list, "field 'mRvWeekList'", RecyclerView.class);
        target.mIcvDeliveryNumber3 = Utils.findRequiredViewAsType(source, R.id.icv_delivery_number3, "field 'mIcvDeliveryNumber3'", ItemCountView.class);
        view = Utils.findRequiredView(source, R.id.tv_delivery_date3, "field 'mTvDeliveryDate3' and method 'onViewClicked'");
        target.mTvDeliveryDate3 = Utils.castView(view, R.id.tv_delivery_date3, "field 'mTvDeliveryDate3'", TextView.class);
        viewDeliveryDate3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // castView accepts only an MFrameLayout or a subclass of it at this id; a plain frame
        // layout in the layout file would fail the bind.
        target.mFlRegulationType = Utils.findRequiredViewAsType(source, R.id.fl_regulation_type, "field 'mFlRegulationType'", MFrameLayout.class);
        target.mLlDeliveryRegulation2 = Utils.findRequiredViewAsType(source, R.id.ll_delivery_regulation2, "field 'mLlDeliveryRegulation2'", LinearLayout.class);
        target.mRbSelfType1 = Utils.findRequiredViewAsType(source, R.id.rb_self_type1, "field 'mRbSelfType1'", RadioButton.class);
        target.mRbSelfType2 = Utils.findRequiredViewAsType(source, R.id.rb_self_type2, "field 'mRbSelfType2'", RadioButton.class);
        target.mRgSelfSelect = Utils.findRequiredViewAsType(source, R.id.rg_self_select, "field 'mRgSelfSelect'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_self_store, "field 'mTvSelfStore' and method 'onViewClicked'");
        target.mTvSelfStore = Utils.castView(view, R.id.tv_self_store, "field 'mTvSelfStore'", TextView.class);
        viewSelfStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self_date, "field 'mTvSelfDate' and method 'onViewClicked'");
        target.mTvSelfDate = Utils.castView(view, R.id.tv_self_date, "field 'mTvSelfDate'", TextView.class);
        viewSelfDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self_time, "field 'mTvSelfTime' and method 'onViewClicked'");
        target.mTvSelfTime = Utils.castView(view, R.id.tv_self_time, "field 'mTvSelfTime'", TextView.class);
        viewSelfTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFlSelfType = Utils.findRequiredViewAsType(source, R.id.fl_self_type, "field 'mFlSelfType'", MFrameLayout.class);
        target.mLlDeliveryRegulation3 = Utils.findRequiredViewAsType(source, R.id.ll_delivery_regulation3, "field 'mLlDeliveryRegulation3'", LinearLayout.class);
        target.mFlDeliveryRegulationType = Utils.findRequiredViewAsType(source, R.id.fl_delivery_regulation_type, "field 'mFlDeliveryRegulationType'", MFrameLayout.class);
        // Add-to-cart and buy-now are Buttons that go to the same handler as the date and time
        // texts, so the handler must branch on the clicked view to keep a tap on a date text from
        // acting like a purchase.
        view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'mBtnAddCart' and method 'onViewClicked'");
        target.mBtnAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'mBtnAddCart'", Button.class);
        viewAddCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy_now, "field 'mBtnBuyNow' and method 'onViewClicked'");
        target.mBtnBuyNow = Utils.castView(view, R.id.btn_buy_now, "field 'mBtnBuyNow'", Button.class);
        viewBuyNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The limit and promotion views are bound for display only and get no listener.
        target.mTvLimitInfo = Utils.findRequiredViewAsType(source, R.id.tv_limit_info, "field 'mTvLimitInfo'", TextView.class);
        target.mTvPromStoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_prom_store_info, "field 'mTvPromStoreInfo'", TextView.class);
        target.mTvPromDateInfo = Utils.findRequiredViewAsType(source, R.id.tv_prom_date_info, "field 'mTvPromDateInfo'", TextView.class);
        target.mTvPromStockInfo = Utils.findRequiredViewAsType(source, R.id.tv_prom_stock_info, "field 'mTvPromStockInfo'", TextView.class);
        target.mTvPromBuyAndQty = Utils.findRequiredViewAsType(source, R.id.tv_prom_buy_and_qty, "field 'mTvPromBuyAndQty'", TextView.class);
        target.mLlPromInfo = Utils.findRequiredViewAsType(source, R.id.ll_prom_info, "field 'mLlPromInfo'", LinearLayout.class);
    }

    /**
     * Clears everything the constructor set: first the activity's view fields, then the listeners
     * on the click-bound views, and finally the base binding.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled at once while the activity's fields are
        // still reached through the local.
        BuyProductActivity target = this.target;
        // A second call finds the field null; unbind() after an earlier unbind() throws with this
        // message instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's fields releases the views even while the activity object lives
        // on; any later use of them in the activity fails with NullPointerException.
        target.mIvCartFormClose = null;
        target.mIvFormItemImage = null;
        target.mTvFormItemName = null;
        target.mIvPriceCurrent = null;
        target.mIvPriceOriginal = null;
        target.mIvItemCount = null;
        target.mIcvFormItemCount = null;
        target.mRbBuytype1 = null;
        target.mRbBuytype2 = null;
        target.mRbBuytype3 = null;
        target.mRgDeliverySelect = null;
        target.mTvDeliveryNowDate = null;
        target.mTvDeliveryNowTime = null;
        target.mLlDeliveryRegulation1 = null;
        target.mRbRegulationType1 = null;
        target.mRbRegulationType2 = null;
        target.mRbRegulationType3 = null;
        target.mRgSubDeliverySelect = null;
        target.mRbDeliveryAm = null;
        target.mRbDeliveryPm = null;
        target.mRgDeliveryDate = null;
        target.mIcvDeliveryNumber = null;
        target.mTvDeliveryDate = null;
        target.mIcvDeliveryDay = null;
        target.mIcvDeliveryIntervalDay = null;
        target.mRbDeliveryAmType2 = null;
        target.mRbDeliveryPmType2 = null;
        target.mRgDeliveryDateType2 = null;
        target.mIcvDeliveryNumber2 = null;
        target.mTvDeliveryDate2 = null;
        target.mRvWeekList = null;
        target.mIcvDeliveryNumber3 = null;
        target.mTvDeliveryDate3 = null;
        target.mFlRegulationType = null;
        target.mLlDeliveryRegulation2 = null;
        target.mRbSelfType1 = null;
        target.mRbSelfType2 = null;
        target.mRgSelfSelect = null;
        target.mTvSelfStore = null;
        target.mTvSelfDate = null;
        target.mTvSelfTime = null;
        target.mFlSelfType = null;
        target.mLlDeliveryRegulation3 = null;
        target.mFlDeliveryRegulationType = null;
        target.mBtnAddCart = null;
        target.mBtnBuyNow = null;
        target.mTvLimitInfo = null;
        target.mTvPromStoreInfo = null;
        target.mTvPromDateInfo = null;
        target.mTvPromStockInfo = null;
        target.mTvPromBuyAndQty = null;
        target.mLlPromInfo = null;

        // Each stored view has its listener removed before the reference is dropped. The anonymous
        // listeners capture target, so leaving them attached would keep the activity reachable
        // from the views.
        viewCartFormClose.setOnClickListener(null);
        viewCartFormClose = null;
        viewDeliveryNowDate.setOnClickListener(null);
        viewDeliveryNowDate = null;
        viewDeliveryNowTime.setOnClickListener(null);
        viewDeliveryNowTime = null;
        viewDeliveryDate.setOnClickListener(null);
        viewDeliveryDate = null;
        viewDeliveryDate2.setOnClickListener(null);
        viewDeliveryDate2 = null;
        viewDeliveryDate3.setOnClickListener(null);
        viewDeliveryDate3 = null;
        viewSelfStore.setOnClickListener(null);
        viewSelfStore = null;
        viewSelfDate.setOnClickListener(null);
        viewSelfDate = null;
        viewSelfTime.setOnClickListener(null);
        viewSelfTime = null;
        viewAddCart.setOnClickListener(null);
        viewAddCart = null;
        viewBuyNow.setOnClickListener(null);
        viewBuyNow = null;

        // The base binding is cleared last, the reverse of the constructor, where super ran first.
        super.unbind();
    }
}
