/*
 * Exercises the me tab of HomeActivity against the shop server: opening it before and after a
 * login, the order-count badges and coupon label, reloads of those counts, the unread count, the
 * links from each row to WebActivity, logout, and losing the token. Each test opens home through
 * openHome, which stores the ActivityController so close can pause, stop and destroy it; close
 * also unregisters any Posted recorder. meTab logs in first, then waits until the name, coupon
 * label and message label are all filled, so the checks read loaded data. Badges are read by
 * finding the QBadgeView child inside or beside the target view.
 */
package com.fx.ecshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.ecshop.bean.user.OrderListStatisticBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.ui.fragment.mine.MineFragmet;
import com.fx.ecshop.util.common.PrefsUtils;
import com.fx.ecshop.util.event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import q.rorbin.badgeview.QBadgeView;

/** The me tab (MineFragmet in HomeActivity, MinePresenter) for users who logged in through the app. */
public class MineTabTest extends ShopTestBase {

    /**
     * Set by openHome; close tears this controller down after each test.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * The recorder type from LoginScreenTest; it stays null unless a test listens.
     */
    private LoginScreenTest.Posted posted;

    @After
    public void close() {
        if (posted != null) EventBus.getDefault().unregister(posted);
        // Runs pause, stop and destroy in lifecycle order so the fragment and its listeners end
        // before the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private HomeActivity openHome() {
        // setup() drives the activity to resumed and visible; settle then lets its first posted
        // work run.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle(100);
        return controller.get();
    }

    /** Logs the phone in, opens home and its me tab, and waits for the user's data. */
    private HomeActivity meTab(String phone) {
        login(phone);
        HomeActivity home = openHome();
        click(home, R.id.navigation_me);
        // Waiting on all three labels, not just the name, makes sure each one has been filled;
        // settle then lets later work finish before any counts are read.
        waitFor("the me tab's data", () -> !text(home, R.id.tv_user_name).isEmpty()
                && home.findViewById(R.id.tv_mine_coupons).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.tv_fx_msg_count).getVisibility() == View.VISIBLE);
        settle(300);
        return home;
    }

    @Test
    public void aUserLogsInFromTheMeTabWithTheSentCodeAndTheTabThenShowsTheirData() {
        String phone = "13957070601";
        // Installed before any request so the thread of every later app request is recorded; the
        // last check is that none ran on the main looper's thread.
        List<Thread> threads = httpThreads();
        HomeActivity home = openHome();
        click(home, R.id.navigation_me);
        // Without a login, the me tab leaves the pager on page 0 and asks for LoginActivity
        // instead.
        assertEquals(0, pager(home).getCurrentItem());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The LoginActivity intent above was only recorded, not launched, so login starts its own
        // screen.
        login(phone);

        click(home, R.id.navigation_me);
        // After the login, the same tab click moves the pager to page 3.
        assertEquals(3, pager(home).getCurrentItem());
        waitFor("the user's name", () -> !text(home, R.id.tv_user_name).isEmpty());
        assertEquals(PrefsUtils.getString(home, "login_name"), text(home, R.id.tv_user_name));
        // The number is masked: the first three and last four digits with four stars between them.
        assertEquals("139****0601", text(home, R.id.tv_user_number));
        assertTrue(PrefsUtils.getString(home, "userinfo").contains(phone));
        assertFalse(threads.contains(Looper.getMainLooper().getThread()));
    }

    @Test
    public void orderCountsShowAsEachStatusRowsBadgeAndTheCouponLabelCapsAt9() {
        // The expected badges are the counts the server holds for this phone; a status with no
        // orders shows a hidden badge, read as "".
        HomeActivity home = meTab("13800138000");
        // These three badges can be filled after meTab returns, so the test waits until all three
        // have text.
        waitFor("the three order counts", () -> !badge(home, R.id.rl_day_wait_execute).isEmpty()
                && !badge(home, R.id.rl_delivery_wait_delivery).isEmpty()
                && !badge(home, R.id.rl_shop_wait_take).isEmpty());
        assertEquals("", badge(home, R.id.rl_day_wait_confirm));
        assertEquals("2", badge(home, R.id.rl_day_wait_execute));
        assertEquals("1", badge(home, R.id.rl_day_finished));
        assertEquals("1", badge(home, R.id.rl_delivery_wait_delivery));
        assertEquals("", badge(home, R.id.rl_delivery_wait_dispatching));
        assertEquals("", badge(home, R.id.rl_delivery_finished));
        assertEquals("1", badge(home, R.id.rl_shop_wait_take));
        assertEquals("", badge(home, R.id.rl_shop_finished));
        // A coupon count above 9 reads 9+, and its spacing differs from the plain single-count
        // label checked in the reload test.
        assertEquals("( 9+张可用 )", text(home, R.id.tv_mine_coupons));

        // Passing an empty OrderListStatisticBean straight to the fragment hides the coupon label.
        mine(home).showDeliveryOrderStatistic(new OrderListStatisticBean());
        assertEquals(View.GONE, home.findViewById(R.id.tv_mine_coupons).getVisibility());
    }

    @Test
    public void countsReloadWhenTheTabShowsOnResumeAndAfterALogin() {
        String phone = "13957070611";
        HomeActivity home = meTab(phone);
        TextView coupons = home.findViewById(R.id.tv_mine_coupons);
        // The exact text, spaces included, is compared, as with the 9+ form.
        assertEquals("(1 张可用 )", coupons.getText().toString());

        // The label is blanked before each trigger (login, pause and resume, switching tabs away
        // and back), so each wait can only pass on a fresh reload.
        coupons.setText("");
        login(phone);
        waitFor("a reload after the login", () -> coupons.getText().length() > 0);

        // settle between triggers lets the previous reload finish, so a late write cannot satisfy
        // the next wait.
        settle(300);
        coupons.setText("");
        controller.pause().resume();
        waitFor("a reload on resume", () -> coupons.getText().length() > 0);

        settle(300);
        coupons.setText("");
        click(home, R.id.navigation_home);
        click(home, R.id.navigation_me);
        waitFor("a reload when the tab shows", () -> coupons.getText().length() > 0);
    }

    @Test
    public void theUnreadCountShowsOnItsLabelAndBadgeWith9PlusAbove9() {
        HomeActivity home = meTab("13957070621");
        assertEquals("(2 条未读 )", text(home, R.id.tv_fx_msg_count));
        assertEquals("2", badge(home, R.id.iv_fx_msg_num));

        // Posting AppEvent(3, n) updates the unread count directly: 12 is above 9, so both the
        // label and the badge show 9+.
        EventBus.getDefault().post(new AppEvent(3, 12));
        assertEquals("( 9+条未读 )", text(home, R.id.tv_fx_msg_count));
        assertEquals("9+", badge(home, R.id.iv_fx_msg_num));

        // A count of 0 hides the label and leaves the badge hidden.
        EventBus.getDefault().post(new AppEvent(3, 0));
        assertEquals(View.GONE, home.findViewById(R.id.tv_fx_msg_count).getVisibility());
        assertEquals("", badge(home, R.id.iv_fx_msg_num));
    }

    @Test
    public void eachRowHeaderAndTheMessageIconOpenTheirPageForTheCurrentSite() {
        // Stored before the login so the links carry this site code; the check below shows the
        // login kept it.
        prefs().setSiteCode("4100");
        HomeActivity home = meTab("13957070631");
        String site = prefs().getSiteCode();
        assertEquals("4100", site);
        // Pairs each clicked view id with the path expected in place of toCategory; each type
        // header opens the same notPay list as its first row.
        Object[][] pages = {
                {R.id.tv_order_type_day, "orderList?orderType=20&status=notPay"},
                {R.id.rl_day_wait_pay, "orderList?orderType=20&status=notPay"},
                {R.id.rl_day_wait_confirm, "orderList?orderType=20&status=toBeConfirm"},
                {R.id.rl_day_wait_execute, "orderList?orderType=20&status=disping"},
                {R.id.rl_day_finished, "orderList?orderType=20&status=finished"},
                {R.id.tv_order_type_delivery, "orderList?orderType=30&status=notPay"},
                {R.id.rl_delivery_wait_pay, "orderList?orderType=30&status=notPay"},
                {R.id.rl_delivery_wait_delivery, "orderList?orderType=30&status=toBeDelivery"},
                {R.id.rl_delivery_wait_dispatching, "orderList?orderType=30&status=disping"},
                {R.id.rl_delivery_finished, "orderList?orderType=30&status=finished"},
                {R.id.tv_order_type_shop, "orderList?orderType=10&status=notPay"},
                {R.id.rl_shop_wait_pay, "orderList?orderType=10&status=notPay"},
                {R.id.rl_shop_wait_take, "orderList?orderType=10&status=toBeFetch"},
                {R.id.rl_shop_finished, "orderList?orderType=10&status=finished"},
                {R.id.rl_mine_coupon, "membercenter/my_coupon_list?"},
                {R.id.rl_mine_address, "membercenter/user_contact_info?"},
                {R.id.rl_shop_list, "membercenter/shop_list?"},
                {R.id.rl_fx_comment, "membercenter/review?"},
                {R.id.rl_fx_msg, "membercenter/message?"},
                {R.id.iv_fx_msg_num, "membercenter/message?"}};
        while (nextStarted() != null) ;
        // Earlier starts are drained first, then listening begins so only the AppEvents from these
        // taps are counted.
        posted = LoginScreenTest.Posted.listen();
        for (Object[] page : pages) {
            click(home, (Integer) page[0]);
            Intent next = nextStarted();
            String path = (String) page[1];
            assertEquals(path, WebActivity.class.getName(), next.getComponent().getClassName());
            // The expected URL is the category URL with toCategory replaced by the path, then
            // siteCode, joined with & after a query that already has parameters, or directly after
            // a bare ?. For example, orderList?orderType=20&status=notPay becomes
            // ...&siteCode=4100, and membercenter/message? becomes ...message?siteCode=4100.
            assertEquals(ApiUrls.INSTANCE.getCategoryUrl().replace("toCategory", path)
                    + (path.endsWith("?") ? "" : "&") + "siteCode=" + site, next.getStringExtra("url"));
        }
        // The message row and its badge each post AppEvent type 1, and the count must be exactly
        // two.
        assertEquals("AppEvent(1) from the two message taps", 2, Collections.frequency(posted.appEvents, 1));
    }

    @Test
    public void logoutAsksFirstAndConfirmEndsTheLoginAndOpensTheLoginScreen() throws IOException {
        HomeActivity home = meTab("13957070641");
        // The token is kept to show that cancelling keeps it and that confirming ends it on the
        // server.
        String token = prefs().getLoginToken();
        while (nextStarted() != null) ;

        click(home, R.id.btn_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.user_check_login_out),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the dialog, keeps the token and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertFalse(dialog.isShowing());
        assertEquals(token, prefs().getLoginToken());
        assertNull(nextStarted());

        click(home, R.id.btn_logout);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button clears the token and login code, keeps the registration id (which
        // must still match JPush's), and opens LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals("", prefs().getLoginToken());
        assertEquals("", prefs().getLoginCode());
        assertFalse(prefs().getJpushId().isEmpty());
        assertEquals(JPushInterface.getRegistrationID(home), prefs().getJpushId());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server ends the token some time after the screen changes, so the test polls until a
        // user-info call with the old token no longer succeeds.
        waitFor("the server to end the token", () -> !serverKnows(token));
    }

    @Test
    public void withoutATokenTheTabHandsBackToHome() {
        HomeActivity home = meTab("13957070651");
        // Clears only the stored login, while the tab still shows loaded data.
        prefs().clearLogin();
        click(home, R.id.navigation_dashboard);
        assertEquals(0, pager(home).getCurrentItem());
    }

    private static ViewPager pager(HomeActivity home) {
        return home.findViewById(R.id.viewpager);
    }

    private static MineFragmet mine(HomeActivity home) {
        // Finds the me fragment by type instead of relying on the pager position.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmet) return (MineFragmet) f;
        }
        throw new AssertionError("no me tab");
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The text of the badge on the view ("" when hidden). */
    private static String badge(HomeActivity home, int id) {
        View target = home.findViewById(id);
        // A RelativeLayout row holds its badge as a child; any other view, such as the message
        // icon, is looked for in its parent.
        ViewGroup holder = target instanceof RelativeLayout ? (ViewGroup) target : (ViewGroup) target.getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof QBadgeView) {
                QBadgeView badge = (QBadgeView) holder.getChildAt(i);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        fail("no badge on " + home.getResources().getResourceEntryName(id));
        // fail throws, so this line is never reached; it is there only so the method compiles.
        return null;
    }

    private static boolean serverKnows(String token) {
        try {
            // Calls user info through a plain HttpURLConnection rather than the app's OkGo client,
            // so only the given token is sent and none of OkGo's common headers.
            HttpURLConnection call = (HttpURLConnection) new URL(ApiUrls.INSTANCE.getUserInfoUrl()).openConnection();
            call.setRequestMethod("POST");
            call.setDoOutput(true);
            call.setRequestProperty("xtoken", token);
            try (OutputStream out = call.getOutputStream()) {
                // Sends an empty JSON object as the POST body.
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            // Returns true when the reply text contains "success":true; any I/O failure fails the
            // test instead of returning false.
            return new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
