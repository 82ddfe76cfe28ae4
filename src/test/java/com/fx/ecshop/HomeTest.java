/*
 * Robolectric tests for the guide screen and for HomeActivity's bottom navigation, back key and
 * EventBus reactions. They also cover the messages ApiSubscriber shows for failed requests.
 * Started activities, prefs, the server and OkGo's common headers come from StartWebTestBase, and
 * select and post idle the main looper so each assertion sees the action's effects. Shown records
 * what ApiSubscriber hands to onSuccess or onFailure, and shown(Throwable) pushes one error
 * straight through onError.
 */
package com.fx.ecshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.ui.activity.GuideActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.ui.fragment.WebFragment;
import com.fx.ecshop.util.common.PrefsUtils;
import com.fx.ecshop.util.event.AppEvent;
import com.fx.ecshop.util.event.FlagHolder;
import com.fx.ecshop.util.event.PositionHolder;
import com.fx.ecshop.util.http.PostRequests;
import com.fx.ecshop.util.http.callback.ApiSubscriber;
import com.fx.ecshop.util.http.convert.JsonConverter;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;
import java.util.logging.Logger;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Guide, the home screen's tabs and back key, the app-wide events and the failed requests. */
public class HomeTest extends StartWebTestBase {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so both the converter and
     * postWithBody parse a BaseResponse of String.
     */
    private static final Type STRING_REPLY = new TypeToken<BaseResponse<String>>() {}.getType();

    private static void select(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    private static int tab(HomeActivity home) {
        return ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
        idle();
    }

    /** The message ApiSubscriber gives the screen for a failure. */
    private static class Shown extends ApiSubscriber<Object> {
        /**
         * In the postWithBody case the io thread writes this field while waitFor reads it on the
         * test thread, hence volatile.
         */
        volatile String message;

        @Override
        protected void onSuccess(Object o) {
            message = "success";
        }

        @Override
        protected void onFailure(String errorMsg) {
            message = errorMsg;
        }
    }

    private static String shown(Throwable e) {
        Shown shown = new Shown();
        // Calling onError directly, with no subscription, sets message before it returns.
        shown.onError(e);
        return shown.message;
    }

    @Test
    public void guideSkipOpensHomeAndMarksTheFirstOpenDone() {
        GuideActivity guide = start(GuideActivity.class);
        click(guide, R.id.tv_guide_skip);
        assertEquals(HomeActivity.class.getName(), startedClass(nextStarted()));
        // Skipping also stores true under the first-open key, and the guide finishes.
        assertTrue(PrefsUtils.getBoolean(app, AppConstants.INSTANCE.getFirstOpenKey()));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theTabsSwitchByTheNavigationAndCartAndMeNeedALogin() {
        HomeActivity home = start(HomeActivity.class);
        assertEquals(0, tab(home));
        // the home page, shown as it is made, sets up the status bar and the keyboard's resize
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                home.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        // The pager adapter gives no page titles.
        assertNull(((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getPageTitle(0));
        select(home, R.id.navigation_dashboard);
        assertEquals(1, tab(home));
        assertEquals(home.getString(R.string.title_item), ((TextView) home.findViewById(R.id.toolbar_contenttitle)).getText().toString());
        WebView page = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The category tab is found as the WebFragment whose url argument is the category url.
            // Its WebView loads that url with the H5 app type header, not the API's "ANDROID-APP".
            if (f instanceof WebFragment && ApiUrls.INSTANCE.getCategoryUrl().equals(f.getArguments().getString("url"))) {
                page = f.getView().findViewById(R.id.web_view);
            }
        }
        assertEquals(ApiUrls.INSTANCE.getCategoryUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals("ANDROID-APP-H5", shadowOf(page).getLastAdditionalHttpHeaders().get("xappType"));

        while (nextStarted() != null) ;
        // With the queue drained, the cart and me tabs each open LoginActivity while logged out,
        // and the pager stays on tab 1.
        select(home, R.id.navigation_notifications);
        assertEquals(LoginActivity.class.getName(), startedClass(nextStarted()));
        assertEquals(1, tab(home));
        select(home, R.id.navigation_me);
        assertEquals(LoginActivity.class.getName(), startedClass(nextStarted()));
        assertEquals(1, tab(home));
        select(home, R.id.navigation_home);
        assertEquals(0, tab(home));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceShowsTheHint() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        String hint = home.getString(R.string.home_finish);
        // The first press is consumed and shows the hint without finishing. After 2.1 s the window
        // has passed, so the next press counts as a first press again, and only a second press
        // inside the window finishes.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Thread.sleep(2100);
        ShadowToast.reset();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLoggedInUsersUnreadCountShowsOnTheMeBadgeAndReloadsOnAppEvent1() {
        login("13940400002");
        // events() collects the unread counts posted while the activity loads.
        Events events = events();
        HomeActivity home = start(HomeActivity.class);
        waitFor("the unread count", () -> !events.counts.isEmpty());
        assertEquals(2, (int) events.counts.get(0));
        // The count, 2, also shows on the me badge.
        assertEquals("2", ((TextView) home.badge).getText().toString());
        // AppEvent(1) makes the activity fetch the count again, so a second count arrives.
        post(new AppEvent(1));
        waitFor("the reloaded count", () -> events.counts.size() == 2);
    }

    @Test
    public void errorCode98ClearsTheLoginSendsTheLogoutOnceAndOpensTheLogin() {
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // OkGo logs each request, and this handler keeps the first line of every record. The
        // logout shows up as "--> POST" followed by its url.
        Handler handler = new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                requests.add(record.getMessage().split("\n")[0]);
            }
        };
        Logger.getLogger("OkGo").addHandler(handler);
        try {
            // a token the server no longer knows
            prefs().setLoginToken("expired-token");
            HttpHeaders headers = new HttpHeaders();
            headers.put("xtoken", "expired-token");
            OkGo.getInstance().addCommonHeaders(headers);
            start(HomeActivity.class);
            assertEquals(LoginActivity.class.getName(), startedClass(waitForStart("the login")));
            // Error code 98 empties the stored token and opens the login.
            assertEquals("", prefs().getLoginToken());
            String logout = "--> POST " + ApiUrls.INSTANCE.getLogoutUrl();
            waitFor("the logout", () -> requests.contains(logout));

            // Another AppEvent(1) fails the same way and opens the login again. The settle gives a
            // second logout time to appear, yet exactly one is expected.
            post(new AppEvent(1));
            assertEquals(LoginActivity.class.getName(), startedClass(waitForStart("the login again")));
            settle(500);
            assertEquals(1, Collections.frequency(requests, logout));
        } finally {
            Logger.getLogger("OkGo").removeHandler(handler);
        }
    }

    @Test
    public void positionAndFlagEventsSelectTabs() {
        login("13940400003");
        HomeActivity home = start(HomeActivity.class);
        // PositionHolder selects its tab directly. FlagHolder(false) keeps tab 2 but moves tab 3
        // back to 0.
        post(new PositionHolder(2));
        assertEquals(2, tab(home));
        post(new FlagHolder(false));
        assertEquals(2, tab(home));
        post(new PositionHolder(3));
        assertEquals(3, tab(home));
        post(new FlagHolder(false));
        assertEquals(0, tab(home));
    }

    @Test
    public void failedRequestsReachTheScreenAsTheirMessage() throws Exception {
        Shown refused = new Shown();
        // An unknown path on the server fails, and ApiSubscriber turns that into the
        // server-restarting message.
        PostRequests.postWithBody(STRING_REPLY, server.baseUrl() + "/fxmm-front/no/such/api", null, "{}")
                .subscribeOn(Schedulers.io()).subscribe(refused);
        waitFor("the server error", () -> refused.message != null);
        assertEquals("服务器正在重启,请退出后稍候重试...", refused.message);
        // Each exception type maps to its own fixed message: timeout, missing token, and parse
        // error.
        assertEquals("服务器超时,请稍候重试...", shown(new SocketTimeoutException()));
        assertEquals("Token为空请重新登录...", shown(new IllegalStateException()));
        assertEquals("数据解析错误,请稍候重试...", shown(new JsonParseException("bad")));

        // a reply the converter can't use
        Response page = new Response.Builder().request(new Request.Builder().url(server.baseUrl()).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/html"), "<html>维护中</html>")).build();
        Throwable failure = null;
        try {
            // The converter throws on an HTML reply, and whatever it throws maps to the
            // parse-error message.
            new JsonConverter<BaseResponse<String>>(STRING_REPLY).convertResponse(page);
        } catch (Throwable e) {
            failure = e;
        }
        assertEquals("数据解析错误,请稍候重试...", shown(failure));

        // a page, not a JSON reply, passes the app's client whole
        Request cart = new Request.Builder().url(server.baseUrl() + "/fxmm-front/forward/nga/v1/toCart").build();
        // A raw call through the app's OkHttp client returns an HTML page body intact.
        assertTrue(OkGo.getInstance().getOkHttpClient().newCall(cart).execute().body().string().endsWith("</html>"));

        // Without an active network, the network-unavailable message takes precedence over the
        // timeout message.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("当前网络不可用，请稍候再试", shown(new SocketTimeoutException()));
    }
}
