/*
 * Lists counties with one check box each and keeps the index of the single checked row, where -1
 * means none. Checking a box stores that row's index and rebinds the row checked before. Each bind
 * then sets every box from the stored index, so at most one box shows as checked. Callers read the
 * choice with getSelectedPosition.
 */
package com.fx.ecshop.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.buy.FXCountyBean;

import java.util.List;

/**
 * @ PackageName:com.fx.ecshop.adapter
 * @ Description: 县城适配器
 */
public class FXCountyAdapter extends BaseQuickAdapter<FXCountyBean, BaseViewHolder> {
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FXCountyBean fxCountyBean) {
        bindItem(baseViewHolder, fxCountyBean);
    }

    public FXCountyAdapter(@Nullable List data) {
        super(R.layout.item_select_fx_county, data);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final FXCountyBean bean){
        // Only a check updates the selection, and rebinds the row checked before so that it
        // unchecks; unchecking leaves the stored index unchanged.
        baseViewHolder.setOnCheckedChangeListener(R.id.cb_county_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    int old = selectedPosition;
                    setSelectedPosition(mData.indexOf(bean));
                    if (old != -1 && old != selectedPosition) notifyItemChanged(old);
                }
            }
        });
        baseViewHolder.setText(R.id.tv_county_name, bean.getCountyName());
        // Compares by reference with the bean at the stored index. The listener is attached first,
        // so this call can fire it; a true state only stores the same index again and causes no
        // rebind.
        baseViewHolder.setChecked(R.id.cb_county_check, selectedPosition != -1 && (bean == getData().get(selectedPosition)));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
