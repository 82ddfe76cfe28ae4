package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.user.LoginBean

interface LoginView: BaseView {
    fun showLoading()
    fun showSendCodeResult(result: String?)
    fun hideSendCodeLoading()
    /**
     * loginBean is non-null, unlike the reply passed to showSendCodeResult.
     */
    fun showLoginResult(loginBean: LoginBean)
}
