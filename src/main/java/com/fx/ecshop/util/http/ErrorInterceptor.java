/*
 * An OkHttp interceptor that inspects text-like response bodies for server errors without changing
 * what the caller receives. After proceed, a body whose media type passes isTextType is read into
 * memory and decoded with getCharset. If it looks like an error page it is only logged; otherwise
 * it is parsed as BaseResponse, and a non-empty error code is posted on the default EventBus as a
 * StringPair of code and message. The response is then rebuilt around the buffered bytes, while
 * responses without a body or with other media types come back as received.
 */
package com.fx.ecshop.util.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.utils.IOUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import com.fx.ecshop.base.BaseResponse;
import com.fx.ecshop.util.event.StringPair;

import org.greenrobot.eventbus.EventBus;

public class ErrorInterceptor implements Interceptor {


    /**
     * Fallback when the content type is missing or names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        chain.connection();
        Response response = null;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }

        // This copy shares the original's body, so reading it here consumes the original's body;
        // the response returned carries the buffered bytes instead.
        Response responseCopy = response.newBuilder().build();
        ResponseBody body = responseCopy.body();

        if (HttpHeaders.hasBody(responseCopy)) {
            if (body == null) return response;

            if (isTextType(body.contentType())) {
                // Loads the whole body into memory, then decodes it into a second copy as a
                // string.
                byte[] bodyBytes = IOUtils.toByteArray(body.byteStream());

                MediaType contentType = body.contentType();
                StringBuilder stringBuilder = new StringBuilder(new String(bodyBytes, getCharset(contentType)));
                //手动构建新的responsebody
                body = ResponseBody.create(body.contentType(), bodyBytes);
                // Bodies holding these error-page marker texts skip JSON parsing and produce only
                // a log line.
                if(stringBuilder.toString().contains("An error occurred")||stringBuilder.toString().contains("404 Not Found")||stringBuilder.toString().contains("HTTP Status 404")){
                    Log.e("1","错误");
                } else {
                    BaseResponse baseResponse = null;
                    try {
                        // Gson returns null for an empty body, which the null check below covers.
                        baseResponse = new Gson().fromJson(stringBuilder.toString(), BaseResponse.class);
                    } catch (JsonParseException e) {
                        // not a JSON object (a page, an array): it carries no error code
                    }

                    if(baseResponse != null && !TextUtils.isEmpty(baseResponse.getErrorCode())){
                        EventBus.getDefault().post(new StringPair(baseResponse.getErrorCode(), baseResponse.getMsg()));
                    }
                }
                // The original body was consumed above, so the replacement built from bodyBytes is
                // what downstream reads.
                return response.newBuilder().body(body).build();
            }
        }
        return response;
    }


    private static boolean isTextType(MediaType mediaType) {

        if (mediaType == null) return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html"))
                return true;
        }
        return false;
    }
    private static Charset getCharset(MediaType contentType) {
        // For text/html; charset=GBK this yields GBK; for text/plain with no charset it yields
        // UTF-8.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        if (charset == null) charset = UTF8;
        return charset;
    }

}
