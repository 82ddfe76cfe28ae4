/*
 * Groups the request parameter holders for the home screen, push registration, token refresh,
 * category and product listing, product detail and app version checks as nested classes. Every
 * field is a non-null String whose default text is spelled like its key, such as pageNum
 * defaulting to "pagenum". A field left unset therefore holds that text rather than null.
 */
package com.fx.ecshop.model

class HomeModel {

    /**
     * The same three fields, with the same default texts, appear in LoginModel.LoginReq.
     */
    class Req {
        var deviceId: String = "deviceId"
        var terminalType: String = "terminalType"
        var appType: String = "appType"
    }

    /**
     * Both fields match, in name and default text, the fxId and registrationId fields of
     * LoginModel.LoginReq.
     */
    class JpushReq {
        var fxId: String = "fxId"
        var registrationId: String = "registrationId"
    }

    class RefreshTokenReq {
        var xToken: String = "xtoken"   // 验证TOKEN
        var xCode: String = "xcode"   // 验证CODE，自动补充
    }

    class SelectCategoryReq {
        var groupCode: String = "groupCode"    // 分类编码
    }

    /**
     * The paging values and the isPagetion flag are Strings as well, so page numbers and true or
     * false are held as text.
     */
    class SelectProductReq {
        var siteCode: String = "siteCode"   //位置值 最热传 new，最新传 hot
        var category: String = "category"   //分类编号
        var pageNum: String = "pagenum"   //页码
        var pageSize: String = "pagesize"  //每页条数
        var isPagetion: String = "isPagetion" // true 为分页， false 为全部加载 默认为false
        var panic: String = "panic"      //商品类型 panic_buying(甩卖)，gifts(赠品) 为空是普通商品
        var type: String = "type"        // 查询排序类型，默认为hot(最热)，other为最新
        var sortDataField: String = "sortdatafield" // (例如：price商品价格，based销量，status是否有货，panic标记倒计时)
        var sortOrder: String = "sortorder"  // 升序(asc) or 降序(desc)
        var optType: String = "optType"    //查询指定商品使用，配合category使用，get查询指定商品，del取消查询指定商品
        var termType: String = "termType"   // web是新版，wap是老版
    }

    // android获取商品详情参数
    class GetFromIdReq {
        /**
         * skuCode//商品编号
         * promCode//促销活动编号
         * buyQty//购买数量
         * giftQty//赠品数量
         * dispDate//送货日期
         *
         * dispTime//送货时段
         * reachTimeType//送货：送货日期或配送时段；自提：自提日期或时段example:上午 | 2017-02-17
         * pickType//订单类型
         * pickDateTime//自提日期时段
         * pickStore//自提店面
         */
        var SkuCode: String = "skuCode"
        /**
         * From SkuCode on, every default text here is the exact name of a property of
         * BuyProductModel.BuyNow. There is one for each of BuyNow's 21 fields, so renaming either
         * side breaks that match.
         */
        var PromCode: String = "promCode"
        /**
         * BuyQty and GiftQty are Strings here, while BuyNow stores the same quantities as Int.
         */
        var BuyQty: String = "buyQty"
        var GiftQty: String = "giftQty"
        var DispDate: String = "dispDate"

        var DispTime: String = "dispTime"
        var BuyType: String = "buyType"             //购买类型
        var DispatchType: String = "dispatchType"        //派发方式
        var ReachTimeType: String = "reachTimeType"        /**
         * 送货：送货日期或配送时段
         * 自提：自提日期或时段
         * example:上午 | 2017-02-17
         */
        var DispatchQtyAm: String = "dispatchQtyAm"   //上午数量
        var DispatchQtyPm: String = "dispatchQtyPm"   //下午数量
        var DispatchStartDate: String = "dispatchStartDate"   //派发开始日期
        var DispatchIntervalDays: String = "dispatchIntervalDays"  //派发间隔天数
        var DispatchContinueDays: String = "dispatchContinueDays"   //派发天数
        var DispatchWeeklyRule: String = "dispatchWeeklyRule"  // 每周选择规则

        var PickType: String = "pickType"//订单类型
        var PickStore: String = "pickStore"//自提店面
        var PickStoreStr: String = "pickStoreStr"//自提店面字符串
        var PickDateTime: String = "pickDateTime"//自提日期时段
        var PickDate: String = "pickDate"//自提日期
        var PickTime: String = "pickTime"//自提时段
    }

    /**
     * The appType default text is the same as in Req above and in LoginModel.LoginReq.
     */
    class GetAppVersionReq {
        var versionNo: String = "versionNo"
        var appType: String = "appType"
    }
}
