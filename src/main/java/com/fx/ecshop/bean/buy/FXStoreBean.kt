/*
 * Mutable holder of a containProm flag string and nullable branch list.
 */
package com.fx.ecshop.bean.buy

/**
 * 门店数据构建
 */
class FXStoreBean {
    var containProm: String? = null
    var branchList: List<BranchListBean>? = null

    class BranchListBean {
        var branchNo: String? = null
        var branchName: String? = null
        var mp: String? = null
        var detailAddress: String? = null

    }
}
