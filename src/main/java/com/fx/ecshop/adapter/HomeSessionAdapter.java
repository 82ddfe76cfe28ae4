/*
 * Binds session rows from local resources. Each bean supplies a background resource, an image
 * resource and a name. Taps on the row button go to the adapter's item child click listener.
 */
package com.fx.ecshop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.home.HomeCategoryBean;

import java.util.List;

public class HomeSessionAdapter extends BaseQuickAdapter<HomeCategoryBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeCategoryBean homeSessionTypeBean) {
        bindItem(baseViewHolder,homeSessionTypeBean);
    }

    public HomeSessionAdapter(@Nullable List<HomeCategoryBean> data) {
        super(R.layout.item_home_session, data);
    }

    protected void bindItem(BaseViewHolder baseViewHolder,HomeCategoryBean bean){
        baseViewHolder.addOnClickListener(R.id.btn_type);
        ImageView img =  baseViewHolder.getView(R.id.item_session_img);
        // Both getters must return resource ids, because setBackgroundResource and
        // setImageResource take ids, not colour values.
        img.setBackgroundResource(bean.getCategoryColor());
        img.setImageResource(bean.getCategoryImg());
        baseViewHolder.setText(R.id.item_session_name,bean.getCategoryName());
    }
}
