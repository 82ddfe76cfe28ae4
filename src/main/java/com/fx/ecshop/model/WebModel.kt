/*
 * Holds the two key strings for a token refresh request.
 */
package com.fx.ecshop.model

class WebModel {
    class RefreshTokenReq {
        var xToken="xtoken"
        var xCode="xcode"
    }
}
