/*
 * Binds product rows with an image, name, prices, flag icons and up to two coloured tags, each row
 * with a buy bar that starts closed. Tapping a row's more view opens that row's bar, closes the
 * one opened before, and then tells the ProductMoreListener given to the constructor. Taps on the
 * image, the more button, buy now and add to cart go to the adapter's item child click listener.
 * The index of the open bar is kept in selectedPosition.
 */
package com.fx.ecshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.home.HomeProductBean;
import com.fx.ecshop.util.image2.GlideImageLoader;
import com.lzy.imagepicker.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品列表适配器
 */
public class HomeProductAdapter extends BaseQuickAdapter<HomeProductBean, BaseViewHolder> {
    /**
     * Index of the row whose buy bar is open; it starts at 0, so the first selection clears row
     * 0's bar.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeProductBean homeProductBean) {
        bindItem(baseViewHolder, homeProductBean);
    }

    private ProductMoreListener moreListener;

    /**
     * Called after a row's buy bar has been opened, with this adapter as the argument.
     */
    public interface ProductMoreListener {
        void onMoreClick(HomeProductAdapter adapter);
    }

    public HomeProductAdapter(ProductMoreListener listener) {
        super(R.layout.item_product);
        // The listener is called on every more tap with no null check, so it must not be null.
        moreListener = listener;
    }

    protected void bindItem(BaseViewHolder baseViewHolder, HomeProductBean bean) {
        baseViewHolder.addOnClickListener(R.id.item_product_img).addOnClickListener(R.id.btn_item_product_more)
                .addOnClickListener(R.id.item_product_buy_now).addOnClickListener(R.id.item_product_add_cart);

        View item_product_content = baseViewHolder.getView(R.id.item_product_content);
        View item_product_buy_ll = baseViewHolder.getView(R.id.item_product_buy_ll);
        // A bound row starts with its buy bar closed; the more button opens it.
        item_product_buy_ll.setVisibility(View.GONE);

        baseViewHolder.setText(R.id.item_product_name, bean.getName());//商品名
        TextView base_price = baseViewHolder.getView(R.id.item_product_base_price);
        // The original price shows only when it differs from the current one: 10 and 10 hide it,
        // while 12 and 10 show 12 struck through.
        base_price.setVisibility(bean.getBasePrice()==bean.getCurrentPrice()?View.GONE:View.VISIBLE);
        if(bean.getBasePrice()!=bean.getCurrentPrice()){
            base_price.getPaint().setAntiAlias(true);
            base_price.getPaint().setFlags(base_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            base_price.setText(String.format(
                    mContext.getResources().getString(R.string.product_base_price),
                    ""+ new DecimalFormat("0.##").format(bean.getBasePrice()))); }//原价

        baseViewHolder.setText(R.id.item_product_current_price, String.format(
                mContext.getResources().getString(R.string.product_current_price),"" + new DecimalFormat("0.##").format(bean.getCurrentPrice())));//售价

        ImageView img = baseViewHolder.getView(R.id.item_product_img);
        GlideImageLoader.loadImage(mContext, img, bean.getImgPath());

        //日默价商品
        baseViewHolder.getView(R.id.item_product_ded).setVisibility("Y".equals(bean.getLongTermOnshelfFlag()) ? View.VISIBLE : View.GONE);
        //宅配
        baseViewHolder.getView(R.id.item_product_delivery).setVisibility("Y".equals(bean.getDeliveryOnshelfFlag()) ? View.VISIBLE : View.GONE);
        //自提
        baseViewHolder.getView(R.id.item_product_shop).setVisibility("Y".equals(bean.getSelfFetchOnshelfFlag()) ? View.VISIBLE : View.GONE);

        //如口味/限购
        TextView firstTagView = baseViewHolder.getView(R.id.item_product_flavored_drinks);
        TextView secondTagView = baseViewHolder.getView(R.id.item_product_limit_buy);
        List<HomeProductBean.ProductTagsBean> productTags = bean.getProductTags();
        // The first tag view shows with at least one tag, the second with at least two.
        firstTagView.setVisibility(productTags != null && !productTags.isEmpty() ? View.VISIBLE : View.GONE);
        secondTagView.setVisibility(productTags != null && productTags.size() > 1 ? View.VISIBLE : View.GONE);
        if(null!=productTags&&!productTags.isEmpty()){
            // Only the first two tags are used; the loop stops at the third.
            for(int i=0;i<productTags.size();i++){
                HomeProductBean.ProductTagsBean productTagsBean = productTags.get(i);
                if(i==0){
                    firstTagView.setText(productTagsBean.getTagName());
                    applyTagStyle(mContext,firstTagView,productTagsBean.getTagColor());
                }else if(i==1)
                {applyTagStyle(mContext,secondTagView,productTagsBean.getTagColor());
                    secondTagView.setText(productTagsBean.getTagName());
                }else { break;}
            }
        }

        baseViewHolder.getView(R.id.item_product_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the row by equals in the current data, opens its bar, and only then calls
                // the listener.
                selectPosition(getData().indexOf(bean));
                moreListener.onMoreClick(HomeProductAdapter.this);
            }
        });
    }

    /**
     * The new row must be bound on screen, because a null holder from
     * findViewHolderForAdapterPosition would make getView fail.
     */
    public void selectPosition(int newSelectedPosition) {
        //重置上次选择的布局
        clearSelection();
        //选择新的位置
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(newSelectedPosition);
        holder.getView(R.id.item_product_buy_ll).setVisibility(View.VISIBLE);
        selectedPosition = newSelectedPosition;
    }

    public void clearSelection() {
        // A row on screen has its bar hidden at once. A row off screen is rebound instead, and
        // bindItem closes the bar.
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(selectedPosition);
        if (holder != null) {
            holder.getView(R.id.item_product_buy_ll).setVisibility(View.GONE);
        } else {
            notifyItemChanged(selectedPosition);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void applyTagStyle(Context context,TextView textView,String color){
        // The tag view's background must be a GradientDrawable, or the cast throws
        // ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(Utils.dp2px(context,8F));//圆角
        // color must be in a format Color.parseColor accepts, such as "#FF6600"; otherwise it
        // throws. The corner radius is 8 dp and the stroke 1 dp, both converted to pixels.
        gradientDrawable.setStroke(Utils.dp2px(context, 1.0F),Color.parseColor(color));
        textView.setTextColor(Color.parseColor(color));
    }
}
