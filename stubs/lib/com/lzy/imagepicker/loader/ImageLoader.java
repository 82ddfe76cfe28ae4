// Stand-in for ImagePicker's com.lzy.imagepicker.loader.ImageLoader (library not served here): how
// the picker shows an image file, implemented by the app.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /** Shows the image file at path in imageView, at about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
