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
    fun showRecommendProducts(products: List<HomeProductBean>?)
    fun showFlashSaleProducts(products: List<HomeProductBean>?)
    fun showHotProducts(products: List<HomeProductBean>?)
    fun showNewProducts(products: List<HomeProductBean>?)
    fun showSpecialProducts(products: List<HomeProductBean>?)
    fun showGuessProducts(products: List<HomeProductBean>?)
    fun showBrandProducts(products: List<HomeProductBean>?)
    fun showBanners(banners: List<HomeBannerBean>)
    fun showCategories(categoryList: List<HomeGetCategoryBean>)
    fun showSubCategories(subCategoryList: List<HomeGetCategoryBean>)
}
