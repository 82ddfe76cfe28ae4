/*
 * Checks app start through SplashActivity: the OkGo client set-up and stored registration id, the
 * storage permission and its denial path, fxId creation and the registration upload, the token
 * refresh before going home, and each branch of the version check. runAs changes the version name
 * the package manager reports, so the server's version data produces an optional or forced update.
 * waitForDialog waits for a new showing dialog, and press clicks a button and then runs the
 * looper. One test edits the server's version data in place and restores it in finally, because
 * the server is started once and lives through all the tests.
 */
package com.fx.ecshop;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fx.ecshop.bean.home.HomeAppVersionBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.ui.activity.GuideActivity;
import com.fx.ecshop.ui.activity.SplashActivity;
import com.fx.ecshop.util.common.PrefsUtils;
import com.fx.ecshop.util.http.ErrorInterceptor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

/** App start and splash: the version check's branches, the permission, fxId, token, registration id. */
public class SplashTest extends StartWebTestBase {

    private void runAs(String versionName) {
        // Edits the installed package info in place, so the app's later reads of versionName see
        // the new value.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = versionName;
    }

    private AlertDialog waitForDialog(AlertDialog before) {
        // Comparing with before lets a second open wait for its own dialog instead of returning
        // the one already seen.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // settle instead of a single idle, so delayed work scheduled by the button can run.
        settle(100);
    }

    @Test
    public void appStartSetsUpTheHttpClientAndStoresTheRegistrationId() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // The order of the interceptors is checked: logging first, then ErrorInterceptor.
        assertTrue(client.interceptors().get(0) instanceof HttpLoggingInterceptor);
        assertTrue(client.interceptors().get(1) instanceof ErrorInterceptor);
        assertTrue(client.cookieJar() instanceof CookieJarImpl);
        String id = JPushInterface.getRegistrationID(app);
        assertFalse(id.isEmpty());
        assertEquals(id, prefs().getJpushId());
    }

    @Test
    public void upToDateFirstOpenShowsTheGuideAndTheDeviceGetsItsFxId() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        start(SplashActivity.class);
        // With the permission granted and the version up to date, the first open goes to
        // GuideActivity.
        assertEquals(GuideActivity.class.getName(), startedClass(waitForStart("the guide")));
        waitFor("the fxId", () -> !prefs().getFxId().isEmpty());
        String fxId = prefs().getFxId();
        // The alias saved under the alias key is the fxId with every dash turned into an
        // underscore.
        assertEquals(fxId.replace('-', '_'), app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));

        // the next open finds the fxId and uploads the registration id on resume
        start(SplashActivity.class);
        // Reads the server's private map from fxId to registration id; each lookup synchronizes on
        // the server object.
        Map<String, String> registered = serverField("registrationByFxId");
        waitFor("the registration id upload", () -> {
            synchronized (server) {
                return prefs().getJpushId().equals(registered.get(fxId));
            }
        });
    }

    @Test
    public void laterOpenRefreshesTheTokenAndGoesHomeAfterTwoSeconds() {
        login("13940400001");
        String oldToken = prefs().getLoginToken();
        // With the first-open flag set to true, the splash goes home instead of to the guide.
        PrefsUtils.saveBoolean(app, AppConstants.INSTANCE.getFirstOpenKey(), true);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        while (nextStarted() != null) ;
        // Timed from just before the start: home must open at least 2000 ms later, after the token
        // has changed and the xtoken header matches the new one.
        Instant opened = Instant.now();
        start(SplashActivity.class);
        waitFor("the new token", () -> !oldToken.equals(prefs().getLoginToken()));
        assertFalse(prefs().getLoginToken().isEmpty());
        assertEquals(prefs().getLoginToken(), commonHeader("xtoken"));
        assertEquals(HomeActivity.class.getName(), startedClass(waitForStart("home")));
        assertTrue(Duration.between(opened, Instant.now()).toMillis() >= 2000);
    }

    @Test
    public void theStoragePermissionIsAskedAndADenialLeadsToTheSettings() {
        SplashActivity splash = start(SplashActivity.class);
        ShadowActivity shadow = shadowOf(splash);
        waitFor("the permission request", () -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Delivers a denial directly to the activity's permission callback.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启存储权限, 以便下载更新", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // While the permission is denied, none of the started activities may be the guide.
        for (Intent next; (next = nextStarted()) != null; ) {
            assertNotEquals(GuideActivity.class.getName(), startedClass(next));
        }

        // the user allows it in the settings and comes back
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Coming back from the settings, even with RESULT_CANCELED, leads to the guide now that
        // the permission is granted.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(GuideActivity.class.getName(), startedClass(waitForStart("the guide")));
    }

    @Test
    public void optionalUpdateGoesOnLaterOrDownloadsAndInstalls() {
        // Version 0.9 against the server's 1.0 shows the optional dialog; its negative button goes
        // on to the guide.
        runAs("0.9");
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        start(SplashActivity.class);
        AlertDialog later = waitForDialog(null);
        assertTrue(((TextView) later.findViewById(android.R.id.message)).getText().toString().contains("新版本 1.0"));
        press(later, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GuideActivity.class.getName(), startedClass(waitForStart("the guide")));

        // A second open shows a new dialog; its positive button queues exactly one DownloadManager
        // request.
        start(SplashActivity.class);
        press(waitForDialog(later), DialogInterface.BUTTON_POSITIVE);
        assertEquals("正在更新,请稍等....", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) app.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The download id is not known in advance, so ids are scanned upward from 0 until a
        // request is found.
        long id = 0;
        while (shadowOf(manager).getRequest(id) == null) id++;
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(server.baseUrl() + "/static/app/ecshop-1.0.apk", shadowOf(request).getUri().toString());

        // Marking the download successful and broadcasting completion with its id makes the app
        // start an install intent for the APK through its FileProvider authority.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = waitForStart("the install");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fx.ecshop.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aVersionReplyWithoutItsFlagsStillLeadsOn() {
        runAs("0.9");
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class);
        // Closing the dialog without a button starts nothing; a bean with no fields set, passed
        // straight to showAppVersion, still leads to the guide.
        waitForDialog(null).dismiss();
        assertNull(nextStarted());
        splash.showAppVersion(new HomeAppVersionBean());
        assertEquals(GuideActivity.class.getName(), startedClass(waitForStart("the guide")));
    }

    @Test
    public void forcedUpdateExitFinishesAfterOneSecond() {
        // Version 0.7 gets the forced dialog, whose negative button shows the home_version_dismiss
        // text; pressing it finishes the splash no sooner than 1000 ms later and starts nothing.
        runAs("0.7");
        SplashActivity splash = start(SplashActivity.class);
        AlertDialog dialog = waitForDialog(null);
        assertEquals(splash.getString(R.string.home_version_dismiss), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Instant pressed = Instant.now();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        waitFor("the splash to finish", splash::isFinishing);
        assertTrue(Duration.between(pressed, Instant.now()).toMillis() >= 1000);
        assertNull(nextStarted());
    }

    @Test
    public void updateWithoutADownloadUrlOpensAnAppMarketOrToastsAndFinishes() throws Exception {
        // Finds the ANDROID-APP entry in the server's data and blanks its downloadUrl, keeping the
        // old value for the finally block.
        JsonObject android = null;
        for (JsonElement e : ((JsonObject) serverField("data")).getAsJsonArray("appVersions")) {
            if ("ANDROID-APP".equals(e.getAsJsonObject().get("appType").getAsString())) android = e.getAsJsonObject();
        }
        JsonElement url = android.get("downloadUrl");
        android.addProperty("downloadUrl", "");
        try {
            runAs("0.9");
            SplashActivity splash = start(SplashActivity.class);
            AlertDialog first = waitForDialog(null);
            // With no URL and no market app installed, a toast shows and the splash finishes later
            // rather than at once, starting nothing.
            press(first, DialogInterface.BUTTON_POSITIVE);
            assertEquals("请到您的手机应用商城或者腾讯应用宝下载", ShadowToast.getTextOfLatestToast());
            assertFalse(splash.isFinishing());
            waitFor("the splash to finish", splash::isFinishing);
            assertNull(nextStarted());

            // Once a package with this name is installed, the positive button opens the market
            // details for com.fx.ecshop and finishes the splash at once.
            PackageInfo market = new PackageInfo();
            market.packageName = "com.tencent.android.qqdownloader";
            shadowOf(app.getPackageManager()).installPackage(market);
            SplashActivity again = start(SplashActivity.class);
            press(waitForDialog(first), DialogInterface.BUTTON_POSITIVE);
            Intent open = waitForStart("the app market");
            assertEquals("market://details?id=com.fx.ecshop", open.getDataString());
            assertTrue(again.isFinishing());
        } finally {
            // Restores the original URL so later tests see the server's normal data.
            android.add("downloadUrl", url);
        }
    }
}
