package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.user.OrderListStatisticBean
import com.fx.ecshop.bean.user.UserInfoBean

interface UserCenterView: BaseView {
    fun showUserInfo(bean: UserInfoBean)
    fun showUserError(error: String?)
    /**
     * One OrderListStatisticBean type feeds three callbacks. The method chosen distinguishes its
     * use.
     */
    fun showOrderList(bean: OrderListStatisticBean)
    fun showOrderStatistic(bean: OrderListStatisticBean)
    fun showOrderSummary(bean: OrderListStatisticBean)
}
