package com.fx.ecshop.base;

/**
 * 接口返回数据的统一格式, parsed by Gson: success tells whether the call did its work, data holds
 * the payload of the type the caller asks for, msg the server's message, and errorCode is set when
 * the server refuses the call (ErrorInterceptor reads it).
 */
public class BaseResponse<T> {

    private boolean success;
    private T data;
    private String msg;
    private String errorCode;

    public boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
