/*
 * Exercises the order pool in MainActivity's order tab: which orders it lists, the type and plot
 * menus that filter it, paging through its SmartRefreshLayout, and grabbing an order from a row.
 * openPool() opens MainActivity, switches to the order tab and keeps the fragment view in `pool`,
 * which list(), names(), refreshLayout() and the menu helpers all read, so every test calls it
 * first. names() reads tvName from the laid-out rows, and the tall screen makes those rows a whole
 * page. Grabs made straight through HomeInterface, and orders added through the server fixture,
 * set up the cases the screen must handle.
 */
package com.obnoria.communityservice;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.IndentEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browse the order pool and grab from it: MainActivity's order tab, its filters and paging.
 * A tall screen, so every row of a page is laid out.
 */
@Config(qualifiers = "h2400dp")
public class OrderPoolTest extends AppTestCase {
    /**
     * Row names of the seed orders o1 to o5, as shown in tvName.
     */
    private static final String O1 = "农夫山泉 550ml等2件商品", O2 = "空调清洗", O3 = "水电维修", O4 = "防水补漏", O5 = "新鲜鸡蛋";

    /**
     * Set by openPool(); the menu clicks in typeAndPlotMenusFilterThePool switch tabs through it.
     */
    private MainActivity main;
    /**
     * Root view of the fragment tagged "order", the scope of every lookup on the pool.
     */
    private View pool;

    @Before
    public void signInStaff() {
        signIn(STAFF);
    }

    @Test
    public void orderTabListsThePoolOfMyPlots() {
        openPool();
        // Rows arrive asynchronously, so the count is polled before their order is checked.
        waitUntil("pool rows", () -> names().size() == 5);
        assertEquals(Arrays.asList(O4, O3, O2, O1, O5), names());
        assertFalse(names().contains("深度保洁")); // o6 lies outside my plots
        // Position 3 is o1, a goods order still waiting to be grabbed.
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(3);
        assertEquals("待抢单", text(row.itemView, R.id.tvStatus));
        assertEquals("9.75", text(row.itemView, R.id.tvPrice));
        assertEquals("成都市锦江区东大街170号", text(row.itemView, R.id.tvShopAddress));
    }

    @Test
    public void typeAndPlotMenusFilterThePool() {
        openPool();
        waitUntil("pool rows", () -> names().size() == 5);

        // rlRightMenu opens the type popup; ctMenu2 keeps only goods orders, o1 and o5, and its
        // label moves into the header.
        pool.findViewById(R.id.rlRightMenu).performClick();
        popup().getContentView().findViewById(R.id.ctMenu2).performClick();
        waitUntil("goods only", () -> names().equals(Arrays.asList(O1, O5)));
        assertEquals("商品配送", text(pool, R.id.ctRightMenu));
        pool.findViewById(R.id.rlRightMenu).performClick();
        // ctMenu1 restores all types.
        popup().getContentView().findViewById(R.id.ctMenu1).performClick();
        waitUntil("all types", () -> names().size() == 5);

        settle();
        // The plot menu lists "all" first, then the plots in order.
        pickPlot(1, "天府名居"); // rows: 全部, 天府名居, 锦江花园
        waitUntil("p2 orders", () -> names().equals(Arrays.asList(O4, O2, O5)));
        assertEquals("天府名居", text(pool, R.id.ctLeftMenu));
        assertEquals(Arrays.asList(false, true, false), leftMenuMarks());
        // An order added to p2 while p2 is the filter must show once the tab reloads.
        server.addOrder("goods", "p2", null);
        main.findViewById(R.id.ctHome).performClick();
        settle();
        // Going home and back reloads the list but keeps the chosen plot, so 3 + 1 = 4 rows and o1
        // stays out.
        main.findViewById(R.id.ctOrder).performClick(); // the chosen plot stays the filter
        waitUntil("p2 orders again", () -> names().size() == 4);
        assertFalse(names().contains(O1));
        // Row 0 clears the plot filter: five seed rows plus the added one make 6.
        pickPlot(0, "全部");
        waitUntil("every plot again", () -> names().size() == 6);
        assertEquals(Arrays.asList(true, false, false), leftMenuMarks());
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLast() {
        // Twenty more p1 orders make 25 in the pool, one full page of 20 and a second page of 5.
        for (int i = 0; i < 20; i++) {
            server.addOrder("goods", "p1", null);
        }
        openPool();
        waitUntil("first page", () -> list().getAdapter().getItemCount() == 20);
        assertFalse(noMoreData());

        // autoLoadMore returns true only when it starts a load; animate() runs the footer so the
        // load can finish.
        assertTrue(refreshLayout().autoLoadMore());
        animate();
        waitUntil("second page appended", () -> list().getAdapter().getItemCount() == 25);
        animate();
        // A short page marks the footer as out of data, after which autoLoadMore declines to
        // start.
        assertTrue(noMoreData());
        assertFalse(refreshLayout().autoLoadMore());
    }

    @Test
    public void grabbingTakesTheOrderIntoMyList() {
        openPool();
        waitUntil("pool rows", () -> names().size() == 5);
        // Row 3 is o1; its own confirm button grabs it.
        list().findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvConfirm).performClick();
        waitForToast("抢单成功");
        waitUntil("row removed", () -> names().equals(Arrays.asList(O4, O3, O2, O5)));
        // The grabbed order is first in the "server" list and waits to be served.
        List<IndentEntity> mine = api().findIndentList(params("type", "server")).blockingFirst().getData().getList();
        assertEquals("o1", mine.get(0).getId());
        assertEquals("待服务", mine.get(0).getStateTxt());
    }

    @Test
    public void grabbingAnOrderAlreadyTakenShowsTheServerMessage() {
        openPool();
        waitUntil("pool rows", () -> names().size() == 5);
        // o3 is grabbed through the API while its row is still shown in the pool.
        api().vieForIndent(params("indentId", "o3")).blockingFirst(); // taken meanwhile on another path
        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvConfirm).performClick();
        waitForToast("该订单已被抢");
        // The failed grab leaves all five rows in place.
        assertEquals(5, names().size());
    }

    private void openPool() {
        main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ctOrder).performClick();
        // settle() lets the fragment attach before its view is read.
        settle();
        pool = main.getSupportFragmentManager().findFragmentByTag("order").getView();
    }

    /** Opens the plot menu, checks it shows the row, and picks it. */
    private void pickPlot(int row, String name) {
        pool.findViewById(R.id.rlLeftMenu).performClick();
        settle();
        // Assumes the popup has laid out the requested row.
        View item = leftMenu().findViewHolderForAdapterPosition(row).itemView;
        assertEquals(name, text(item, R.id.ctMenu));
        item.performClick();
        settle();
    }

    /** Reopens the plot menu, reads which rows are marked and closes it again. */
    private List<Boolean> leftMenuMarks() {
        pool.findViewById(R.id.rlLeftMenu).performClick();
        settle();
        RecyclerView rv = leftMenu();
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            marks.add(((CheckedTextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ctMenu)).isChecked());
        }
        // The popup is dismissed so the next popup() call finds a freshly opened window.
        popup().dismiss();
        settle();
        return marks;
    }

    private RecyclerView leftMenu() {
        return popup().getContentView().findViewById(R.id.rvContent);
    }

    private static PopupWindow popup() {
        // Robolectric's latest popup window, whichever menu opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private RecyclerView list() {
        return pool.findViewById(R.id.rvContent);
    }

    private SmartRefreshLayout refreshLayout() {
        return pool.findViewById(R.id.refreshLayout);
    }

    /** Runs the refresh layout's footer animations and delayed finishes. */
    private static void animate() {
        // One second of main-looper time covers the refresh layout's footer animations and delayed
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean noMoreData() {
        // mFooterNoMoreData is private to SmartRefreshLayout, so it is read by reflection.
        return ReflectionHelpers.getField(refreshLayout(), "mFooterNoMoreData");
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView rv = list();
        // Only laid-out children are read, so this counts what is on screen, not the adapter's
        // items.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.tvName));
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static HomeInterface api() {
        return NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit.create(HomeInterface.class);
    }

    private static HashMap<String, String> params(String key, String value) {
        // Builds the first page of 20 around the one given key.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        return map;
    }
}
