package com.fx.ecshop;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.BindView;

import com.fx.ecshop.adapter.ViewPagerAdapter;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.config.ApiUrls;
import com.fx.ecshop.presenter.InfoPresenter;
import com.fx.ecshop.ui.HomeFragment;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.ui.fragment.WebFragment;
import com.fx.ecshop.ui.fragment.mine.MineFragmet;
import com.fx.ecshop.util.BottomNavigationHelper;
import com.fx.ecshop.util.common.NoSlideViewPager;
import com.fx.ecshop.util.common.StringUtils;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.event.AppEvent;
import com.fx.ecshop.util.event.FlagHolder;
import com.fx.ecshop.util.event.PositionHolder;
import com.fx.ecshop.util.event.StringPair;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.fx.ecshop.view.MessageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Hosts four pages in a ViewPager switched by the bottom navigation; page index and menu item
 * index must match (0 home, 1 dashboard, 2 notifications, 3 me).
 */
public class HomeActivity extends BaseActivity<MessageView, InfoPresenter> implements MessageView {

    /**
     * Static, so it is shared by every instance; true only between onResume and onPause.
     */
    public static boolean isResumed = false;

    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    @BindView(R.id.viewpager)
    NoSlideViewPager mViewpager;


    private MenuItem selectedMenuItem;
    private UserPrefsStore sessionManager;
    private long lastBackPressTime;


    /**
     * Lets logout run once per activity instance, on the first forced-login error that finds a
     * token.
     */
    private boolean firstErrorHandled = true;
    Badge badge;

    /**
     * A null or empty token opens LoginActivity and returns false, so callers leave the current
     * page unchanged.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(sessionManager.getLoginToken())) {
            navigate(HomeActivity.this, LoginActivity.class);
            return false;
        }
        return true;
    }
    // Always returns false; the checked item is updated by the page change listener.
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    setToolbarVisible(false);
                    mViewpager.setCurrentItem(0);
                    break;
                case R.id.navigation_dashboard:
                    setToolbarVisible(true);
                    setToolbarTitle(R.string.title_item);
                    mViewpager.setCurrentItem(1);
                    break;
                case R.id.navigation_notifications:
                    // Without a token the page does not change, and since the listener returns
                    // false the highlighted item stays on the previous tab.
                    if (checkLogin()) {
                        setToolbarVisible(true);
                        setToolbarTitle(R.string.title_shop_cat);
                        mViewpager.setCurrentItem(2);
                    }

                    break;
                case R.id.navigation_me:
                    if (checkLogin()) {
                        setToolbarVisible(false);
                        mViewpager.setCurrentItem(3);
                    }
                    break;
            }
            return false;
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        sessionManager = new UserPrefsStore(getApplicationContext());
        BottomNavigationHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // Expects the menu view to be the navigation's first child; child 3 is the fourth tab,
        // which carries the badge.
        BottomNavigationMenuView bottomMenu = (BottomNavigationMenuView) mNavigation.getChildAt(0);
        badge = new q.rorbin.badgeview.QBadgeView(this).bindTarget(bottomMenu.getChildAt(3));

        // A limit of 3 keeps all four pages alive, so the web pages are not rebuilt when switching
        // tabs.
        mViewpager.setOffscreenPageLimit(3);

        mViewpager.setScrollEnabled(false);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the first selection no item is remembered yet, so item 0 is unchecked as the
                // initially checked one.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    mNavigation.getMenu().getItem(0).setChecked(false);
                }

                selectedMenuItem = mNavigation.getMenu().getItem(position);
                selectedMenuItem.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is attached before the adapter, so no selection is missed.
        setupViewPager(mViewpager);

        EventBus.getDefault().register(this);

        // Only a logged-in session loads the unread message count at start.
        if (!TextUtils.isEmpty(sessionManager.getLoginToken())) {
            presenter.loadUnreadMessageCount();
        }

    }

    /**
     * The add order defines the page indexes used by the navigation listener, onSelectedTab and
     * onLogin.
     */
    private void setupViewPager(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(WebFragment.newInstance(ApiUrls.INSTANCE.getCategoryUrl()));
        adapter.addFragment(WebFragment.newInstance(ApiUrls.INSTANCE.getCartUrl()));
        adapter.addFragment(new MineFragmet());
        viewpager.setAdapter(adapter);
    }

    public void showHomeTab() {
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public InfoPresenter createPresenter() {
        return new InfoPresenter(this);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showUnreadMessageCount(String count) {
        // An empty value is skipped; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (!StringUtils.isEmpty(count)) {
            int unreadCount = Integer.parseInt(count);
            badge.setBadgeNumber(unreadCount);
            EventBus.getDefault().post(new AppEvent(3, unreadCount));
        }

    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms close the activity; e.g. presses at 0 and 1500 ms
            // finish, at 0 and 2500 ms show the hint again. lastBackPressTime starts at 0, so the
            // first press always shows the hint.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToastRes(getApplicationContext(), R.string.home_finish);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish(); // finish HomeActivity.this
            }

            // Consuming the key keeps the default back handling from finishing on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any other action is ignored.
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");

                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!StringUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");

                    }

                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void resetState() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showLogoutResult(String result) {

    }

    // Codes "98" and "97" force a new login.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorCode(StringPair pair) {
        if (pair.getKey().equals("98")
                || pair.getKey().equals("97")) {
            // The login is cleared only when a token exists, but the login screen opens on every
            // 98 or 97 code.
            if (sessionManager != null && sessionManager.getLoginToken() != null) {
                sessionManager.clearLogin();
                if (firstErrorHandled) {
                    presenter.logout();
                    firstErrorHandled = false;
                }
            }
            navigate(getApplicationContext(), LoginActivity.class);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(FlagHolder event) {
        // A disabled flag while on the "me" page sends the user back to the home page.
        if (!event.isEnabled() && mViewpager.getCurrentItem() == 3) {
            mNavigation.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedTab(PositionHolder event) {
        // Positions outside 0 to 3 are ignored; setSelectedItemId runs the navigation listener, so
        // its login checks still apply.
        switch (event.getPosition()) {
            case 0:
                mNavigation.setSelectedItemId(R.id.navigation_home);
                break;
            case 1:
                mNavigation.setSelectedItemId(R.id.navigation_dashboard);
                break;
            case 2:
                mNavigation.setSelectedItemId(R.id.navigation_notifications);
                break;
            case 3:
                mNavigation.setSelectedItemId(R.id.navigation_me);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(AppEvent event) {
        // Unlike startup, this reload does not check for a token.
        if (event.getType() == 1) {
            presenter.loadUnreadMessageCount();
        }

    }
}
