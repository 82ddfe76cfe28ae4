package com.fx.ecshop.bean.home

/**
 * A category entry of the home grid and of the sub-category images. Every field starts null and
 * stays null unless the reply carries it.
 */
class HomeGetCategoryBean {
    var name:String?=null//分类名称
    var picUrl:String?=null//分类图片
    var categoryCode:String?=null//分类编码
    var pageUrl:String?=null//无分类编码时打开的页面
}
