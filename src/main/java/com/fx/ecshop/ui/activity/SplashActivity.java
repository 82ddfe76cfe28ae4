/*
 * Runs the launch sequence. It first asks the presenter for version info, requests a device id
 * when none is stored, and refreshes the login token when one is stored. The version answer picks
 * the path: an update dialog, or the storage-permission check. That check opens the guide on first
 * launch, or HomeActivity after two seconds. The view callbacks read and write the shared
 * UserPrefsStore, and a token refresh also installs common request headers. Accepting an update
 * downloads an APK, and a registered receiver opens the installer when that download succeeds.
 */
package com.fx.ecshop.ui.activity;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fx.ecshop.HomeActivity;
import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.bean.home.HomeAppVersionBean;
import com.fx.ecshop.bean.user.RefreshTokenBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.model.HomeModel;
import com.fx.ecshop.presenter.AppVersionPresenter;
import com.fx.ecshop.util.common.DeviceUtils;
import com.fx.ecshop.util.common.PermissionHelper;
import com.fx.ecshop.util.common.PrefsUtils;
import com.fx.ecshop.util.common.StringUtils;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.view.AppVersionView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<AppVersionView, AppVersionPresenter> implements AppVersionView {

    /**
     * Set by downloadApk and read by the receiver on newer API levels, so the receiver relies on
     * downloadApk having run first in this instance.
     */
    private File apkFile;//下載的apk文件

    private PermissionHelper permissionHelper;
    private UserPrefsStore prefs;
    /**
     * Kept so onDestroy can unregister it; each downloadApk call replaces it with a new receiver.
     */
    private DownCompleteReceiver downloadReceiver;
    private boolean ignoredFlag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.include_background_fx;
    }

    @Override
    public AppVersionPresenter createPresenter() {
        return new AppVersionPresenter(this);
    }

    @Override
    protected void initData() {
        setToolbarVisible(false);
        prefs = new UserPrefsStore(this);
        // The version check is always sent, and the next two requests are independent. For
        // example, a stored token with an empty device id sends all three requests.
        checkAppVersion();
        if (StringUtils.isEmpty(prefs.getFxId())) {//未登录
            requestDeviceLogin();
        }
        if (!StringUtils.isEmpty(prefs.getLoginToken())) {//已登录
            refreshToken();
        }
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // Request code 1 tags this helper's requests, and the listener is set before any request
        // so that a grant reaches navigateNext.
        permissionHelper = new PermissionHelper(this, 1);
        permissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onPermissionsGranted() {
                navigateNext();
            }
        });
        // Below API 23 permissions are granted at install time, so startup moves on at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            navigateNext();
        } else {
            if (permissionHelper.isAllGranted()) {
                navigateNext();
            } else {
                // The listener only reports a grant; this method sets no action for a refusal.
                permissionHelper.requestPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can decide whether to fire onPermissionsGranted.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转界面
     */
    @SuppressLint("CheckResult")
    private void navigateNext() {
        // 首次打开时先进入引导页
        if (!PrefsUtils.getBoolean(this, AppConstants.INSTANCE.getFirstOpenKey())) {
            // Until GuideActivity stores the flag as true this branch runs, and the splash closes
            // behind the guide.
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // On later launches the splash stays for two seconds, then goHome runs on the timer's
            // single emission.
            Flowable.timer(2L, TimeUnit.SECONDS).subscribe(
                    // 忽略计时器传递过来的数字, 只需要知道已经开始计数即可.
                    new Consumer() {
                        @Override
                        public void accept(Object aLong) {
                            goHome();
                        }
                    }
            );
        }
    }

    private void goHome() {
        // Finishing after the start removes the splash from the back stack, so Back from home does
        // not return here.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void requestDeviceLogin() {
        final HomeModel.Req req = new HomeModel.Req();
        Map<String, String> params = new HashMap<>();
        // Keys come from the request object and values from the device. The terminal type joins
        // brand and model directly, then adds the system version after an underscore. For example,
        // brand X, model Y1 and version 9 give XY1_9.
        params.put(req.getDeviceId(), DeviceUtils.getDeviceInfo());
        params.put(req.getTerminalType(), DeviceUtils.getBrand() + DeviceUtils.getModel() + "_" + DeviceUtils.getSystemVersion());
        params.put(req.getAppType(), AppConstants.INSTANCE.getAppType());
        // The parameters reach the presenter as one JSON object string.
        presenter.requestFxId(new Gson().toJson(params));
    }

    private void refreshToken() {
        final HomeModel.RefreshTokenReq req = new HomeModel.RefreshTokenReq();
        Map<String, String> params = new HashMap<>();
        // The value sent as the code is the stored site name, not the login code that
        // showTokenRefresh saves.
        params.put(req.getXCode(), prefs.getSiteName());//code
        params.put(req.getXToken(), prefs.getLoginToken());//token
        presenter.refreshToken(new Gson().toJson(params));
    }

    private void checkAppVersion() {
        final HomeModel.GetAppVersionReq req = new HomeModel.GetAppVersionReq();
        Map<String, String> params = new HashMap<>();
        // Appending "" turns a null version name into the string "null", so requireNonNull never
        // throws here.
        params.put(req.getVersionNo(), Objects.requireNonNull(DeviceUtils.getAppVersionName(getContext()) + ""));
        params.put(req.getAppType(), AppConstants.INSTANCE.getAppType());
        presenter.loadAppVersion(new Gson().toJson(params));
    }

    @Override
    public void showFxId(String fxId) {
        // A null id leaves the stored id and the push alias as they were.
        if (fxId != null) {
            prefs.setFxId(fxId);
            // The alias swaps hyphens for underscores, so a-b-c becomes a_b_c; the 1 is the
            // sequence number passed to setAlias.
            JPushInterface.setAlias(this, 1, fxId.replaceAll("-", "_"));
        }
    }

    @Override
    public void showTokenRefresh(RefreshTokenBean data) {
        // Token and code are stored before the headers are built. The header device id and site
        // code come from preferences, while the token comes straight from the response.
        prefs.setLoginToken(data.getToken());
        prefs.setLoginCode(data.getCode());
        // These four headers are added to the shared OkGo instance, so later requests through it
        // carry them.
        HttpHeaders headers = new HttpHeaders();
        headers.put("xfxId", prefs.getFxId());
        headers.put("xappType", AppConstants.INSTANCE.getAppType());
        headers.put("xsiteCode", prefs.getSiteCode());
        headers.put("xtoken", data.getToken());

        // 设置请求的公共header
        OkGo.getInstance().addCommonHeaders(headers);

    }

    @Override
    public void setLoginExpired(boolean expired) {
        if (expired) {
            // Only true clears the stored login; false keeps it.
            prefs.clearLogin();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showAppVersion(final HomeAppVersionBean appVersion) {
        // Missing version data or flags skip any prompt and go straight to the permission check,
        // so startup still continues.
        if (appVersion == null || appVersion.getForceFlag() == null || appVersion.getCurrentFlag() == null) {
            requestStoragePermission();
            return;
        }

        // Only currentFlag "N" shows a dialog, and forceFlag picks which one. Values other than
        // "N" or "Y" in either flag lead to no next step.
        if (appVersion.getCurrentFlag().equals("N")) {//未更新
            if (appVersion.getForceFlag().equals("N")) {//弹窗提示
                new AlertDialog.Builder(this).setTitle(R.string.home_app_version_hint)
                        .setMessage(appVersion.getDownloadTips())
                        .setNegativeButton(R.string.home_version_perdismiss, (dialog, which) -> {
                            // Dismissing the optional update continues normal startup.
                            requestStoragePermission();
                        })
                        .setPositiveButton(R.string.home_version_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A missing or empty URL falls back to the app market instead of
                                // downloading.
                                if (appVersion.getDownloadUrl() != null && !appVersion.getDownloadUrl().isEmpty()) {
                                    downloadApk(SplashActivity.this, appVersion.getDownloadUrl());
                                    ToastUtils.showToast(getContext(), "正在更新,请稍等....");
                                } else {
                                    openAppMarket();
                                }
                            }
                        }).create().show();
            }
            if (appVersion.getForceFlag().equals("Y")) {//强制更新
                // Dismissing the forced dialog does not continue startup: it closes the splash
                // after one second, so the launch never reaches home.
                new AlertDialog.Builder(this)
                        .setMessage(appVersion.getDownloadTips())
                        .setTitle(R.string.home_app_version_hint)
                        .setNegativeButton(R.string.home_version_dismiss, (dialog, which) -> Flowable.timer(1L, TimeUnit.SECONDS)
                                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .observeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(aLong -> finish()))
                        .setPositiveButton(R.string.home_version_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (appVersion.getDownloadUrl() != null && !appVersion.getDownloadUrl().isEmpty()) {
                                    downloadApk(SplashActivity.this, appVersion.getDownloadUrl());
                                    ToastUtils.showToast(getContext(), "正在更新,请稍等....");
                                } else {
                                    openAppMarket();
                                }
                            }
                        }).create().show();
            }
        } else if (appVersion.getCurrentFlag().equals("Y")) {//已更新
            // An up-to-date app goes on to the permission check without a dialog.
            requestStoragePermission();
        }
    }

    @Override
    public void showUpdateMessage(String msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarVisible(false);
        if (!StringUtils.isEmpty(prefs.getFxId())) {
            // Runs on every resume once a device id is stored, sending it with the stored push
            // registration id.
            presenter.uploadRegistrationId(prefs.getFxId(), prefs.getJpushId());
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public Context getContext() {
        // Callers that pass getContext() get the application context, not this activity.
        return getApplicationContext();
    }

    @Override
    public void resetState() {

    }

    @SuppressLint("CheckResult")
    private void openAppMarket() {
        // If the app came from a store, that store opens and the splash closes. Otherwise a toast
        // asks the user to download it and the splash closes one second later.
        if (DeviceUtils.isInstalledFromAppStore(getContext())) {
            DeviceUtils.openAppMarket(getContext());
            finish();
        } else {
            ToastUtils.showToast(getContext(), "请到您的手机应用商城或者腾讯应用宝下载");
            Flowable.timer(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(aLong -> finish());
        }
    }

    @Override
    public void hideLoading() {

    }

    public void downloadApk(Activity activity, String apkUrl) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setMimeType("application/vnd.android.package-archive");
        //设置文件下载路徑
        apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "store_" + "test.apk");
        request.setDestinationUri(Uri.fromFile(apkFile));
        // The notification shows during the download and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("示例应用");
        //在系统下载管理界面中可见
        request.setVisibleInDownloadsUi(true);

        assert manager != null;

        // The receiver compares completion broadcasts against this id, so other downloads are
        // ignored.
        long downloadId = manager.enqueue(request);

        downloadReceiver = new DownCompleteReceiver(downloadId);
        // Registered on the activity passed in; onDestroy unregisters the latest receiver through
        // this activity.
        activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    //监听下载
    public class DownCompleteReceiver extends BroadcastReceiver {
        // 下载的ID
        long downloadId;

        public DownCompleteReceiver(final long id) {
            this.downloadId = id;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {

            final DownloadManager mDownloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            final long downloadIdAfter = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Broadcasts carrying any other id, including the -1 fallback used when the extra is
            // absent, are ignored.
            if (downloadId != downloadIdAfter) {
                return;
            }

            // 根据返回的ID查询下载的信息
            final DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);// 设置过滤的下载ID
            // Only the first row is read; the finally block closes the cursor whether or not a row
            // was found.
            Cursor cursor = mDownloadManager.query(query);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // 获取状态
                    final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Any status other than success starts no installer.
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        // Above API 23 the file is shared through FileProvider with read
                        // permission granted, since a raw file URI cannot be handed to another app
                        // there. Older versions pass the local path recorded by DownloadManager.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//7.0以上写法不同
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK is needed because the receiver's context may not be an
                            // activity.
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri apkUri = FileProvider.getUriForFile(context, "com.fx.ecshop.fileprovider", apkFile);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            context.startActivity(installIntent);
                        } else {
                            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            openApk(Uri.parse("file://" + uriString), context);
                        }
                    }
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        }

        //安装APP
        private void openApk(final Uri uri, final Context context) {
            final Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }

    }

    @Override
    protected void onDestroy() {
        // The field stays null unless downloadApk ran, so without a download there is nothing to
        // unregister.
        super.onDestroy();
        //注销下载广播
        if (downloadReceiver != null)
            unregisterReceiver(downloadReceiver);
    }
}
