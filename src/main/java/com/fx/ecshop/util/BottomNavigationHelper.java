/*
 * Turns off the shifting look of a support-library BottomNavigationView, where the selected tab
 * grows and the others move aside. It treats the view's first child as the menu view, sets its
 * private mShiftingMode flag to false by reflection, then turns shifting off on each item view. If
 * the field is missing or cannot be written, the stack trace is printed and the items are left
 * unchanged.
 */
package com.fx.ecshop.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

/**
 * Intro：去除底部切图出现位移的效果
 */
public class BottomNavigationHelper {
    /**
     * 去除底部切图出现位移的效果
     *
     * @param navigationView
     */
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void disableShiftMode(BottomNavigationView navigationView) {
        // Relies on the menu view being child 0 of the navigation view; any other child type fails
        // this cast.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                // Setting shifting mode alone does not redraw an item, so the checked state is
                // applied again below.
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
