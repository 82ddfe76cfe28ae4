// Stand-in for OkGo 3's com.lzy.okgo.model.HttpMethod (library not served here): the HTTP verbs a
// request can use; the name of each constant is the method sent on the wire.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
