// Stand-in for OkGo 3's com.lzy.okgo.convert.Converter (library not served here): turns an OkHttp
// response into the value a request yields; whatever it throws fails the request.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
