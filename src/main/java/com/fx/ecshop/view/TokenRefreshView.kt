/*
 * Receives a non-null refresh result, or a login-expired flag, after a token refresh.
 */
package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.user.RefreshTokenBean

interface TokenRefreshView : BaseView {

    fun onTokenRefreshed(result: RefreshTokenBean)

    fun setLoginExpired(expired: Boolean)

}
