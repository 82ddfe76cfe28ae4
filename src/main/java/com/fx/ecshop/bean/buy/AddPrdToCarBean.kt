package com.fx.ecshop.bean.buy

class AddPrdToCarBean {
    var cartType: String = ""
    /**
     * Reading any lateinit field before it is set throws UninitializedPropertyAccessException. The
     * numeric fields default to 0 instead.
     */
    lateinit var cartItem: TCartItemVo

    class TCartItemVo {
        var giftQty = 0
        lateinit var ruleText: String
        lateinit var ruleType: String
        lateinit var promCode: String
        lateinit var promType: String
        lateinit var skuType: String
        lateinit var skuNo: String
        lateinit var reachTimeType: String
        var dispDays = 0
        lateinit var startDispDateStr: String
        var gapDays = 0
        var qty = 0
        var qtyAm = 0
        var qtyPm = 0
    }
}
