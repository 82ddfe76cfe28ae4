/*
 * Drives LoginActivity against the local shop server: history suggestions, the code request and
 * its loading dialog, field checks, a full login's stored results, a refused code, and the
 * agreement box. Posted records EventBus posts so tests can check which FlagHolder values the
 * screen sent. It registers on the default bus, so it must be created inside a test, after
 * freshEventBus has reset that bus; stopListening then unregisters it. click runs the main looper
 * and tap does not, while waitFor and settle advance the looper as the app's HTTP replies arrive.
 */
package com.fx.ecshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.util.common.PrefsUtils;
import com.fx.ecshop.util.event.AppEvent;
import com.fx.ecshop.util.event.FlagHolder;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The login screen (LoginActivity, LoginPresenter, UserPrefsStore) against the stand-in server. */
public class LoginScreenTest extends ShopTestBase {

    /** Records the app's FlagHolder and AppEvent posts while registered. */
    public static class Posted {
        /**
         * Holds one isEnabled value per FlagHolder post, in the order they arrive.
         */
        final List<Boolean> flags = new ArrayList<>();
        /**
         * Holds the type of each AppEvent posted, in order; MineTabTest counts how many entries
         * equal 1.
         */
        final List<Integer> appEvents = new ArrayList<>();

        static Posted listen() {
            Posted posted = new Posted();
            EventBus.getDefault().register(posted);
            return posted;
        }

        /**
         * Uses EventBus's default posting mode, so a post made on the main thread is recorded
         * before post returns.
         */
        @Subscribe
        public void onFlag(FlagHolder flag) {
            flags.add(flag.isEnabled());
        }

        @Subscribe
        public void onAppEvent(AppEvent event) {
            appEvents.add(event.getType());
        }
    }

    private Posted posted;

    @After
    public void stopListening() {
        // Null when the test never listened.
        if (posted != null) EventBus.getDefault().unregister(posted);
    }

    @Test
    public void recentNumbersAreSuggestedWithoutBlanksAndTheClearButtonEmptiesThePhone() {
        // With no saved history the first start has an empty adapter; the screen is then started
        // again so its adapter is built from the two numbers added next.
        assertEquals(0, phone(start(LoginActivity.class)).getAdapter().getCount());
        prefs().addPhoneNumberHistory("13957050501");
        prefs().addPhoneNumberHistory("13957050502");
        LoginActivity login = start(LoginActivity.class);
        AutoCompleteTextView phone = phone(login);
        ListAdapter suggestions = phone.getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) shown.add(suggestions.getItem(i));
        // The suggestions appear in the order they were added.
        assertEquals(Arrays.asList("13957050501", "13957050502"), shown);

        phone.setText("1390000");
        click(login, R.id.iv_clear_phone_number);
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void sendCodeRequestsTheCodeWhileTheLoadingShowsThenShowsTheReply() {
        String number = "13957050511";
        LoginActivity login = start(LoginActivity.class);
        phone(login).setText(number);
        click(login, R.id.btn_send_ver_code);
        // click has idled the looper but the reply has not been handled yet, so the loading dialog
        // is still the latest dialog.
        assertSame(login.progressDialog, ShadowDialog.getLatestDialog());
        // The dialog closing marks the reply as handled; only after that are the stored code and
        // the toast checked.
        waitFor("the reply", () -> !login.progressDialog.isShowing());
        assertNotNull(server.lastCode(number));
        // The toast must contain the number's last four digits, 0511.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("0511"));
    }

    @Test
    public void badPhoneOrCodeMarksItsFieldAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = phone(login);
        EditText code = login.findViewById(R.id.et_ver_code);

        // tap reads the error and shake before the looper runs; assertRefused then clears the
        // error and idles the looper.
        tap(login, R.id.btn_send_ver_code);
        assertRefused(phone, "手机号不能为空");
        // Eleven digits that still fail the app's format check, so the second message appears
        // instead of the empty-field one.
        phone.setText("12900000521");
        tap(login, R.id.btn_send_ver_code);
        assertRefused(phone, "请输入正确的手机号码");

        // Login checks the phone first: with the bad phone still in place, only the phone field is
        // marked and the code field gets no error.
        tap(login, R.id.btn_login);
        assertRefused(phone, "请输入正确的手机号码");
        assertNull(code.getError());
        phone.setText("13957050521");
        tap(login, R.id.btn_login);
        assertRefused(code, "验证码不能为空");
        // A three-digit code gets a different message from an empty one.
        code.setText("123");
        tap(login, R.id.btn_login);
        assertRefused(code, "请输入4位数验证码");

        // Gives any request time to show its dialog or reach the server; none of the five refusals
        // may have done either.
        settle(300);
        assertNull("no request, so no loading", ShadowDialog.getLatestDialog());
        assertNull(server.lastCode("13957050521"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginSavesItJoinsTheHistorySetsTheTokenHeaderPostsTheFlagAndCloses() {
        String number = "13957050531";
        posted = Posted.listen();
        // Posted listens before the login so the FlagHolder from the success is caught.
        login(number);
        String token = prefs().getLoginToken();
        assertFalse(token.isEmpty());
        assertFalse(prefs().getLoginCode().isEmpty());
        // The phone is also saved through PrefsUtils under the raw key login_mp, outside
        // UserPrefsStore.
        assertEquals(number, PrefsUtils.getString(RuntimeEnvironment.getApplication(), "login_mp"));
        assertTrue(Arrays.asList(prefs().getRecentPhoneNumbers()).contains(number));
        // Applies OkGo's common headers to a throwaway request so the xtoken set for later calls
        // can be read.
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.baseUrl());
        OkGo.getInstance().getCommonHeaders().applyTo(request);
        assertEquals(token, request.build().header("xtoken"));
        assertEquals(Arrays.asList(true), posted.flags);
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndTheScreenStays() {
        String number = "13957050541";
        LoginActivity login = start(LoginActivity.class);
        phone(login).setText(number);
        click(login, R.id.btn_send_ver_code);
        waitFor("the SMS code", () -> server.lastCode(number) != null);
        // Picks a four-digit code that cannot be the sent one: 1234, or 4321 if the server sent
        // 1234.
        String wrong = server.lastCode(number).equals("1234") ? "4321" : "1234";
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(wrong);
        click(login, R.id.btn_login);
        // After the server's refusal toast, the loading dialog must be gone, the screen still open
        // and no token saved.
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.progressDialog.isShowing());
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getLoginToken());
    }

    @Test
    public void theAgreementGatesTheLoginButtonAndLaterClosesTheScreenWithFlagFalse() {
        LoginActivity login = start(LoginActivity.class);
        CheckBox agreed = login.findViewById(R.id.cb_read_treaty);
        assertTrue(agreed.isChecked() && login.findViewById(R.id.btn_login).isEnabled());
        // Clicking the agreement text, not the box, unchecks the box and disables login; clicking
        // the box turns both back on.
        click(login, R.id.tv_fx_treaty);
        assertFalse(agreed.isChecked() || login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.cb_read_treaty);
        assertTrue(agreed.isChecked() && login.findViewById(R.id.btn_login).isEnabled());

        // Listening starts only now, so tv_login_again must finish the screen and post exactly one
        // false flag.
        posted = Posted.listen();
        click(login, R.id.tv_login_again);
        assertTrue(login.isFinishing());
        assertEquals(Arrays.asList(false), posted.flags);
    }

    private static AutoCompleteTextView phone(LoginActivity login) {
        return login.findViewById(R.id.actv_phone_number);
    }

    /** A click whose effects are read before the main looper runs (the shake ends there). */
    private static void tap(LoginActivity login, int id) {
        login.findViewById(id).performClick();
    }

    private static void assertRefused(EditText field, String error) {
        // String.valueOf turns a missing error into the text null, so a failure shows a readable
        // value.
        assertEquals(error, String.valueOf(field.getError()));
        assertNotNull("the field shakes", field.getAnimation());
        // Clearing the error before the next tap keeps a stale message from passing the next
        // check.
        field.setError(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
