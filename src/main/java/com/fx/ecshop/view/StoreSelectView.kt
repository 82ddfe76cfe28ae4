/*
 * Receives one store, always non-null, and a county list that may be null.
 */
package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView
import com.fx.ecshop.bean.buy.FXCountyBean
import com.fx.ecshop.bean.buy.FXStoreBean

interface StoreSelectView: BaseView {
    fun showStore(storeBean: FXStoreBean)
    fun showCounties(data: List<FXCountyBean>?)
}
