package com.fx.ecshop.util.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseApplication;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * ImagePicker's image loader done with Glide: the picked file is shown at the size the picker asks
 * for, with the same placeholder, error image and disk cache as the app's other loads.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions requestOptions=new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon)
                .placeholder(R.mipmap.icon)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(activity)
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Must run on the main thread.
     */
    @Override
    public void clearMemoryCache() {
        Glide.get(BaseApplication.getInstance()).clearMemory();
    }
}
