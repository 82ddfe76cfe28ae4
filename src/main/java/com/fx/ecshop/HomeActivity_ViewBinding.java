package com.fx.ecshop;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.internal.Utils;

import com.fx.ecshop.base.BaseActivity_ViewBinding;
import com.fx.ecshop.util.common.NoSlideViewPager;

/**
 * Binds HomeActivity's two required views; the lookup fails if either id is missing or has another
 * type.
 */
public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;
    target.mViewpager = null;

    super.unbind();
  }
}
