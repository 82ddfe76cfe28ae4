package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView

interface MessageView: BaseView{
    /**
     * The notice is never null here, while the warning may be.
     */
    fun showNotice(notice: String)
    fun showWarning(warning: String?)
}
