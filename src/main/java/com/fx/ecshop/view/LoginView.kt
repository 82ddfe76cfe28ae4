package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.user.LoginBean

interface LoginView: BaseView {
    fun showLoading()
    fun showLoginError(error: String?)
    fun hideSendCodeLoading()
    /**
     * loginBean is non-null, unlike the error passed to showLoginError.
     */
    fun showLoginResult(loginBean: LoginBean)
}
