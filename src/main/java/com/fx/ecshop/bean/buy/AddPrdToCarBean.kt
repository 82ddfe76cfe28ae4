/*
 * Mutable data holder pairing a cart type string with one nested cart item; reading any lateinit
 * field before it is assigned throws UninitializedPropertyAccessException.
 */
package com.fx.ecshop.bean.buy

class AddPrdToCarBean {
    var cartType: String = ""
    lateinit var cartItem: TCartItemVo

    class TCartItemVo {
        /**
         * Int fields start at zero and nullable strings at null.
         */
        var giftQty = 0
        lateinit var ruleText: String
        lateinit var ruleType: String
        var promCode: String? = null
        var promType: String? = null
        var skuType: String? = null
        var skuNo: String? = null
        lateinit var reachTimeType: String
        var dispDays = 0
        var startDispDateStr: String? = null
        var gapDays = 0
        var qty = 0
        var qtyAm = 0
        var qtyPm = 0
    }
}
