/*
 * Robolectric tests that drive the settings screen against the test server from AppTestCase. They
 * cover the work-state and auto-accept switches, which must reach shared preferences, the server's
 * user record and the order pool, and a failed switch, which must restore the saved choice. They
 * also cover the update check, the customer-service call dialog, feedback validation and logout.
 * Each test signs in as STAFF first and opens screens with open. It moves the UI only through
 * click, which asserts the view exists, performs the click and then settles pending work.
 */
package com.obnoria.communityservice;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.activity.home.FeedBackActivity;
import com.obnoria.communityservice.activity.home.SetingsActivity;
import com.obnoria.communityservice.activity.login.LoginActivity;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.LoginEntity;
import com.obnoria.communityservice.util.MapLocationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    @Test
    public void restAndAutoAcceptReachServerAndEmptyThePool() {
        signIn(STAFF);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // These statics outlive a single test in the same JVM, so they are cleared to keep an
        // instance from an earlier test out of this MainActivity.
        MapLocationUtils.mapLocationUtils = null;
        MapLocationUtils.tencentLocationManager = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.ctOrder));
        RecyclerView pool = main.getSupportFragmentManager().findFragmentByTag("order").getView().findViewById(R.id.rvContent);
        // The pool must hold orders first, so the zero count asserted at the end proves the rest
        // state emptied it rather than it never loading.
        waitUntil("pool orders", () -> pool.getAdapter() != null && pool.getAdapter().getItemCount() > 0);
        click(main.findViewById(R.id.ctHome));

        SetingsActivity settings = open(SetingsActivity.class, new Intent());
        // A fresh staff account starts at rbKgong and rbNo; the failure test below relies on this,
        // expecting the saved workState "leisure".
        assertTrue(((RadioButton) settings.findViewById(R.id.rbKgong)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rbNo)).isChecked());
        click(settings.findViewById(R.id.rbXxi));
        // The radio change persists asynchronously, so the test polls the preference until it
        // reads "rest" instead of asserting right after the click.
        waitUntil("pref workState", () -> "rest".equals(SharedPreferencesUtils.getParam("workState", "")));
        click(settings.findViewById(R.id.rbYes));
        waitUntil("pref takeAuto", () -> "1".equals(SharedPreferencesUtils.getParam("takeAuto", "")));
        HashMap<String, String> query = new HashMap<>();
        query.put("account", STAFF);
        query.put("userType", "server");
        // Reads the user record straight from the server through the app's own Retrofit client, so
        // the test proves the change left the device and did not only land in local preferences.
        LoginEntity.ServiceUserBean held = NetWorkManager.getInstance(settings).retrofit.create(HomeInterface.class)
                .getUserInfo(query).blockingFirst().getData().getServiceUser();
        assertEquals("rest", held.getWorkState());
        assertEquals("1", held.getTakeAuto());

        // back on the pool: in rest it is emptied and asks nothing
        click(main.findViewById(R.id.ctOrder));
        // Asserted without waiting: switching back to the pool tab in rest must empty it at once.
        assertEquals(0, pool.getAdapter().getItemCount());
    }

    @Test
    public void aSwitchThatFailsShowsTheSavedStateAgain() {
        signIn(STAFF);
        SetingsActivity settings = open(SetingsActivity.class, new Intent());
        // With the server stopped, both switches must fail and their radios must return to the
        // saved state.
        server.stop();
        click(settings.findViewById(R.id.rbXxi));
        waitUntil("work state back", () -> ((RadioButton) settings.findViewById(R.id.rbKgong)).isChecked());
        click(settings.findViewById(R.id.rbYes));
        waitUntil("auto-accept back", () -> ((RadioButton) settings.findViewById(R.id.rbNo)).isChecked());
        assertEquals("leisure", SharedPreferencesUtils.getParam("workState", ""));
        // Brings the server back for the tests that follow.
        restartServer();
    }

    @Test
    public void updateCheckShowsTheNewVersionOrSaysLatest() {
        signIn(STAFF);
        SetingsActivity settings = open(SetingsActivity.class, new Intent());
        // With no newer version on the server, the red dot stays hidden and tapping update only
        // reports the latest version.
        assertEquals(View.GONE, settings.findViewById(R.id.viewRed).getVisibility());
        click(settings.findViewById(R.id.rvUpdate));
        waitForToast("当前已是最新版本");

        // After the server advertises 2.0, a newly opened screen shows the red dot, and the tap
        // opens a dialog naming that version.
        server.setLatestVersion("2.0");
        settings = open(SetingsActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.viewRed).getVisibility());
        click(settings.findViewById(R.id.rvUpdate));
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title) != null);
        assertEquals("是否升级到2.0版本？", text(ShadowDialog.getLatestDialog(), R.id.tv_update_title));
    }

    @Test
    public void customerServiceDialogCallsTheNumber() {
        signIn(STAFF);
        // ACTION_CALL needs CALL_PHONE, so it is granted before the dialog's confirm button is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SetingsActivity settings = open(SetingsActivity.class, new Intent());
        click(settings.findViewById(R.id.reCallPhone));
        waitUntil("phone dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("18180001234", text(dialog, R.id.tv_dialog_title));
        assertEquals("是否拨打电话？", text(dialog, R.id.tv_dialog_context));
        click(dialog.findViewById(R.id.btn_ok));
        // Confirming must start a call intent whose tel: URI holds exactly the number shown in the
        // dialog title.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18180001234", call.getDataString());
    }

    @Test
    public void feedbackNeedsTextAndReachesTheServer() {
        signIn(STAFF);
        SetingsActivity settings = open(SetingsActivity.class, new Intent());
        pauseForClick();
        click(settings.findViewById(R.id.reFeedBack));
        FeedBackActivity feedback = open(FeedBackActivity.class, started(FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.etContent)).setText("   ");
        click(feedback.findViewById(R.id.btnSubmit));
        waitForToast("请输入反馈内容");
        assertTrue(server.feedbacks().isEmpty());

        ((EditText) feedback.findViewById(R.id.etContent)).setText("订单池刷新太慢");
        click(feedback.findViewById(R.id.btnSubmit));
        waitForToast("提交成功");
        assertEquals(1, server.feedbacks().size());
        assertEquals("订单池刷新太慢", server.feedbacks().get(0).content);
        // A successful submit stores exactly one feedback with the typed text and closes the
        // screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logOutClearsPrefsAndOpensLogin() {
        signIn(STAFF);
        SetingsActivity settings = open(SetingsActivity.class, new Intent());
        click(settings.findViewById(R.id.tvLogOut));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", text(dialog, R.id.tv_dialog_title));
        click(dialog.findViewById(R.id.btn_ok));
        // Confirming logout must open LoginActivity, dismiss the dialog, blank the token and
        // serverId preferences and finish settings.
        started(LoginActivity.class);
        assertFalse(dialog.isShowing());
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        assertEquals("", SharedPreferencesUtils.getParam("serverId", ""));
        assertTrue(settings.isFinishing());
    }

    private static void click(View view) {
        // Fails with a clear assertion when an id is missing from the layout, not with a
        // NullPointerException inside performClick.
        assertNotNull(view);
        view.performClick();
        settle();
    }

    private static String text(Dialog dialog, int id) {
        // String.valueOf turns the TextView's CharSequence into a String that assertEquals can
        // compare.
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }
}
