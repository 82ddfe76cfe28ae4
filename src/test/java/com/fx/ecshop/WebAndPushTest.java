/*
 * Tests the web page screen and the push receiver by driving Robolectric shadows instead of a real
 * WebView or push service. open starts WebActivity with the url and isShowTab extras, and webView
 * finds its WebView. bridge calls the page's "android" object from a second thread, and push sends
 * a broadcast and runs the main looper. Each test sets prefs() or logs in first, then checks what
 * was loaded, which headers were sent, which intents were started (read one at a time through
 * nextStarted), and what the Events recorder saw on the EventBus.
 */
package com.fx.ecshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.ui.fragment.WebFragment;
import com.fx.ecshop.ui.fragment.WebFragment.JsBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** WebActivity/WebFragment (headers, title, back, tabs, the page's bridge, error page, links) and PushReceiver. */
public class WebAndPushTest extends StartWebTestBase {

    /**
     * Compared against startedClass results to tell that the login screen was the one started.
     */
    private static final String LOGIN = LoginActivity.class.getName();

    private String page(String path) {
        // Every page lives under one path on the test server, so page("toCart") gives baseUrl +
        // "/fxmm-front/forward/nga/v1/toCart", and the expected URLs in assertions are built the
        // same way.
        return server.baseUrl() + "/fxmm-front/forward/nga/v1/" + path;
    }

    private WebActivity open(String url, boolean tabs) {
        // tabs goes into the isShowTab extra; the tests below expect the bottom navigation to be
        // GONE when it is false and VISIBLE when it is true.
        return start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", url).putExtra("isShowTab", tabs));
    }

    private static WebView webView(WebActivity web) {
        return web.findViewById(R.id.web_view);
    }

    /** Calls the page's "android" object on another thread, as the WebView does. */
    private static void bridge(WebActivity web, Consumer<JsBridge> call) throws Exception {
        // The shadow returns the object the fragment registered under the name "android", which is
        // the name page scripts call.
        JsBridge android = (JsBridge) shadowOf(webView(web)).getJavascriptInterface("android");
        // onOtherThread waits up to 10 seconds and rethrows anything the call threw as an
        // AssertionError, so a failing bridge method fails the test.
        onOtherThread(() -> call.accept(android));
        // Bridge methods run off the main thread, so settle gives the work they hand back time to
        // happen before the caller asserts.
        settle(100);
    }

    /** Sends a broadcast as the push service does. */
    private void push(String action, String extra, String value) {
        // The category is the app's package name, so only the app's own receiver that filters on
        // it gets the broadcast; idle() then runs the receiver before the test checks its effects.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(extra, value));
        idle();
    }

    @Test
    public void aPageLoadsWithTheAppsHeadersItsTitleShowsAndBackGoesBackThenCloses() {
        // These three prefs values are expected to come back as the xsiteCode, xtoken and xfxId
        // request headers.
        prefs().setSiteCode("4000");
        prefs().setLoginToken("token-1");
        prefs().setFxId("fx-1");
        String url = page("membercenter/message?siteCode=4000");
        WebActivity web = open(url, false);
        ShadowWebView view = shadowOf(webView(web));
        assertEquals(url, view.getLastLoadedUrl());
        assertEquals(Map.of("xsiteCode", "4000", "xtoken", "token-1", "xfxId", "fx-1", "xappType", "ANDROID-APP-H5",
                "referer", server.baseUrl()), view.getLastAdditionalHttpHeaders());
        assertEquals(View.GONE, web.findViewById(R.id.navigation).getVisibility());
        // file pages reach no other origin; a secure page loads no plain-http script
        assertFalse(webView(web).getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView(web).getSettings().getMixedContentMode());

        // Calling onPageFinished directly stands for the page finishing its load, which is when
        // the toolbar takes the WebView's title.
        view.getWebViewClient().onPageFinished(webView(web), url);
        assertEquals(webView(web).getTitle(), ((TextView) web.findViewById(R.id.toolbar_contenttitle)).getText().toString());

        // Back has two cases: with history it calls goBack once and keeps the activity open;
        // without history it finishes the activity.
        view.setCanGoBack(true);
        click(web, R.id.back_btn);
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(web.isFinishing());
        view.setCanGoBack(false);
        click(web, R.id.back_btn);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aTabOfThePageSwitchesHomeToItAndClosesThePage() {
        login("13940800001");
        // HomeActivity must already be running so that the tab chosen on the web page has a pager
        // to switch.
        HomeActivity home = start(HomeActivity.class);
        WebActivity web = open(page("product/P001"), true);
        BottomNavigationView tabs = web.findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.setSelectedItemId(R.id.navigation_notifications);
        idle();
        assertTrue(web.isFinishing());
        // navigation_notifications is expected to select pager item 2.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void thePagesTabCallsPostTheirTabAndClose() throws Exception {
        // Each key is the tab position the call must post: toHome gives 0, toCaegoryProductList 1,
        // toCart 2, toMemeberCenter 3.
        Map<Integer, Consumer<JsBridge>> calls = Map.of(0, b -> b.toHome("Y"), 1, b -> b.toCaegoryProductList("Y"),
                2, b -> b.toCart("Y"), 3, b -> b.toMemeberCenter("Y"));
        for (Map.Entry<Integer, Consumer<JsBridge>> call : calls.entrySet()) {
            // A new recorder and a new page on each pass mean positions must hold exactly the one
            // position that pass posts.
            Events events = events();
            WebActivity web = open(page("toCart"), false);
            bridge(web, call.getValue());
            assertEquals(List.of(call.getKey()), events.positions);
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void thePagesCallsOpenTheLoginAndTheOrderConfirmPages() throws Exception {
        WebActivity web = open(page("toCart"), false);
        while (nextStarted() != null) ;
        // The loop above empties the started-intent queue, so each nextStarted now returns only
        // what a bridge call started.
        bridge(web, b -> b.checkLogin("Y"));
        assertEquals(LOGIN, startedClass(nextStarted()));
        bridge(web, b -> b.goOrderConfrim("F7"));
        Intent cart = nextStarted();
        assertEquals(WebActivity.class.getName(), startedClass(cart));
        assertEquals(page("cartForwardOrderConfirm?formId=F7"), cart.getStringExtra("url"));
        bridge(web, b -> b.goProductOrderConfrim("F8"));
        assertEquals(page("productForwardOrderConfirm?formId=F8"), nextStarted().getStringExtra("url"));
        // An empty formId must start nothing, which nextStarted confirms by returning null.
        bridge(web, b -> b.goOrderConfrim(""));
        assertNull(nextStarted());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseButtonLoadsAgain() throws Exception {
        String url = page("toCategory");
        WebActivity web = open(url, false);
        WebView view = webView(web);
        // Reporting ERROR_CONNECT for the page's own URL stands for a refused connection.
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals("file:///android_asset/err.html", shadowOf(view).getLastLoadedUrl());
        // The error asset must contain the againLoad call, because its button reaches againLoad
        // through the bridge.
        assertTrue(new String(web.getAssets().open("err.html").readAllBytes(), StandardCharsets.UTF_8).contains("android.againLoad()"));
        bridge(web, JsBridge::againLoad);
        // A reload may happen after other work finishes, so the test waits until the original URL
        // is the last one loaded.
        waitFor("the page again", () -> url.equals(shadowOf(view).getLastLoadedUrl()));
    }

    @Test
    public void aTokenRefreshFromThePageStoresTheNewTokenAndReloadsThePage() throws Exception {
        login("13940800002");
        String url = page("toCategory");
        WebActivity web = open(url, false);
        WebView view = webView(web);
        // the page finds the token expired and asks for a new one
        String old = prefs().getLoginToken();
        bridge(web, b -> b.appRefreshToken("Y"));
        // The refresh completes later, so the test waits until the stored token differs from the
        // old one.
        waitFor("the new token", () -> !old.equals(prefs().getLoginToken()));
        String token = prefs().getLoginToken();
        // Two places must carry the new token: OkGo's common xtoken header and the headers of the
        // reloaded page.
        assertEquals(token, commonHeader("xtoken"));
        waitFor("the reload", () -> token.equals(shadowOf(view).getLastAdditionalHttpHeaders().get("xtoken")));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aRefusedTokenRefreshLeadsToTheLoginOnce() throws Exception {
        login("13940800003");
        start(HomeActivity.class);
        WebActivity web = open(page("toCart"), false);
        while (nextStarted() != null) ;
        // The server is expected to refuse this token, so the refresh fails.
        prefs().setLoginToken("expired-token");
        bridge(web, b -> b.appRefreshToken("Y"));
        assertEquals(LOGIN, startedClass(waitForStart("the login")));
        // After the refusal the stored token is cleared to "".
        assertEquals("", prefs().getLoginToken());
        // After waiting another 500, nextStarted must return null, which shows the login screen
        // was started only once.
        settle(500);
        assertNull(nextStarted());
    }

    @Test
    public void telLinksDialWeixinPayOpensWeChatWhenInstalledOtherLinksLoadInThePage() {
        WebView view = webView(open(page("toCart"), false));
        WebViewClient client = shadowOf(view).getWebViewClient();
        while (nextStarted() != null) ;
        // Returning true means the WebView does not load the tel: link itself; a dial intent with
        // the same data is started instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:4008001234"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        String pay = "weixin://wap/pay?prepayid=wx1";
        client.shouldOverrideUrlLoading(view, pay);
        // With no package named com.tencent.mm installed, the weixin: link only shows a toast and
        // starts nothing.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        client.shouldOverrideUrlLoading(view, pay);
        assertEquals(pay, nextStarted().getDataString());

        client.shouldOverrideUrlLoading(view, page("product/P001"));
        assertEquals(page("product/P001"), shadowOf(view).getLastLoadedUrl());
        assertEquals("ANDROID-APP-H5", shadowOf(view).getLastAdditionalHttpHeaders().get("xappType"));
        // another site gets no token or ids
        client.shouldOverrideUrlLoading(view, "https://pay.example.org/?from=" + server.baseUrl() + "/");
        assertEquals("https://pay.example.org/?from=" + server.baseUrl() + "/", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void aRefusalThatArrivesAfterThePageClosedIsNotShown() {
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", page("toCart"));
        // The controller is built directly so the test can destroy the activity and still hold its
        // fragment.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebFragment fragment = (WebFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        controller.pause().stop().destroy();
        ShadowToast.reset();
        // The error arrives after destroy and must show no toast.
        fragment.presenter.hideLoadingAndShowError("登录信息过期");
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void registrationStoresTheIdAndAMessageShowsANotification() {
        Events events = events();
        // The REGISTRATION broadcast carries the id under REGISTRATION_ID; the receiver stores it
        // and posts an app event of type 1.
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-8001");
        assertEquals("reg-8001", prefs().getJpushId());
        assertEquals(1, (int) events.appEvents.get(0));

        events.appEvents.clear();
        // ALERT holds JSON whose msgContent becomes the notification text; the notification's
        // channel must exist in NotificationManager.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.ALERT", "{\"msgContent\":\"您的订单已发货\"}");
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("您的订单已发货", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.get(0).getChannelId()) != null);
        assertEquals(1, (int) events.appEvents.get(0));
    }

    @Test
    public void aTappedNotificationOpensTheMessagePageOrTheLoginWithoutAToken() {
        Events events = events();
        String opened = "cn.jpush.android.intent.NOTIFICATION_OPENED";
        // With no login token the tap opens the login screen.
        push(opened, "cn.jpush.android.ALERT", "{\"msgContent\":\"新消息\"}");
        assertEquals(LOGIN, startedClass(nextStarted()));
        assertEquals(1, (int) events.appEvents.get(0));

        prefs().setLoginToken("token-8");
        prefs().setSiteCode("4001");
        // With a token, the tap opens the message page for the stored siteCode (4001 here).
        push(opened, "cn.jpush.android.ALERT", "{\"msgContent\":\"新消息\"}");
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), startedClass(page));
        assertEquals(page("membercenter/message?siteCode=4001"), page.getStringExtra("url"));
        // The activity is started from a broadcast receiver, which is not an activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
