package com.fx.ecshop.bean.user

/**
 * 用户信息: both fields start null until set.
 */
class UserInfoBean {
    var nickName: String? = null // 昵称
    var mp: String? = null // 手机号
}
