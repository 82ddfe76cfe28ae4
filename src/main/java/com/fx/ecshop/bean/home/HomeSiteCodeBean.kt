/*
 * Pairs a site's code with its display name; both start null.
 */
package com.fx.ecshop.bean.home

class HomeSiteCodeBean {
    var siteCode:String? = null// 站点编码
    var siteName:String?  = null // 站点名称
}
