package com.fx.ecshop.base

import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class BasePresenter<T : BaseView> {

    private var viewRef: Reference<T>? = null
    private var view: T? = null


    /**
     * The view is kept both as a strong field and behind a weak reference.
     */
    fun attachView(view: T) {
        this.view = view
        viewRef = WeakReference<T>(this.view)
    }

    fun detachView() {
        view = null
        if (viewRef != null) {
            viewRef!!.clear()
            viewRef = null
        }
    }

    /**
     * This hides loading before showing the error. It does nothing while no view is attached.
     */
    fun hideLoadingAndShowError(error: String) {
        if (view != null) {
            view!!.apply {
                hideLoading()
                showError(error)
            }
        }
    }
}
