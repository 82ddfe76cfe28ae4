/*
 * Static Glide helpers that load a URL into an ImageView, all with the same options: no animation,
 * R.mipmap.icon as both placeholder and error image, and disk caching of both the source and the
 * decoded result. The first three overloads differ only in the object passed to Glide.with, which
 * ties the request to that context's, fragment's or activity's lifecycle. The fourth also shows a
 * dialog before loading and dismisses it whether the load succeeds or fails.
 */
package com.fx.ecshop.util.image2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fx.ecshop.R;

public class GlideImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
       // The options are built fresh on each call; they are the same in every overload.
       RequestOptions requestOptions=new RequestOptions()
               .dontAnimate()
               .error(R.mipmap.icon)
               .placeholder(R.mipmap.icon)
               .diskCacheStrategy(DiskCacheStrategy.ALL);

       Glide.with(context)
               .load(url)
               .apply(requestOptions)
               .into(imageView);
    }

    public static void loadImage(Fragment fragment, ImageView imageView, String url) {
        RequestOptions requestOptions=new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon)
                .placeholder(R.mipmap.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(fragment)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url) {
        RequestOptions requestOptions=new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon)
                .placeholder(R.mipmap.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(activity)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
    /**
     * The dialog is shown before the request starts, so the caller must pass one that is ready to
     * show.
     */
    public static void loadImage(Activity activity, ImageView imageView, String url, final Dialog dialog) {
        dialog.show();
        RequestOptions requestOptions=new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon)
                .placeholder(R.mipmap.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(activity)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dialog.dismiss();
                        // Returning false lets Glide still put the error image on the target after
                        // the dialog closes.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialog.dismiss();
                        // Returning false lets Glide still set the loaded drawable on the
                        // ImageView.
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(imageView);

    }
}
