/*
 * Robolectric tests that drive the home tab of HomeActivity against the test server and check
 * either view state or the next started Intent. Each test starts the activity through showHome or
 * homeLocatedIn, which pump the main looper until a site is chosen and the sections hold data.
 * Prefs, the server, the queue of started activities and OkGo's common headers come from
 * ShopTestBase and carry across steps. showHome drains the started queue before returning, and
 * assertWeb checks that nothing else opened. Reflection reads fragment fields, plays the AMap
 * client's listeners and fires the refresh listener.
 */
package com.fx.ecshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.adapter.HomeBuyingAdapter;
import com.fx.ecshop.adapter.HomeProductAdapter;
import com.fx.ecshop.bean.home.HomeGetCategoryBean;
import com.fx.ecshop.bean.home.HomeProductBean;
import com.fx.ecshop.ui.HomeFragment;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.home.BuyProductActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.util.dialog.AddressDialog;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;
import okhttp3.Request;

/** The home tab (HomeFragment in HomeActivity) against the stand-in server. */
public class HomeTabTest extends ShopTestBase {

    // ---- jobs ----

    @Test
    public void firstShowAsksLocationSetsHeadersSavesTheFallbackSiteAndOpensThePicker() throws Exception {
        HomeActivity home = showHome();
        // locationClient is read by reflection from the fragment. The first show must already have
        // built a real AMap client in it.
        assertTrue(field(fragment(home), "locationClient") instanceof AMapLocationClient);
        // no fix here, so no city matched: 广州 is the code's fallback
        assertEquals("广州", text(home, R.id.home_address));
        // The fallback site is saved to prefs and pushed into OkGo's common headers, so every
        // later request carries site code 4000.
        assertEquals("4000", prefs().getSiteCode());
        assertEquals("广州", prefs().getSiteName());
        assertEquals("4000", header("xsiteCode"));
        assertEquals("ANDROID-APP", header("xappType"));
        // With no stored site the picker opens on its own. Its three rows come from the server.
        AddressDialog picker = picker();
        assertTrue(picker.isShowing());
        RecyclerView rows = picker.findViewById(R.id.address_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Of the two rows inspected, only the first row's box is checked.
        assertTrue(((CheckBox) child(rows, 0, R.id.address_check)).isChecked());
        assertFalse(((CheckBox) child(rows, 1, R.id.address_check)).isChecked());
    }

    @Test
    public void sectionsLoadForTheSiteAndOpenTheirPages() throws Exception {
        HomeActivity home = showHome();
        // The three single-product cards stay hidden until their own requests return, so the test
        // waits on all three.
        waitFor("the cards", () -> home.findViewById(R.id.home_immediate_arrival).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.home_everyday_go_home).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.home_take_to_shop).getVisibility() == View.VISIBLE);
        // Prefix of every H5 page the tab opens. The siteCode query parameter is always taken from
        // the saved site.
        String base = server.baseUrl() + "/fxmm-front/forward/nga/";
        BGABanner banner = home.findViewById(R.id.home_content_banner);
        assertEquals(2, banner.getItemCount());
        banner.getItemView(0).performClick();
        // false means the banner's product page opens without the tab bar. The link carries the
        // banner's product and its promotion code.
        assertWeb(base + "product/P1002?promCode=PM2001&defaultCartType=&queryModel=promotion&siteCode=4000", false);

        RecyclerView cells = home.findViewById(R.id.home_session_list);
        String[] cellPages = {"v1/productListCatagory/6?pcode=&siteCode=4000", "v1/productListCatagory/7?pcode=&siteCode=4000",
                "v1/productListCatagory/8?pcode=&siteCode=4000", "v1/productList/4?pcode=&productName=&siteCode=4000",
                "v1/preSaleProduct?siteCode=4000"};
        assertEquals(5, cells.getAdapter().getItemCount());
        // The first three cells open category lists 6, 7 and 8 with the tab bar shown. The product
        // list and pre-sale cells open without it, hence the check i < 3.
        for (int i = 0; i < 5; i++) {
            tap(child(cells, i, R.id.btn_type));
            assertWeb(base + cellPages[i], i < 3);
        }

        // panic-buy: P1004 runs (countdown and the stock left), P1006 starts later (stock above 99)
        RecyclerView buying = home.findViewById(R.id.home_buying);
        assertEquals(2, buying.getAdapter().getItemCount());
        assertEquals("距离结束:", ((TextView) child(buying, 0, R.id.tv_end)).getText().toString());
        // A running sale counts down. More than five hours means more than 18,000,000 ms remain.
        assertTrue(((CountdownView) child(buying, 0, R.id.item_buying_countdown)).getRemainTime() > 5 * 3600_000L);
        assertEquals("剩余6个", ((TextView) child(buying, 0, R.id.item_buying_inventory)).getText().toString());
        assertEquals("即将开始", ((TextView) child(buying, 1, R.id.tv_end)).getText().toString());
        assertEquals("有货", ((TextView) child(buying, 1, R.id.item_buying_inventory)).getText().toString());
        tap(child(buying, 0, R.id.btn_home_buying));
        // Only the query suffix is checked, so the product path in front of it is left free.
        assertTrue(opened(WebActivity.class).getStringExtra("url").endsWith("?promCode=PM2003&defaultCartType=&queryModel=promotion&siteCode=4000"));

        // the three one-product cards, their product pages and "more" links
        assertEquals("低脂酸奶 200g×6", text(home, R.id.home_immediate_arrival_name));
        assertEquals("鲜牛奶 950ml", text(home, R.id.home_everyday_go_home_name));
        assertEquals("全麦吐司 400g", text(home, R.id.home_take_to_shop_name));
        // The card checked here has its base-price label hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_everyday_go_home_base_price).getVisibility());
        click(home, R.id.home_take_to_shop);
        assertWeb(base + "product/P1003?promCode=&defaultCartType=10&queryModel=promotion&siteCode=4000", false);
        click(home, R.id.more_home_immediate_arrival);
        // A "more" link opens category 7 with the tab bar. Unlike the cell for the same category,
        // it carries no pcode parameter.
        assertWeb(base + "v1/productListCatagory/7?siteCode=4000", true);

        RecyclerView categories = home.findViewById(R.id.home_category_list);
        // Six category tiles load, and the second row of tiles is visible.
        assertEquals(6, categories.getAdapter().getItemCount());
        assertEquals("每日到家", ((TextView) child(categories, 0, R.id.item_category_name)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.constraint_layout2).getVisibility());
        assertEquals(3, grid(home, R.id.home_product_hot_list).getAdapter().getItemCount());
        assertEquals(3, grid(home, R.id.home_product_new_list).getAdapter().getItemCount());
        assertEquals(3, grid(home, R.id.home_product_promotions_list).getAdapter().getItemCount());
        // The first hot product is the same product as the daily-delivery card.
        assertEquals("鲜牛奶 950ml", ((TextView) child(grid(home, R.id.home_product_hot_list), 0, R.id.item_product_name)).getText().toString());
    }

    @Test
    public void productCardsOpenOneBuyBarAtATimeAndHandBuyProductItsExtras() throws Exception {
        // Logging in first keeps the product actions from redirecting to LoginActivity, which
        // productActionsAndTheCouponNeedALogin checks for the logged-out case.
        login("13900060001");
        HomeActivity home = showHome();
        RecyclerView hot = grid(home, R.id.home_product_hot_list);
        RecyclerView promotions = grid(home, R.id.home_product_promotions_list);
        // Opening the buy bar on one row closes any other open bar, even one in a different grid.
        // The hot and promotions adapters therefore share which row is open.
        tap(child(hot, 1, R.id.item_product_more));
        assertEquals(View.VISIBLE, child(hot, 1, R.id.item_product_buy_ll).getVisibility());
        tap(child(promotions, 0, R.id.item_product_more));
        assertEquals(View.GONE, child(hot, 1, R.id.item_product_buy_ll).getVisibility());
        assertEquals(View.VISIBLE, child(promotions, 0, R.id.item_product_buy_ll).getVisibility());
        tap(child(hot, 0, R.id.item_product_more));
        assertEquals(View.GONE, child(promotions, 0, R.id.item_product_buy_ll).getVisibility());
        assertEquals(View.VISIBLE, child(hot, 0, R.id.item_product_buy_ll).getVisibility());

        // a product with no promotion (P1001), then one with PM2001 (P1002)
        tap(child(hot, 0, R.id.item_product_add_cart));
        // Add-to-cart sends buy_type 20 with queryModel "product" and no promcode. Buy-now further
        // down sends 10 with "promotion" and the promotion code.
        Intent cart = opened(BuyProductActivity.class);
        assertEquals("P1001", cart.getStringExtra("code"));
        assertNull(cart.getStringExtra("promcode"));
        assertEquals("product", cart.getStringExtra("queryModel"));
        assertEquals(20, cart.getIntExtra("buy_type", 0));
        tap(child(promotions, 0, R.id.item_product_more));
        tap(child(promotions, 0, R.id.item_product_buy_now));
        Intent buy = opened(BuyProductActivity.class);
        assertEquals("P1002", buy.getStringExtra("code"));
        assertEquals("PM2001", buy.getStringExtra("promcode"));
        assertEquals("promotion", buy.getStringExtra("queryModel"));
        assertEquals(10, buy.getIntExtra("buy_type", 0));
        // Starting a purchase closes the row's buy bar.
        assertEquals(View.GONE, child(promotions, 0, R.id.item_product_buy_ll).getVisibility());
        tap(child(hot, 0, R.id.item_product_img));
        // A tap on the image opens the product page. A product without a promotion gets an empty
        // promCode and queryModel "product".
        assertWeb(server.baseUrl() + "/fxmm-front/forward/nga/product/P1001?promCode=&defaultCartType=&queryModel=product&siteCode=4000", false);
        click(home, R.id.btn_get_coupon);
        assertWeb(server.baseUrl() + "/fxmm-front/forward/nga/toCouponList?couponType=&siteCode=4000", false);

        // Starting BuyProductActivity with the same Intent shows that its extras are enough to
        // load the product page.
        BuyProductActivity product = start(BuyProductActivity.class, buy);
        waitFor("the product page", () -> shownTexts(product).contains("低脂酸奶 200g×6"));
    }

    @Test
    public void labelsSearchAndCategoryTilesOpenTheirPages() throws Exception {
        HomeActivity home = showHome();
        String list = server.baseUrl() + "/fxmm-front/forward/nga/v1/productList/";
        // Each label opens product list 3 or 5 with its own pcode. Labels without a code send an
        // empty pcode.
        click(home, R.id.textView);
        assertWeb(list + "3?pcode=200_5000&productName=&siteCode=4000", false);
        click(home, R.id.textView3);
        assertWeb(list + "3?pcode=200_7000&productName=&siteCode=4000", false);
        click(home, R.id.textView5);
        assertWeb(list + "5?pcode=&productName=&siteCode=4000", false);

        EditText search = home.findViewById(R.id.home_search_content);
        search.setText("牛奶");
        // Firing the IME search action and idling runs the editor listener. The keyword goes
        // URI-encoded into productName, with a fixed ptype.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        String searched = list + "1?pcode=&ptype=商品搜索&queryModel=&productName=" + Uri.encode("牛奶") + "&siteCode=4000";
        assertWeb(searched, false);
        // The search bar repeats the same search from the field's text. With the field empty it
        // opens nothing.
        click(home, R.id.home_search_bar);
        assertWeb(searched, false);
        search.setText("");
        click(home, R.id.home_search_bar);
        assertNull(nextStarted());

        // The second category tile opens list 3 with its code 200_2000.
        tap(child(home.findViewById(R.id.home_category_list), 1, R.id.btn_category_type));
        assertWeb(list + "3?pcode=200_2000&productName=&siteCode=4000", false);
        // imageView6 opens the same code, but on a path without "v1/".
        click(home, R.id.imageView6);
        assertWeb(server.baseUrl() + "/fxmm-front/forward/nga/productList/3?pcode=200_2000&productName=&siteCode=4000", false);
        // a tile with no category code opens its own page
        click(home, R.id.imageView16);
        // This page is opened without a siteCode parameter.
        assertWeb(list + "4?pcode=&productName=", false);

        // four sub-categories fill the second row's first tile; the tiles past them open nothing
        List<HomeGetCategoryBean> four = new java.util.ArrayList<>();
        for (String code : new String[]{"200_1000", "200_2000", "200_3000", "200_4000"}) {
            HomeGetCategoryBean tile = new HomeGetCategoryBean();
            tile.setCategoryCode(code);
            four.add(tile);
        }
        // Calling showSubCategories directly with four codes replaces the loaded tiles. The fourth
        // code, 200_4000, ends up behind imageView16.
        fragment(home).showSubCategories(four);
        assertEquals(View.VISIBLE, home.findViewById(R.id.constraint_layout2).getVisibility());
        click(home, R.id.imageView16);
        assertWeb(server.baseUrl() + "/fxmm-front/forward/nga/productList/3?pcode=200_4000&productName=&siteCode=4000", false);
        click(home, R.id.imageView8);
        assertNull(nextStarted());
    }

    @Test
    public void changingTheSiteSavesItResetsHeadersAndReloadsEverySection() throws Exception {
        HomeActivity home = showHome();
        // The first-show picker is dismissed so that picker() later finds only the one opened by
        // the address bar.
        picker().dismiss();
        // The hot adapter is kept to prove the reload installs a new one.
        RecyclerView.Adapter<?> hotBefore = grid(home, R.id.home_product_hot_list).getAdapter();
        click(home, R.id.home_address_bar);
        AddressDialog picker = picker();
        RecyclerView rows = picker.findViewById(R.id.address_list);
        // Id 0 makes child return the row itself, so the whole second row is tapped.
        tap(child(rows, 1, 0));
        // Choosing a row closes the picker, saves the site, shows its name and swaps the xsiteCode
        // common header.
        assertFalse(picker.isShowing());
        assertEquals("4100", prefs().getSiteCode());
        assertEquals("深圳", prefs().getSiteName());
        assertEquals("深圳", text(home, R.id.home_address));
        assertEquals("4100", header("xsiteCode"));

        BGABanner banner = home.findViewById(R.id.home_content_banner);
        // The server's data for 4100 has one banner, two products per grid and no daily-delivery
        // card, so these counts show every section reloaded.
        waitFor("深圳's sections", () -> banner.getItemCount() == 1
                && grid(home, R.id.home_product_hot_list).getAdapter().getItemCount() == 2
                && grid(home, R.id.home_product_new_list).getAdapter().getItemCount() == 2
                && grid(home, R.id.home_product_promotions_list).getAdapter().getItemCount() == 2
                && home.findViewById(R.id.home_immediate_arrival).getVisibility() == View.GONE
                // 深圳 has no panic-buy products: the section hides
                && home.findViewById(R.id.home_product_buy).getVisibility() == View.GONE);
        assertEquals("全麦吐司 400g", ((TextView) child(grid(home, R.id.home_product_hot_list), 1, R.id.item_product_name)).getText().toString());
        // A reload sets a fresh adapter instead of refilling the old one.
        assertNotSame(hotBefore, grid(home, R.id.home_product_hot_list).getAdapter());
        click(home, R.id.more_home_take_to_shop);
        // The "more" links read the site code at tap time, so they carry the new code 4100.
        assertWeb(server.baseUrl() + "/fxmm-front/forward/nga/v1/productListCatagory/8?siteCode=4100", true);
    }

    @Test
    public void pullToRefreshReloadsEverySectionAndTheHeaderFadesInOnScroll() throws Exception {
        HomeActivity home = showHome();
        picker().dismiss();
        NestedScrollView content = home.findViewById(R.id.home_content);
        content.scrollTo(0, 115);
        // The header's background alpha follows the scroll offset. At 115 px it reads 127.
        assertEquals(127, Color.alpha(((ColorDrawable) home.findViewById(R.id.home_header).getBackground()).getColor()));

        // the stored site changes behind the page: a refresh loads every section for it
        prefs().setSiteCode("4100");
        RecyclerView.Adapter<?> categories = grid(home, R.id.home_category_list).getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swp_home);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener is
        // read and onRefresh is called as a pull would. setRefreshing(true) comes first so the
        // wait can see it turn false.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        BGABanner banner = home.findViewById(R.id.home_content_banner);
        // The category grid also gets a new adapter, and it still has six tiles.
        waitFor("the sections reloaded", () -> !swipe.isRefreshing() && banner.getItemCount() == 1
                && grid(home, R.id.home_product_hot_list).getAdapter().getItemCount() == 2
                && grid(home, R.id.home_product_new_list).getAdapter().getItemCount() == 2
                && grid(home, R.id.home_product_promotions_list).getAdapter().getItemCount() == 2
                && home.findViewById(R.id.home_product_buy).getVisibility() == View.GONE
                && home.findViewById(R.id.home_immediate_arrival).getVisibility() == View.GONE
                && grid(home, R.id.home_category_list).getAdapter() != categories
                && grid(home, R.id.home_category_list).getAdapter().getItemCount() == 6);
    }

    // ---- rules ----

    @Test
    public void productActionsAndTheCouponNeedALogin() throws Exception {
        HomeActivity home = showHome();
        picker().dismiss();
        RecyclerView hot = grid(home, R.id.home_product_hot_list);
        tap(child(hot, 0, R.id.item_product_more));
        // While logged out, each of the three product actions shows the login toast and opens
        // LoginActivity exactly once. The reset before each tap makes the latest toast belong to
        // that tap.
        for (int id : new int[]{R.id.item_product_img, R.id.item_product_add_cart, R.id.item_product_buy_now}) {
            ShadowToast.reset();
            tap(child(hot, 0, id));
            assertEquals(home.getString(R.string.user_plz_login), ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertNull(nextStarted());
        }
        ShadowToast.reset();
        click(home, R.id.btn_get_coupon);
        assertEquals(home.getString(R.string.user_plz_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void aStoredSiteWinsAndThePickerStaysClosed() throws Exception {
        // A site stored before start is used as is.
        prefs().setSiteCode("4200");
        prefs().setSiteName("佛山");
        HomeActivity home = showHome();
        assertEquals("佛山", text(home, R.id.home_address));
        assertEquals("4200", prefs().getSiteCode());
        // With a stored site no location fallback runs and the picker stays closed.
        assertNull(pickerOrNull());
        BGABanner banner = home.findViewById(R.id.home_content_banner);
        waitFor("佛山's banner", () -> banner.getItemCount() == 1);
        banner.getItemView(0).performClick();
        // The banner from 4200's data opens list 4 with siteCode 4200.
        assertWeb(server.baseUrl() + "/fxmm-front/forward/nga/v1/productList/4?pcode=&productName=&siteCode=4200", false);
    }

    @Test
    public void aLocatedCityPicksItsSiteWithoutThePicker() throws Exception {
        // The located city name carries a suffix the site name lacks, and it still maps to site
        // 4100 and its header.
        HomeActivity home = homeLocatedIn("深圳市");
        assertEquals("深圳", text(home, R.id.home_address));
        assertEquals("4100", prefs().getSiteCode());
        assertEquals("4100", header("xsiteCode"));
        assertNull(pickerOrNull());
    }

    @Test
    public void aFixWithoutACityFallsBackAsNoFixDoes() throws Exception {
        // A fix with error code 0 but an empty city takes the same path as no fix: fallback site
        // and open picker.
        HomeActivity home = homeLocatedIn("");
        assertEquals("广州", text(home, R.id.home_address));
        assertTrue(picker().isShowing());
    }

    @Test
    public void aRowBoundToAnotherProductShowsOnlyThatProductsBarTagsAndCountdown() {
        HomeActivity home = showHome();
        picker().dismiss();
        RecyclerView hot = grid(home, R.id.home_product_hot_list);
        HomeProductAdapter products = (HomeProductAdapter) hot.getAdapter();
        tap(child(hot, 0, R.id.item_product_more));
        // the row's product, now with one tag, is bound again
        products.getItem(0).getProductTags().remove(1);
        BaseViewHolder row = (BaseViewHolder) hot.findViewHolderForAdapterPosition(0);
        products.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_product_buy_ll).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.item_product_flavored_drinks).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_product_limit_buy).getVisibility());

        // a panic-buy row that showed an ended sale, bound to a running one
        RecyclerView buying = home.findViewById(R.id.home_buying);
        HomeBuyingAdapter sales = (HomeBuyingAdapter) buying.getAdapter();
        HomeProductBean ended = new HomeProductBean();
        // Start "0" and end "1" make a sale that has already ended, so its countdown is hidden as
        // INVISIBLE. Rebinding the same holder to a running sale must show it again.
        ended.setPanicStartTime("0");
        ended.setPanicEndTime("1");
        sales.getData().add(ended);
        BaseViewHolder sale = (BaseViewHolder) buying.findViewHolderForAdapterPosition(0);
        sales.bindViewHolder(sale, sales.getItemCount() - 1);
        assertEquals(View.INVISIBLE, sale.itemView.findViewById(R.id.item_buying_countdown).getVisibility());
        sales.getData().remove(ended);
        sales.bindViewHolder(sale, 0);
        assertEquals(View.VISIBLE, sale.itemView.findViewById(R.id.item_buying_countdown).getVisibility());
    }

    // ---- helpers ----

    /** Starts home as the app does and waits for the location's answer and the sections. */
    private static HomeActivity showHome() {
        // Unlike homeLocatedIn, this lets the real location client answer on its own.
        HomeActivity home = start(HomeActivity.class);
        // the location client answers (with its error) after some seconds
        long end = System.currentTimeMillis() + 60000;
        while (text(home, R.id.home_address).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            sleep();
        }
        assertFalse("the site is chosen once the location answers", text(home, R.id.home_address).isEmpty());
        // The sections load asynchronously after the site is set. The wait covers every grid, the
        // banner, the first category row and the panic-buy block.
        waitFor("the sections", () -> grid(home, R.id.home_product_hot_list).getAdapter().getItemCount() > 0
                && grid(home, R.id.home_product_promotions_list).getAdapter().getItemCount() > 0
                && grid(home, R.id.home_product_new_list).getAdapter().getItemCount() > 0
                && grid(home, R.id.home_category_list).getAdapter().getItemCount() > 0
                && ((BGABanner) home.findViewById(R.id.home_content_banner)).getItemCount() > 0
                && home.findViewById(R.id.constraint_layout1).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.home_product_buy).getVisibility() == View.VISIBLE);
        // After settling, every Intent started during setup is drained, so a test's nextStarted
        // sees only what it caused.
        settle(500);
        while (nextStarted() != null) ;
        return home;
    }

    /** Starts home and plays the location provider with a fix in the city: the real client gets no fix here. */
    private static HomeActivity homeLocatedIn(String city) throws Exception {
        HomeActivity home = start(HomeActivity.class);
        // A fix from the "lbs" provider with error code 0 reads as a success to the listeners.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCity(city);
        // The listeners are searched three objects deep inside the client, and each one found gets
        // the same fix.
        for (AMapLocationListener listener : locationListeners(field(fragment(home), "locationClient"), 3)) {
            listener.onLocationChanged(fix);
        }
        waitFor("the site", () -> text(home, R.id.home_address).length() > 0);
        return home;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static HomeFragment fragment(HomeActivity home) {
        // Returns the first HomeFragment attached to the activity and fails if there is none.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home fragment");
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the runtime class itself are found, not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The listeners the location client holds, looked up by type a few objects deep. */
    private static List<AMapLocationListener> locationListeners(Object owner, int depth) throws Exception {
        List<AMapLocationListener> found = new java.util.ArrayList<>();
        // Returns an empty list for null or when depth reaches 0. Depth 3 visits the client, an
        // inner object and one more level.
        if (owner == null || depth == 0) return found;
        // Walks the class and its superclasses only while they belong to the com.amap. or com.loc.
        // packages.
        for (Class<?> c = owner.getClass(); c != null && (c.getName().startsWith("com.amap.") || c.getName().startsWith("com.loc.")); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Primitive and static fields are skipped, so shared static state is never
                // collected.
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object value = f.get(owner);
                if (value instanceof AMapLocationListener) found.add((AMapLocationListener) value);
                else if (value instanceof List) {
                    // Listeners are taken directly from fields and from List fields. Any other
                    // com.loc. object is searched one level deeper.
                    for (Object o : (List<?>) value) if (o instanceof AMapLocationListener) found.add((AMapLocationListener) o);
                } else if (value != null && value.getClass().getName().startsWith("com.loc.")) {
                    found.addAll(locationListeners(value, depth - 1));
                }
            }
        }
        return found;
    }

    private static String header(String name) {
        // A throwaway request receives OkGo's common headers, so the value read is the one every
        // request would carry. The result is null if the header is unset.
        Request.Builder request = new Request.Builder().url(server.baseUrl());
        OkGo.getInstance().getCommonHeaders().applyTo(request);
        return request.build().header(name);
    }

    private static AddressDialog pickerOrNull() {
        AddressDialog picker = null;
        // If several AddressDialogs are showing, the last one in the shown list wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AddressDialog && d.isShowing()) picker = (AddressDialog) d;
        return picker;
    }

    private static AddressDialog picker() {
        AddressDialog picker = pickerOrNull();
        // Fails with a message instead of returning null.
        assertTrue("the site picker is open", picker != null);
        return picker;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static RecyclerView grid(HomeActivity home, int id) {
        return home.findViewById(id);
    }

    /** A view of the list's row (the row itself for id 0). */
    private static View child(RecyclerView list, int position, int id) {
        // The row must be laid out, since findViewHolderForAdapterPosition returns null for a
        // position not bound on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs work the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent opened(Class<?> type) {
        Intent intent = nextStarted();
        assertTrue("nothing opened", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertWeb(String url, boolean withTab) {
        Intent intent = opened(WebActivity.class);
        // The url must match exactly, and the tab flag defaults to false when the extra is absent.
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(withTab, intent.getBooleanExtra("isShowTab", false));
        // Exactly one activity may open per action.
        assertNull(nextStarted());
    }
}
