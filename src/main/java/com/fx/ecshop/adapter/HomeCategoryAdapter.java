/*
 * Binds category tiles, each with a name and an image loaded from the bean's picture URL. Taps on
 * the tile button go to the adapter's item child click listener. No selection state is kept, so
 * each bind depends only on its bean.
 */
package com.fx.ecshop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.home.HomeGetCategoryBean;
import com.fx.ecshop.util.image2.GlideImageLoader;

public class HomeCategoryAdapter extends BaseQuickAdapter<HomeGetCategoryBean,BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder helper, HomeGetCategoryBean item) {
        bindItem(helper,item);
    }

    public HomeCategoryAdapter() {
        super(R.layout.include_home_img_category);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, HomeGetCategoryBean bean){
        baseViewHolder.addOnClickListener(R.id.btn_category_type);
        baseViewHolder.setText(R.id.item_category_name,bean.getName());

        ImageView img = baseViewHolder.getView(R.id.item_category_img);
        GlideImageLoader.loadImage(mContext,img,bean.getPicUrl());
    }
}
