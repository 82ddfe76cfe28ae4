/*
 * An unchecked exception whose message ApiSubscriber shows to the user unchanged.
 */
package com.fx.ecshop.util.http.exception;

public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
