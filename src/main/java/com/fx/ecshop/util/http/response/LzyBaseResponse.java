/*
 * Serializable code-and-message envelope for responses with no data payload.
 */
package com.fx.ecshop.util.http.response;

import java.io.Serializable;

public class LzyBaseResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;                //返回的返回码
    public String msg;              //返回的异常信息

    public LzyBaseResponse() {
    }

    /**
     * Copies code and msg into a new LzyResponse; its data stays null.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse();
        response.code = code;
        response.msg = msg;
        return response;
    }
}
