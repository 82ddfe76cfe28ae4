package com.fx.ecshop.model

class MineModel {

    /**
     * Each field holds a key name, not a value; headerToken and xToken hold the same "xtoken".
     */
    class Req {

        var headerSiteCode = "xsiteCode" //	站点编码
        var headerFXID = "xfxId"        //	FX ID
        var headerToken: String = "xtoken" //	用户登录令牌
        var headerAppType = "xappType" //	应用类型
        var xToken = "xtoken"
    }

    class OrderStatisticReq {

        /**
         * This is the key name; the three fields below are its allowed values.
         */
        var orderType = "orderType" //	订单类型
        var orderTypeLongTerm = "10"  //	10-长租
        var orderTypeDelivery = "20"   //	20-交付
        var orderTypeFetch = "30"     // 30-自提
        var headerSiteCode = "xsiteCode" //	站点编码
        var headerFXID = "xfxId"        //	FX ID
        var headerToken: String = "xtoken" //	用户登录令牌
        var headerAppType = "xappType" //	应用类型
    }

    class MsgReq {
        var id = "id" // 	消息ID
        var appType = "appType"  // 适用端
    }
}
