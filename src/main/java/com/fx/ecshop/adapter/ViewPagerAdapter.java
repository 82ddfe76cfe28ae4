/*
 * Serves fragment pages from a list in the order they were added; the page count equals the list
 * size.
 */
package com.fx.ecshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: 适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private String [] titles;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Does not call notifyDataSetChanged, so pages are added before a ViewPager reads the count.
     */
    public  void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles were given: no page has one
        return titles != null ? titles[position] : null;
    }
}
