/*
 * Holds the detail of one product as mutable properties, with nested holder classes for its
 * pictures, tags, delivery price entries and branches. Every property starts as null, 0 or 0.0 and
 * is set by whoever builds or decodes the object, since nothing here computes or checks a value.
 * The outer class and each nested class implement Serializable, so a whole instance can go through
 * Java serialization as long as the list objects it holds are serializable too.
 */
package com.fx.ecshop.bean.buy

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a property here or in a nested class stops earlier serialized copies from reading
 * back.
 */
class ProductDetailBean : Serializable {

    var effectDate: String? = null
    //商品编码
    var code: String? = null
    //商品名称
    var name: String? = null
    //商品类型 C:普通  F：预售
    var skuType: String? = null
    //基础单位名称
    var unitName: String? = null
    //配送方式  DELIVERY：配送  SELF_FETCH:自提  BOTH:配送和自提
    var assignType: String? = null
    //限购标识   0：否  1：是
    var buyLimitFlag: String? = null
    //每单限购数量
    var limitQty: Int = 0
    //零售价格
    var retailPrice: Double = 0.0
    //长期预售活动价
    var longTermPrice: Double = 0.0
    //自提活动价
    var selfFetchPrice: Double = 0.0
    //自提基础价
    var baseSelfFetchPrice: Double = 0.0
    //长期预售基础价
    var baseLongtermPrice: Double = 0.0
    //零售基础价
    var baseRetailPrice: Double = 0.0
    //促销标识  0:否  1：是
    var promFlag: String? = null
    //促销类型
    var promType: String? = null
    //促销活动码
    var promCode: String? = null
    //配送参加活动码
    var deliveryPromCode: String? = null
    //配送参加活动开始日期
    var deliveryPromStartDate: String? = null
    //配送参加活动结束日期
    var deliveryPromEndDate: String? = null
    //配送参加活动库存标识
    var deliveryPromStockFlag: String? = null
    //配送参加活动初始库存
    var deliveryPromInitStockQty: Int = 0
    //配送参加活动已售数量
    var deliveryPromSaleQty: Int = 0
    /*自提参加活动码*/
    //自提参加活动标识
    var selfFetchPromCode: String? = null
    //自提参加活动开始日期
    var selfFetchPromStartDate: String? = null
    //自提参加活动结束日期
    var selfFetchPromEndDate: String? = null
    //自提参加活动库存标识  0：否  1：是
    var selfFetchPromStockFlag: String? = null
    //自提参加活动初始库存
    var selfFetchPromInitStockQty: Int = 0
    //自提参加活动已售数量
    var selfFetchPromSaleQty: Int = 0
    /*长期预售参加活动标识*/
    //长期预售参加活动标识码
    var longTermPromCode: String? = null
    //活动开始时间
    var longTermPromStartDate: String? = null
    //活动结束时间
    var longTermPromEndDate: String? = null
    //长期预售参加活动库存标识
    var longTermPromStockFlag: String? = null
    //长期预售参加活动初始库存
    var longTermPromInitStockQty: Int = 0
    //长期预售参加活动已预售数量
    var longTermPromSaleQty: Int = 0
    //长期预售参加活动已购买数量
    var longTermPromBuyQty: Int = 0
    //长期预售参加活动已送出数量
    var longTermPromGiftQty: Int = 0
    //抢购标识
    var panicFlag: String? = null
    /**
     * Like the activity dates above, these are plain strings, and nothing checks that the start
     * comes before the end.
     */
    var panicStartTime: String? = null
    var panicEndTime: String? = null
    //当前时间是否在活动时间之内
    var isIsSend: Boolean = false
    /**
     * Kotlin keeps an is-prefixed name as the getter and swaps "is" for "set" in the setter, so
     * Java code calls isIstart() and setIstart(), and isIsSend() and setIsSend().
     */
    var isIstart: Boolean = false //活动是否已开始
    var day: String? = null
    var hour: String? = null
    var min: String? = null
    var sec: String? = null
    /**
     * An unset Long, Int or Double reads the same as a real zero, so a retailPrice of 0.0 cannot
     * show whether a price was given.
     */
    var sendStartDate: Long = 0 //服务器时间
    var sendStartDateStr: String? = null
    //商品配送最小日期
    var minDispDate: String? = null
    //商品配送最大日期
    var maxDispDate: String? = null
    //商品自提最小日期
    var minSelfFetchDate: String? = null
    //商品自提最大日期
    var maxSelfFetchDate: String? = null
    var beforeDateStr: String? = null
    var nowMonth: String? = null
    /**
     * The is-prefix rule applies even though these are Strings, so Java sees isBuyQty() and
     * setBuyQty().
     */
    var isBuyQty: String? = null
    var isBuySet: String? = null
    //配送上架标志
    var deliveryOnshelfFlag: String? = null
    //长期预售上架标志
    var longTermOnshelfFlag: String? = null
    //自提上架标志
    var selfFetchOnshelfFlag: String? = null
    //预售标识
    var preSaleFlag: String? = null
    //预售卖点
    var salesRemark: String? = null
    //预售天数
    var preSaleDays: Int = 0
    var picture: PictureBean? = null
    var commentCount: Int = 0
    /**
     * These lists can be null as well as empty, so readers must handle both.
     */
    var productTags: List<ProductTagsBean>? = null
    var deliveryVo: List<DeliveryVoBean>? = null
    var branchList: List<BranchListBean>? = null

    class PictureBean : Serializable {
        //原图
        var imgPath: String? = null
        var scenePics: List<ScenePicsBean>? = null
        //产品详情
        var setPics: List<SetPicsBean>? = null

        class SetPicsBean : Serializable {
            var skuCode: String? = null
            //图片名称
            var picName: String? = null
            //图片类型
            var picType: String? = null
            //编码
            var formatCode: String? = null
            //完整路径
            var fullpath: String? = null
        }

        /**
         * Declares the same five properties as SetPicsBean, but the two are separate types, so a
         * list of one cannot be stored in a property typed for the other.
         */
        class ScenePicsBean : Serializable {
            var skuCode: String? = null
            //图片名称
            var picName: String? = null
            //图片类型
            var picType: String? = null
            //编码
            var formatCode: String? = null
            //完整路径
            var fullpath: String? = null
        }
    }

    class ProductTagsBean : Serializable {
        var tagName: String? = null
        var tagColor: String? = null
    }

    class DeliveryVoBean : Serializable {
        //金额类型    BASE：基础金额  PROM:参加活动金额
        var type: String? = null
        var flag: String? = null
        var basePrice: Double = 0.0
        var price: Double = 0.0
    }

    /**
     * createAt is a Long while lastModified is a String, so the two need different handling when
     * read.
     */
    class BranchListBean : Serializable {
        var branchNo: String? = null
        var branchName: String? = null
        var branchType: String? = null
        var salesOrg: String? = null
        var salesCha: String? = null
        var salesArea: String? = null
        var contact: String? = null
        var tel: String? = null
        var mp: String? = null
        var createAt: Long = 0
        var createBy: String? = null
        var createByTxt: String? = null
        var lastModified: String? = null
        var lastModifiedBy: String? = null
        var lastModifiedByTxt: String? = null
        var detailAddress: String? = null
    }
}
