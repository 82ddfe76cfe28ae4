/*
 * Holds login and phone-number request parameters as nested classes of non-null Strings. LoginReq
 * repeats the device and push fields of HomeModel.Req and JpushReq, and Req keeps defaultType set
 * to "register".
 */
package com.fx.ecshop.model

class LoginModel {
    class LoginReq {
        var mp: String = "mp"
        var regSite: String = "regSite"
        var appType: String = "appType"
        var deviceId: String = "deviceId"
        var terminalType: String = "terminalType"
        var fxId: String = "fxId"
        var registrationId: String = "registrationId"
        var registerMsg: String = "registerMsg"
    }

    class Req {
        var type: String = "type"
        var defaultType: String = "register"
        var phoneNum: String = "phoneNum"
    }
}
