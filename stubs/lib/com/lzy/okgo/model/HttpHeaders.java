// Stand-in for OkGo 3's com.lzy.okgo.model.HttpHeaders (library not served here): an ordered set of
// request headers. A later put for the same name replaces the value; a null value means the header
// is not sent (and hides an earlier value of the same name when merged).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public synchronized void put(String key, String value) {
        if (key != null) headersMap.put(key, value);
    }

    /** Copies every header of the other set into this one, replacing values of the same name. */
    public void put(HttpHeaders headers) {
        if (headers == null) return;
        Map<String, String> copy;
        synchronized (headers) {
            copy = new LinkedHashMap<>(headers.headersMap);
        }
        synchronized (this) {
            headersMap.putAll(copy);
        }
    }

    /** Sets each header with a value on the OkHttp request being built. */
    public synchronized void applyTo(okhttp3.Request.Builder builder) {
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            if (entry.getValue() != null) builder.header(entry.getKey(), entry.getValue());
        }
    }
}
