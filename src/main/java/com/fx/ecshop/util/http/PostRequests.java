package com.fx.ecshop.util.http;

import a.a.n;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;

import java.lang.reflect.Type;

public class PostRequests {

    /**
     * POST with a null JSON body; use postWithBody to send content.
     */
    public static <T> n<T> post(Type type, String url, HttpHeaders headers){
        return  ObservableHttp.request(HttpMethod.POST,url,type,headers);
    }
    public static <T> n<T> postWithBody(Type type, String url, HttpHeaders headers, String jsonBody){
        return  ObservableHttp.requestWithBody(HttpMethod.POST,url,type,jsonBody,headers);
    }
}
