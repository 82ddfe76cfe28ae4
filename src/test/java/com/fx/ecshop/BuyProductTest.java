/*
 * Drives the product buy form end to end under Robolectric. Each test logs a new user in, opens
 * the form with the intent a home product card builds, and waits for the detail to load. Helpers
 * tap views and then idle the main looper, step counter buttons, read the latest toast or dialog,
 * and page a date picker to a given day. Tests check prices, limits and panels for each buy type,
 * and the date, time and store pickers. They also check that a complete form finishes and opens
 * the order confirm page with the server's form id; one test changes promotion stock in the server
 * data and puts it back in a finally block.
 */
package com.fx.ecshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.adapter.CartFormWeekAdapter;
import com.fx.ecshop.adapter.HomeCalenderAdaper;
import com.fx.ecshop.bean.buy.FXCountyBean;
import com.fx.ecshop.bean.buy.FXStoreBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.model.BuyProductModel;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.home.BuyProductActivity;
import com.fx.ecshop.ui.activity.home.FxStorePicActivity;
import com.fx.ecshop.ui.activity.home.SelectFXStoreActivity;
import com.fx.ecshop.util.CalenderView;
import com.fx.ecshop.util.dialog.CountyDialog;
import com.fx.ecshop.util.dialog.DateSelectDialog;
import com.fx.ecshop.util.dialog.TimeDialog;
import com.fx.ecshop.util.event.BranchHolder;
import com.fx.ecshop.util.widget.ItemCountView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Buying a product: the form a home product card opens, the store picker and the store picture. */
public class BuyProductTest extends ShopTestBase {

    /**
     * Taken once when the class loads; every expected date in the tests is computed from it, such
     * as tomorrow as the first delivery day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Counter shared by all tests in this class, so each open logs in with a phone number not used
     * before in the run.
     */
    private static int phones;

    /** The intent of a home product card's buy button (HomeFragment.openProductDetail). */
    private static Intent card(String code, String promCode, int buyType) {
        // A non-null promCode switches the query model to the promotion one and adds the code;
        // with null, only the product code is sent. Buy type 10 gives the form with the buy-now
        // button and 20 the one with add to cart, as the tests below assert.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyProductActivity.class);
        intent.putExtra("code", code);
        if (promCode != null) {
            intent.putExtra("promcode", promCode);
            intent.putExtra("queryModel", BuyProductModel.INSTANCE.getQUERY_MODEL_PROMOTION());
        } else intent.putExtra("queryModel", BuyProductModel.INSTANCE.getQUERY_MODEL_PRODUCT());
        intent.putExtra("buy_type", buyType);
        return intent;
    }

    /** A fresh user logs in and taps the card; waits for the detail (and in buy-now mode, the first day's times). */
    private static BuyProductActivity open(String code, String promCode, int buyType) {
        // The four-digit suffix grows by one per call, so the first open uses 0001 and the second
        // 0002. A fresh user keeps per-user promotion limits from carrying over between tests.
        login("1391230" + String.format("%04d", ++phones));
        BuyProductActivity buy = start(BuyProductActivity.class, card(code, promCode, buyType));
        // Finishing also ends the wait, since a refused detail closes the form instead of filling
        // the name.
        waitFor("the product detail", () -> text(buy, R.id.tv_form_item_name).length() > 0 || buy.isFinishing());
        // Only P1001 in buy-now mode waits for times; the wait ends when the time label no longer
        // reads the select-time prompt.
        if (buyType == 10 && "P1001".equals(code) && !buy.isFinishing()) {
            waitFor("the first day's times", () -> !text(buy, R.id.tv_delivery_now_time).equals(buy.getString(R.string.form_delivery_select_time)));
        }
        return buy;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static ItemCountView counter(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, so assertions after a tap see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(Activity a, int counterId, int plusOrMinus, int times) {
        // The plus or minus button is looked up inside the given counter view, so the several
        // counters on one form can be stepped separately.
        View button = a.findViewById(counterId).findViewById(plusOrMinus > 0 ? R.id.tv_count_plus : R.id.tv_count_minus);
        for (int i = 0; i < times; i++) tap(button);
    }

    private static String toast() {
        // Only the latest toast is read, so an earlier identical toast can satisfy a check; one
        // test resets the toasts before each tap for this reason.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog of that type shown last. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking from the end returns the most recently shown match. It returns null when there
        // is none, which the county-list wait relies on.
        for (int i = dialogs.size() - 1; i >= 0; i--) if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
        return null;
    }

    /** Opens the date picker from the label and taps a day, paging from this month to the day's month. */
    private static DateSelectDialog pickDay(Activity a, int labelId, LocalDate day) {
        tap(a.findViewById(labelId));
        DateSelectDialog picker = dialog(DateSelectDialog.class);
        // Month distance across years: from a December today to a January day gives 1 * 12 + 1 -
        // 12 = 1 tap on next month, and a negative result pages back.
        int months = (day.getYear() - TODAY.getYear()) * 12 + day.getMonthValue() - TODAY.getMonthValue();
        for (int i = 0; i < Math.abs(months); i++) tap(picker.findViewById(months > 0 ? R.id.btn_next_month : R.id.btn_front_month));
        RecyclerView grid = picker.findViewById(R.id.recycler_calender);
        List<?> days = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // Null cells are skipped; the loop stops at the cell whose date formats to the same
        // yyyy-MM-dd text as the requested day.
        int i = 0;
        while (days.get(i) == null || !new SimpleDateFormat("yyyy-MM-dd").format((Date) days.get(i)).equals(day.toString())) i++;
        // Tapping the cell's view is the user's pick; whether the dialog then closes tells the
        // tests if the day was accepted.
        tap(grid.findViewHolderForAdapterPosition(i).itemView);
        return picker;
    }

    /** Checks the row's box as a user would; true when it is then the only checked box on screen. */
    private static boolean checkOnly(RecyclerView list, int position, int boxId) {
        ((CompoundButton) list.findViewHolderForAdapterPosition(position).itemView.findViewById(boxId)).setChecked(true);
        // The short settle lets the adapter's listeners clear the other boxes before they are
        // read.
        settle(100);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Rows without a view holder are not laid out and are skipped, so only visible rows
            // are compared.
            if (row != null && ((CompoundButton) row.itemView.findViewById(boxId)).isChecked() != (i == position)) return false;
        }
        return true;
    }

    /** The cart item of the product that the stand-in server keeps for a user. */
    @SuppressWarnings("unchecked")
    private static JsonObject cartItem(String skuNo) throws Exception {
        // Each user object keeps its cart in a private field named cart, which is read here by
        // reflection.
        Map<String, Object> users = serverField("users");
        // The walk holds the lock of the server object, so it does not overlap code that locks the
        // same object.
        synchronized (server) {
            for (Object user : users.values()) {
                Field cart = user.getClass().getDeclaredField("cart");
                cart.setAccessible(true);
                for (JsonObject c : (List<JsonObject>) cart.get(user)) {
                    // Matches on the nested cartItem's skuNo and returns that inner object, not
                    // the cart entry around it.
                    if (skuNo.equals(c.getAsJsonObject("cartItem").get("skuNo").getAsString())) return c.getAsJsonObject("cartItem");
                }
            }
        }
        // When nothing matches, the test fails with the SKU in the message.
        throw new AssertionError("no " + skuNo + " in a cart");
    }

    private static void tapRow(RecyclerView list, int position) {
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The order confirm page the form opened, with the server's formId. */
    private static void assertOrderConfirmOpened(BuyProductActivity buy) {
        // A complete form finishes itself once the server answers, so finishing is the signal to
        // look at the started page.
        waitFor("the order form", buy::isFinishing);
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The url must carry formId=F followed by today's ISO date without dashes (eight digits),
        // then four more digits, then a siteCode parameter; the url itself is the failure message.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches(
                ".*/productForwardOrderConfirm\\?formId=F" + TODAY.toString().replace("-", "") + "\\d{4}&siteCode=.*"));
    }

    @Test
    public void openingLoadsTheDetailChecksTheFirstTypeAndFetchesTheFirstDaysTimes() {
        // Buy-now mode for a plain product with no promotion.
        BuyProductActivity buy = open("P1001", null, 10);
        assertEquals("鲜牛奶 950ml", text(buy, R.id.tv_form_item_name));
        assertEquals("¥12.5", text(buy, R.id.iv_price_current));
        // Without a promotion there is no crossed-out price and no promotion block.
        assertFalse(shown(buy, R.id.iv_price_original));
        assertFalse(shown(buy, R.id.ll_prom_info));
        assertTrue(shown(buy, R.id.rb_buytype1) && shown(buy, R.id.rb_buytype2) && shown(buy, R.id.rb_buytype3));
        // The first type is checked on open, and its delivery panel is the one shown.
        assertTrue(checked(buy, R.id.rb_buytype1) && shown(buy, R.id.ll_delivery_regulation1));
        assertTrue(shown(buy, R.id.btn_buy_now) && !shown(buy, R.id.btn_add_cart));
        // The earliest delivery day offered is tomorrow, and the first fetched time slot fills the
        // time label.
        assertEquals(TODAY.plusDays(1).toString(), text(buy, R.id.tv_delivery_now_date));
        assertEquals("08:00-10:00", text(buy, R.id.tv_delivery_now_time));
    }

    @Test
    public void aRefusedDetailShowsItsMessageAndCloses() {
        // PM2001 with P1001 is refused by the server, while P1002 with PM2001 loads in later
        // tests; the refusal's message reaches the user as a toast.
        BuyProductActivity buy = open("P1001", "PM2001", 10);
        waitFor("the form to close", buy::isFinishing);
        assertEquals("促销活动不存在：PM2001", toast());
    }

    @Test
    public void theCountStepsWithinItsBoundsAndTheDeliveryCountersFollowIt() {
        BuyProductActivity buy = open("P1001", null, 10);
        // At 1, minus leaves the count at 1.
        step(buy, R.id.icv_form_item_count, -1, 1);
        assertEquals(1, counter(buy, R.id.icv_form_item_count).getCount());
        step(buy, R.id.icv_form_item_count, 1, 2);
        // Two plus taps give 3, and the label beside the item reads x3.
        assertEquals("x3", text(buy, R.id.iv_item_count));
        // Five plus taps on the delivery counter stop at 3, the item count.
        step(buy, R.id.icv_delivery_number, 1, 5);
        assertEquals(3, counter(buy, R.id.icv_delivery_number).getCount());
        // Lowering the item count to 2 pulls the delivery count down with it.
        step(buy, R.id.icv_form_item_count, -1, 1);
        assertEquals(2, counter(buy, R.id.icv_delivery_number).getCount());
    }

    @Test
    public void thePerUserLimitAndThePromotionStockStepTheCountBack() {
        // P1002 under PM2001 carries a per-user limit of 5 and, for pickup, a stock of 3.
        BuyProductActivity buy = open("P1002", "PM2001", 10);
        assertEquals("活动期间每用户限购5", text(buy, R.id.tv_limit_info));
        tap(buy.findViewById(R.id.rb_buytype3));
        assertEquals("库存仅剩：3个", text(buy, R.id.tv_prom_stock_info));
        // From 1, two taps reach the stock of 3, and the third is refused with the no-stock toast.
        step(buy, R.id.icv_form_item_count, 1, 3);
        assertEquals(buy.getString(R.string.home_buy_no_item), toast());
        assertEquals(3, counter(buy, R.id.icv_form_item_count).getCount());
        // The count stays at 3 on the switch back, so two taps reach the limit of 5 and the third
        // gives the limit toast.
        tap(buy.findViewById(R.id.rb_buytype1));
        step(buy, R.id.icv_form_item_count, 1, 3);
        assertEquals("活动期间每用户限购5套", toast());
        assertEquals(5, counter(buy, R.id.icv_form_item_count).getCount());
    }

    @Test
    public void eachBuyTypeShowsItsPricesPromotionStockTotalsAndPanel() {
        // P1006 under PM2005 hides the second type, and the promotion price 15 shows beside the
        // original 22.
        BuyProductActivity juice = open("P1006", "PM2005", 10);
        assertFalse(shown(juice, R.id.rb_buytype2));
        assertEquals("¥15 ¥22", text(juice, R.id.iv_price_current) + " " + text(juice, R.id.iv_price_original));
        assertEquals("门店范围：全站点", text(juice, R.id.tv_prom_store_info));
        assertTrue(shown(juice, R.id.tv_prom_date_info) && shown(juice, R.id.tv_prom_stock_info));
        assertEquals("库存仅剩：有货", text(juice, R.id.tv_prom_stock_info));
        // Total for one at the promotion price: 1 x 15 = 15.
        assertEquals("合计数量：1,共¥:15", text(juice, R.id.tv_prom_buy_and_qty));
        tap(juice.findViewById(R.id.rb_buytype3));
        // The pickup type here uses its own price of 21, with no original price, date or stock
        // line.
        assertEquals("¥21", text(juice, R.id.iv_price_current));
        assertFalse(shown(juice, R.id.iv_price_original) || shown(juice, R.id.tv_prom_date_info) || shown(juice, R.id.tv_prom_stock_info));
        step(juice, R.id.icv_form_item_count, 1, 1);
        // One plus gives 2 x 21 = 42.
        assertEquals("合计数量：2,共¥:42", text(juice, R.id.tv_prom_buy_and_qty));
        assertTrue(shown(juice, R.id.ll_delivery_regulation3) && !shown(juice, R.id.ll_delivery_regulation1));
        tap(juice.findViewById(R.id.rb_buytype1));
        // Back on the first type, the promotion's date and stock lines return.
        assertTrue(shown(juice, R.id.tv_prom_date_info) && shown(juice, R.id.tv_prom_stock_info));

        BuyProductActivity milk = open("P1001", null, 10);
        tap(milk.findViewById(R.id.rb_buytype2));
        // The second type of P1001 has its own price, 11.5, and its own panel.
        assertEquals("¥11.5", text(milk, R.id.iv_price_current));
        assertTrue(shown(milk, R.id.ll_delivery_regulation2) && !shown(milk, R.id.ll_delivery_regulation1));
        step(milk, R.id.icv_form_item_count, -1, 1);
        step(milk, R.id.icv_form_item_count, 1, 1);
        // After one minus and one plus, the count in this type reads 35.
        assertEquals(35, counter(milk, R.id.icv_form_item_count).getCount());
        tap(milk.findViewById(R.id.rb_buytype1));
        step(milk, R.id.icv_form_item_count, 1, 1);
        // Back on the first type, one plus gives 2, so the 35 is not kept.
        assertEquals(2, counter(milk, R.id.icv_form_item_count).getCount());

        // Add-to-cart mode opens P1005 under PM2004 with the second type already checked.
        BuyProductActivity set = open("P1005", "PM2004", 20);
        assertTrue(checked(set, R.id.rb_buytype2) && shown(set, R.id.ll_delivery_regulation2));
        // One set is 4 bottles, one of them a gift, for 18; two sets double each figure to 8, 2
        // and 36.
        assertEquals("套数：1，合计：4瓶, 其中1瓶赠品, 共¥18", text(set, R.id.tv_prom_buy_and_qty));
        step(set, R.id.icv_form_item_count, 1, 1);
        assertEquals("套数：2，合计：8瓶, 其中2瓶赠品, 共¥36", text(set, R.id.tv_prom_buy_and_qty));
        step(set, R.id.icv_delivery_number, 1, 10);
        // Ten plus taps stop at 8, the bottles in two sets.
        assertEquals(8, counter(set, R.id.icv_delivery_number).getCount());
    }

    @Test
    public void selfPickupPromotionShowsItsOwnDatesAndBothStoresOfItsRange() throws Exception {
        BuyProductActivity buy = open("P1003", "PM2002", 10);
        // This promotion is pickup only: the third type is checked and the first is hidden.
        assertTrue(checked(buy, R.id.rb_buytype3) && !shown(buy, R.id.rb_buytype1));
        assertTrue(text(buy, R.id.tv_prom_date_info), text(buy, R.id.tv_prom_date_info).matches("促销日期：\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d"));
        // The promotion's two stores are joined by a slash.
        assertEquals("门店范围：天河体育中心店/越秀公园店", text(buy, R.id.tv_prom_store_info));
        assertEquals("合计数量：1,共¥:12.8", text(buy, R.id.tv_prom_buy_and_qty));
        // the detail, with its two stores, can travel as a serialized extra
        Field detail = BuyProductActivity.class.getDeclaredField("productDetail");
        detail.setAccessible(true);
        // Writing to a byte stream throws if any object in the detail, stores included, cannot be
        // serialized, which fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail.get(buy));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndTheFormStays() throws Exception {
        BuyProductActivity buy = open("P1002", "PM2001", 10);
        tap(buy.findViewById(R.id.rb_buytype3));
        // the last ones in the promotion's pickup stock sell while the form is open
        JsonObject stock = null;
        // Finds PM2001 in the server's promotions data; its selfFetch object holds the pickup
        // stock.
        for (JsonElement p : ((JsonObject) serverField("data")).getAsJsonArray("promotions")) {
            if ("PM2001".equals(p.getAsJsonObject().get("promCode").getAsString())) stock = p.getAsJsonObject().getAsJsonObject("selfFetch");
        }
        JsonElement sold = stock.get("saleQty");
        // A sale count equal to the stock leaves nothing to buy, so the server refuses the order.
        stock.addProperty("saleQty", stock.get("stockQty").getAsInt());
        try {
            tap(buy.findViewById(R.id.btn_buy_now));
            // The server's refusal text names the zero pieces left.
            waitFor("the refusal", () -> "库存不足，仅剩0件".equals(toast()));
            // The pause gives a late page start time to show up before the checks that none did
            // and that the form stays open.
            settle(200);
            assertFalse(buy.isFinishing());
            assertNull(nextStarted());
        } finally {
            // The original sale count is put back in finally, since later tests share the server
            // data.
            stock.add("saleQty", sold);
        }
    }

    @Test
    public void aPickedDeliveryDateFetchesItsTimesIntoTheTimeList() {
        BuyProductActivity buy = open("P1001", null, 10);
        LocalDate day = TODAY.plusDays(3);
        // Three days ahead is accepted, so the picker closes.
        assertFalse(pickDay(buy, R.id.tv_delivery_now_date, day).isShowing());
        assertEquals(day.toString(), text(buy, R.id.tv_delivery_now_date));
        // A new day clears the chosen time back to the prompt.
        assertEquals(buy.getString(R.string.form_delivery_select_time), text(buy, R.id.tv_delivery_now_time));
        tap(buy.findViewById(R.id.tv_delivery_now_time));
        // The first tap fetches the day's times and fills the first slot instead of opening a
        // list.
        waitFor("the day's times", () -> text(buy, R.id.tv_delivery_now_time).equals("08:00-10:00"));
        tap(buy.findViewById(R.id.tv_delivery_now_time));
        // With times loaded, a second tap opens the time dialog.
        TimeDialog times = dialog(TimeDialog.class);
        RecyclerView list = times.findViewById(R.id.rv_time_list);
        assertEquals(5, list.getAdapter().getItemCount());
        // Checking row 1 leaves it the only checked box.
        assertTrue(checkOnly(list, 1, R.id.cb_time_check));
        // Tapping row 2 picks it and closes the dialog; its slot is 14:00-16:00.
        tapRow(list, 2);
        assertFalse(times.isShowing());
        assertEquals("14:00-16:00", text(buy, R.id.tv_delivery_now_time));
    }

    @Test
    public void theDatePickersTakeOnlyDaysInTheProductsRangeOrFromTodayOn() {
        BuyProductActivity buy = open("P1001", null, 10);
        // Buy-now delivery days run from tomorrow to 15 days ahead.
        LocalDate min = TODAY.plusDays(1), max = TODAY.plusDays(15);
        // Days outside the range keep the picker open, and the label keeps tomorrow.
        assertTrue(pickDay(buy, R.id.tv_delivery_now_date, min.minusDays(1)).isShowing());
        assertTrue(pickDay(buy, R.id.tv_delivery_now_date, max.plusDays(1)).isShowing());
        assertEquals(min.toString(), text(buy, R.id.tv_delivery_now_date));
        pickDay(buy, R.id.tv_delivery_now_date, max);
        assertEquals(max.toString(), text(buy, R.id.tv_delivery_now_date));
        // The second type's start date allows today but refuses yesterday.
        tap(buy.findViewById(R.id.rb_buytype2));
        assertTrue(pickDay(buy, R.id.tv_delivery_date, TODAY.minusDays(1)).isShowing());
        assertFalse(pickDay(buy, R.id.tv_delivery_date, TODAY).isShowing());
        assertEquals(TODAY.toString(), text(buy, R.id.tv_delivery_date));
    }

    @Test
    public void calendarDaysTakeTheirOwnColourARangeEndsWithItsLastWholeDayAndTheTitleSizeIsKept() {
        // A bare activity hosts the dialog, so the buy form plays no part here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Date now = new Date();
        // The dialog's range is the single current day.
        DateSelectDialog picker = new DateSelectDialog(host, R.style.DialogActivity, date -> { }, now, now);
        picker.show();
        settle(100);
        RecyclerView grid = picker.findViewById(R.id.recycler_calender);
        HomeCalenderAdaper days = (HomeCalenderAdaper) grid.getAdapter();
        int todayAt = -1, otherAt = -1;
        // Skips null cells and records the cell of the day in range and the first cell outside it.
        for (int i = 0; i < days.getItemCount(); i++) {
            if (days.getItem(i) == null) continue;
            if (days.containsDate(days.getItem(i))) todayAt = i;
            else if (otherAt < 0) otherAt = i;
        }
        BaseViewHolder cell = (BaseViewHolder) grid.findViewHolderForAdapterPosition(todayAt);
        TextView number = cell.itemView.findViewById(R.id.tv_day);
        int blue = host.getColor(R.color.google_blue);
        assertEquals(blue, number.getCurrentTextColor());
        // Rebinding the today cell to another day must change its colour, so the colour is set on
        // every bind and not kept from a reused view.
        days.bindViewHolder(cell, otherAt);
        assertNotEquals(blue, number.getCurrentTextColor());
        // Binding back restores the cell for later drawing.
        days.bindViewHolder(cell, todayAt);

        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 10);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 2);
        // The range starts at 10:00 and ends two days later at 09:00.
        to.set(Calendar.HOUR_OF_DAY, 9);
        days.setDateRange(from.getTime(), to.getTime());
        // The end day counts as in range even though its hour is earlier than the start's.
        assertTrue(days.containsDate(to.getTime()));

        RuntimeEnvironment.setQualifiers("xhdpi");
        CalenderView titled = new CalenderView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.titleSize, "20dp").build());
        // At xhdpi one dp is two pixels, so a 20dp title size reads as 40 px, within half a pixel.
        assertEquals(40f, ((TextView) titled.findViewById(R.id.tv_now_month)).getTextSize(), 0.5f);
    }

    @Test
    public void theLongTermIntervalRuleIsPostedAsAnOrderForm() {
        BuyProductActivity buy = open("P1001", null, 10);
        // Second type, second delivery rule.
        tap(buy.findViewById(R.id.rb_buytype2));
        tap(buy.findViewById(R.id.rb_regulation_type2));
        // This rule uses a delivery-day counter and hides the morning choice.
        assertTrue(shown(buy, R.id.icv_delivery_day) && !shown(buy, R.id.rb_delivery_am));
        // Its start date defaults to two days ahead.
        assertEquals(TODAY.plusDays(2).toString(), text(buy, R.id.tv_delivery_date2));
        step(buy, R.id.icv_delivery_day, 1, 10);
        // Ten taps on the day counter stop at 9.
        assertEquals(9, counter(buy, R.id.icv_delivery_day).getCount());
        step(buy, R.id.icv_delivery_interval_day, 1, 2);
        tap(buy.findViewById(R.id.rb_delivery_pm_type2));
        step(buy, R.id.icv_delivery_number2, 1, 1);
        // The start date is moved to four days ahead before buying.
        pickDay(buy, R.id.tv_delivery_date2, TODAY.plusDays(4));
        assertEquals(TODAY.plusDays(4).toString(), text(buy, R.id.tv_delivery_date2));
        tap(buy.findViewById(R.id.btn_buy_now));
        assertOrderConfirmOpened(buy);
    }

    @Test
    public void buyNowNamesEachMissingFieldOfTheChosenTypeThenPostsTheWeeklyRule() {
        BuyProductActivity buy = open("P1001", null, 10);
        View buyNow = buy.findViewById(R.id.btn_buy_now);
        // Picking a day clears the time, so the time is missing.
        pickDay(buy, R.id.tv_delivery_now_date, TODAY.plusDays(2));
        tap(buyNow);
        assertEquals(buy.getString(R.string.form_delivery_select_time), toast());
        tap(buy.findViewById(R.id.rb_buytype3));
        tap(buy.findViewById(R.id.rb_self_type2));
        // Each tap's toast is kept, so the order of the complaints can be checked at once.
        List<String> toasts = new ArrayList<>();
        tap(buyNow);
        toasts.add(toast());
        // Posting a BranchHolder on the default EventBus fills the form's store, as the next toast
        // moving on to the date shows.
        FXStoreBean.BranchListBean store = new FXStoreBean.BranchListBean();
        store.setBranchNo("B001");
        store.setBranchName("天河体育中心店");
        EventBus.getDefault().post(new BranchHolder(store));
        tap(buyNow);
        toasts.add(toast());
        pickDay(buy, R.id.tv_self_date, TODAY.plusDays(1));
        tap(buyNow);
        toasts.add(toast());
        // The three toasts in order: store, date, time.
        assertEquals("[请选择自提门店, 请选择自提日期, 请选择自提时间]", toasts.toString());
        tap(buy.findViewById(R.id.rb_buytype2));
        // Each of the three rules of the second type reports a missing time.
        for (int rule : new int[]{R.id.rb_regulation_type1, R.id.rb_regulation_type2, R.id.rb_regulation_type3}) {
            tap(buy.findViewById(rule));
            // Clearing the toasts first means the previous identical toast cannot pass the check.
            ShadowToast.reset();
            tap(buyNow);
            assertEquals(buy.getString(R.string.form_delivery_select_time), toast());
        }
        // None of these refusals started a page.
        assertNull(nextStarted());
        RecyclerView week = buy.findViewById(R.id.rv_week_list);
        // One row per weekday.
        assertEquals(7, week.getChildCount());
        tap(week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_rule_am));
        tap(week.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rb_rule_pm));
        // Fourteen characters, two per row for the seven rows; the two taps are expected to set
        // positions 0 and 7.
        assertEquals("10000001000000", ((CartFormWeekAdapter) week.getAdapter()).getRules());
        tap(buyNow);
        assertOrderConfirmOpened(buy);
    }

    @Test
    public void selfPickupTakesAStoreFromThePickerADateAndATime() {
        BuyProductActivity buy = open("P1001", null, 10);
        // Threads that served HTTP requests, checked at the end.
        List<Thread> threads = httpThreads();
        tap(buy.findViewById(R.id.rb_buytype3));
        // The store, date and time fields show only for the second pickup choice.
        assertFalse(shown(buy, R.id.fl_self_type));
        tap(buy.findViewById(R.id.rb_self_type2));
        assertTrue(shown(buy, R.id.fl_self_type));
        tap(buy.findViewById(R.id.tv_self_time));
        // Asking for times before a date gives the select-date prompt.
        assertEquals(buy.getString(R.string.form_self_select_date), toast());
        tap(buy.findViewById(R.id.tv_self_store));
        // The store picker is started from the intent the form sent.
        SelectFXStoreActivity stores = start(SelectFXStoreActivity.class, nextStarted());
        RecyclerView list = stores.findViewById(R.id.rv_store_list);
        waitFor("the stores", () -> list.getAdapter().getItemCount() > 1);
        // Checking row 0 and then row 1 leaves one box checked each time, so the list allows only
        // one store.
        assertTrue(checkOnly(list, 0, R.id.cb_store) && checkOnly(list, 1, R.id.cb_store));
        // The county label is tapped until the county dialog shows, since its list may not have
        // loaded at the first tap.
        waitFor("the county list", () -> {
            if (dialog(CountyDialog.class) == null) tap(stores.findViewById(R.id.tv_county));
            return dialog(CountyDialog.class) != null;
        });
        CountyDialog counties = dialog(CountyDialog.class);
        RecyclerView countyList = counties.findViewById(R.id.rv_county_list);
        // The county list is single-choice as well.
        assertTrue(checkOnly(countyList, 1, R.id.cb_county_check) && checkOnly(countyList, 2, R.id.cb_county_check));
        List<FXCountyBean> names = ((BaseQuickAdapter<FXCountyBean, ?>) countyList.getAdapter()).getData();
        // The first entry is the all-counties choice.
        assertEquals(stores.getString(R.string.select_store_all_county), names.get(0).getCountyName());
        // Finds the row for Yuexiu by name rather than by position.
        int yuexiu = 0;
        while (!"越秀区".equals(names.get(yuexiu).getCountyName())) yuexiu++;
        tapRow(countyList, yuexiu);
        tap(counties.findViewById(R.id.btn_county_confirm));
        // Confirming the county reloads the stores, down to one.
        waitFor("the county's stores", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("越秀区", text(stores, R.id.tv_county));
        tapRow(list, 0);
        tap(stores.findViewById(R.id.btn_store_confirm));
        // Confirming a picked store closes the picker and hands its name back to the form.
        assertTrue(stores.isFinishing());
        assertEquals("越秀公园店", text(buy, R.id.tv_self_store));
        pickDay(buy, R.id.tv_self_date, TODAY.plusDays(1));
        tap(buy.findViewById(R.id.tv_self_time));
        waitFor("the pickup times", () -> dialog(TimeDialog.class) != null);
        // The first slot fills the label as the dialog opens.
        assertEquals("08:00-10:00", text(buy, R.id.tv_self_time));
        tapRow(dialog(TimeDialog.class).findViewById(R.id.rv_time_list), 1);
        assertEquals("10:00-12:00", text(buy, R.id.tv_self_time));
        tap(buy.findViewById(R.id.btn_buy_now));
        assertOrderConfirmOpened(buy);
        // No request ran on the main looper's thread.
        assertFalse(threads.contains(Looper.getMainLooper().getThread()));
    }

    @Test
    public void theStorePickerSearchesAsksForAPickOpensAStorePictureAndDialsAStore() {
        BuyProductActivity buy = open("P1001", null, 10);
        tap(buy.findViewById(R.id.rb_buytype3));
        tap(buy.findViewById(R.id.rb_self_type2));
        tap(buy.findViewById(R.id.tv_self_store));
        Intent intent = nextStarted();
        // The picker receives the product code, so only stores for it are listed.
        assertEquals("P1001", intent.getStringExtra("skuNos"));
        SelectFXStoreActivity stores = start(SelectFXStoreActivity.class, intent);
        RecyclerView list = stores.findViewById(R.id.rv_store_list);
        waitFor("the stores", () -> list.getAdapter().getItemCount() > 1);
        ((EditText) stores.findViewById(R.id.et_search)).setText("荔湾");
        tap(stores.findViewById(R.id.tv_search));
        waitFor("the found store", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("荔湾西关店", text(stores, R.id.tv_store_name));
        tap(stores.findViewById(R.id.btn_store_confirm));
        // Confirming with no store checked gives a prompt and keeps the picker open.
        assertEquals(stores.getString(R.string.form_self_select_store), toast());
        assertFalse(stores.isFinishing());
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_store_map));
        Intent picture = nextStarted();
        assertEquals(FxStorePicActivity.class.getName(), picture.getComponent().getClassName());
        // The picture page gets the store's branch number under the key from AppConstants.
        assertEquals("B003", picture.getStringExtra(AppConstants.INSTANCE.getStorePicDir()));
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_store_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone tap dials the number shown in the row without calling it.
        assertEquals("tel:" + text(stores, R.id.tv_store_phone), dial.getDataString());
    }

    @Test
    public void theStorePictureLoadsWithTheLoadingDialogAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FxStorePicActivity.class);
        intent.putExtra(AppConstants.INSTANCE.getStorePicDir(), "B003");
        FxStorePicActivity picture = start(FxStorePicActivity.class, intent);
        // The loading dialog is shown as the page starts and hides once the picture is in.
        assertTrue(ShadowDialog.getShownDialogs().contains(picture.progressDialog));
        waitFor("the picture", () -> !picture.progressDialog.isShowing());
        android.graphics.drawable.Drawable drawable = ((android.widget.ImageView) picture.findViewById(R.id.iv_address)).getDrawable();
        // The picture's intrinsic height and width are in the ratio 5 to 8; for a width of 800 and
        // a height of 500, 8 x 500 = 5 x 800.
        assertEquals(8 * drawable.getIntrinsicHeight(), 5 * drawable.getIntrinsicWidth());
        tap(picture.findViewById(R.id.iv_close));
        assertTrue(picture.isFinishing());
    }

    @Test
    public void addToCartPostsTheItemAndClosesWithTheReply() throws Exception {
        BuyProductActivity set = open("P1005", "PM2004", 20);
        // In mode 20 only the add-to-cart button shows.
        assertTrue(shown(set, R.id.btn_add_cart) && !shown(set, R.id.btn_buy_now));
        tap(set.findViewById(R.id.btn_add_cart));
        // With the second type's panel on, a missing time is refused first.
        assertEquals(set.getString(R.string.form_delivery_select_time), toast());
        tap(set.findViewById(R.id.rb_delivery_pm));
        // Afternoon delivery starting today.
        pickDay(set, R.id.tv_delivery_date, TODAY);
        tap(set.findViewById(R.id.btn_add_cart));
        waitFor("the cart reply", set::isFinishing);
        assertTrue(toast(), toast().startsWith("已加入购物车"));
        // The server's cart entry carries the chosen start date.
        assertEquals(TODAY.toString(), cartItem("P1005").get("startDispDateStr").getAsString());

        BuyProductActivity plain = open("P1001", null, 20);
        // With no promotion the first type's rule panel is hidden, so add to cart goes through
        // without a time.
        assertFalse(shown(plain, R.id.ll_delivery_regulation1));
        tap(plain.findViewById(R.id.btn_add_cart));
        waitFor("the cart reply", plain::isFinishing);
        assertTrue(toast(), toast().startsWith("已加入购物车"));
    }

    @Test
    public void anEmptyTimeListLeavesThePromptsAndOpensNoPicker() {
        BuyProductActivity buy = open("P1001", null, 10);
        pickDay(buy, R.id.tv_delivery_now_date, TODAY.plusDays(2));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Feeding empty time lists in directly leaves both prompts and shows no dialog.
        buy.showDeliveryNowTimes(new JsonArray());
        buy.showSelfPickupTimes(new JsonArray());
        assertEquals(buy.getString(R.string.form_delivery_select_time), text(buy, R.id.tv_delivery_now_time));
        assertEquals(buy.getString(R.string.form_self_select_time), text(buy, R.id.tv_self_time));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
