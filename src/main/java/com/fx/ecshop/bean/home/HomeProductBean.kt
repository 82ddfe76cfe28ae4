package com.fx.ecshop.bean.home

class HomeProductBean {
    var code:String?=null//商品编码
    var name:String?=null//商品名称
    var imgPath:String?=null//商品图片
    var queryModel:String?=null//模式(V:营养；L:常规)
    var promFlag:String?=null//是否参与营销（Y:是；N:否）
    var promCode:String?=null//营销策略编码
    var promType:String?=null//来源标志（系统自动营销：01）
    var categoryCode:String?=null//分类编码

    /**
     * Prices default to 0.0, so zero cannot tell a missing price from a real zero.
     */
    var basePrice:Double = 0.0//原价格
    var currentPrice:Double = 0.0//现在价格
    var panicFlag:String?=null//是否抢购（Y:是；N:否）
    /**
     * Non-null booleans that stay false until set.
     */
    var isPanicStartFlag = false//判断秒杀是否开始
    var isPanicEndFlag = false//判断秒杀是否结束
    var panicStartTime:String?=null//秒杀开始时间
    var panicEndTime:String?=null//秒杀结束时间
    var longTermOnshelfFlag:String?=null//常规上架标志（Y:是；N:否）
    var deliveryOnshelfFlag:String?=null//宅配上架标志（Y:是；N:否）
    var selfFetchOnshelfFlag:String?=null//自提上架标志（Y:是；N:否）
    var defaultCartType:String?=null//默认购物车编码（L:常规;V:营养;）


    var stockCtrl:String?=null//库存控制（Y:是；N:否）
    var initStockQty:Double = 0.0//可预售不控制库存限制数量
    var saleStockQty:Double = 0.0//可售库存

    /**
     * The countdown parts are strings, not numbers.
     */
    var day:String? = null//商品秒杀剩余时间-天
    var hour:String? = null//商品秒杀剩余时间-小时
    var min:String? = null//商品秒杀剩余时间-分钟
    var sec:String? = null//商品秒杀剩余时间-秒

    /**
     * Null when no tags were set, which is different from an empty list.
     */
    var productTags:MutableList<ProductTagsBean>?=null//商品标签列表

    /**
     * A nested class, not inner, so it holds no reference to a product.
     */
    class ProductTagsBean{
        var tagName:String?=null//商品标签名称
        var tagColor:String?=null//商品标签颜色
    }
}
