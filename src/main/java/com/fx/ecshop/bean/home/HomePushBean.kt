package com.fx.ecshop.bean.home

/**
 * A push message's alert text parsed from JSON. The field starts null and stays null unless the
 * message carries it.
 */
class HomePushBean {
    var msgContent:String?=null//推送消息内容
}
