// Stand-in for OkGo 3's com.lzy.okgo.adapter.CallAdapter (library not served here): turns a built
// request into the object the caller works with (ObservableBody makes an Observable of it).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, E> {

    E adapt(Request<T, ? extends Request> request);
}
