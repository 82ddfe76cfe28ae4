// Stand-in for OkGo 3's body-less requests (GET, HEAD, TRACE; library not served here).
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpMethod;

import okhttp3.RequestBody;

public class NoBodyRequest<T> extends Request<T, NoBodyRequest<T>> {

    public NoBodyRequest(HttpMethod method, String url) {
        super(method, url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }
}
