package com.fx.ecshop.bean.user

/**
 * 刷新Token返回数据: the new token and its code; both stay null until set.
 */
class RefreshTokenBean {
    var token: String? = null
    var code: String? = null
}
