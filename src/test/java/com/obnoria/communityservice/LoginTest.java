/*
 * Robolectric tests of the login flow: agreement pages, SMS code request, input checks, log-in,
 * auto-login from a stored token, the register screen and the forced log-out. Most tests open
 * LoginActivity, type into its fields and click. They then check the latest toast, the next intent
 * the application started, or values in shared preferences. requestCode reads the issued code from
 * the fake server, and logIn builds on it to go through the whole form. The forced log-out test
 * uses reflection to read intents started from the Application that LocalBroadcastManager holds.
 */
package com.obnoria.communityservice;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.activity.OfflineActivity;
import com.obnoria.communityservice.activity.login.LoginActivity;
import com.obnoria.communityservice.activity.login.RegisterActivity;
import com.obnoria.communityservice.activity.login.ShopAuthenticationActivity;
import com.obnoria.communityservice.activity.login.WebActivity;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: agreement pages, SMS code, log-in, auto-login, the register mock and the forced log-out. */
public class LoginTest extends AppTestCase {

    @Test
    public void agreementLinksShowTheServersTexts() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The two arrays are parallel: entry i pairs a link with its expected page title and a
        // text fragment of its page.
        int[] links = {R.id.tvUserTip, R.id.tvPrivacy};
        String[][] expected = {{"用户协议", "服务人员须如实提交身份"}, {"隐私政策", "仅在提供服务所必需的范围内"}};
        for (int i = 0; i < links.length; i++) {
            pauseForClick();
            login.findViewById(links[i]).performClick();
            // The agreement screen is built from the intent captured after the click.
            WebActivity web = open(WebActivity.class, started(WebActivity.class));
            assertEquals(expected[i][0], ((TextView) web.findViewById(R.id.tv_title_bar_text)).getText().toString());
            WebView page = web.findViewById(R.id.wvContent);
            // The page HTML arrives asynchronously through loadDataWithBaseURL, so the test waits
            // until the shadow WebView has recorded it.
            waitUntil("page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(expected[i][1]));
        }
    }

    @Test
    public void smsCodeIsIssuedAndTheButtonCountsDown() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        TextView button = requestCode(login, NEWCOMER);
        // During the countdown the button shows digits followed by the seconds character, for
        // example 60秒, and stays disabled.
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\d+秒"));
        assertFalse(button.isEnabled());
    }

    @Test
    public void staffLogsInToTheMainScreen() {
        LoginActivity login = logIn(STAFF);
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        // Staff get both a token and the server id "s1".
        assertFalse(((String) SharedPreferencesUtils.getParam("token", "")).isEmpty());
        assertEquals("s1", SharedPreferencesUtils.getParam("serverId", ""));
        // the SMS countdown must not tick into the destroyed screen
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(login);
        // Idling the main looper for 61 seconds runs every callback posted in that span after the
        // destroy. A countdown tick that touched the destroyed screen would throw here and fail
        // the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void newPhoneLogsInToTheAuthenticationForm() {
        LoginActivity login = logIn(NEWCOMER);
        // A new phone gets a token but no server id, and it is sent to the authentication form
        // with form set to "first". The login screen stays open.
        assertEquals("first", started(ShopAuthenticationActivity.class).getStringExtra("form"));
        assertFalse(login.isFinishing());
        assertFalse(((String) SharedPreferencesUtils.getParam("token", "")).isEmpty());
        assertEquals("", SharedPreferencesUtils.getParam("serverId", ""));
    }

    @Test
    public void loginScreenChecksItsInputsInOrder() {
        // Each step changes a single input, so each toast proves that one check runs before the
        // next. The order is empty phone, malformed phone, missing code, malformed phone again,
        // agreement not ticked, then the server rejecting "000000".
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText tel = login.findViewById(R.id.etTel), code = login.findViewById(R.id.etCode);
        click(login, R.id.btnCode);
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        tel.setText("1380013");
        click(login, R.id.btnCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        tel.setText("");
        click(login, R.id.btLogin);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        tel.setText("1380013");
        click(login, R.id.btLogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        click(login, R.id.btLogin);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        tel.setText(STAFF);
        click(login, R.id.btLogin);
        assertEquals("请同意并阅读用户协议及隐私协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.ctvAgreement);
        click(login, R.id.btLogin);
        waitForToast("验证码错误");
        // No intent was started, so the login screen did not navigate after the rejected code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void storedTokenOpensTheMainScreenAtOnce() {
        signIn(STAFF);
        pauseForClick();
        // With a stored token the login screen starts the main screen at once and finishes itself.
        LoginActivity login = open(LoginActivity.class, new Intent());
        started(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerMockFillsTheCodeAndGoesOnToAuthentication() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        pauseForClick();
        login.findViewById(R.id.llRegister).performClick();
        RegisterActivity register = open(RegisterActivity.class, started(RegisterActivity.class));
        register.findViewById(R.id.tvMsgCode).performClick();
        // The register screen only simulates sending a code: it shows a toast and fills in a fixed
        // code.
        assertEquals("验证码", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", ((EditText) register.findViewById(R.id.etMsgCode)).getText().toString());
        settle();
        pauseForClick();
        register.findViewById(R.id.tvNext).performClick();
        // The register path starts authentication without a form extra, unlike the first-login
        // path.
        assertNull(started(ShopAuthenticationActivity.class).getStringExtra("form"));
    }

    @Test
    public void tokenTakenOverByAnotherDeviceForcesLogOut() {
        // The second sign-in replaces the first token on the server. Putting the old token back
        // makes the app call the server with a token that has been taken over.
        String mine = signIn(STAFF).getToken();
        signIn(STAFF); // the same account logs in elsewhere
        SharedPreferencesUtils.setParam("token", mine);
        // LocalBroadcastManager keeps the first Application it was given: the receiver starts the screen from there.
        Context host = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mAppContext");
        // The loop body is empty because each call to nextStartedFrom removes one intent. The loop
        // ends when none are left.
        while (nextStartedFrom(host) != null) {
            // drop what earlier tests left there
        }

        MainActivity main = open(MainActivity.class, new Intent());
        // Every poll consumes an intent, so unrelated intents are dropped until the
        // OfflineActivity one appears.
        waitUntil("OfflineActivity", () -> {
            Intent next = nextStartedFrom(host);
            return next != null && OfflineActivity.class.getName().equals(next.getComponent().getClassName());
        });
        OfflineActivity offline = open(OfflineActivity.class, new Intent());
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        // Clearing the started intents lets started(LoginActivity) see only the intent from the OK
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        offline.findViewById(R.id.btn_ok).performClick();
        started(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    /** Types tel, taps 获取验证码 and waits until the server has issued the code. Answers the button. */
    private static TextView requestCode(LoginActivity login, String tel) {
        ((EditText) login.findViewById(R.id.etTel)).setText(tel);
        // The wait has two stages: first until the fake server records a code for this phone, then
        // until the button has switched to the countdown text.
        login.findViewById(R.id.btnCode).performClick();
        waitUntil("SMS code", () -> server.lastSmsCode(tel) != null);
        TextView button = login.findViewById(R.id.btnCode);
        waitUntil("countdown", () -> button.getText().toString().endsWith("秒"));
        return button;
    }

    /** Logs in through the login screen: SMS code, the code typed in, agreement ticked, 登录. */
    private static LoginActivity logIn(String tel) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        requestCode(login, tel);
        ((EditText) login.findViewById(R.id.etCode)).setText(server.lastSmsCode(tel));
        click(login, R.id.ctvAgreement);
        pauseForClick();
        login.findViewById(R.id.btLogin).performClick();
        // peekNextStartedActivity leaves the intent in place, so callers can still consume it with
        // started.
        waitUntil("login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return login;
    }

    /** The next screen that context asked the system to start (its own instrumentation keeps it). */
    private static Intent nextStartedFrom(Context context) {
        // Reflection path: the base context's main thread, then its instrumentation, then that
        // instrumentation's shadow. getNextStartedActivity removes and returns the oldest intent,
        // or null when there is none.
        Object thread = ReflectionHelpers.getField(((ContextWrapper) context).getBaseContext(), "mMainThread");
        Object instrumentation = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation), "getNextStartedActivity");
    }

    private static void click(LoginActivity login, int id) {
        // Unlike the direct performClick calls in the tests, this helper settles after clicking so
        // that toasts posted by the click have been shown.
        login.findViewById(id).performClick();
        settle();
    }
}
