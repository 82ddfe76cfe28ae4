/*
 * Lazy-loading base for presenter fragments. onCreate resets the flags. onCreateView inflates and
 * binds the layout once, creates the presenter and dialog, and runs lazyLoad at once only if the
 * fragment is already visible. Otherwise setUserVisibleHint runs lazyLoad on the first visible
 * hint after the view exists, and reports visibility changes through onUserVisibilityChanged.
 * onDestroyView resets the same flags, unbinds the views and detaches the presenter, so a
 * recreated view loads again; onResume reattaches the presenter. The host must be a BaseActivity,
 * as onAttach and getBaseActivity cast to it.
 */
package com.fx.ecshop.base;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fx.ecshop.R;
import com.fx.ecshop.util.dialog.ProgressDialogUtil;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Fragment 基类
 */
public abstract class BaseFragment <V extends BaseView, T extends BasePresenter<V>> extends Fragment {

    private static final String TAG = "BaseFragment";
    public Dialog progressDialog;
    /**
     * 是否是第一次加载数据
     */
    protected boolean isFirstLoad;
    /**
     * Whether true was last reported to onUserVisibilityChanged, so a hidden hint reports false
     * only once.
     */
    protected boolean isFragmentVisible;
    public Context context;
    protected ImmersionBar immersionBar;
    public T presenter;
    protected LayoutInflater layoutInflater;
    /**
     * Null means the view must be built; resetState clears it, so each onCreateView after
     * onDestroyView inflates afresh.
     */
    private View rootView;
    /**
     * Set in onAttach, which runs before onCreateView, so it is non-null there.
     */
    private BaseActivity activity;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        assert activity != null;
        // The context field holds the application context, not the activity.
        context = activity.getApplicationContext();
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
            //rootView是Fragment最顶层父容器的View。这里还是给ButterKnife设置一下，方便Fragment布局中使用ButterKnife
            unbinder = ButterKnife.bind(this, rootView);
            // A new presenter for each created view; onResume then attaches this fragment to it as
            // its V.
            presenter = createPresenter();
            //按需求实现显示加载ProgressDialog
            progressDialog = ProgressDialogUtil.create(getBaseActivity());
            //如果getUserVisibleHint()返回true，则立即加载数据，否则下次切换到用户可见时再加载。
            if (getUserVisibleHint()) {
                // After resetState isFirstLoad is true, so a view created while visible loads
                // exactly once here.
                if (isFirstLoad) {
                    lazyLoad();
                    isFirstLoad = false;
                }
                // isImmersionBarEnabled is consulted only on this path, when the view is created
                // while visible; later visibility hints do not set up the bar.
                onUserVisibilityChanged(true);
                isFragmentVisible = true;
                //Fragment状态栏默认处理
                if (isImmersionBarEnabled()){
                    initImmersionBar();
                }
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    /**
     * 默认加载数据方式
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUsr这个boolean值表示:该Fragment的UI 用户是否可见，获取该标志记录下来
        if (rootView == null) {
            return;
        }

        // Example: a pager creates the fragment hidden and a visible hint arrives later; lazyLoad
        // runs now and not again until the view is destroyed.
        if (isFirstLoad && isVisibleToUser) {
            lazyLoad();
            isFirstLoad = false;
        }

        if (isVisibleToUser) {
            onUserVisibilityChanged(true);
            isFragmentVisible = true;
        } else {
            // A hidden hint reports false only after a visible one, so repeated hidden hints stay
            // silent.
            if (isFragmentVisible) {
                onUserVisibilityChanged(false);
                isFragmentVisible = false;
            }
        }
    }

    /**
     * 弹出Fragment回退栈退出页面
     */
    @SuppressLint("CheckResult")
    public void listenExitEvent(){
        if (getActivity() != null){
            // One item is emitted on an io thread and observed on the main thread, where
            // popBackStackImmediate(null, 0) pops only the top back stack entry.
            Flowable.just("exit")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here makes the next onCreateView rebuild the view and run lazyLoad again.
        resetState();
        unbinder.unbind();
        if (presenter != null) presenter.detachView();
        if (immersionBar != null) immersionBar.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast is unchecked; subclasses are expected to implement V.
        if (presenter != null) presenter.attachView((V) this);
    }

    /**
     * 获取BaseActivity
     */
    public BaseActivity getBaseActivity() {
        // Falls back to getContext, which returns the host activity, when onAttach has not set the
        // field.
        if (activity == null) activity = (BaseActivity) getContext();
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    /**
     * 跳转Activity 不带参数
     * @param context From activity
     * @param target To activity
     */
    public void navigate(Activity context, Class target) {
        Intent intent = new Intent(context, target);
        startActivity(intent);
    }

    /**
     * 带参跳转
     * @param context From activity
     * @param target To activity
     * @param bundle Intent bundle data
     */
    public void navigate(Activity context, Class target, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    /**
     * 当该fragment UI可见状态发生变化时候会被调用。
     *
     * @param isVisible 当前Fragment对于用户是否可见
     */
    protected void onUserVisibilityChanged(boolean isVisible) {
    }

    /**
     * 非首次可见时是否初始化沉浸式状态栏, 默认 true
     */
    protected boolean isImmersionBarEnabled(){
        return true;
    }

    /**
     * 设置布局, 返回一个xml的layout id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Runs at most once per view lifetime, on the first visible state.
     */
    protected abstract void lazyLoad();

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.app_theme_color);
        immersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    protected abstract T createPresenter();

    /**
     * 重置状态
     */
    private void resetState(){
        // 初始化标志
        isFirstLoad = true;
        isFragmentVisible = false;
        // Cleared so that onCreateView inflates again.
        rootView = null;
    }

}
