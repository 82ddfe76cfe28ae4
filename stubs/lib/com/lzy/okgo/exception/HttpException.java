// Stand-in for OkGo 3's com.lzy.okgo.exception.HttpException (library not served here): raised by
// ObservableBody when the server answers with a status outside 200-299.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
