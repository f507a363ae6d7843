/*
 * Robolectric tests for the signed-in screens: the main dashboard, the shop link request list and
 * the help centre. Each test signs in a fixture account, builds the activity under test and drives
 * it with clicks, calling settle after each one. It then reads results back from the view tree,
 * either by id or by searching for visible text. Badges are checked by drawing the badge view onto
 * an off-screen canvas and reading the draw calls the shadow canvas recorded.
 */
package com.obnoria.communityservice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.activity.home.AuthenticationStatusActivity;
import com.obnoria.communityservice.activity.home.HelpCenterActivity;
import com.obnoria.communityservice.activity.home.LinkShopActivity;
import com.obnoria.communityservice.activity.home.SetingsActivity;
import com.obnoria.communityservice.activity.login.WebActivity;
import com.obnoria.communityservice.api.ServerInfoInterface;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    @Test
    public void dashboardShowsProfileBadgesAndSwitchesOrderTabs() {
        signIn(STAFF);
        ActivityController<MainActivity> main = startMain();
        View home = main.get().getWindow().getDecorView();
        // The profile arrives asynchronously, so the test waits for the name before asserting the
        // other profile fields.
        waitUntil("profile", () -> "张师傅".equals(text(home, R.id.tvName)));
        assertEquals("个人", text(home, R.id.tvType));
        assertEquals("空闲中", text(home, R.id.tvWorkState));
        assertEquals("￥300.00", text(home, R.id.tvMoney));

        // the counts are fetched on the next resume once the profile is in
        main.pause().resume();
        // Waiting for a non-null result means the badge has drawn either text or a dot.
        waitUntil("badges", () -> badgeDrawsText(home, R.id.tvLinkShop) != null);
        // A badge that draws text returns that text, so a count of one reads "1".
        assertEquals("1", badgeDrawsText(home, R.id.tvLinkShop)); // one request in state 0
        // An empty string means only a rounded rectangle was drawn with no text, which is how
        // badgeDrawsText reports a dot.
        assertEquals("", badgeDrawsText(home, R.id.tvRenzheng)); // a rejected certificate: a dot

        ViewPager pager = home.findViewById(R.id.viewPager);
        // Tabs are found by their visible title, and the pager index must follow the indicator
        // order: the completed tab is page 3 and the waiting tab is page 1.
        click(find(home.findViewById(R.id.magic_indicator), "已完成"));
        assertEquals(3, pager.getCurrentItem());
        click(find(home.findViewById(R.id.magic_indicator), "待接单"));
        assertEquals(1, pager.getCurrentItem());

        // approved: the shop pages open
        pauseForClick();
        click(home.findViewById(R.id.rvLinkShop));
        started(LinkShopActivity.class);
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyItsFirstTab() {
        signIn(STAFF);
        ActivityController<MainActivity> main = startMain();
        // Opening the order tab creates its fragment, so both tagged fragments exist when the
        // activity is re-created.
        click(main.get().findViewById(R.id.ctOrder));
        main.recreate(); // the system restores both tabs
        settle();
        FragmentManager tabs = main.get().getSupportFragmentManager();
        // findFragmentByTag answers null for a missing tag, so this line also needs the restored
        // home fragment to exist.
        assertFalse(tabs.findFragmentByTag("home").isHidden());
        assertTrue(tabs.findFragmentByTag("order").isHidden());
    }

    @Test
    public void pendingAuthenticationOnlyOpensItsStatus() {
        signIn(NEWCOMER);
        // The audit form is sent straight through the Retrofit interface, and blockingFirst waits
        // for the first response. This puts the account in a pending state before the main screen
        // opens.
        HashMap<String, String> form = new HashMap<>();
        form.put("headImg", "http://img/h.png");
        form.put("nickname", "李师傅");
        form.put("cardZ", "http://img/z.png");
        form.put("cardF", "http://img/f.png");
        form.put("plotId", "p1");
        form.put("type", "single");
        assertEquals("200", NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit
                .create(ServerInfoInterface.class).editServerAudit(form).blockingFirst().getState());

        View home = startMain().get().getWindow().getDecorView();
        waitUntil("profile", () -> "用户9000".equals(text(home, R.id.tvName)));
        settle();
        // While the audit is pending, tapping the service range only shows a toast and starts
        // nothing.
        click(home.findViewById(R.id.rvRange));
        waitForToast("请耐心等待审核");
        settle();
        pauseForClick();
        click(home.findViewById(R.id.llUserInfo));
        started(AuthenticationStatusActivity.class);
    }

    @Test
    public void shopLinkRequestsAreAcceptedThenLeft() {
        signIn(STAFF);
        LinkShopActivity screen = open(LinkShopActivity.class, new Intent());
        View list = screen.findViewById(R.id.rvContent);
        // Rows are located by shop name, so these checks do not depend on the order of the list.
        View pending = row(list, "锦江鲜果超市");
        assertEquals("待同意", text(pending, R.id.tvStatus));
        assertEquals("已关联", text(row(list, "天府便利店"), R.id.tvStatus));
        assertEquals("已拒绝", text(row(list, "青羊五金店"), R.id.tvStatus));

        // On a pending row the tvDel button accepts the request. After that it reads as a two-line
        // leave-link label and the refuse button is gone.
        click(pending.findViewById(R.id.tvDel));
        waitForToast("设置成功");
        View accepted = row(list, "锦江鲜果超市");
        assertEquals("已关联", text(accepted, R.id.tvStatus));
        assertEquals("退出\n关联", text(accepted, R.id.tvDel));
        assertEquals(View.GONE, accepted.findViewById(R.id.tvRefuse).getVisibility());

        // Clearing the recorded toasts means the next toast check can only match the leave
        // confirmation.
        ShadowToast.reset();
        click(accepted.findViewById(R.id.tvDel));
        waitForToast("取消关联成功");
        settle();
        assertNull(row(list, "锦江鲜果超市"));

        // the server keeps it: a new visit lists the two others only
        View again = open(LinkShopActivity.class, new Intent()).findViewById(R.id.rvContent);
        assertNull(row(again, "锦江鲜果超市"));
        assertNotNull(row(again, "天府便利店"));
    }

    @Test
    public void aFailedLoadMoreOfShopRequestsAsksForThatPageAgain() {
        signIn(STAFF);
        // With 22 requests only 20 load at first. The helper gets the expected total of 22 and a
        // callback that adds 19 more requests.
        addShopRequests(19); // 3 seed requests + 19 = 22
        LinkShopActivity screen = open(LinkShopActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rvContent);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        assertEquals(20, list.getAdapter().getItemCount());
        loadMoreAgainAfterAFailure(refresh, list, () -> addShopRequests(19), 22);
    }

    @Test
    public void refusedRequestKeepsNoButtons() {
        signIn(STAFF);
        View list = open(LinkShopActivity.class, new Intent()).findViewById(R.id.rvContent);
        View pending = row(list, "锦江鲜果超市");
        // Only a pending row shows the refuse button, and a refused row also hides tvDel.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tvRefuse).getVisibility());
        assertEquals(View.GONE, row(list, "天府便利店").findViewById(R.id.tvRefuse).getVisibility());
        assertEquals(View.GONE, row(list, "青羊五金店").findViewById(R.id.tvDel).getVisibility());

        click(pending.findViewById(R.id.tvRefuse));
        waitForToast("设置成功");
        View refused = row(list, "锦江鲜果超市");
        assertEquals("已拒绝", text(refused, R.id.tvStatus));
        assertEquals(View.GONE, refused.findViewById(R.id.tvDel).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.tvRefuse).getVisibility());
        // Re-opening the screen confirms that the refused state came from the server.
        View again = open(LinkShopActivity.class, new Intent()).findViewById(R.id.rvContent);
        assertEquals("已拒绝", text(row(again, "锦江鲜果超市"), R.id.tvStatus));
    }

    @Test
    public void helpCentreListsEachTypesArticles() {
        signIn(STAFF);
        SetingsActivity settings = open(SetingsActivity.class, new Intent());
        pauseForClick();
        click(settings.findViewById(R.id.rvHelpCenter));
        // Robolectric only records the intent that was started, so the help centre is built from
        // that captured intent.
        ActivityController<HelpCenterActivity> screen = Robolectric.buildActivity(HelpCenterActivity.class,
                started(HelpCenterActivity.class)).setup();
        settle();
        HelpCenterActivity help = screen.get();
        View root = help.getWindow().getDecorView();
        View tabs = help.findViewById(R.id.magic_indicator);
        assertNotNull(find(tabs, "提现问题"));
        // The first tab's articles appear without any click. find skips invisible views, so other
        // pages do not match.
        waitUntil("articles of 账户问题", () -> find(root, "如何修改昵称和头像？") != null);

        click(find(tabs, "接单问题"));
        assertEquals(1, ((ViewPager) help.findViewById(R.id.viewPager)).getCurrentItem());
        waitUntil("articles of 接单问题", () -> find(root, "为什么订单池没有订单？") != null);

        pauseForClick();
        click(row(root, "为什么订单池没有订单？"));
        Intent web = started(WebActivity.class);
        assertEquals("为什么订单池没有订单？", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("content").contains("订单池只显示服务范围内小区的订单"));

        // After re-creation the rebuilt pages must load their articles again before the wait
        // succeeds.
        screen.recreate(); // the system builds the pages again
        View again = screen.get().getWindow().getDecorView();
        waitUntil("articles after re-creation", () -> find(again, "为什么订单池没有订单？") != null);
    }

    /**
     * Each added request is named with the shop prefix and its index, from 0 to n-1. When n is 0
     * nothing is added.
     */
    private static void addShopRequests(int n) {
        for (int i = 0; i < n; i++) {
            server.addTeamRequest(STAFF, "商家" + i);
        }
    }

    private static ActivityController<MainActivity> startMain() {
        // Both location permissions are granted before the activity is built, so any permission
        // check made during setup sees them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    private static void click(View view) {
        // A missing view fails here as an assertion instead of as a NullPointerException inside
        // performClick.
        assertNotNull(view);
        view.performClick();
        settle();
    }

    private static String text(View root, int id) {
        // The view must be a TextView. String.valueOf turns the CharSequence, spans included, into
        // plain text.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose characters equal
     * text. Any view that is not VISIBLE is skipped together with its whole subtree, so text on
     * hidden pages or hidden buttons yields null.
     */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) that shows text, or null. */
    private static View row(View root, String text) {
        // The search climbs from the matching TextView until its parent is the RecyclerView, so
        // the result is the row itself and not a nested view.
        View child = find(root, text);
        while (child != null && !(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        return child;
    }

    /** What the badge over a target draws: its text, "" for a dot, null when hidden. */
    private static String badgeDrawsText(View root, int targetId) {
        // The badge is expected to be the second child of the target's parent, and assertTrue
        // checks that it really is a badge view.
        ViewGroup box = (ViewGroup) root.findViewById(targetId).getParent();
        View badge = box.getChildAt(1);
        assertTrue(badge instanceof QBadgeView);
        // The bitmap size does not matter: the shadow canvas records draw calls rather than
        // pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        badge.draw(canvas);
        // The first drawn text event is the badge's text. If there is no text, a recorded rounded
        // rectangle means a dot, and no recorded calls at all means null.
        if (shadowOf(canvas).getTextHistoryCount() > 0) {
            return shadowOf(canvas).getDrawnTextEvent(0).text;
        }
        return shadowOf(canvas).getRoundRectPaintHistoryCount() > 0 ? "" : null;
    }
}
