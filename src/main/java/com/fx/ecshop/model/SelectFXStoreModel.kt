/*
 * Groups key-name strings for two branch lookup requests; GetBranchCounty needs only the product
 * numbers key.
 */
package com.fx.ecshop.model

class SelectFXStoreModel {
    class GetBranch {
        var skuNos = "skuNos" //	商品编号
        var county = "county" //	区县
        var search = "search" //搜索内容
    }

    class GetBranchCounty {
        var skuNos = "skuNos" //	商品编号
    }
}
