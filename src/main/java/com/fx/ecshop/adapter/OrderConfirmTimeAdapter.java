/*
 * Lists time strings with a check box each and keeps the index of the single chosen time, where -1
 * means none. Checking a box stores its index and rebinds the row checked before. Unchecking the
 * chosen row clears the index back to -1.
 */
package com.fx.ecshop.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;

import java.util.List;

/**
 * @ PackageName:com.fx.ecshop.adapter
 * @ Description: 派送时间适配器
 */
public class OrderConfirmTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        bindItem(baseViewHolder,s);
    }

    public OrderConfirmTimeAdapter(@Nullable List data) {
        super(R.layout.item_select_order_confirm_time, data);
    }

    protected void bindItem(BaseViewHolder baseViewHolder,final String time){
        baseViewHolder.setOnCheckedChangeListener(R.id.cb_time_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    // indexOf uses equals, so with duplicate time strings the index of the first
                    // match is stored. The row checked before is rebound, which unchecks it.
                    int old = selectedPosition;
                    setSelectedPosition(mData.indexOf(time));
                    if (old != -1 && old != selectedPosition) notifyItemChanged(old);
                } else if (mData.indexOf(time) == selectedPosition) {
                    setSelectedPosition(-1);
                }
            }
        });
        baseViewHolder.setText(R.id.tv_time,time);
        // Compares by reference, so only the string object stored at the selected index shows as
        // checked. The listener is attached first, so this call can fire it. Clearing a recycled
        // box for another time leaves the index alone, because that time's index differs.
        baseViewHolder.setChecked(R.id.cb_time_check,selectedPosition != -1 && (time == getData().get(selectedPosition)));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
