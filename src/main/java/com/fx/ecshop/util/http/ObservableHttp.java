/*
 * Turns an HTTP method, URL, headers and optional JSON body into an OkGo request whose converted
 * body is emitted by an RxJava Observable. request and requestWithBody both end in buildRequest,
 * passing a null class and, for request, a null body as well.
 */
package com.fx.ecshop.util.http;

import io.reactivex.Observable;

import com.fx.ecshop.util.http.convert.JsonConverter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;

import java.lang.reflect.Type;

public class ObservableHttp {

    public static <T> Observable<T> request(HttpMethod method, String url, Type type, HttpHeaders headers) {
        return requestWithBody(method, url, type, null, headers);
    }

    public static <T> Observable<T> requestWithBody(HttpMethod method, String url, Type type, String body, HttpHeaders headers) {
        return buildRequest(method, url, type, null, body, headers);
    }

    public static <T> Observable<T> buildRequest(HttpMethod method, String url, Type type, Class<T> clazz, String body, HttpHeaders headers) {
        Request<T, ? extends Request> request;
        // POST, PUT, DELETE, PATCH and OPTIONS send body as JSON; GET, HEAD and TRACE send none,
        // and any other method falls back to GET.
        if (method == HttpMethod.GET) {
            request = OkGo.get(url);
        } else if (method == HttpMethod.POST) {
            request = (Request<T, ? extends Request>) OkGo.post(url).upJson(body);
        } else if (method == HttpMethod.PUT) {
            request = (Request<T, ? extends Request>) OkGo.put(url).upJson(body);
        } else if (method == HttpMethod.DELETE) {
            request = (Request<T, ? extends Request>) OkGo.delete(url).upJson(body);
        } else if (method == HttpMethod.HEAD) {
            request = OkGo.head(url);
        } else if (method == HttpMethod.PATCH) {
            request = (Request<T, ? extends Request>) OkGo.patch(url).upJson(body);
        } else if (method == HttpMethod.OPTIONS) {
            request = (Request<T, ? extends Request>) OkGo.options(url).upJson(body);
        } else if (method == HttpMethod.TRACE) {
            request = OkGo.trace(url);
        } else {
            request = OkGo.get(url);
        }

        request.headers(headers);
        // A Type takes precedence over a Class; with neither, JsonConverter's no-argument
        // constructor is used.
        if (type != null) request.converter(new JsonConverter<T>(type));
        else if (clazz != null) request.converter(new JsonConverter<T>(clazz));
        else request.converter(new JsonConverter<T>());
        // Wraps the request so that subscribing emits the converted body.
        return request.adapt(new ObservableBody<T>());
    }
}
