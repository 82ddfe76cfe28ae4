/*
 * Receives user info and three order statistics, all non-null and sharing OrderListStatisticBean,
 * plus a nullable logout string passed as error.
 */
package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.user.OrderListStatisticBean
import com.fx.ecshop.bean.user.UserInfoBean

interface UserCenterView: BaseView {
    fun showUserInfo(bean: UserInfoBean)
    fun showLogoutResult(error: String?)
    fun showDayOrderStatistic(bean: OrderListStatisticBean)
    fun showDeliveryOrderStatistic(bean: OrderListStatisticBean)
    fun showShopOrderStatistic(bean: OrderListStatisticBean)
}
