/*
 * Callbacks for product detail, cart, message and time-slot results; the two time methods receive
 * raw Gson JsonArray values, possibly null, rather than parsed beans.
 */
package com.fx.ecshop.view

import com.google.gson.JsonArray
import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.buy.ProductDetailBean

interface ProductDetailView: BaseView {
    fun showAddedToCart(result: String?)
    fun showProductDetail(productDetailBean: ProductDetailBean?)
    fun showMessage(msg: String?)
    fun showSelfPickupTimes(times: JsonArray?)
    fun showSuccess(msg: String?)
    fun showDeliveryNowTimes(times: JsonArray?)
}
