/*
 * Wires the views of a MineFragmet layout into fields of that fragment and routes their clicks to
 * its onViewClicked method. The constructor looks up each view by resource id under the given root
 * and casts it to its declared widget type. It then stores the view on the target. For clickable
 * views it also keeps its own reference and attaches a debouncing listener. unbind reverses this:
 * it nulls the target's fields, detaches each listener it attached and forgets the target, so a
 * second call fails. Binding needs a view tree that already holds every id used here.
 */
package com.fx.ecshop.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fx.ecshop.R;
import com.joooonho.SelectableRoundedImageView;

public class MineFragmet_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set in the constructor and cleared by unbind, which
   * uses null here to detect a repeat call.
   */
  private MineFragmet target;

  /**
   * Clickable views are kept apart from the target's fields, one per view that got a listener, so
   * unbind can still remove each listener after nulling those fields.
   */
  private View viewBtnLogout;

  private View viewTvUserSetting;

  private View viewTvUserPointDetail;

  private View viewTvOrderTypeDay;

  private View viewRlDayWaitPay;

  private View viewRlDayWaitConfirm;

  private View viewRlDayWaitExecute;

  private View viewRlDayFinished;

  private View viewTvOrderTypeDelivery;

  private View viewRlDeliveryWaitPay;

  private View viewRlDeliveryWaitDelivery;

  private View viewRlDeliveryWaitDispatching;

  private View viewRlDeliveryFinished;

  private View viewTvOrderTypeShop;

  private View viewRlShopWaitPay;

  private View viewRlShopWaitTake;

  private View viewRlShopFinished;

  private View viewRlMineCoupon;

  private View viewRlMineAddress;

  private View viewRlShopList;

  private View viewRlFxComment;

  private View viewIvFxMsgNum;

  /**
   * Held only for its listener, because this view has no matching field on the target.
   */
  private View viewRlFxMsg;

  @UiThread
  public MineFragmet_ViewBinding(final MineFragmet target, View source) {
    this.target = target;

    // Reused variable holding the view being bound until it is cast, stored and given a listener.
    View view;
    // A plain lookup comes first because the same View object is needed twice: cast for the target
    // field and kept untyped for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    viewBtnLogout = view;
    // Each listener captures the final target parameter, not this.target. Clicks therefore keep
    // reaching the fragment until unbind removes the listener. The debouncing base class lets one
    // click through and ignores later clicks on any such listener until the main thread has run
    // again, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, which receives the clicked view and can
        // tell the sources apart by its id.
        target.onViewClicked(v);
      }
    });
    // Display-only views get one combined lookup and cast, with no listener and no entry among
    // this binding's view fields.
    target.mIvAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'mIvAvater'", SelectableRoundedImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_number, "field 'mTvUserNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_setting, "field 'mTvUserSetting' and method 'onViewClicked'");
    target.mTvUserSetting = Utils.castView(view, R.id.tv_user_setting, "field 'mTvUserSetting'", TextView.class);
    viewTvUserSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserPoint = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'mTvUserPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_point_detail, "field 'mTvUserPointDetail' and method 'onViewClicked'");
    target.mTvUserPointDetail = Utils.castView(view, R.id.tv_user_point_detail, "field 'mTvUserPointDetail'", TextView.class);
    viewTvUserPointDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order-type headers for day, delivery and shop are clickable TextViews, each bound just
    // before the status rows of its group.
    view = Utils.findRequiredView(source, R.id.tv_order_type_day, "field 'mTvOrderTypeDay' and method 'onViewClicked'");
    target.mTvOrderTypeDay = Utils.castView(view, R.id.tv_order_type_day, "field 'mTvOrderTypeDay'", TextView.class);
    viewTvOrderTypeDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Day order status rows are each cast to RelativeLayout, so giving a row a different root
    // class in the layout makes castView throw here.
    view = Utils.findRequiredView(source, R.id.rl_day_wait_pay, "field 'mRlDayWaitPay' and method 'onViewClicked'");
    target.mRlDayWaitPay = Utils.castView(view, R.id.rl_day_wait_pay, "field 'mRlDayWaitPay'", RelativeLayout.class);
    viewRlDayWaitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day_wait_confirm, "field 'mRlDayWaitConfirm' and method 'onViewClicked'");
    target.mRlDayWaitConfirm = Utils.castView(view, R.id.rl_day_wait_confirm, "field 'mRlDayWaitConfirm'", RelativeLayout.class);
    viewRlDayWaitConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day_wait_execute, "field 'mRlDayWaitExecute' and method 'onViewClicked'");
    target.mRlDayWaitExecute = Utils.castView(view, R.id.rl_day_wait_execute, "field 'mRlDayWaitExecute'", RelativeLayout.class);
    viewRlDayWaitExecute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day_finished, "field 'mRlDayFinished' and method 'onViewClicked'");
    target.mRlDayFinished = Utils.castView(view, R.id.rl_day_finished, "field 'mRlDayFinished'", RelativeLayout.class);
    viewRlDayFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delivery rows follow the same pattern as the day group: find, cast, store on the target,
    // keep and attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_order_type_delivery, "field 'mTvOrderTypeDelivery' and method 'onViewClicked'");
    target.mTvOrderTypeDelivery = Utils.castView(view, R.id.tv_order_type_delivery, "field 'mTvOrderTypeDelivery'", TextView.class);
    viewTvOrderTypeDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delivery_wait_pay, "field 'mRlDeliveryWaitPay' and method 'onViewClicked'");
    target.mRlDeliveryWaitPay = Utils.castView(view, R.id.rl_delivery_wait_pay, "field 'mRlDeliveryWaitPay'", RelativeLayout.class);
    viewRlDeliveryWaitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delivery_wait_delivery, "field 'mRlDeliveryWaitDelivery' and method 'onViewClicked'");
    target.mRlDeliveryWaitDelivery = Utils.castView(view, R.id.rl_delivery_wait_delivery, "field 'mRlDeliveryWaitDelivery'", RelativeLayout.class);
    viewRlDeliveryWaitDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delivery_wait_dispatching, "field 'mRlDeliveryWaitDispatching' and method 'onViewClicked'");
    target.mRlDeliveryWaitDispatching = Utils.castView(view, R.id.rl_delivery_wait_dispatching, "field 'mRlDeliveryWaitDispatching'", RelativeLayout.class);
    viewRlDeliveryWaitDispatching = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delivery_finished, "field 'mRlDeliveryFinished' and method 'onViewClicked'");
    target.mRlDeliveryFinished = Utils.castView(view, R.id.rl_delivery_finished, "field 'mRlDeliveryFinished'", RelativeLayout.class);
    viewRlDeliveryFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Shop rows repeat that pattern, with three status rows instead of four.
    view = Utils.findRequiredView(source, R.id.tv_order_type_shop, "field 'mTvOrderTypeShop' and method 'onViewClicked'");
    target.mTvOrderTypeShop = Utils.castView(view, R.id.tv_order_type_shop, "field 'mTvOrderTypeShop'", TextView.class);
    viewTvOrderTypeShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_wait_pay, "field 'mRlShopWaitPay' and method 'onViewClicked'");
    target.mRlShopWaitPay = Utils.castView(view, R.id.rl_shop_wait_pay, "field 'mRlShopWaitPay'", RelativeLayout.class);
    viewRlShopWaitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_wait_take, "field 'mRlShopWaitTake' and method 'onViewClicked'");
    target.mRlShopWaitTake = Utils.castView(view, R.id.rl_shop_wait_take, "field 'mRlShopWaitTake'", RelativeLayout.class);
    viewRlShopWaitTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_finished, "field 'mRlShopFinished' and method 'onViewClicked'");
    target.mRlShopFinished = Utils.castView(view, R.id.rl_shop_finished, "field 'mRlShopFinished'", RelativeLayout.class);
    viewRlShopFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_coupon, "field 'mRlMineCoupon' and method 'onViewClicked'");
    target.mRlMineCoupon = Utils.castView(view, R.id.rl_mine_coupon, "field 'mRlMineCoupon'", RelativeLayout.class);
    viewRlMineCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resource id here is tv_mine_coupons while the field is mTvMineCoupon; the description
    // string names the field, so an error message points to it.
    target.mTvMineCoupon = Utils.findRequiredViewAsType(source, R.id.tv_mine_coupons, "field 'mTvMineCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_address, "field 'mRlMineAddress' and method 'onViewClicked'");
    target.mRlMineAddress = Utils.castView(view, R.id.rl_mine_address, "field 'mRlMineAddress'", RelativeLayout.class);
    viewRlMineAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_list, "field 'mRlShopList' and method 'onViewClicked'");
    target.mRlShopList = Utils.castView(view, R.id.rl_shop_list, "field 'mRlShopList'", RelativeLayout.class);
    viewRlShopList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fx_comment, "field 'mRlFxComment' and method 'onViewClicked'");
    target.mRlFxComment = Utils.castView(view, R.id.rl_fx_comment, "field 'mRlFxComment'", RelativeLayout.class);
    viewRlFxComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message count text is display-only, while the image bound next to it is clickable.
    target.mTvFxMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_fx_msg_count, "field 'mTvFxMsgCount'", TextView.class);
    // This view is cast to ImageView, unlike the TextView and RelativeLayout rows above.
    view = Utils.findRequiredView(source, R.id.iv_fx_msg_num, "field 'mIvFxMsgNum' and method 'onViewClicked'");
    target.mIvFxMsgNum = Utils.castView(view, R.id.iv_fx_msg_num, "field 'mIvFxMsgNum'", ImageView.class);
    viewIvFxMsgNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, so a missing id is reported against the click
    // binding. There is no castView because no target field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_fx_msg, "method 'onViewClicked'");
    viewRlFxMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Runs once per binding, and the null check makes a second call throw instead of silently doing
   * nothing. The annotation requires overriding subclasses to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared through it after this.target has been set to null.
    MineFragmet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as unbound if a later step throws.
    this.target = null;

    // Nulling the target's fields lets the released view tree be collected while the fragment
    // object lives on. Fragment code that reads these fields after unbind sees null.
    target.mBtnLogout = null;
    target.mIvAvater = null;
    target.mTvUserName = null;
    target.mTvUserNumber = null;
    target.mTvUserSetting = null;
    target.mTvUserPoint = null;
    target.mTvUserPointDetail = null;
    target.mTvOrderTypeDay = null;
    target.mRlDayWaitPay = null;
    target.mRlDayWaitConfirm = null;
    target.mRlDayWaitExecute = null;
    target.mRlDayFinished = null;
    target.mTvOrderTypeDelivery = null;
    target.mRlDeliveryWaitPay = null;
    target.mRlDeliveryWaitDelivery = null;
    target.mRlDeliveryWaitDispatching = null;
    target.mRlDeliveryFinished = null;
    target.mTvOrderTypeShop = null;
    target.mRlShopWaitPay = null;
    target.mRlShopWaitTake = null;
    target.mRlShopFinished = null;
    target.mRlMineCoupon = null;
    target.mTvMineCoupon = null;
    target.mRlMineAddress = null;
    target.mRlShopList = null;
    target.mRlFxComment = null;
    target.mTvFxMsgCount = null;
    target.mIvFxMsgNum = null;

    // Removing the listener drops the view's path back to the fragment through the captured
    // target. Each stored view is non-null whenever the constructor finished, so these calls
    // cannot hit null after a completed bind.
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewTvUserSetting.setOnClickListener(null);
    viewTvUserSetting = null;
    viewTvUserPointDetail.setOnClickListener(null);
    viewTvUserPointDetail = null;
    viewTvOrderTypeDay.setOnClickListener(null);
    viewTvOrderTypeDay = null;
    viewRlDayWaitPay.setOnClickListener(null);
    viewRlDayWaitPay = null;
    viewRlDayWaitConfirm.setOnClickListener(null);
    viewRlDayWaitConfirm = null;
    viewRlDayWaitExecute.setOnClickListener(null);
    viewRlDayWaitExecute = null;
    viewRlDayFinished.setOnClickListener(null);
    viewRlDayFinished = null;
    viewTvOrderTypeDelivery.setOnClickListener(null);
    viewTvOrderTypeDelivery = null;
    viewRlDeliveryWaitPay.setOnClickListener(null);
    viewRlDeliveryWaitPay = null;
    viewRlDeliveryWaitDelivery.setOnClickListener(null);
    viewRlDeliveryWaitDelivery = null;
    viewRlDeliveryWaitDispatching.setOnClickListener(null);
    viewRlDeliveryWaitDispatching = null;
    viewRlDeliveryFinished.setOnClickListener(null);
    viewRlDeliveryFinished = null;
    viewTvOrderTypeShop.setOnClickListener(null);
    viewTvOrderTypeShop = null;
    viewRlShopWaitPay.setOnClickListener(null);
    viewRlShopWaitPay = null;
    viewRlShopWaitTake.setOnClickListener(null);
    viewRlShopWaitTake = null;
    viewRlShopFinished.setOnClickListener(null);
    viewRlShopFinished = null;
    viewRlMineCoupon.setOnClickListener(null);
    viewRlMineCoupon = null;
    viewRlMineAddress.setOnClickListener(null);
    viewRlMineAddress = null;
    viewRlShopList.setOnClickListener(null);
    viewRlShopList = null;
    viewRlFxComment.setOnClickListener(null);
    viewRlFxComment = null;
    viewIvFxMsgNum.setOnClickListener(null);
    viewIvFxMsgNum = null;
    // The view with no target field is detached here as well, since this binding holds the only
    // reference to it.
    viewRlFxMsg.setOnClickListener(null);
    viewRlFxMsg = null;
  }
}
