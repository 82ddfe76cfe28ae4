package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView

interface MessageView: BaseView{
    /**
     * The result is never null here, while the count may be.
     */
    fun showLogoutResult(result: String)
    fun showUnreadMessageCount(count: String?)
}
