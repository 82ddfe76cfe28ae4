// Stand-in for OkGo 3's body-carrying requests (POST, PUT, DELETE, PATCH, OPTIONS; library not
// served here): upJson sends the string as an application/json body; a null string, or no upJson
// call, sends an empty JSON body.
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpMethod;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BodyRequest<T> extends Request<T, BodyRequest<T>> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    public BodyRequest(HttpMethod method, String url) {
        super(method, url);
    }

    public BodyRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        return RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
    }
}
