/*
 * Shows a shop page inside a WebView and connects it to native screens. lazyLoad configures the
 * view, reads the url argument, installs the page clients and the JsBridge, then loads the url
 * with headers from buildHeaders. It runs again each time the fragment becomes visible. Page
 * scripts call JsBridge to open the login screen, switch home tabs through EventBus, open order
 * pages in a new WebActivity, reload a failed page or refresh the login token. The refresh goes
 * through RefreshTokenPresenter, which was created with this fragment as its view, and its results
 * arrive in onTokenRefreshed, setLoginExpired or showError. The fields url, session and errorUrl
 * are shared by the clients, the bridge and these callbacks.
 */
package com.fx.ecshop.ui.fragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fx.ecshop.HomeActivity;
import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseFragment;
import com.fx.ecshop.bean.user.RefreshTokenBean;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.model.WebModel;
import com.fx.ecshop.presenter.RefreshTokenPresenter;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.util.common.DeviceUtils;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.event.PositionHolder;
import com.fx.ecshop.view.TokenRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WebFragment extends BaseFragment<TokenRefreshView, RefreshTokenPresenter> implements TokenRefreshView {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_progress_info)
    TextView mTvProgressInfo;


    /**
     * Read from the arguments in lazyLoad; isRootUrl, onTokenRefreshed and the back button all
     * depend on it being set there first.
     */
    private String url;

    /**
     * Created in lazyLoad, so buildHeaders and the bridge's token methods need lazyLoad to have
     * run before they are used.
     */
    private UserPrefsStore session;

    /**
     * Holds the last URL whose load failed, set in onReceivedError. It stays null until a load
     * fails, and againLoad does nothing in that case.
     */
    private String errorUrl;

    /**
     * Exposed to page scripts under the name "android" in lazyLoad. Its methods are called from
     * page JavaScript, not from native code.
     */
    public class JsBridge {
        @JavascriptInterface
        public void checkLogin(String value) {
            // Any value other than "Y" is ignored. A null value would throw here, and the same
            // holds for the other "Y" checks.
            if (value.equals("Y")) {
                navigate(getBaseActivity(), LoginActivity.class);

                listenExitEvent();
            }
        }

        @JavascriptInterface
        public void toCaegoryProductList(String value) {
            if (value.equals("Y")) {
                // Posts the index 1 for another screen to pick up, then closes the host activity.
                // The three methods below do the same with 2, 0 and 3.
                EventBus.getDefault().post(new PositionHolder(1));
                getActivity().finish();
            }
        }

        @JavascriptInterface
        public void toCart(String value) {
            if (value.equals("Y")) {
                EventBus.getDefault().post(new PositionHolder(2));
                getActivity().finish();
            }
        }

        @JavascriptInterface
        public void toHome(String value) {
            if (value.equals("Y")) {
                EventBus.getDefault().post(new PositionHolder(0));
                getActivity().finish();
            }
        }

        @JavascriptInterface
        public void toMemeberCenter(String value) {
            if (value.equals("Y")) {
                EventBus.getDefault().post(new PositionHolder(3));
                getActivity().finish();
            }
        }

        @JavascriptInterface
        public void goOrderConfrim(String formId) {
            // A null or empty formId is ignored. Otherwise the confirm page opens in a new
            // WebActivity with the id appended as the formId query parameter.
            if (!TextUtils.isEmpty(formId)) {
                openInNewPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/cartForwardOrderConfirm?formId=" + formId);
            }
        }

        @JavascriptInterface
        public void goProductOrderConfrim(String formId) {
            if (!TextUtils.isEmpty(formId)) {
                openInNewPage(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/v1/productForwardOrderConfirm?formId=" + formId);
            }
        }

        @JavascriptInterface
        public void appRefreshToken(String value) {
            if (value.equals("Y")) {
                // The JSON keys come from RefreshTokenReq and the values from the stored login.
                // The presenter sends the request, and a success reaches onTokenRefreshed.
                WebModel.RefreshTokenReq refreshTokenReq = new WebModel.RefreshTokenReq();
                HashMap map = new HashMap();
                map.put(refreshTokenReq.getXCode(), session.getLoginCode());
                map.put(refreshTokenReq.getXToken(), session.getLoginToken());
                presenter.refreshToken(new Gson().toJson(map));
            }
        }

        // Reloads the page that failed to load, back on the main thread
        @JavascriptInterface
        @SuppressLint("CheckResult")
        public void againLoad() {
            Flowable.just("loadUrl").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Skips the reload when no load has failed yet.
                        if (errorUrl != null) {
                            mWebView.loadUrl(errorUrl, buildHeaders(errorUrl));
                        }
                    });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected RefreshTokenPresenter createPresenter() {
        return new RefreshTokenPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        configureWebSettings();

        session = new UserPrefsStore(getContext().getApplicationContext());

        url = getArguments().getString("url");

        setupBackButton();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handled here and true is returned, so the WebView never
                // follows a link on its own. Phone links go to the dialer, payment links go to an
                // external app, and the rest either open a new page or reload in place with
                // headers.
                if (url.startsWith("tel:")) {
                    dialPhone(url);
                } else if (url.startsWith("weixin://wap/pay?")) { //检查该链接是否是微信h5支付的链接
                    // If the app is not installed, a toast is shown and the page stays where it
                    // is.
                    if (DeviceUtils.isWeChatInstalled(getBaseActivity())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getBaseActivity().startActivity(intent);
                    } else {
                        ToastUtils.showToast(getBaseActivity(), "请先安装微信");
                    }
                } else {
                    // Inside HomeActivity each link opens a separate WebActivity, while other
                    // hosts load the link in this same view.
                    if (getActivity() instanceof HomeActivity) {
                        openInNewPage(url);
                    } else {
                        view.loadUrl(url, buildHeaders(url));
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The category list and product detail pages get fixed toolbar titles; any other
                // page uses its own document title.
                if (url.equals(ApiUrls.INSTANCE.getCategoryUrl())) {
                    getBaseActivity().setToolbarTitle("商品列表");

                } else if (url.startsWith(AppConstants.INSTANCE.getBaseUrl() + "/fxmm-front/forward/nga/product/")) {
                    getBaseActivity().setToolbarTitle("商品详情");
                } else {
                    getBaseActivity().setToolbarTitle(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // The failing URL is remembered before the local error page replaces it, so the
                // bridge's againLoad can load it again.
                errorUrl = failingUrl;
                view.loadUrl("file:///android_asset/err.html");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check covers callbacks arriving after the views were unbound. At 100
                // both the bar and its text are hidden, and any value below 100 shows them.
                if (mProgressBar != null) {
                    mTvProgressInfo.setVisibility(newProgress == 100 ? View.GONE
                            : View.VISIBLE);
                    mProgressBar
                            .setVisibility(newProgress == 100 ? View.GONE
                                    : View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.addJavascriptInterface(new JsBridge(), "android");
        mWebView.loadUrl(url, buildHeaders(url));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        ConnectivityManager cm = (ConnectivityManager) getBaseActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        // With an available network, pages always come from the server. Offline, only cached
        // copies are used, so a page that was never cached fails and leads to onReceivedError.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //（5.0以上混合模式兼容加载）让https可以访问http的图片, 但不加载http的脚本
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 4.1以上才有的功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // Looked up by reflection on API 16 and later, then set to false. Any of the three
                // reflection failures only prints a stack trace, and setup continues.
                Method method = mWebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            //（5.0以上混合模式兼容加载）让https可以访问http的图片, 但不加载http的脚本
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void setupBackButton() {
        // The cart and category pages hide the back button. On every other page, back first walks
        // the WebView's history and closes the activity only once there is none left.
        if (isRootUrl()) {
            getBaseActivity().setBackVisible(false);
        } else {
            getBaseActivity().setBackAction(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * The url stored here is what lazyLoad later reads with getArguments().
     */
    public static WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTokenRefreshed(RefreshTokenBean data) {
        session.setLoginToken(data.getToken());
        session.setLoginCode(data.getCode());

        HttpHeaders headers = new HttpHeaders();
        headers.put("xfxId", session.getFxId());
        headers.put("xappType", AppConstants.INSTANCE.getAppType());
        headers.put("xsiteCode", session.getSiteCode());
        headers.put("xtoken", data.getToken());
        OkGo.getInstance().addCommonHeaders(headers);

        CookieSyncManager.createInstance(getContext());  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true);

        // Sets an empty cookie string for the page URL before the sync.
        cookieManager.setCookie(url, "");

        CookieSyncManager.getInstance().sync();
        mWebView.loadUrl(url, buildHeaders(url));
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(getContext(), error);
    }

    @Override
    public void setLoginExpired(boolean expired) {
        // A value of false does nothing. A value of true shows a toast, clears the stored login
        // and opens the login screen.
        if (expired) {
            ToastUtils.showToast(getActivity(), "登录信息过期请重新登录");
            session.clearLogin();
            navigate(getBaseActivity(), LoginActivity.class);
        }
    }

    @Override
    public void resetState() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // Becoming visible reruns the full lazyLoad, which reloads the page, and shows the
        // toolbar. Becoming hidden only calls the parent method.
        if (isVisibleToUser) {
            lazyLoad();
            getBaseActivity().setToolbarVisible(true);
        }
    }

    private void openInNewPage(String url) {
        Bundle bundle = new Bundle();
        // The headers built for the target URL travel in the bundle under "header", next to the
        // URL itself, so the new page can send them too.
        bundle.putSerializable("header", buildHeaders(url));
        bundle.putString("url", url);
        navigate(getActivity(), WebActivity.class, bundle);
    }

    private HashMap<String, String> buildHeaders(String url) {
        // Returns an empty map for foreign URLs, so loadUrl then adds no extra headers.
        HashMap<String, String> headers = new HashMap<>();
        // Only the shop's own pages get the login token and the account ids
        if (!url.startsWith(AppConstants.INSTANCE.getBaseUrl() + "/")) {
            return headers;
        }
        headers.put("xsiteCode", session.getSiteCode());
        headers.put("xtoken", session.getLoginToken());
        headers.put("xfxId", session.getFxId());
        headers.put("xappType", "ANDROID-APP-H5");
        headers.put("referer", AppConstants.INSTANCE.getBaseUrl());

        return headers;
    }

    private boolean isRootUrl() {
        // Only an exact match with the cart or category URL counts as a root page; any query
        // string or trailing change makes it a normal page.
        return url.equals(ApiUrls.INSTANCE.getCartUrl()) ||
                url.equals(ApiUrls.INSTANCE.getCategoryUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            // pauseTimers is process-wide and affects every WebView in the app, which is why
            // onResume pairs it with resumeTimers.
            mWebView.pauseTimers();
        }

        super.onPause();
    }

    //拨打电话
    private void dialPhone(String phone) {
        if (phone != null) {
            // Drops the four-character "tel:" prefix and adds it back when parsing, so "tel:10086"
            // becomes the number "10086" in a dial intent. The user still has to place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.substring(4)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
