/*
 * Base for the app's presenter-backed screens. onCreate builds the view tree from activity_base
 * plus the subclass layouts, binds the views, creates the progress dialog and registers the
 * activity with BaseApplication. It then creates the presenter, optionally tints the status bar,
 * and only then calls initData. Subclasses supply getLayoutId, initData and createPresenter, and
 * may override getContentLayoutId and isImmersionEnabled. The toolbar and back-button helpers use
 * the bound views, so they work only after onCreate has run its bind step. onDestroy undoes the
 * registration and releases the immersion bar.
 */
package com.fx.ecshop.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.ecshop.R;
import com.fx.ecshop.util.dialog.ProgressDialogUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 */
@SuppressLint("Registered")
public abstract class BaseActivity <V extends BaseView, T extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * Created anew in each onCreate by ProgressDialogUtil; public so subclasses can show or
     * dismiss it.
     */
    public Dialog progressDialog;
    /**
     * Set from createPresenter before initData runs, so initData can already use it.
     */
    public T presenter;
    private ImmersionBar immersionBar;

    @BindView(R.id.back_btn)
    RelativeLayout mBackBtn;
    @BindView(R.id.toolbar_contenttitle)
    TextView mContentTitle;
    @BindView(R.id.home_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_right_text)
    TextView mTvMenu;
    /**
     * The activity_root container of activity_base; subclass layouts are inflated into it or into
     * a child of it.
     */
    LinearLayout rootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        rootLayout = findViewById(R.id.activity_root);
        View layout = rootLayout;
        // Two-level layout: with a nonzero getContentLayoutId, that layout is added to rootLayout
        // and getLayoutId is inflated inside it, so its root must be a ViewGroup. With the default
        // 0, getLayoutId goes straight into rootLayout.
        if (getContentLayoutId() != 0) {
            layout = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
            rootLayout.addView(layout);
        }
        // Attached to its parent (true), so the subclass views are in the tree before ButterKnife
        // looks them up.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) layout, true);
        // Must follow all inflation, because the bound toolbar and back-button ids are looked up
        // in the finished tree.
        ButterKnife.bind(this);
        // 初始化ProgressDialog
        progressDialog = ProgressDialogUtil.create(this);
        // 管理activity
        ((BaseApplication) getApplication()).addActivity(new WeakReference<Activity>(this));
        // 初始化presenter
        presenter = createPresenter();
        // 初始化沉浸式状态栏  在base中已经写好了公共属性:沉浸式状态栏的颜色,具体使用方式见base
        if (isImmersionEnabled()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.app_theme_color);
            immersionBar.init();
        }
        // Called last, so the dialog, presenter and status bar are ready when the subclass starts.
        initData();
    }

    /**
     * 获取内容布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    public abstract T createPresenter();

    /**
     * 从App管理的Activity栈中移除
     */
    @Override
    protected void onDestroy() {
        // The removal below matches by the referenced activity, so the fresh WeakReference removes
        // the one added in onCreate.
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(new WeakReference<Activity>(this));
        // immersionBar stays null when isImmersionEnabled returned false, hence the check.
        if (immersionBar != null) immersionBar.destroy();
    }

    /**
     * 设置返回按钮是否隐藏
     *
     * @param state
     */
    public void setBackVisible(boolean state) {
        if (state) {
            mBackBtn.setVisibility(View.VISIBLE);
            // The default click action just finishes this activity; setBackAction takes a custom
            // listener instead.
            mBackBtn.setOnClickListener(v -> finish());
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置返回按钮是否显示及点击事件
     * @param state
     * @param listener
     */
    public void setBackAction(boolean state, View.OnClickListener listener) {
        if (state) {
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setOnClickListener(listener);
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是使用全局沉浸模式式 , 默认是 true, 子类可以重写 return false 来屏蔽全局沉浸模式
     * 不需要特别的沉浸式可以直接 return false
     */
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * 把Toolbar显示到Activity里, 让ActionBar支持Toolbar
     *
     * @param title 标题
     */
    public void setToolbarTitle(@Nullable String title) {
        // Only mToolbar is null-checked; each call makes the toolbar this activity's action bar
        // again.
        if (mToolbar != null) {
            mContentTitle.setText(title);
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * 把Toolbar显示到Activity里, 让ActionBar支持Toolbar
     *
     * @param titleId 标题资源id
     */
    public void setToolbarTitle(int titleId) {
        if (mToolbar != null) {
            mContentTitle.setText(titleId);
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * 设置标题栏是否隐藏
     */
    public void setToolbarVisible(boolean state) {
        if (state) {
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转Activity 不带参数
     * @param context From activity
     * @param target To activity
     */
    public void navigate(Context context, Class target) {
        // context only fills the Intent's component; the launch always goes through this
        // activity's startActivity.
        Intent intent = new Intent(context, target);
        startActivity(intent);
    }

    /**
     * 带参跳转
     * @param context From activity
     * @param target To activity
     * @param bundle Intent bundle data
     */
    public void navigate(Context context, Class target, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        // A null bundle starts the target with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Set base layout other layoutId  if 0  default is base layout
     *
     * @return contentLayoutId
     */
    protected int getContentLayoutId() {
        // 0 means no extra container, and onCreate then inflates getLayoutId directly into
        // rootLayout.
        return 0;
    }

}
