/*
 * Screen callbacks for the home page's site codes, banners, categories and seven product sections.
 */
package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.home.HomeBannerBean
import com.fx.ecshop.bean.home.HomeGetCategoryBean
import com.fx.ecshop.bean.home.HomeProductBean
import com.fx.ecshop.bean.home.HomeSiteCodeBean

interface HomeView: BaseView {
    fun showSiteCodes(siteCodeList: List<HomeSiteCodeBean>)
    /**
     * All seven product-section methods accept a nullable list, while site codes, banners and both
     * category methods always receive a non-null list, so only the product sections need a null
     * check.
     */
    fun showEverydayGoHomeProducts(products: List<HomeProductBean>?)
    fun showTakeToShopProducts(products: List<HomeProductBean>?)
    fun showImmediateArrivalProducts(products: List<HomeProductBean>?)
    fun showPanicBuyProducts(products: List<HomeProductBean>?)
    fun showHotProducts(products: List<HomeProductBean>?)
    fun showNewProducts(products: List<HomeProductBean>?)
    fun showPromotionProducts(products: List<HomeProductBean>?)
    fun showBanners(banners: List<HomeBannerBean>)
    fun showCategories(categoryList: List<HomeGetCategoryBean>)
    fun showSubCategories(subCategoryList: List<HomeGetCategoryBean>)
}
