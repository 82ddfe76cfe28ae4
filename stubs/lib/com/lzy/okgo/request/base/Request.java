// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request (library not served here): one HTTP
// request to be sent through the OkHttpClient given to OkGo. It starts with a copy of OkGo's common
// headers taken when it is made; headers(...) adds to them and replaces values of the same name.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    protected final HttpMethod method;
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    public Request(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** A fresh OkHttp call for this request; each attempt of a retry needs its own. */
    public Call newCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(url)
                .method(method.name(), generateRequestBody());
        headers.applyTo(builder);
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    protected abstract RequestBody generateRequestBody();
}
