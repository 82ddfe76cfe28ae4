package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.home.HomeBannerBean
import com.fx.ecshop.bean.home.HomeGetCategoryBean
import com.fx.ecshop.bean.home.HomeProductBean
import com.fx.ecshop.bean.home.HomeSiteCodeBean

interface HomeView: BaseView {
    fun showSiteCodes(siteCodeList: List<HomeSiteCodeBean>)
    /**
     * All product sections take the same HomeProductBean list type. Only the method called tells
     * which section a list belongs to.
     */
    fun showRecommendProducts(jsArray: List<HomeProductBean>?)
    fun showFlashSaleProducts(jsArray: List<HomeProductBean>?)
    fun showHotProducts(jsArray: List<HomeProductBean>?)
    fun showNewProducts(jsArray: List<HomeProductBean>?)
    fun showSpecialProducts(jsArray: List<HomeProductBean>?)
    fun showGuessProducts(jsArray: List<HomeProductBean>?)
    fun showBrandProducts(jsArray: List<HomeProductBean>?)
    fun showBanners(banners: List<HomeBannerBean>)
    fun showCategories(categoryList: List<HomeGetCategoryBean>)
    fun showSubCategories(jsArray: List<HomeGetCategoryBean>)
}
