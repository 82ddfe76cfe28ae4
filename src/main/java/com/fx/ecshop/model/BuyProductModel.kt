/*
 * Holds the request objects for reading a product or promotion's detail and for placing an
 * immediate purchase, as mutable classes nested in a singleton. GetDetailProduct.queryModel takes
 * one of the two constants below, and BuyNow carries the delivery or self-pickup choices together
 * with the item and its quantities.
 */
package com.fx.ecshop.model

object BuyProductModel {

    /**
     * These are non-const vals, so Java callers reach them through the object's INSTANCE getters
     * rather than as static fields.
     */
    val QUERY_MODEL_PRODUCT = "product"
    val QUERY_MODEL_PROMOTION = "promotion"

    class GetDetailProduct {
        // 商品SUK
        var code: String? = null

        // 商品促销码
        var promCode: String? = null

        /**
         * 查询单品或者促销品：单品为"product"，促销活动为"promotion"
         */
        var queryModel: String? = null

    }

    /**
     * Carries only a start date string, which stays null until set.
     */
    class GetOrderConfirmDispTimeRabge {
        var startDateStr: String? = null
    }

    /**
     * Only the two quantities are Int, and they start at 0; every other field is a nullable String
     * that stays null until set, including the dispatch counts and day spans.
     */
    class BuyNow {
        // 商品编号
        var skuCode: String? = null
        // 促销活动编号
        var promCode: String? = null
        //购买类型
        var buyType: String? = null
        //购买数量
        var buyQty: Int = 0
        //赠品数量
        var giftQty: Int = 0

        // 送货日期
        var dispDate: String? = null
        //送货时段
        var dispTime: String? = null

        //派发方式
        var dispatchType: String? = null
        /**
         * 送货：送货日期或配送时段
         * 自提：自提日期或时段
         * example:上午 | 2017-02-17
         */
        var reachTimeType: String? = null
        //派发开始日期
        var dispatchStartDate: String? = null
        //派发上午数量
        var dispatchQtyAm: String? = null
        //派发下午数量
        var dispatchQtyPm: String? = null
        //派发间隔天数
        var dispatchIntervalDays: String? = null
        //派发持续天数
        var dispatchContinueDays: String? = null
        //每周规则
        var dispatchWeeklyRule: String? = null
        //订单类型
        var pickType: String? = null
        //自提店面
        var pickStore: String? = null
        //自提店面Str
        var pickStoreStr: String? = null
        //自提日期时段
        var pickDateTime: String? = null
        //自提日期
        var pickDate: String? = null
        // 自提时段
        var pickTime: String? = null

    }

}
