/*
 * Serializable response envelope holding a result code, a message and a typed data payload.
 */
package com.fx.ecshop.util.http.response;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int code;                //返回的返回码
    public String msg;              //返回的异常信息
    public T data;         //单个数据实体

    @Override
    public String toString() {
        // Puts each field on its own tab-indented line, e.g. code=0, then msg='ok', then
        // data=null.
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
