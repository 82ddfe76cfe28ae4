/*
 * Lists pickup stores with a check box, name, phone and address, and keeps the index of the single
 * checked store. Checking a box stores its row index and rebinds the row checked before. Each bind
 * sets the box from that index, so at most one row shows as checked. Taps on the phone and map
 * views go to the adapter's child click listener, and loading a new list clears the selection.
 */
package com.fx.ecshop.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.buy.FXStoreBean;

import java.util.List;

/**
 * @ PackageName:com.fx.ecshop.adapter
 * @ Description: 自提适配器
 */
public class FXStoreAapter extends BaseQuickAdapter<FXStoreBean.BranchListBean, BaseViewHolder> {
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FXStoreBean.BranchListBean branchListBean) {
        bindItem(baseViewHolder, branchListBean);
    }

    public FXStoreAapter(@Nullable List data) {
        super(R.layout.item_select_fx_store, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final FXStoreBean.BranchListBean bean){
        View textView = baseViewHolder.getView(R.id.tv_day);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Only a check stores a position, and rebinds the row checked before so that it unchecks;
        // unchecking keeps the old one.
        baseViewHolder.setOnCheckedChangeListener(R.id.cb_store, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    int old = selectedPosition;
                    setSelectedPosition(mData.indexOf(bean));
                    if (old != -1 && old != selectedPosition) notifyItemChanged(old);
                }
            }
        });
        // Checked only when this bean is the same object as the one at the stored index; -1 leaves
        // every box clear.
        baseViewHolder.setChecked(R.id.cb_store, selectedPosition != -1 && (bean == getData().get(selectedPosition)));
        baseViewHolder.setText(R.id.tv_store_name, bean.getBranchName());
        baseViewHolder.setText(R.id.tv_store_phone, bean.getMp());
        // Registers the phone and map views so that their taps are reported to the adapter's item
        // child click listener.
        baseViewHolder.addOnClickListener(R.id.tv_store_phone);
        baseViewHolder.addOnClickListener(R.id.iv_store_map);
        baseViewHolder.setText(R.id.tv_store_address, bean.getDetailAddress());
    }

    @Override
    public void setNewData(@Nullable List<FXStoreBean.BranchListBean> data) {
        // The old index would point into the new list, so it is reset to -1 after the data swap.
        super.setNewData(data);
        setSelectedPosition(-1);
    }
}
