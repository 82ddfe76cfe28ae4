package com.fx.ecshop.bean.home

import java.io.Serializable

/**
 * Serializable, so instances can be put into an Intent or Bundle extra.
 */
class HomeAppVersionBean : Serializable{
    var appType:String? = null // 系统类型：IOS or ANDROID
    var versionNo:String? = null // 版本号
    var currentFlag:String? = null // 系统版本标志：Y最新版
    var forceFlag:String? = null // 强制升级：Y是
    var downloadUrl:String? = null // 下载路径
    var downloadTips:String? = null // 下载提示信息
}
