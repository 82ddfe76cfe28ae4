/*
 * Shows a three-page intro banner with enter and skip controls. Pressing either control starts
 * HomeActivity, stores the first-open flag as true and closes the guide. Leaving the foreground
 * also stores the flag and closes it. With the flag stored, SplashActivity skips this page on
 * later launches. initData wires the enter/skip delegate before loading the banner images.
 */
package com.fx.ecshop.ui.activity;

import android.content.Intent;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fx.ecshop.HomeActivity;
import com.fx.ecshop.R;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.util.common.PrefsUtils;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner_guide_foreground)
    BGABanner mForegroundBanner;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        setToolbarVisible(false);
        initEnterButton();
        initBanner();

    }

    private void initEnterButton() {
        // 点击"进入"或"跳过"后进入首页, 并记录引导页已展示过
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                // Storing true here is what turns SplashActivity's first-open check towards the
                // timed home path from now on.
                PrefsUtils.saveBoolean(GuideActivity.this, AppConstants.INSTANCE.getFirstOpenKey(), true);
                GuideActivity.this.finish();
            }
        });
    }

    private void initBanner() {
        mForegroundBanner.setData(R.mipmap.p2, R.mipmap.p3, R.mipmap.p4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForegroundBanner.setBackgroundResource(android.R.color.white);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause marks the guide as seen and closes it, so leaving the app halfway through the
        // pages also stops the guide from showing again. This includes the pause caused by
        // starting HomeActivity from the enter/skip handler.
        PrefsUtils.saveBoolean(GuideActivity.this, AppConstants.INSTANCE.getFirstOpenKey(), true);
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
