/*
 * Drives the real screens against the server that the base class sets up. Each test signs in,
 * grants permissions through the application shadow, opens a screen and taps through it. It then
 * checks the toasts, the activity the app asked to start, and what the server now holds. The
 * helpers fill the forms without the real pickers. submit taps the title button and reads the
 * latest toast, and pick writes a small file into the cache and hands it to the picture selector's
 * listener. locationOn and feed enable GPS and push a fix through the shadow location manager, and
 * rows lays a list out tall enough to hold every row.
 */
package com.obnoria.communityservice;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.activity.login.SelectLocationActivity;
import com.obnoria.communityservice.activity.login.ShopAuthenticationActivity;
import com.obnoria.communityservice.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communityservice.api.ServerInfoInterface;
import com.obnoria.communityservice.entity.LoginEntity;
import com.obnoria.communityservice.entity.ServerAuthenInfoEntity;
import com.obnoria.communityservice.jpush.MyPushReceiver;
import com.obnoria.communityservice.util.MediaPlayerManager;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service-provider authentication, the plot picker, background location and push notifications. */
public class AuthenticationTest extends AppTestCase {
    @Test
    public void newcomerSubmitsTheAuthenticationAndIsServedOnceApproved() throws IOException {
        // The user's id is used later to read back and to approve the authentication record.
        LoginEntity me = signIn(NEWCOMER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShopAuthenticationActivity form = open(ShopAuthenticationActivity.class, new Intent().putExtra("form", "first"));

        // Each submit expects the message for the first item still missing: head image, then
        // nickname, then the ID front, then the ID back, then the plot.
        submit(form, "请上传头像");
        byte[] head = pick(form, R.id.reLogo, "head");
        submit(form, "请输入昵称");
        ((EditText) form.findViewById(R.id.etName)).setText("张师傅");
        submit(form, "请上传身份证正面");
        // With the team type chosen the missing item becomes the business licence; going back to
        // rbPersonal returns to the ID card checks.
        form.findViewById(R.id.rbTeam).performClick();
        submit(form, "请上传营业执照");
        form.findViewById(R.id.rbPersonal).performClick();
        byte[] front = pick(form, R.id.rvZhengMian, "front");
        submit(form, "请上传身份证反面");
        byte[] back = pick(form, R.id.rvFanMian, "back");
        submit(form, "请选择所在小区");
        // settle lets the last upload finish, and pauseForClick waits out the 500 ms double-click
        // window so the tap on reArea does start the picker.
        settle();
        pauseForClick();
        form.findViewById(R.id.reArea).performClick();
        // The picker is not driven here: its answer, request code 101 with area and id, is handed
        // straight to the form. started also asserts that the tap launched SelectLocationActivity.
        shadowOf(form).receiveResult(started(SelectLocationActivity.class), 101,
                new Intent().putExtra("area", "锦江花园").putExtra("id", "p1"));
        assertEquals("锦江花园", ((TextView) form.findViewById(R.id.tvArea)).getText().toString());

        settle();
        // With every item filled, the button shows a confirmation dialog instead of a toast;
        // pauseForClick keeps the confirm tap out of the double-click window that follows the
        // submit tap.
        form.findViewById(R.id.btn_title_right2).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        pauseForClick();
        confirm.findViewById(R.id.tvConfirm).performClick();
        waitForToast("保存成功");
        // The intent is kept so MainActivity is opened later with exactly what the app asked for.
        Intent main = started(MainActivity.class);

        // Read back from the server: flow state "0" right after submission and type "single" for
        // the personal choice. Each image URL must serve the exact bytes that were picked for that
        // slot.
        ServerAuthenInfoEntity record = audit(me.getId());
        assertEquals("0", record.getFlowState());
        assertEquals("张师傅", record.getNickname());
        assertEquals("p1", record.getPlotId());
        assertEquals("single", record.getType());
        assertArrayEquals(head, fetch(record.getHeadImg()));
        assertArrayEquals(front, fetch(record.getCardZ()));
        assertArrayEquals(back, fetch(record.getCardF()));

        // Approval is done on the server only; the home screen then has to load the profile itself
        // and show 空闲中, 张师傅 and 个人.
        server.approveAuthentication(me.getId());
        MainActivity home = open(MainActivity.class, main);
        TextView workState = home.findViewById(R.id.tvWorkState);
        waitUntil("profile", () -> "空闲中".equals(workState.getText().toString()));
        assertEquals("张师傅", ((TextView) home.findViewById(R.id.tvName)).getText().toString());
        assertEquals("个人", ((TextView) home.findViewById(R.id.tvType)).getText().toString());
        // Once the home screen has loaded, the stored serverId must be non-empty and equal to the
        // alias kept in the push library's preferences file.
        String serverId = (String) SharedPreferencesUtils.getParam("serverId", "");
        assertFalse(serverId.isEmpty());
        assertEquals(serverId, RuntimeEnvironment.getApplication()
                .getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void aFailedUploadIsToldAndCountsForNothing() throws IOException {
        signIn(NEWCOMER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShopAuthenticationActivity form = open(ShopAuthenticationActivity.class, new Intent().putExtra("form", "first"));
        // Stopped after the form has opened, so the upload call fails as it would without a
        // network. The head slot stays empty, so submit still asks for the head.
        server.stop();
        pick(form, R.id.reLogo, "head");
        waitForToast("图片上传失败");
        submit(form, "请上传头像");
        // Started again before the test ends, so the @After stop meets a started server.
        restartServer();
    }

    @Test
    public void plotsNearMyFixComeNearestFirstAndATapReturnsThePlot() {
        signIn(NEWCOMER);
        locationOn();
        SelectLocationActivity select = open(SelectLocationActivity.class, new Intent());
        // The fix is fed after the screen opens; seven plots come back ordered nearest first. The
        // closest shows metres with one decimal, for example "123.4m", and the farthest shows
        // kilometres with two decimals, for example "5.67km".
        feed(30.6540, 104.0785);
        RecyclerView list = select.findViewById(R.id.reContent);
        waitUntil("plots", () -> list.getAdapter().getItemCount() == 7);
        List<View> rows = rows(list);
        assertEquals("春熙花园", text(rows.get(0), R.id.tvName));
        assertTrue(text(rows.get(0), R.id.tvDistance).matches("\\d+\\.\\dm"));
        assertEquals("锦江花园", text(rows.get(1), R.id.tvName));
        assertEquals("高新锦城花园", text(rows.get(6), R.id.tvName));
        assertTrue(text(rows.get(6), R.id.tvDistance).matches("\\d+\\.\\d\\dkm"));

        EditText search = select.findViewById(R.id.etSerch);
        // The keyword is padded with spaces and still finds the three 花园 plots, in the same
        // nearest-first order as before.
        search.setText(" 花园 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("search", () -> list.getAdapter().getItemCount() == 3);
        rows = rows(list);
        assertEquals("春熙花园", text(rows.get(0), R.id.tvName));
        assertEquals("锦江花园", text(rows.get(1), R.id.tvName));
        assertEquals("高新锦城花园", text(rows.get(2), R.id.tvName));

        // Tapping a row returns code 101 with that plot's name and id and finishes the picker;
        // these are the same values that the authentication test hands to the form.
        rows.get(1).performClick();
        assertEquals(101, shadowOf(select).getResultCode());
        assertEquals("锦江花园", shadowOf(select).getResultIntent().getStringExtra("area"));
        assertEquals("p1", shadowOf(select).getResultIntent().getStringExtra("id"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void mainScreenKeepsMyLatestFix() {
        signIn(STAFF);
        locationOn();
        open(MainActivity.class, new Intent());
        // The fix is kept as the strings "30.66" and "104.07" under clat and clon. The test waits
        // for clat, then checks clon directly.
        feed(30.66, 104.07);
        waitUntil("clat", () -> "30.66".equals(SharedPreferencesUtils.getParam("clat", "")));
        assertEquals("104.07", SharedPreferencesUtils.getParam("clon", ""));
    }

    @Test
    public void pushPlaysTheSoundAndOpeningItShowsTheOrder() {
        // The create listener collects the shadow of every MediaPlayer made. The info provider
        // gives every source a 1000 ms length and no preparation delay, so playback can start.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        // The extra's "extra" field is itself a JSON string carrying command, indentType and
        // indentId, hence the doubled escaping.
        Intent push = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"extra\":\"{\\\"command\\\":\\\"newIndent\\\",\\\"indentType\\\":\\\"goods\\\",\\\"indentId\\\":\\\"o1\\\"}\"}");

        // A received message plays the notif sound on the newest player and leaves the shared
        // player playing.
        new MyPushReceiver().onReceive(app, push);
        assertEquals(R.raw.notif, players.get(players.size() - 1).getSourceResId());
        assertTrue(MediaPlayerManager.getInstance(app).isPlay());

        // The same intent with EXTRA_OPENED set stands for the user opening the notification; it
        // must start the goods order screen for order o1.
        new MyPushReceiver().onReceive(app, push.putExtra(JPushInterface.EXTRA_OPENED, true));
        assertEquals("o1", started(GoodsOrderDetailsActivity.class).getStringExtra("id"));
    }

    /** Taps 提交 and expects the toast (or, with no toast expected, nothing). */
    private static void submit(ShopAuthenticationActivity form, String toast) {
        // settle first lets earlier uploads and toasts finish. The check reads the latest toast of
        // the whole test, so the toast given must be the message this tap produces.
        settle();
        form.findViewById(R.id.btn_title_right2).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps an image slot, picks a new file in the picture selector and waits for its upload. Answers the bytes. */
    private static byte[] pick(ShopAuthenticationActivity form, int slot, String name) throws IOException {
        // nanoTime makes the bytes of each pick differ, so a fetched upload can be matched to the
        // file it came from.
        byte[] bytes = ("\u0089PNG " + name + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        File file = new File(form.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The first pause waits out the app's 500 ms click window.
        pauseForClick();
        pauseForClick(); // the selector ignores a second open within 800 ms
        // Cleared so that the assertion after the tap proves this tap opened the selector and set
        // a new listener.
        PictureSelectionConfig.listener = null;
        settle();
        form.findViewById(slot).performClick();
        assertNotNull("picture selector opened", PictureSelectionConfig.listener);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // The selector is answered directly with the file. The form then uploads it behind a
        // loading dialog.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog taken just after the result is the upload's loading dialog; its closing marks
        // the end of the upload, whether it succeeded or failed.
        waitUntil("upload of " + name, () -> !loading.isShowing());
        // Drops the selector's start, so the next started() call sees the form's own next start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the selector screen
        return bytes;
    }

    /** The authentication record the server now holds for the user. */
    private static ServerAuthenInfoEntity audit(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Uses the app's own Retrofit instance and blocks for the first answer.
        return NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit
                .create(ServerInfoInterface.class).getServerAudit(params).blockingFirst().getData();
    }

    private static void locationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Enabling the provider delivers no fix by itself; feed supplies one.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void feed(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The list's rows, laid out tall enough to hold them all. */
    private static List<View> rows(RecyclerView list) {
        // An exact 10000 px height lays out every row at once, for example all seven plots, so the
        // children are the rows in adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
