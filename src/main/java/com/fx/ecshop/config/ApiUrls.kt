/*
 * Builds each backend endpoint URL by appending a fixed path to AppConstants.baseUrl, so every
 * endpoint shares one base that can be swapped through the ecshop.baseUrl system property. All
 * values are computed once, when ApiUrls is first used, so that property must be set before then;
 * later changes are not seen.
 */
package com.fx.ecshop.config

object ApiUrls {
    /**
     * The host of AppConstants.baseUrl.
     */
    private val BASE_URL = AppConstants.baseUrl
    /**
     * Example: with no system property set, this becomes the default base followed by
     * /fxmm-front/appaccess/nga/v1/requestFxId.
     */
    val requestFxIdUrl = "$BASE_URL/fxmm-front/appaccess/nga/v1/requestFxId"//请求fxId
    val selectAdvertiseUrl = "$BASE_URL/fxmm-front/home/nga/v1/selectAdvertise"//获取首页广告图
    val listSiteUrl = "$BASE_URL/fxmm-front/home/nga/v1/listSite"//获取站点
    val registerMsgUrl = "$BASE_URL/fxmm-front/appaccess/nga/v1/getRegisterMsg"//首页获取注册消息
    val loginUrl = "$BASE_URL/fxmm-front/appaccess/nga/v1/login"//用户登陆
    val selectProductUrl = "$BASE_URL/fxmm-front/product/nga/v1/selectProduct"//获取商品
    val refreshTokenUrl = "$BASE_URL/fxmm-front/appaccess/nga/v1/refreshToken"//刷新token
    val submitOrderUrl = "$BASE_URL/fxmm-front/order/ngna/v1/submitProductOrderConfirmForm"//提交订单
    val userInfoUrl = "$BASE_URL/fxmm-front/appaccess/ngna/v1/getUserInfo"//获取用户信息
    val orderStatisticUrl = "$BASE_URL/fxmm-front/order/ngna/v1/getOrderListStatistic"//获取订单信息
    val productDetailUrl = "$BASE_URL/fxmm-front/product/nga/v1/detailProduct"//商品详情
    /**
     * Split over two lines only for width; the string is one template like the others.
     */
    val orderDispTimeRangeUrl =
        "$BASE_URL/fxmm-front/order/ngna/v1/initOrderConfirmDispTimeRange"//初始化配送日期信息
    val branchListUrl = "$BASE_URL/fxmm-front/branch/ngna/v1/getBranchList"//获取门店列表
    val branchCountyListUrl =
        "$BASE_URL/fxmm-front/branch/ngna/v1/getBranchCountyList"//获取门店区县列表
    val categoryUrl = "$BASE_URL/fxmm-front/forward/nga/v1/toCategory"//分类界面
    val cartUrl = "$BASE_URL/fxmm-front/forward/nga/v1/toCart"//购物车界面
    val addToCartUrl = "$BASE_URL/fxmm-front/cart/ngna/v1/addPrdToCart"//添加商品到购物车
    val logoutUrl = "$BASE_URL/fxmm-front/appaccess/ngna/v1/logout"//用户登出
    val categoryModuleUrl =
        "$BASE_URL/fxmm-front/home/nga/v1/selectCategoryModule"//获取分类模块信息
    val versionUrl = "$BASE_URL/fxmm-front/appaccess/nga/v1/version"//查询版本信息
    private val readMessageUrl =
        "$BASE_URL/fxmm-front/message/ngna/v1/readMessage"
    val unreadMessageCountUrl =
        "$BASE_URL/fxmm-front/message/ngna/v1/noReadMessageCount"//获取未读消息数量
    val jpushRegistIdUrl = "$BASE_URL/fxmm-front/accesses/nga/jpushRegistId"//获取极光registrationId
}
