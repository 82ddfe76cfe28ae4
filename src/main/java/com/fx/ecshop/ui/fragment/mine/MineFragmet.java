/*
 * Drives the member-center screen. It fetches the user's profile and three sets of order
 * statistics through MinePresenter, then renders them as a name, a coupon hint and numeric badges
 * over order-status tiles. Loading starts in lazyLoad, which must run first because it creates the
 * session store and every badge that later callbacks write to. Loading repeats on resume, on
 * becoming visible and on an enabled FlagHolder event. Taps open WebActivity with a URL built from
 * the base URL, a path and the stored site code. Unread message counts arrive as AppEvent posts
 * over EventBus, registered in lazyLoad and unregistered in onDestroyView.
 */
package com.fx.ecshop.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.fx.ecshop.HomeActivity;
import com.fx.ecshop.R;
import com.fx.ecshop.presenter.MinePresenter;
import com.fx.ecshop.base.BaseFragment;
import com.fx.ecshop.bean.user.OrderListStatisticBean;
import com.fx.ecshop.bean.user.UserInfoBean;
import com.fx.ecshop.view.UserCenterView;
import com.fx.ecshop.model.MineModel;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.util.event.AppEvent;
import com.fx.ecshop.util.event.FlagHolder;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.common.StringUtils;
import com.fx.ecshop.config.AppConstants;
import com.joooonho.SelectableRoundedImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements UserCenterView so the presenter built in createPresenter can call back into the show*
 * methods; those callbacks assume lazyLoad has already bound the badges and session declared
 * below.
 */
public class MineFragmet extends BaseFragment<UserCenterView, MinePresenter> implements UserCenterView {

    @BindView(R.id.tv_fx_msg_count)
    TextView mTvFxMsgCount;
    @BindView(R.id.tv_mine_coupons)
    TextView mTvMineCoupon;
    @BindView(R.id.rl_mine_coupon)
    RelativeLayout mRlMineCoupon;
    @BindView(R.id.tv_user_setting)
    TextView mTvUserSetting;
    @BindView(R.id.iv_avater)
    SelectableRoundedImageView mIvAvater;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_number)
    TextView mTvUserNumber;
    @BindView(R.id.tv_user_point)
    TextView mTvUserPoint;
    @BindView(R.id.tv_user_point_detail)
    TextView mTvUserPointDetail;
    @BindView(R.id.rl_mine_address)
    RelativeLayout mRlMineAddress;
    @BindView(R.id.rl_fx_comment)
    RelativeLayout mRlFxComment;
    @BindView(R.id.tv_order_type_day)
    TextView mTvOrderTypeDay;
    @BindView(R.id.rl_day_wait_pay)
    RelativeLayout mRlDayWaitPay;
    @BindView(R.id.rl_day_wait_confirm)
    RelativeLayout mRlDayWaitConfirm;
    @BindView(R.id.rl_day_wait_execute)
    RelativeLayout mRlDayWaitExecute;
    @BindView(R.id.rl_day_finished)
    RelativeLayout mRlDayFinished;
    @BindView(R.id.tv_order_type_delivery)
    TextView mTvOrderTypeDelivery;
    @BindView(R.id.rl_delivery_wait_pay)
    RelativeLayout mRlDeliveryWaitPay;
    @BindView(R.id.rl_delivery_wait_dispatching)
    RelativeLayout mRlDeliveryWaitDispatching;
    @BindView(R.id.rl_delivery_wait_delivery)
    RelativeLayout mRlDeliveryWaitDelivery;
    @BindView(R.id.rl_delivery_finished)
    RelativeLayout mRlDeliveryFinished;
    @BindView(R.id.tv_order_type_shop)
    TextView mTvOrderTypeShop;
    @BindView(R.id.rl_shop_wait_pay)
    RelativeLayout mRlShopWaitPay;
    @BindView(R.id.rl_shop_wait_take)
    RelativeLayout mRlShopWaitTake;
    @BindView(R.id.rl_shop_finished)
    RelativeLayout mRlShopFinished;
    @BindView(R.id.rl_shop_list)
    RelativeLayout mRlShopList;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.iv_fx_msg_num)
    ImageView mIvFxMsgNum;

    /**
     * Session store read for the login token and site code, and written with the profile and push
     * registration id; it is created in lazyLoad, so it is usable only after that call.
     */
    UserPrefsStore userSession;
    /**
     * One badge per order-status tile, grouped by order type; each is attached to its tile in
     * lazyLoad and changed only by the matching bind method.
     */
    Badge dayPayBadge, dayConfirmBadge, dayExecuteBadge, dayFinishedBadge;
    Badge deliveryPayBadge, deliveryDeliverBadge, deliveryDispatchBadge, deliveryFinishedBadge;
    Badge shopPayBadge, shopTakeBadge, shopFinishedBadge;
    /**
     * Badge over the message icon, set only from type 3 AppEvent posts in onMsg.
     */
    Badge msgBadge;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_fx;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }


    @Override
    protected void lazyLoad() {
        // Paired with the unregister in onDestroyView; onMsg and onLogin receive nothing until
        // this registration runs.
        EventBus.getDefault().register(this);
        userSession = new UserPrefsStore(getActivity());
        // The badges are created before the statistics requests below because the presenter
        // callbacks write straight into them.
        dayPayBadge = new QBadgeView(getActivity()).bindTarget(mRlDayWaitPay);
        dayConfirmBadge = new QBadgeView(getActivity()).bindTarget(mRlDayWaitConfirm);
        dayExecuteBadge = new QBadgeView(getActivity()).bindTarget(mRlDayWaitExecute);
        dayFinishedBadge = new QBadgeView(getActivity()).bindTarget(mRlDayFinished);
        deliveryPayBadge = new QBadgeView(getActivity()).bindTarget(mRlDeliveryWaitPay);
        deliveryDeliverBadge = new QBadgeView(getActivity()).bindTarget(mRlDeliveryWaitDelivery);
        deliveryDispatchBadge = new QBadgeView(getActivity()).bindTarget(mRlDeliveryWaitDispatching);
        deliveryFinishedBadge = new QBadgeView(getActivity()).bindTarget(mRlDeliveryFinished);
        shopPayBadge = new QBadgeView(getActivity()).bindTarget(mRlShopWaitPay);
        shopTakeBadge = new QBadgeView(getActivity()).bindTarget(mRlShopWaitTake);
        shopFinishedBadge = new QBadgeView(getActivity()).bindTarget(mRlShopFinished);
        msgBadge = new QBadgeView(getActivity()).bindTarget(mIvFxMsgNum);
        loadUserInfo();
        loadDayOrderStatistic();
        loadShopOrderStatistic();
        loadDeliveryOrderStatistic();
        // Posts a type 1 AppEvent; onMsg also receives this post but ignores every type other than
        // 3.
        EventBus.getDefault().post(new AppEvent(1));
    }


    private void loadUserInfo() {
        presenter.getUserInfo();
    }

    private void logoutRequest(){
        presenter.logout();
    }

    /**
     * The body is one HashMap entry serialized by Gson into a one-field JSON object, mapping the
     * key from OrderStatisticReq.getOrderType() to "20"; the first argument 1 tags the request.
     * Code 20 is also the orderType in the day tiles' list URLs.
     */
    private void loadDayOrderStatistic() {
        MineModel.OrderStatisticReq req = new MineModel.OrderStatisticReq();
        HashMap<String, String> params = new HashMap<>();
        params.put(req.getOrderType(), "20");
        presenter.getOrderStatistic(1, new com.google.gson.Gson().toJson(params));
    }


    /**
     * Same request shape as the day request, with order type 10 and tag 2; 10 matches the shop
     * tiles' orderType in onViewClicked.
     */
    private void loadShopOrderStatistic() {
        MineModel.OrderStatisticReq req = new MineModel.OrderStatisticReq();
        HashMap<String, String> params = new HashMap<>();
        params.put(req.getOrderType(), "10");
        presenter.getOrderStatistic(2, new com.google.gson.Gson().toJson(params));
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // Persists the profile to the session store before rendering it.
        userSession.saveUserInfo(userInfoBean);
        bindUserInfo(userInfoBean);
    }

    @Override
    public void showLogoutResult(String msg) {

    }

    @Override
    public void showDeliveryOrderStatistic(OrderListStatisticBean summaryBean) {
        // The coupon count is read only from the delivery statistic, so the coupon hint refreshes
        // only when the order type 30 request returns.
        bindCouponCount(summaryBean);
        bindDeliveryOrderBadges(summaryBean);
    }

    @Override
    public void showDayOrderStatistic(OrderListStatisticBean orderListBean) {
        bindDayOrderBadges(orderListBean);
    }

    @Override
    public void showShopOrderStatistic(OrderListStatisticBean orderSummaryBean) {
        bindShopOrderBadges(orderSummaryBean);
    }

    @Override
    public void showError(String errorMsg) {
         // Errors from the presenter are shown as a toast on the base activity.
         ToastUtils.showToast(getBaseActivity(), errorMsg);
    }


    private void bindUserInfo(UserInfoBean userInfoBean) {
        // The nickname is shown unchanged; the phone number goes through StringUtils.maskPhone
        // before display.
        mTvUserName.setText(userInfoBean.getNickName());
        mTvUserNumber.setText(StringUtils.maskPhone(userInfoBean.getMp()));
    }

    /**
     * Day tiles take the long-term counts: not paid, to be confirmed, dispatching and finished, in
     * tile order.
     */
    private void bindDayOrderBadges(OrderListStatisticBean orderListBean) {
        dayPayBadge.setBadgeNumber(orderListBean.getLongTermNotPayCount());
        dayConfirmBadge.setBadgeNumber(orderListBean.getLongTermToBeConfirmCount());
        dayExecuteBadge.setBadgeNumber(orderListBean.getLongTermDispingCount());
        dayFinishedBadge.setBadgeNumber(orderListBean.getLongTermFinished());
    }

    /**
     * Delivery tiles take the delivery counts. The to-be-delivered count goes to the wait-delivery
     * tile and the dispatching count goes to the wait-dispatching tile.
     */
    private void bindDeliveryOrderBadges(OrderListStatisticBean orderListBean) {
        deliveryPayBadge.setBadgeNumber(orderListBean.getDeliveryNotPayCount());
        deliveryDeliverBadge.setBadgeNumber(orderListBean.getDeliveryToBeDeliveryCount());
        deliveryDispatchBadge.setBadgeNumber(orderListBean.getDeliveryDispingCount());
        deliveryFinishedBadge.setBadgeNumber(orderListBean.getDeliveryFinished());
    }

    /**
     * The shop row has only three tiles, fed by the fetch counts: not paid, to be fetched and
     * finished.
     */
    private void bindShopOrderBadges(OrderListStatisticBean orderListBean) {
        shopPayBadge.setBadgeNumber(orderListBean.getFetchNotPayCount());
        shopTakeBadge.setBadgeNumber(orderListBean.getFetchToBeFetchCount());
        shopFinishedBadge.setBadgeNumber(orderListBean.getFetchFinished());
    }

    private void bindCouponCount(OrderListStatisticBean orderListBean) {
        // Concatenating the count with an empty string never yields an empty string, so visibility
        // depends only on the count: zero hides the hint and any other value shows it.
        mTvMineCoupon.setVisibility(TextUtils.isEmpty(orderListBean.getMyCouponCount() + "") ? View.GONE : orderListBean.getMyCouponCount() == 0 ? View.GONE : View.VISIBLE);
        // Counts up to 9 are shown exactly, so 3 gives "(3 张可用 )"; 10 or more collapse to "( 9+张可用
        // )".
        mTvMineCoupon.setText(orderListBean.getMyCouponCount() <= 9 ? "(" + orderListBean.getMyCouponCount() + " 张可用 )" : "( 9+张可用 )");
    }


    /**
     * Presenter hook that shows the base class's progress dialog; hideLoading dismisses that same
     * dialog.
     */
    @Override
    public void resetState() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }


    @OnClick({R.id.tv_user_setting, R.id.tv_user_point_detail, R.id.tv_order_type_day, R.id.tv_order_type_delivery, R.id.tv_order_type_shop, R.id.rl_day_wait_pay, R.id.rl_day_wait_confirm, R.id.rl_day_wait_execute, R.id.rl_day_finished, R.id.rl_delivery_wait_pay, R.id.rl_delivery_wait_delivery, R.id.rl_delivery_wait_dispatching, R.id.rl_delivery_finished, R.id.rl_shop_wait_pay, R.id.rl_shop_wait_take, R.id.rl_shop_finished, R.id.rl_shop_list, R.id.rl_mine_address, R.id.rl_fx_comment, R.id.iv_fx_msg_num, R.id.rl_fx_msg, R.id.btn_logout,R.id.rl_mine_coupon})
    public void onViewClicked(View view) {
        // Most targets open a web page whose URL ends with the session's site code. In the
        // order-list URLs, orderType 20, 30 and 10 select day, delivery and shop orders, and
        // status selects the tile's state.
        switch (view.getId()) {
            case R.id.rl_day_wait_pay:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=20&status=notPay&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_day_wait_confirm:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=20&status=toBeConfirm&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_day_wait_execute:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=20&status=disping&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_day_finished:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=20&status=finished&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_delivery_wait_pay:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=30&status=notPay&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_delivery_wait_dispatching:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=30&status=disping&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_delivery_wait_delivery:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=30&status=toBeDelivery&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_delivery_finished:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=30&status=finished&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_shop_wait_pay:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=10&status=notPay&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_shop_wait_take:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=10&status=toBeFetch&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_shop_finished:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=10&status=finished&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_shop_list:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/membercenter/shop_list?siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_mine_address:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/membercenter/user_contact_info?siteCode=" + userSession.getSiteCode());
                break;
            case R.id.rl_fx_comment:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/membercenter/review?siteCode=" + userSession.getSiteCode());
                break;
            case R.id.iv_fx_msg_num:
            // The message icon and its row open the same page, and both also post a type 1
            // AppEvent.
            case R.id.rl_fx_msg:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/membercenter/message?siteCode=" + userSession.getSiteCode());
                EventBus.getDefault().post(new AppEvent(1));
                break;
            case R.id.btn_logout:
                // Logout first asks for confirmation; the negative button only dismisses the
                // dialog.
                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(getBaseActivity())
                        .setMessage(R.string.user_check_login_out)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            // The push id is cleared along with the login, then rewritten with the
                            // device's current JPush registration id so the store still holds it
                            // afterwards. The logout request and the jump to LoginActivity follow.
                            userSession.clearJpushId();
                            userSession.clearLogin();
                            userSession.setJpushId(JPushInterface.getRegistrationID(getBaseActivity()));
                            logoutRequest();
                            listenExitEvent();
                            navigate(getBaseActivity(),LoginActivity.class);
                        }).create();

                alertDialog.show();

                // Styling happens after show() because an AlertDialog builds its message view only
                // once it is shown.
                TextView messageText = alertDialog.findViewById(android.R.id.message);
                assert messageText != null;
                messageText.setTextColor(getResources().getColor(R.color.colorPrimary));
                messageText.setTextSize(20);
                break;
            case R.id.rl_mine_coupon:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/membercenter/my_coupon_list?siteCode=" + userSession.getSiteCode());
                break;
            // Each type header opens the not-paid list for its order type, the same page as the
            // first tile in its row.
            case R.id.tv_order_type_day:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=20&status=notPay&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.tv_order_type_delivery:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=30&status=notPay&siteCode=" + userSession.getSiteCode());
                break;
            case R.id.tv_order_type_shop:
                openWebPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/orderList?orderType=10&status=notPay&siteCode=" + userSession.getSiteCode());
                break;
        }
    }

    /**
     * WebActivity receives the address under the "url" bundle key.
     */
    private void openWebPage(String url){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        navigate(getActivity(), WebActivity.class, bundle);
    }

    @Override
    protected void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // Becoming visible refreshes the three statistics and posts the type 1 event, but does not
        // reload the profile; onResume and onLogin do that.
        if (isVisibleToUser) {
            loadDayOrderStatistic();
            loadShopOrderStatistic();
            loadDeliveryOrderStatistic();
            EventBus.getDefault().post(new AppEvent(1));
        }
        // This check runs on both showing and hiding: with no login token, a HomeActivity host is
        // switched to its home tab. It reads userSession, so it relies on lazyLoad having run.
        if (TextUtils.isEmpty(userSession.getLoginToken()) && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showHomeTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility hint stops a fragment that is resumed but not shown to the user from
        // issuing requests.
        if(getUserVisibleHint()){
            loadUserInfo();
            loadDayOrderStatistic();
            loadShopOrderStatistic();
            loadDeliveryOrderStatistic();
            EventBus.getDefault().post(new AppEvent(1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(FlagHolder flag) {
        // Only an enabled flag triggers a reload; unlike onResume, no message-count event is
        // posted here.
        if (flag.isEnabled()) {
            loadUserInfo();
            loadDayOrderStatistic();
            loadShopOrderStatistic();
            loadDeliveryOrderStatistic();
        }
    }

    /**
     * Order type 30 with tag 3; this response also supplies the coupon count used by
     * bindCouponCount.
     */
    private void loadDeliveryOrderStatistic() {
        MineModel.OrderStatisticReq req = new MineModel.OrderStatisticReq();
        HashMap<String, String> params = new HashMap<>();
        params.put(req.getOrderType(), "30");
        presenter.getOrderStatistic(3, new com.google.gson.Gson().toJson(params));
    }

    // Events of type 3 carry the unread message count
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(AppEvent event) {
        if (event.getType() == 3) {
            int count = event.getCount();
            // As with the coupon hint, the string check never matches, so only a zero count hides
            // the unread text.
            mTvFxMsgCount.setVisibility(TextUtils.isEmpty(count + "") ? View.GONE : count == 0 ? View.GONE : View.VISIBLE);
            // With 4 the text reads "(4 条未读 )" and the badge shows 4; with 15 the text reads "(
            // 9+条未读 )" and the badge shows the text "9+" instead of a number.
            if (count <= 9) {
                mTvFxMsgCount.setText("(" + count + " 条未读 )");
                msgBadge.setBadgeNumber(count);
            } else {
                mTvFxMsgCount.setText("( 9+条未读 )");
                msgBadge.setBadgeText("9+");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in lazyLoad, so events stop reaching this fragment once its
        // views are destroyed.
        EventBus.getDefault().unregister(this);
    }
}
