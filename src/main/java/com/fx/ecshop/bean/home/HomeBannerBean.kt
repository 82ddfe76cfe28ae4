package com.fx.ecshop.bean.home

/**
 * Every field starts null and stays null unless assigned.
 */
class HomeBannerBean {
    var advertiseCode:String?=null//广告编码
    var picName:String?=null//图片名称
    var formatCode:String?=null//图片格式
    var picFullpath:String?=null//图片地址
    var externalUrl:String?=null//点击之后的路径
}
