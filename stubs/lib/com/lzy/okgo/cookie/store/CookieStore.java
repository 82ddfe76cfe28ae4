// Stand-in for OkGo 3's com.lzy.okgo.cookie.store.CookieStore (library not served here): where
// CookieJarImpl keeps the cookies servers set.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Keeps the cookies a response from url set; a cookie that has expired removes the kept one. */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The kept, unexpired cookies that a request to url carries. */
    List<Cookie> loadCookie(HttpUrl url);
}
