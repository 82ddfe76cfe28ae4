/*
 * Hosts one WebFragment that loads the URL from the "url" extra, optionally under a bottom
 * navigation bar. When the "isShowTab" extra is true, picking a tab posts a PositionHolder with
 * index 0 to 3 on the default EventBus and closes this screen; the receiver does the tab switch.
 * Otherwise the bar is hidden. The fragment is looked up by its "web" tag first, so a recreated
 * activity reuses the restored fragment instead of adding a second one.
 */
package com.fx.ecshop.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.presenter.ViewOnlyPresenter;
import com.fx.ecshop.ui.fragment.WebFragment;
import com.fx.ecshop.util.BottomNavigationHelper;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.event.PositionHolder;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.view.PlaceholderView;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends BaseActivity<PlaceholderView, ViewOnlyPresenter> implements BottomNavigationView.OnNavigationItemSelectedListener, PlaceholderView {

    @BindView(R.id.frame_content)
    FrameLayout mFrameContent;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    WebFragment webFragment;
    private UserPrefsStore prefs;

    @Override
    public ViewOnlyPresenter createPresenter() {
        return new ViewOnlyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData() {
        prefs = new UserPrefsStore(getContext());
        String url = getIntent().getStringExtra("url");
        // The extra defaults to false, so the bar is gone and no listener is set.
        if (getIntent().getBooleanExtra("isShowTab", false)) {
            BottomNavigationHelper.disableShiftMode(mNavigation);
            mNavigation.setOnNavigationItemSelectedListener(this);
        } else {
            mNavigation.setVisibility(View.GONE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        webFragment = (WebFragment) fragmentManager.findFragmentByTag("web");
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(url);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.frame_content, webFragment, "web");
        }
        // show runs on both paths; for a restored fragment it is the only step in the transaction.
        ft.show(webFragment);
        ft.commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // 通知首页切换到对应的标签页, 并关闭当前页面
        switch (item.getItemId()) {
            case R.id.navigation_home:
                EventBus.getDefault().post(new PositionHolder(0));
                finish();
                // Returning false leaves the tapped item unselected while the page closes.
                return false;
            case R.id.navigation_dashboard:
                EventBus.getDefault().post(new PositionHolder(1));
                finish();
                return false;
            case R.id.navigation_notifications:
                EventBus.getDefault().post(new PositionHolder(2));
                finish();
                return false;
            case R.id.navigation_me:
                EventBus.getDefault().post(new PositionHolder(3));
                finish();
                return false;
        }
        // Unknown item ids post nothing and keep the page open.
        return false;

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void resetState() {

    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }
}
