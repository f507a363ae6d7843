/*
 * Drives the staff member's order screens through Robolectric against the `server` fixture
 * inherited from AppTestCase: rows of the pool and of MainActivity's tabs open detail screens,
 * detail buttons move an order from state to state, and extra costs, map navigation, the voice
 * note and the QR code are checked on those screens. Each test opens screens with open(), waits
 * for asynchronous loads with waitUntil or waitForToast, and checks the server's side by calling
 * HomeInterface directly through api(). The private helpers turn views into comparable strings:
 * state() joins a status with its visible buttons, texts() and findText() walk view trees, and
 * destination() reads the navigation dialog.
 */
package com.obnoria.communityservice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.activity.home.PriceDifferenceActivity;
import com.obnoria.communityservice.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communityservice.activity.order.OrderDetailsActivity;
import com.obnoria.communityservice.activity.order.ServiceOrderDetailsActivity;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.dialog.NavigationDialog;
import com.obnoria.communityservice.dialog.QRDialog;
import com.obnoria.communityservice.entity.IndentEntity;
import com.obnoria.communityservice.util.MediaPlayerManager;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order details, working my orders through their states, extra costs and navigation,
 * voice note and QR code of the details. A tall screen, so every row of a list is laid out.
 */
@Config(qualifiers = "h2400dp")
public class MyOrdersTest extends AppTestCase {

    /**
     * Runs before every test, so each one starts signed in as STAFF and its list and balance
     * checks concern that account.
     */
    @Before
    public void signInStaff() {
        signIn(STAFF);
    }

    @Test
    public void poolRowsOpenTheirFilledDetails() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Clicking ctOrder shows the fragment tagged "order"; settle() comes before the lookup
        // because that fragment's view is dereferenced without a null check.
        main.findViewById(R.id.ctOrder).performClick();
        settle();
        RecyclerView pool = main.getSupportFragmentManager().findFragmentByTag("order").getView().findViewById(R.id.rvContent);
        // Rows arrive asynchronously, so the count is polled; the tall-screen qualifier lets all
        // five rows exist as children at once.
        waitUntil("pool rows", () -> pool.getChildCount() == 5); // o4 o3 o2 o1 o5

        pauseForClick();
        // Position 3 is o1 in the listed order, a goods order, so it launches
        // GoodsOrderDetailsActivity; started() fetches that launch Intent and open() builds the
        // screen from it.
        pool.findViewHolderForAdapterPosition(3).itemView.performClick();
        GoodsOrderDetailsActivity goods = open(GoodsOrderDetailsActivity.class, started(GoodsOrderDetailsActivity.class));
        assertEquals("锦江鲜果超市", text(goods, R.id.tvShopName));
        assertEquals("待抢单", text(goods, R.id.tvStatus));
        // The progress bar's children are read in order; a goods order has three steps.
        assertEquals(Arrays.asList("接单", "服务", "完成"), texts(goods.findViewById(R.id.orderStatus)));
        // The goods lines of o1 are listed as two rows.
        assertEquals(2, ((RecyclerView) goods.findViewById(R.id.rvContent)).getChildCount());

        pauseForClick();
        // Position 1 is o3, which opens OrderDetailsActivity with a four-step progress that
        // includes the scheme step.
        pool.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrderDetailsActivity non = open(OrderDetailsActivity.class, started(OrderDetailsActivity.class));
        assertEquals("非标个人", text(non, R.id.tvType));
        assertEquals("水电维修", text(non, R.id.tvTag));
        assertEquals("厨房水龙头一直漏水，需要更换", text(non, R.id.tvContent));
        assertEquals(Arrays.asList("接单", "服务", "方案", "完成"), texts(non.findViewById(R.id.orderStatus)));
        ViewGroup photos = non.findViewById(R.id.nineGridview);
        assertEquals(2, photos.getChildCount());
        // Checks that the second photo was really laid out beside the first with a width, not just
        // added as a child.
        assertTrue(photos.getChildAt(1).getLeft() > 0 && photos.getChildAt(1).getWidth() > 0);
    }

    @Test
    public void hiresAreAcceptedOrRefusedFromTheUntakeTab() {
        // addOrder returns the new order's id, used at the end to find it among the ended orders.
        String second = server.addOrder("server", "p1", "s1");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The tab is picked by its label inside the magic_indicator, since findText matches the
        // exact text.
        findText(main.findViewById(R.id.magic_indicator), "待接单").performClick();
        settle();
        // tab() finds the child fragment whose "type" argument is "untake".
        RecyclerView untake = tab(main, "untake");
        waitUntil("two hires", () -> untake.getChildCount() == 2); // newest first: second, o7
        // Buttons are read left to right from the row's layoutButtons.
        assertEquals(Arrays.asList("拒接订单", "立即接单"), texts(buttons(untake, 0)));

        // Row 1 is o7, because the newest row comes first; accepting it must move it to the
        // "server" tab and leave only the added order here.
        findText(buttons(untake, 1), "立即接单").performClick();
        waitForToast("操作成功");
        RecyclerView serving = tab(main, "server");
        // Both lists are polled together so neither count is read before the other list refreshes.
        waitUntil("o7 in service", () -> serving.getChildCount() == 1 && untake.getChildCount() == 1);
        assertEquals("待服务", text(serving.getChildAt(0), R.id.tvStatus));
        // After acceptance the row offers a single button to start the service.
        assertEquals(Arrays.asList("开始服务"), texts(buttons(serving, 0)));

        // Row 0 is now the added order; refusing it empties the tab.
        findText(buttons(untake, 0), "拒接订单").performClick();
        waitUntil("no hire left", () -> untake.getChildCount() == 0);
        List<String> ended = new ArrayList<>();
        // Each ended order is flattened to "id state buttons" so one equality check covers all
        // three fields.
        for (IndentEntity o : api().findIndentList(params("type", "end")).blockingFirst().getData().getList()) {
            ended.add(o.getId() + " " + o.getStateTxt() + " " + o.getButtons());
        }
        assertEquals(second + " 已拒绝 delete:删除订单", ended.get(0));
    }

    @Test
    public void goodsOrderIsServedFinishedPaidAndDeleted() {
        // o1 is grabbed through the API first so the screen opens in the to-serve state rather
        // than the pool state.
        api().vieForIndent(params("indentId", "o1")).blockingFirst();
        GoodsOrderDetailsActivity details = open(GoodsOrderDetailsActivity.class, withId(GoodsOrderDetailsActivity.class, "o1"));
        assertEquals("待服务 [开始服务]", state(details));
        // Each click on tvConfirm performs the action the screen currently offers; the status is
        // polled because the update arrives asynchronously.
        details.findViewById(R.id.tvConfirm).performClick();
        waitUntil("serving", () -> "服务中 [完成订单]".equals(state(details)));
        details.findViewById(R.id.tvConfirm).performClick();
        waitUntil("finished", () -> "已完成 [删除订单]".equals(state(details)));
        // Only the finishing step credits the earnings; 9.75 is the same price the pool row of o1
        // shows.
        assertEquals("309.75", server.balance(STAFF)); // 300.00 + earnings 9.75

        // With only delete offered, this click deletes the order and closes the screen.
        details.findViewById(R.id.tvConfirm).performClick();
        waitUntil("screen closed", details::isFinishing);
        // The deletion is checked on the server: no entry with id o1 remains in the "all" list.
        assertEquals(0, api().findIndentList(params("type", "all")).blockingFirst().getData().getList().stream()
                .filter(o -> "o1".equals(o.getId())).count());
    }

    @Test
    public void nonOrderGoesThroughItsScheme() {
        // o3 is grabbed first so the scheme flow starts from the to-serve state.
        api().vieForIndent(params("indentId", "o3")).blockingFirst();
        OrderDetailsActivity details = open(OrderDetailsActivity.class, withId(OrderDetailsActivity.class, "o3"));
        // Each pair holds the expected state and the button to press from it; waiting on the state
        // before each click keeps a click from landing on an outdated screen.
        for (String[] step : new String[][]{{"待服务 [开始服务]", "开始服务"}, {"服务中 [执行方案]", "执行方案"},
                {"方案执行中 [完成方案]", "完成方案"}}) {
            waitUntil(step[0], () -> step[0].equals(state(details)));
            // This screen's actions are separate buttons, so the one to press is found by its
            // label.
            findText(details.findViewById(R.id.layoutButtons), step[1]).performClick();
        }
        waitUntil("finished", () -> "已完成 [删除订单]".equals(state(details)));
        // The starting balance of 300.00 plus earnings of 60.00 for this order gives 360.00.
        assertEquals("360.00", server.balance(STAFF));
    }

    @Test
    public void aMoveFromAStaleScreenGetsTheServerMessage() {
        // o7 is still waiting to be accepted, so the screen offers both accept and refuse.
        GoodsOrderDetailsActivity details = open(GoodsOrderDetailsActivity.class, withId(GoodsOrderDetailsActivity.class, "o7"));
        assertEquals("待接单 [立即接单, 拒接订单]", state(details));
        // Accepting through the API changes the server state without refreshing this screen, so
        // the next click acts on outdated state.
        api().serverAcceptIndent(params("indentId", "o7")).blockingFirst(); // accepted meanwhile from the list
        details.findViewById(R.id.tvConfirm).performClick();
        // The server refuses the move and its message is shown as a toast.
        waitForToast("当前状态不能执行该操作");
    }

    @Test
    public void extraCostIsAddedOnceEvenAfterAFailedTry() throws Exception {
        api().vieForIndent(params("indentId", "o3")).blockingFirst();
        OrderDetailsActivity details = open(OrderDetailsActivity.class, withId(OrderDetailsActivity.class, "o3"));
        pauseForClick();
        // The add-cost button passes the order id and the current cost lines as JSON, still an
        // empty array here.
        details.findViewById(R.id.tvAddStuff).performClick();
        Intent intent = started(PriceDifferenceActivity.class);
        assertEquals("o3", intent.getStringExtra("indentId"));
        assertEquals("[]", intent.getStringExtra("stuffJson"));

        PriceDifferenceActivity add = open(PriceDifferenceActivity.class, intent);
        // The form is checked field by field: with both fields empty only the title message
        // appears, and each later release reports the next problem.
        release(add);
        waitForToast("请输入项目名称");
        ((EditText) add.findViewById(R.id.etTitle)).setText("更换水龙头");
        release(add);
        waitForToast("请输入项目金额");
        ((EditText) add.findViewById(R.id.etPrice)).setText("abc");
        release(add);
        waitForToast("费用明细格式错误");
        ((EditText) add.findViewById(R.id.etPrice)).setText("35");
        // With a title and a numeric price the add succeeds.
        release(add);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The screen closes with result code 101.
        assertEquals(101, shadowOf(add).getResultCode());

        // The server holds exactly one line, so the three rejected releases submitted nothing.
        JSONArray stuff = new JSONArray(api().findNonIndentInfo(params("indentId", "o3")).blockingFirst().getData().getStuffJson());
        assertEquals(1, stuff.length());
        assertEquals("更换水龙头 35", stuff.getJSONObject(0).getString("name") + " " + stuff.getJSONObject(0).getString("money"));
        // Handing result 101 back to the details screen makes it reload its cost lines, shown with
        // the currency sign.
        shadowOf(details).receiveResult(intent, 101, null);
        RecyclerView lines = details.findViewById(R.id.reStuff);
        waitUntil("the line listed", () -> lines.getChildCount() == 1);
        assertEquals("￥35", text(lines.getChildAt(0), R.id.tvMoney));
    }

    @Test
    public void addressesNavigateWithLatitudeFirst() {
        OrderDetailsActivity non = open(OrderDetailsActivity.class, withId(OrderDetailsActivity.class, "o3"));
        // Each address click opens a NavigationDialog; destination() reports its fields as
        // "lat,lon".
        non.findViewById(R.id.tvAddress).performClick();
        assertEquals("30.6571,104.081", destination());
        // settle() between screens lets the previous dialog and screen finish before the next is
        // opened.
        settle();
        GoodsOrderDetailsActivity goods = open(GoodsOrderDetailsActivity.class, withId(GoodsOrderDetailsActivity.class, "o1"));
        goods.findViewById(R.id.tvAddress).performClick();
        assertEquals("30.6571,104.081", destination());
        settle();
        // The shop address carries its own coordinates, different from the delivery address above.
        goods.findViewById(R.id.tvShopAddress).performClick();
        assertEquals("30.6575,104.0815", destination());
        settle();
        // Opened without an "id" extra, this screen still shows an address with coordinates.
        ServiceOrderDetailsActivity mock = open(ServiceOrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailsActivity.class));
        mock.findViewById(R.id.address).performClick();
        assertEquals("30.871277,104.248383", destination());
    }

    @Test
    public void anInstalledMapAppIsOfferedAndOpensTheRoute() {
        // A package with this name is registered with the shadow package manager so the chooser
        // sees that map app as installed; location permission is granted as well.
        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencent);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GoodsOrderDetailsActivity goods = open(GoodsOrderDetailsActivity.class, withId(GoodsOrderDetailsActivity.class, "o1"));
        goods.findViewById(R.id.tvAddress).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The installed app is offered by plain name, while the other map app is marked as not
        // installed.
        assertEquals("腾讯地图", ((TextView) dialog.findViewById(R.id.tvTEMap)).getText().toString());
        assertEquals("高德地图(未安装)", ((TextView) dialog.findViewById(R.id.tvGDMap)).getText().toString());
        // Earlier launches are cleared so getNextStartedActivity returns the route Intent from the
        // dialog click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.tvTEMap).performClick();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.map", route.getPackage());
        // The route ends with o1's delivery coordinates, latitude first, matching the address test
        // above.
        assertTrue(route.getDataString(), route.getDataString().endsWith("&tocoord=30.6571,104.081"));
    }

    @Test
    public void voiceNotePlaysAndQrCodeEnlarges() {
        // The URL is built from the oss.endpoint system property, and ShadowMediaPlayer is told
        // that this source lasts 15000 ms.
        String voice = System.getProperty("oss.endpoint") + "/area-shop/seed-voice.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(15000, 0));
        OrderDetailsActivity details = open(OrderDetailsActivity.class, withId(OrderDetailsActivity.class, "o3"));
        assertTrue(text(details, R.id.tvRecorderContent).startsWith("师傅您好"));
        details.findViewById(R.id.llVoice).performClick();
        // Playback starts asynchronously, so isPlay() is polled.
        waitUntil("playing", () -> MediaPlayerManager.getInstance(details).isPlay());
        String[] shown = new String[1];
        // getPlayTime reports through a callback, so a one-slot array carries the value out of the
        // lambda.
        MediaPlayerManager.getInstance(details).getPlayTime(voice, times -> shown[0] = times);
        waitUntil("length", () -> shown[0] != null);
        // 15000 ms is shown as whole seconds followed by a double quote.
        assertEquals("15\"", shown[0]);

        settle();
        // Clicking the QR image opens a QRDialog whose image view already holds a drawable.
        details.findViewById(R.id.ImQR).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QRDialog && dialog.isShowing());
        assertTrue(((ImageView) dialog.findViewById(R.id.imContent)).getDrawable() != null);
    }

    /**
     * Submits the cost form and settles, so each validation toast or the finish is processed
     * before the test checks it.
     */
    private static void release(PriceDifferenceActivity add) {
        add.findViewById(R.id.btnRelease).performClick();
        settle();
    }

    /** "status [buttons shown]" of a details screen. */
    private static String state(Activity details) {
        List<String> shown = new ArrayList<>();
        LinearLayout buttons = details.findViewById(R.id.layoutButtons);
        // A hidden button row gives an empty list, e.g. "待接单 []".
        if (buttons.getVisibility() == View.VISIBLE) {
            for (int i = buttons.getChildCount() - 1; i >= 0; i--) { // the first offered sits rightmost
                if (buttons.getChildAt(i).getVisibility() == View.VISIBLE) {
                    shown.add(((TextView) buttons.getChildAt(i)).getText().toString());
                }
            }
        }
        // e.g. status "服务中" with one visible button gives "服务中 [完成订单]".
        return text(details, R.id.tvStatus) + " " + shown;
    }

    /** lat,lon handed to the map chooser last shown. */
    private static String destination() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NavigationDialog && dialog.isShowing());
        // dlat and dlon are private to the dialog, so they are read by reflection.
        return ReflectionHelpers.getField(dialog, "dlat") + "," + ReflectionHelpers.getField(dialog, "dlon");
    }

    private static RecyclerView tab(MainActivity main, String type) {
        // The tabs are children of the fragment tagged "home"; each carries its list type in a
        // "type" argument.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.rvContent);
            }
        }
        // A missing tab fails the test at once instead of returning null.
        throw new AssertionError("no tab " + type);
    }

    private static ViewGroup buttons(RecyclerView list, int row) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null; the
        // tall screen keeps these rows laid out.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layoutButtons);
    }

    /**
     * Depth-first, returning the first exact text match in child order, or null when nothing
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every child is cast to TextView, so the group must hold nothing else.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Details screens read the order id from the "id" extra.
     */
    private static Intent withId(Class<?> screen, String id) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }

    private static HomeInterface api() {
        // Built from the app's own Retrofit instance, so these calls reach the same server as the
        // screens.
        return NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit.create(HomeInterface.class);
    }

    /**
     * Adds the first page of 20 to the one given key, enough to hold every order these tests
     * create.
     */
    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        return map;
    }
}
