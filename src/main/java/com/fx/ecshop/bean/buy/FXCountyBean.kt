/*
 * Mutable holder of one county's nullable code and name.
 */
package com.fx.ecshop.bean.buy

/**
 * 区域数据构建
 */
class FXCountyBean {
    var countyCode: String? = null
    var countyName: String? = null
}
