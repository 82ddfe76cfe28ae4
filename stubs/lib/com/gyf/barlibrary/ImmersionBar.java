// Stand-in for ImmersionBar 2.x's com.gyf.barlibrary.ImmersionBar (library not served here): set
// up with the chained calls, then init() tints the activity's status bar with the colour resource
// (Android 5.0 and later; below that the bar is left as it is, so navigationBarWithKitkatEnable,
// which is about KitKat's bar, is only kept), and keyboardEnable(true) makes the window resize
// above the soft keyboard. destroy() lets go of the activity; the bar is not usable afterwards.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Activity activity;
    private int statusBarColorRes;
    private boolean keyboardEnable;
    private boolean navigationBarWithKitkatEnable = true;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        statusBarColorRes = statusBarColor;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        navigationBarWithKitkatEnable = enable;
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarColorRes != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        activity = null;
    }
}
