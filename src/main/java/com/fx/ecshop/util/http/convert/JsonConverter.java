package com.fx.ecshop.util.http.convert;

import com.fx.ecshop.util.http.JsonUtil;
import com.fx.ecshop.util.http.exception.ApiException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.io.StringReader;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the body of a reply into T with Gson. The target is the given type, else the given class,
 * else Object (Gson's maps and lists). A reply it can't use, with no body, an empty one, or one
 * that is not JSON of the target's shape, fails with an ApiException whose message ApiSubscriber
 * shows to the user. An IOException while reading the body is passed on as it is.
 */
public class JsonConverter<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConverter() {
    }

    public JsonConverter(Type type) {
        this.type = type;
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) throw new ApiException("服务器没有返回数据,请稍候重试...");
        String json = body.string();
        Type target = type != null ? type : clazz != null ? clazz : Object.class;
        T data;
        try {
            data = JsonUtil.fromJson(new JsonReader(new StringReader(json)), target);
        } catch (JsonParseException e) {
            throw new ApiException("数据解析错误,请稍候重试...");
        }
        if (data == null) throw new ApiException("服务器没有返回数据,请稍候重试...");
        return data;
    }
}
