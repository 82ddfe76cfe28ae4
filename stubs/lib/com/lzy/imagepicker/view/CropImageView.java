// Stand-in for ImagePicker's com.lzy.imagepicker.view.CropImageView (library not served here): only
// its crop frame shape is used by the app.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
