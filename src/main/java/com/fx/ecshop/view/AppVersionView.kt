/*
 * Callbacks for delivering app version, token refresh, fxId and update-message results; every
 * result except the expired flag may be null.
 */
package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.home.HomeAppVersionBean
import com.fx.ecshop.bean.user.RefreshTokenBean

interface AppVersionView: BaseView {
    fun showAppVersion(homeAppVersionBean: HomeAppVersionBean?)
    fun showTokenRefresh(refreshTokenBean: RefreshTokenBean?)
    fun showFxId(fxId: String?)
    fun showUpdateMessage(msg: String?)
    fun setLoginExpired(expired: Boolean)
}
