/*
 * Shortcuts for POST through ObservableHttp: post sends no body and postWithBody sends jsonBody as
 * JSON; both return an untyped Observable of the body converted to type.
 */
package com.fx.ecshop.util.http;

import io.reactivex.Observable;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;

import java.lang.reflect.Type;

public class PostRequests {

    public static Observable post(Type type, String url, HttpHeaders headers){
        return  ObservableHttp.request(HttpMethod.POST,url,type,headers);
    }
    public static Observable postWithBody(Type type, String url, HttpHeaders headers, String jsonBody){
        return  ObservableHttp.requestWithBody(HttpMethod.POST,url,type,jsonBody,headers);
    }
}
