package com.fx.ecshop.bean.user

/**
 * 登录返回数据. Every field starts null and stays null when the reply leaves it out.
 */
class LoginBean {
    var token: String? = null // 登录令牌
    var code: String? = null // 令牌验证码
    var city: String? = null // 城市
    var mp: String? = null // 手机号
    var vipCustNo: String? = null // 会员编号
    var name: String? = null // 姓名
}
