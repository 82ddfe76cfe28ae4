/*
 * Looks up every view that HomeFragment uses in the inflated home layout, stores each one in the
 * fragment's fields, and sends the clicks of 23 views to the fragment's single onClick method. The
 * constructor does all the work in one pass over the root view, and unbind undoes it. The fragment
 * is the only shared state: the constructor writes its view fields, and unbind sets them back to
 * null. Any view that has a click listener is also kept in a private field here, so unbind can
 * remove the listener later. Calls must come in order: construct once, then unbind once. A second
 * unbind throws.
 */
package com.fx.ecshop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fx.ecshop.R;

/**
 * Holds the fragment until unbind, plus one View reference for each clickable view. These
 * references exist only so that their listeners can be cleared; nothing else reads them.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses the null value to detect a
   * repeated call.
   */
  private HomeFragment fragment;

  /**
   * Each View field from here on pairs with one listener attached in the constructor and is set to
   * null in unbind. Adding a clickable view means adding it in all three places.
   */
  private View homeSearchBarView;

  private View homeAddressBarView;

  private View immediateArrivalView;

  private View everydayGoHomeView;

  private View takeToShopView;

  private View imageView16View;

  private View imageView8View;

  private View imageView9View;

  private View imageView15View;

  private View imageView6View;

  private View imageView7View;

  /**
   * Starting with couponButtonView, each view is bound only for clicks and has no matching
   * fragment field. This class holds the only reference to it.
   */
  private View couponButtonView;

  private View moreImmediateArrivalView;

  private View moreEverydayGoHomeView;

  private View moreTakeToShopView;

  private View textView6View;

  private View textView7View;

  private View textView4View;

  private View textView5View;

  private View textView1View;

  private View textView3View;

  /**
   * Although its name ends in 0, this field holds the view with id R.id.textView (no digit), not a
   * numbered textView id.
   */
  private View textView0View;

  private View textView2View;

  /**
   * Must run on the main thread, because it touches views and attaches listeners. source is the
   * root view searched for every id, so all ids below must exist inside it. If an id is missing,
   * or a view has the wrong class, the library throws an IllegalStateException and the description
   * string names the field or method involved.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
    this.fragment = fragment;

    // Reused temporary that holds the raw View for each binding that needs both a field cast and a
    // listener, so each id is looked up only once.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step. It is used for views that need
    // a fragment field but no listener.
    fragment.clHomeHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'clHomeHeader'", ConstraintLayout.class);
    // Looks the view up without casting, because the same object serves both the field cast below
    // and the click listener. The description mentions both uses so that a failure message
    // identifies each one.
    view = Utils.findRequiredView(source, R.id.home_search_bar, "field 'llHomeSearchBar' and method 'onClick'");
    // castView checks the raw view against LinearLayout. If the layout declares a different class
    // here, the cast fails with an exception instead of storing a wrong-typed field.
    fragment.llHomeSearchBar = Utils.castView(view, R.id.home_search_bar, "field 'llHomeSearchBar'", LinearLayout.class);
    // Kept so unbind can detach the listener. The fragment field alone would not be enough, since
    // unbind sets it to null first.
    homeSearchBarView = view;
    // DebouncingOnClickListener accepts a click and then ignores further clicks until the main
    // thread handles its re-enable post. The flag is shared across every such listener, so a fast
    // double tap, even on two different views here, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All 23 listeners call this same method and pass the tapped view. The fragment must tell
        // them apart by the view (for example, by its id).
        fragment.onClick(clickedView);
      }
    });
    fragment.etHomeSearchContent = Utils.findRequiredViewAsType(source, R.id.home_search_content, "field 'etHomeSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.home_address_bar, "field 'llHomeAddressBar' and method 'onClick'");
    fragment.llHomeAddressBar = Utils.castView(view, R.id.home_address_bar, "field 'llHomeAddressBar'", LinearLayout.class);
    homeAddressBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.tvHomeAddress = Utils.findRequiredViewAsType(source, R.id.home_address, "field 'tvHomeAddress'", TextView.class);
    // BGABanner is a third-party banner widget. Here it is only looked up and stored; the fragment
    // configures it.
    fragment.bgaBannerContent = Utils.findRequiredViewAsType(source, R.id.home_content_banner, "field 'bgaBannerContent'", BGABanner.class);
    fragment.nsvHomeContent = Utils.findRequiredViewAsType(source, R.id.home_content, "field 'nsvHomeContent'", NestedScrollView.class);
    fragment.rlHomeSessionList = Utils.findRequiredViewAsType(source, R.id.home_session_list, "field 'rlHomeSessionList'", RecyclerView.class);
    fragment.rlHomeCategoryList = Utils.findRequiredViewAsType(source, R.id.home_category_list, "field 'rlHomeCategoryList'", RecyclerView.class);
    fragment.rlHomeBuyingList = Utils.findRequiredViewAsType(source, R.id.home_buying, "field 'rlHomeBuyingList'", RecyclerView.class);
    fragment.mClHomeProductBuy = Utils.findRequiredViewAsType(source, R.id.home_product_buy, "field 'mClHomeProductBuy'", ConstraintLayout.class);
    // The immediate-arrival, everyday-go-home and take-to-shop blocks all follow one pattern. A
    // clickable ConstraintLayout container comes first, then its name, image and two price views,
    // which are bound as plain fields without listeners.
    view = Utils.findRequiredView(source, R.id.home_immediate_arrival, "field 'clHomeImmediateArrival' and method 'onClick'");
    fragment.clHomeImmediateArrival = Utils.castView(view, R.id.home_immediate_arrival, "field 'clHomeImmediateArrival'", ConstraintLayout.class);
    immediateArrivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.tvImmediateArrivalName = Utils.findRequiredViewAsType(source, R.id.home_immediate_arrival_name, "field 'tvImmediateArrivalName'", TextView.class);
    fragment.ivImmediateArrivalImg = Utils.findRequiredViewAsType(source, R.id.home_immediate_arrival_img, "field 'ivImmediateArrivalImg'", ImageView.class);
    fragment.tvImmediateArrivalCurrentPrice = Utils.findRequiredViewAsType(source, R.id.home_immediate_arrival_current_price, "field 'tvImmediateArrivalCurrentPrice'", TextView.class);
    fragment.tvImmediateArrivalBasePrice = Utils.findRequiredViewAsType(source, R.id.home_immediate_arrival_base_price, "field 'tvImmediateArrivalBasePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_everyday_go_home, "field 'clHomeEverydayGoHome' and method 'onClick'");
    fragment.clHomeEverydayGoHome = Utils.castView(view, R.id.home_everyday_go_home, "field 'clHomeEverydayGoHome'", ConstraintLayout.class);
    everydayGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.tvEverydayGoHomeName = Utils.findRequiredViewAsType(source, R.id.home_everyday_go_home_name, "field 'tvEverydayGoHomeName'", TextView.class);
    fragment.ivEverydayGoHomeImg = Utils.findRequiredViewAsType(source, R.id.home_everyday_go_home_img, "field 'ivEverydayGoHomeImg'", ImageView.class);
    // In this block the base price is bound before the current price, the reverse of the
    // neighboring blocks. The order of lookups has no effect on the result.
    fragment.tvEverydayGoHomeBasePrice = Utils.findRequiredViewAsType(source, R.id.home_everyday_go_home_base_price, "field 'tvEverydayGoHomeBasePrice'", TextView.class);
    fragment.tvEverydayGoHomeCurrentPrice = Utils.findRequiredViewAsType(source, R.id.home_everyday_go_home_current_price, "field 'tvEverydayGoHomeCurrentPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_take_to_shop, "field 'clHomeTakeToShop' and method 'onClick'");
    fragment.clHomeTakeToShop = Utils.castView(view, R.id.home_take_to_shop, "field 'clHomeTakeToShop'", ConstraintLayout.class);
    takeToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.tvTakeToShopName = Utils.findRequiredViewAsType(source, R.id.home_take_to_shop_name, "field 'tvTakeToShopName'", TextView.class);
    fragment.ivTakeToShopImg = Utils.findRequiredViewAsType(source, R.id.home_take_to_shop_img, "field 'ivTakeToShopImg'", ImageView.class);
    fragment.tvTakeToShopCurrentPrice = Utils.findRequiredViewAsType(source, R.id.home_take_to_shop_current_price, "field 'tvTakeToShopCurrentPrice'", TextView.class);
    fragment.tvTakeToShopBasePrice = Utils.findRequiredViewAsType(source, R.id.home_take_to_shop_base_price, "field 'tvTakeToShopBasePrice'", TextView.class);
    fragment.clHomeProductHot = Utils.findRequiredViewAsType(source, R.id.home_product_hot, "field 'clHomeProductHot'", ConstraintLayout.class);
    fragment.rlHomeProductHotList = Utils.findRequiredViewAsType(source, R.id.home_product_hot_list, "field 'rlHomeProductHotList'", RecyclerView.class);
    fragment.clHomeProductNew = Utils.findRequiredViewAsType(source, R.id.home_product_new, "field 'clHomeProductNew'", ConstraintLayout.class);
    fragment.rlHomeProductNewList = Utils.findRequiredViewAsType(source, R.id.home_product_new_list, "field 'rlHomeProductNewList'", RecyclerView.class);
    fragment.clHomeProductPromotions = Utils.findRequiredViewAsType(source, R.id.home_product_promotions, "field 'clHomeProductPromotions'", ConstraintLayout.class);
    fragment.rlHomeProductPromotionsList = Utils.findRequiredViewAsType(source, R.id.home_product_promotions_list, "field 'rlHomeProductPromotionsList'", RecyclerView.class);
    fragment.mConstraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_layout1, "field 'mConstraintLayout1'", ConstraintLayout.class);
    // Each of the six image views is both stored in the fragment and made clickable, using the
    // same find, cast, keep, listen sequence as the search bar.
    view = Utils.findRequiredView(source, R.id.imageView16, "field 'mImageView16' and method 'onClick'");
    fragment.mImageView16 = Utils.castView(view, R.id.imageView16, "field 'mImageView16'", ImageView.class);
    imageView16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView8, "field 'mImageView8' and method 'onClick'");
    fragment.mImageView8 = Utils.castView(view, R.id.imageView8, "field 'mImageView8'", ImageView.class);
    imageView8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView9, "field 'mImageView9' and method 'onClick'");
    fragment.mImageView9 = Utils.castView(view, R.id.imageView9, "field 'mImageView9'", ImageView.class);
    imageView9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView15, "field 'mImageView15' and method 'onClick'");
    fragment.mImageView15 = Utils.castView(view, R.id.imageView15, "field 'mImageView15'", ImageView.class);
    imageView15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView6, "field 'mImageView6' and method 'onClick'");
    fragment.mImageView6 = Utils.castView(view, R.id.imageView6, "field 'mImageView6'", ImageView.class);
    imageView6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView7, "field 'mImageView7' and method 'onClick'");
    fragment.mImageView7 = Utils.castView(view, R.id.imageView7, "field 'mImageView7'", ImageView.class);
    imageView7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.mConstraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_layout2, "field 'mConstraintLayout2'", ConstraintLayout.class);
    // This is the last fragment field bound. Every field from here to the end of the constructor
    // is click-only.
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_home, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The description names only the method, because no fragment field receives this view. The
    // view itself can be of any class.
    view = Utils.findRequiredView(source, R.id.btn_get_coupon, "method 'onClick'");
    couponButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_home_immediate_arrival, "method 'onClick'");
    moreImmediateArrivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_home_everyday_go_home, "method 'onClick'");
    moreEverydayGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_home_take_to_shop, "method 'onClick'");
    moreTakeToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView6, "method 'onClick'");
    textView6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView7, "method 'onClick'");
    textView7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView4, "method 'onClick'");
    textView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView5, "method 'onClick'");
    textView5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView1, "method 'onClick'");
    textView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "method 'onClick'");
    textView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    // Bound to R.id.textView and stored in textView0View. Keep this pairing if either name
    // changes.
    view = Utils.findRequiredView(source, R.id.textView, "method 'onClick'");
    textView0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "method 'onClick'");
    textView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
  }

  /**
   * Releases the fragment's references to its views and detaches every listener. It may be called
   * once; the next call throws. Each listener holds the final fragment parameter, so clearing the
   * listeners stops these views from keeping the fragment reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.fragment;
    // Guards against a second call. Without it, a repeated unbind would fail later with a
    // NullPointerException on an already-nulled View field, instead of this clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, this binding still counts as
    // unbound.
    this.fragment = null;

    // Resets each of the 41 fragment fields that the constructor assigned. A field added to the
    // constructor but left out here would keep a view alive after unbinding.
    target.clHomeHeader = null;
    target.llHomeSearchBar = null;
    target.etHomeSearchContent = null;
    target.llHomeAddressBar = null;
    target.tvHomeAddress = null;
    target.bgaBannerContent = null;
    target.nsvHomeContent = null;
    target.rlHomeSessionList = null;
    target.rlHomeCategoryList = null;
    target.rlHomeBuyingList = null;
    target.mClHomeProductBuy = null;
    target.clHomeImmediateArrival = null;
    target.tvImmediateArrivalName = null;
    target.ivImmediateArrivalImg = null;
    target.tvImmediateArrivalCurrentPrice = null;
    target.tvImmediateArrivalBasePrice = null;
    target.clHomeEverydayGoHome = null;
    target.tvEverydayGoHomeName = null;
    target.ivEverydayGoHomeImg = null;
    target.tvEverydayGoHomeBasePrice = null;
    target.tvEverydayGoHomeCurrentPrice = null;
    target.clHomeTakeToShop = null;
    target.tvTakeToShopName = null;
    target.ivTakeToShopImg = null;
    target.tvTakeToShopCurrentPrice = null;
    target.tvTakeToShopBasePrice = null;
    target.clHomeProductHot = null;
    target.rlHomeProductHotList = null;
    target.clHomeProductNew = null;
    target.rlHomeProductNewList = null;
    target.clHomeProductPromotions = null;
    target.rlHomeProductPromotionsList = null;
    target.mConstraintLayout1 = null;
    target.mImageView16 = null;
    target.mImageView8 = null;
    target.mImageView9 = null;
    target.mImageView15 = null;
    target.mImageView6 = null;
    target.mImageView7 = null;
    target.mConstraintLayout2 = null;
    target.mSwipeRefreshLayout = null;

    // Each listener is removed before its View reference is dropped. Once the field is null, this
    // class has no other way to reach the view and detach the listener.
    homeSearchBarView.setOnClickListener(null);
    homeSearchBarView = null;
    homeAddressBarView.setOnClickListener(null);
    homeAddressBarView = null;
    immediateArrivalView.setOnClickListener(null);
    immediateArrivalView = null;
    everydayGoHomeView.setOnClickListener(null);
    everydayGoHomeView = null;
    takeToShopView.setOnClickListener(null);
    takeToShopView = null;
    imageView16View.setOnClickListener(null);
    imageView16View = null;
    imageView8View.setOnClickListener(null);
    imageView8View = null;
    imageView9View.setOnClickListener(null);
    imageView9View = null;
    imageView15View.setOnClickListener(null);
    imageView15View = null;
    imageView6View.setOnClickListener(null);
    imageView6View = null;
    imageView7View.setOnClickListener(null);
    imageView7View = null;
    // From here on the views were bound only for clicks, so removing the listener is their whole
    // cleanup. The fragment has no field for them to reset.
    couponButtonView.setOnClickListener(null);
    couponButtonView = null;
    moreImmediateArrivalView.setOnClickListener(null);
    moreImmediateArrivalView = null;
    moreEverydayGoHomeView.setOnClickListener(null);
    moreEverydayGoHomeView = null;
    moreTakeToShopView.setOnClickListener(null);
    moreTakeToShopView = null;
    textView6View.setOnClickListener(null);
    textView6View = null;
    textView7View.setOnClickListener(null);
    textView7View = null;
    textView4View.setOnClickListener(null);
    textView4View = null;
    textView5View.setOnClickListener(null);
    textView5View = null;
    textView1View.setOnClickListener(null);
    textView1View = null;
    textView3View.setOnClickListener(null);
    textView3View = null;
    // Clears the listener on the R.id.textView view, which is held under the name textView0View.
    textView0View.setOnClickListener(null);
    textView0View = null;
    // This is the last of the 23 listeners. After it, every View field in this class is null and
    // the object holds no references to views or to the fragment.
    textView2View.setOnClickListener(null);
    textView2View = null;
  }
}
