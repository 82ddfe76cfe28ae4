// Stand-in for OkRx2's com.lzy.okrx2.adapter.ObservableBody (library not served here): adapts an
// OkGo request into an Observable that, on subscribe, runs the call on the subscribing thread
// (so subscribeOn picks it), converts the reply with the request's converter and emits that one
// value. A failed connection (IOException) is tried again up to OkGo's retry count; a status
// outside 200-299 fails with HttpException; the converter's exception fails it as thrown.
// Disposing cancels the running call.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.Call;
import okhttp3.Response;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(Request<T, ? extends Request> request) {
        return new BodyObservable<>(request);
    }

    private static final class BodyObservable<T> extends Observable<T> {

        private final Request<T, ? extends Request> request;

        BodyObservable(Request<T, ? extends Request> request) {
            this.request = request;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            CallDisposable disposable = new CallDisposable();
            observer.onSubscribe(disposable);
            if (disposable.isDisposed()) return;

            T body;
            try {
                body = execute(disposable);
                if (body == null) throw new NullPointerException("The converter returned null");
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (!disposable.isDisposed()) observer.onError(t);
                return;
            }

            boolean terminated = false;
            try {
                if (!disposable.isDisposed()) observer.onNext(body);
                if (!disposable.isDisposed()) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposable.isDisposed()) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }

        private T execute(CallDisposable disposable) throws Throwable {
            int retryCount = OkGo.getInstance().getRetryCount();
            int retried = 0;
            while (true) {
                Call call = request.newCall();
                disposable.setCall(call);
                Response response;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    if (disposable.isDisposed() || retried >= retryCount) throw e;
                    retried++;
                    continue;
                }
                try {
                    if (!response.isSuccessful()) {
                        throw new HttpException("HTTP " + response.code() + " " + response.message());
                    }
                    Converter<T> converter = request.getConverter();
                    if (converter == null) throw new NullPointerException("No converter set on the request");
                    return converter.convertResponse(response);
                } finally {
                    if (response.body() != null) response.close();
                }
            }
        }
    }

    private static final class CallDisposable implements Disposable {

        private volatile boolean disposed;
        private volatile Call call;

        void setCall(Call call) {
            this.call = call;
            if (disposed) call.cancel();
        }

        @Override
        public void dispose() {
            disposed = true;
            Call current = call;
            if (current != null) current.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
