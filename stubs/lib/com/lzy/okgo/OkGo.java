// Stand-in for OkGo 3's com.lzy.okgo.OkGo (library not served here): holds the OkHttpClient every
// request goes through, the common headers put on every request (a later addCommonHeaders replaces
// the value of a header of the same name), and the retry count ObservableBody uses for failed
// connections. The cache settings are kept; NO_CACHE is the only mode, so nothing is cached.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.NoBodyRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private volatile OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private volatile int retryCount;
    private final HttpHeaders commonHeaders = new HttpHeaders();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** How many times a request whose connection fails is tried again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (this) {
                if (okHttpClient == null) okHttpClient = new OkHttpClient();
            }
        }
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public static <T> NoBodyRequest<T> get(String url) {
        return new NoBodyRequest<>(HttpMethod.GET, url);
    }

    public static <T> BodyRequest<T> post(String url) {
        return new BodyRequest<>(HttpMethod.POST, url);
    }

    public static <T> BodyRequest<T> put(String url) {
        return new BodyRequest<>(HttpMethod.PUT, url);
    }

    public static <T> BodyRequest<T> delete(String url) {
        return new BodyRequest<>(HttpMethod.DELETE, url);
    }

    public static <T> NoBodyRequest<T> head(String url) {
        return new NoBodyRequest<>(HttpMethod.HEAD, url);
    }

    public static <T> BodyRequest<T> patch(String url) {
        return new BodyRequest<>(HttpMethod.PATCH, url);
    }

    public static <T> BodyRequest<T> options(String url) {
        return new BodyRequest<>(HttpMethod.OPTIONS, url);
    }

    public static <T> NoBodyRequest<T> trace(String url) {
        return new NoBodyRequest<>(HttpMethod.TRACE, url);
    }
}
