/*
 * Carries one store branch record, set by the constructor and read back through its getter.
 */
package com.fx.ecshop.util.event;

import com.fx.ecshop.bean.buy.FXStoreBean;

public class BranchHolder {

    private FXStoreBean.BranchListBean branch;

    public BranchHolder(FXStoreBean.BranchListBean branch) {
        this.branch = branch;
    }

    public FXStoreBean.BranchListBean getBranch() {
        return branch;
    }
}
