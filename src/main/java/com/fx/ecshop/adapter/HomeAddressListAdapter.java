/*
 * Shows site names with a check box and marks the row whose index equals the stored selection.
 */
package com.fx.ecshop.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.home.HomeSiteCodeBean;

import java.util.List;

public class HomeAddressListAdapter extends BaseQuickAdapter<HomeSiteCodeBean,BaseViewHolder> {
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, HomeSiteCodeBean item) {
        bindItem(helper,item);
    }

    public HomeAddressListAdapter(@Nullable List<HomeSiteCodeBean> data) {
        super(R.layout.item_select_address, data);
    }

    protected void bindItem(BaseViewHolder helper,HomeSiteCodeBean bean){
        helper.setText(R.id.address_name,bean.getSiteName());
        CheckBox checkBox = helper.getView(R.id.address_check);
        // No check listener is set here, so the box changes only when selectedPosition changes and
        // the row is bound again. indexOf uses equals, so equal beans share the index of the first
        // match.
        checkBox.setChecked(mData.indexOf(bean) == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Needs a selection first: with -1 the list lookup throws IndexOutOfBoundsException.
     */
    public HomeSiteCodeBean getSelectedBean(){
        return getData().get(selectedPosition);
    }
}
