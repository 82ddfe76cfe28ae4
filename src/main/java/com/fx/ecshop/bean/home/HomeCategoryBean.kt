/*
 * Builds the fixed set of home-page category entries. Each entry holds three Android resource IDs
 * rather than loaded values: a string for its label, a drawable for its background and a mipmap
 * for its icon.
 */
package com.fx.ecshop.bean.home

import com.fx.ecshop.R

class HomeCategoryBean (val categoryName : Int, val categoryColor : Int, val categoryImg : Int) {
    companion object {
        /**
         * Each call builds a new mutable list of five entries, so a caller can change it without
         * affecting other callers.
         */
        fun getHomeSessionData(): MutableList<HomeCategoryBean> {
            var beanList: MutableList<HomeCategoryBean> = ArrayList<HomeCategoryBean>()
            var dedBean = HomeCategoryBean(R.string.home_everyday_go_home, R.drawable.shape_product_ded_bg, R.mipmap.icon_ded)
            var deliveryBean = HomeCategoryBean(R.string.home_immediate_arrival, R.drawable.shape_product_delivery_bg, R.mipmap.icon_delivery)
            var shopBean = HomeCategoryBean(R.string.home_take_to_shop, R.drawable.shape_product_shop_bg, R.mipmap.icon_shop)
            var killBean = HomeCategoryBean(R.string.home_kill, R.drawable.shape_kill_bg, R.mipmap.icon_sec_kill)
            var beforeBean = HomeCategoryBean(R.string.home_before_sall, R.drawable.shape_berfore_bg, R.mipmap.icon_presell)

            // The order of these adds is the order of the returned list.
            beanList.add(dedBean)
            beanList.add(deliveryBean)
            beanList.add(shopBean)
            beanList.add(killBean)
            beanList.add(beforeBean)
            return beanList
        }
    }
}
