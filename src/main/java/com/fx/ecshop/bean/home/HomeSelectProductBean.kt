package com.fx.ecshop.bean.home

/**
 * One page of products. The list stays null when the reply has none.
 */
class HomeSelectProductBean {
    var listData:List<HomeProductBean>?=null//商品列表
}
