/*
 * Binds product rows that have a sale window, showing an image, the name, the current price, the
 * struck-through original price, a stock text and a countdown. The window's start and end arrive
 * as strings of epoch milliseconds. They are compared with the current time on each bind.
 */
package com.fx.ecshop.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.home.HomeProductBean;
import com.fx.ecshop.util.image2.GlideImageLoader;

import java.text.DecimalFormat;

/**
 * @ Description: 列表
 */
public class HomeBuyingAdapter extends BaseQuickAdapter<HomeProductBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeProductBean homeBuyingBean) {
        bindItem(baseViewHolder, homeBuyingBean);
    }

    public HomeBuyingAdapter() {
        super(R.layout.item_home_buying);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, HomeProductBean homeBuyingBean) {
        // Reports taps on the row's button through the adapter's item child click listener.
        baseViewHolder.addOnClickListener(R.id.btn_home_buying);

        ImageView img = baseViewHolder.getView(R.id.item_buying_img);
        GlideImageLoader.loadImage(mContext, img, homeBuyingBean.getImgPath());

        CountdownView countdownView = baseViewHolder.getView(R.id.item_buying_countdown);
        // If the sale has started and not yet ended, the countdown runs for the remaining time:
        // start 1000, end 5000 and now 3000 count down 2000 ms. A start equal to now counts as not
        // started. Non-numeric or missing times make parseLong throw NumberFormatException.
        if (System.currentTimeMillis() - Long.parseLong(homeBuyingBean.getPanicStartTime()) > 0 &&
                Long.parseLong(homeBuyingBean.getPanicEndTime()) > System.currentTimeMillis()) {
            baseViewHolder.setVisible(R.id.item_buying_countdown, true);
            baseViewHolder.setVisible(R.id.tv_end, true);
            baseViewHolder.setText(R.id.tv_end, "距离结束:");
            countdownView.start(Long.parseLong(homeBuyingBean.getPanicEndTime()) - System.currentTimeMillis());
        } else if (System.currentTimeMillis() > Long.parseLong(homeBuyingBean.getPanicEndTime())) {
            baseViewHolder.setVisible(R.id.item_buying_countdown, false);
            baseViewHolder.setVisible(R.id.tv_end, true);
        } else {
            // Not started yet: the countdown stays visible but is not started here.
            baseViewHolder.setVisible(R.id.item_buying_countdown, true);
            baseViewHolder.setVisible(R.id.tv_end, true);
            baseViewHolder.setText(R.id.tv_end, "即将开始");
        }
        TextView base_price = baseViewHolder.getView(R.id.item_buying_base_price);
        base_price.getPaint().setAntiAlias(true);
        // ORs the strike-through flag in, so the paint's other flags stay set.
        base_price.getPaint().setFlags(base_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        baseViewHolder.setText(R.id.item_buying_name, homeBuyingBean.getName());//商品名
        // "0.##" keeps at most two decimals and drops trailing zeros, so 12.50 shows as 12.5 and
        // 12.0 as 12.
        baseViewHolder.setText(R.id.item_buying_current_price, String.format(mContext.getString(R.string.product_current_price), "" + new DecimalFormat("0.##").format(homeBuyingBean.getCurrentPrice())));//售价
        base_price.setText(String.format(mContext.getString(R.string.product_base_price), "" + new DecimalFormat("0.##").format(homeBuyingBean.getBasePrice())));//原价
        // More than 99 shows only that stock exists. 99 or fewer show the count, so 5 gives 剩余5个.
        baseViewHolder.setText(R.id.item_buying_inventory, homeBuyingBean.getSaleStockQty() > 99 ? "有货" : "剩余" + new DecimalFormat("0.##").format(homeBuyingBean.getSaleStockQty()) + "个");//库存
    }

}
