/*
 * Tests the staff member's service ranges: ServiceRangeActivity lists the approved plots and
 * deletes one by swipe, and ApplyRangeActivity shows the application history, searches through
 * SelectLocationActivity and submits a new application. Both lists page 20 rows at a time through
 * their SmartRefreshLayout. Data beyond the seed comes from applyForRanges, which submits through
 * HomeInterface, reads the newest id back through the History call and has the server approve or
 * refuse it. Rows are found by their visible text: find() walks only visible views and row()
 * climbs from the match to its RecyclerView child.
 */
package com.obnoria.communityservice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communityservice.activity.home.ApplyRangeActivity;
import com.obnoria.communityservice.activity.home.ServiceRangeActivity;
import com.obnoria.communityservice.activity.login.SelectLocationActivity;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.RangeEntity;
import com.common.myapplibrary.gson.HttpResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RangeTest extends AppTestCase {

    @Test
    public void swipeDeletesARange() {
        signIn(STAFF);
        ServiceRangeActivity screen = open(ServiceRangeActivity.class, new Intent());
        View list = screen.findViewById(R.id.rvContent);
        assertNotNull(row(list, "锦江花园"));
        // Only approved ranges are listed; a pending application has no row.
        assertNull(row(list, "青羊小区")); // still pending
        // The row content scrolls sideways to uncover tvDel; a scrollX of 0 means closed.
        View menu = row(list, "天府名居").findViewById(R.id.swipeMenu);
        View del = menu.findViewById(R.id.tvDel);
        assertEquals(0, menu.getScrollX());

        swipeLeft(menu);
        assertTrue(del.getWidth() > 0);
        // After a full swipe the scroll equals the delete button's width, so the button is fully
        // uncovered.
        assertEquals(del.getWidth(), menu.getScrollX()); // the delete button is in view

        del.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该内容？", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming closes the dialog before the delete request completes.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        waitForToast("删除成功");
        settle();
        assertNull(row(list, "天府名居"));
        assertNotNull(row(list, "锦江花园"));

        // A freshly opened screen reloads from the server, proving the delete was stored and not
        // only removed from the adapter.
        View again = open(ServiceRangeActivity.class, new Intent()).findViewById(R.id.rvContent);
        assertNull(row(again, "天府名居"));
        assertNotNull(row(again, "锦江花园"));
    }

    @Test
    public void applyForARangeFromTheSearch() {
        signIn(STAFF);
        ServiceRangeActivity ranges = open(ServiceRangeActivity.class, new Intent());
        pauseForClick();
        ranges.findViewById(R.id.btnRelease).performClick();
        ApplyRangeActivity apply = open(ApplyRangeActivity.class, started(ApplyRangeActivity.class));
        View history = apply.findViewById(R.id.rvHisContent);
        // The history shows pending and approved applications alike, each with its status.
        assertEquals("待审核", status(row(history, "青羊小区")));
        assertEquals("审核成功", status(row(history, "锦江花园")));

        EditText search = apply.findViewById(R.id.etSerch);
        // Searching with an empty box only shows a toast and starts no screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入关键词");
        search.setText("金牛");
        pauseForClick();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent pick = started(SelectLocationActivity.class);
        // The keyword goes to SelectLocationActivity in the "name" extra.
        assertEquals("金牛", pick.getStringExtra("name"));

        // a result 101 under another request code submits nothing
        shadowOf(apply).callOnActivityResult(102, 101, new Intent().putExtra("id", "p5").putExtra("area", "成华雅居"));
        settle();
        // Result 101 under the request code of the launch submits an application for the chosen
        // plot.
        shadowOf(apply).receiveResult(pick, 101, new Intent().putExtra("id", "p4").putExtra("area", "金牛苑"));
        waitUntil("new application", () -> row(history, "金牛苑") != null);
        assertEquals("待审核", status(row(history, "金牛苑")));
        assertNull(row(history, "成华雅居"));
        // Three seed rows plus the new application make 4.
        assertEquals(4, ((RecyclerView) history).getAdapter().getItemCount());
    }

    @Test
    public void historyPagesByPullAndLoadMore() {
        signIn(STAFF);
        applyForRanges(19, false); // 3 seed rows + 19 refused ones = 22
        ApplyRangeActivity apply = open(ApplyRangeActivity.class, new Intent());
        RecyclerView history = apply.findViewById(R.id.rvHisContent);
        SmartRefreshLayout refresh = apply.findViewById(R.id.refreshLayout);
        // The first page stops at 20 of the 22 rows.
        assertEquals(20, history.getAdapter().getItemCount());
        // Refused rows come first, newest first, and show the refusal reason in tvResult.
        View refused = history.getChildAt(0);
        assertEquals("审核失败", status(refused));
        assertEquals("审核结论：不在服务区", ((TextView) refused.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tvResult).getVisibility());

        assertTrue(refresh.autoLoadMore());
        // animateUntil keeps the refresh layout running until page 2 brings the count to 22.
        animateUntil("page 2", () -> history.getAdapter().getItemCount() == 22);
        // The oldest seed rows lie at the end, so the list is scrolled to lay them out.
        history.scrollToPosition(21);
        animateUntil("oldest rows", () -> row(history, "青羊小区") != null);
        // A pending row hides the result line.
        assertEquals(View.GONE, row(history, "青羊小区").findViewById(R.id.tvResult).getVisibility());
        animateUntil("idle", () -> refresh.getState() == RefreshState.None);
        // Page 2 held 2 rows, fewer than 20, so no further load starts.
        assertFalse(refresh.autoLoadMore()); // the last page: no more

        HashMap<String, String> form = new HashMap<>();
        form.put("applyPlotId", "p6");
        NetWorkManager.getInstance(apply).retrofit.create(HomeInterface.class).submitApplyRange(form).blockingFirst();
        // After a new application, a refresh replaces both pages with page 1 alone, and more pages
        // become available again.
        assertTrue(refresh.autoRefresh());
        animateUntil("page 1 again", () -> history.getAdapter().getItemCount() == 20);
        history.scrollToPosition(0);
        // The newest application shows at the top after the refresh.
        animateUntil("the newest", () -> row(history, "高新锦城花园") != null);
        assertTrue(refresh.autoLoadMore()); // more pages again
    }

    @Test
    public void aFailedLoadMoreOfRangesAsksForThatPageAgain() {
        signIn(STAFF);
        // Approved applications raise the range list to 21, one past a single page.
        applyForRanges(19, true); // 2 seed ranges + 19 = 21
        ServiceRangeActivity ranges = open(ServiceRangeActivity.class, new Intent());
        RecyclerView list = ranges.findViewById(R.id.rvContent);
        SmartRefreshLayout refresh = ranges.findViewById(R.id.refreshLayout);
        assertEquals(20, list.getAdapter().getItemCount());
        // Hands the shared helper the list, its refresh layout, a way to add 19 more approved
        // ranges and 21 as the full count.
        loadMoreAgainAfterAFailure(refresh, list, () -> applyForRanges(19, true), 21);
    }

    /** Applies for n ranges, each approved or refused at once. */
    private static void applyForRanges(int n, boolean approve) {
        Retrofit retrofit = NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit;
        HashMap<String, String> form = new HashMap<>();
        form.put("applyPlotId", "p4");
        HashMap<String, String> first = new HashMap<>();
        first.put("pageNum", "1");
        first.put("pageSize", "20");
        for (int i = 0; i < n; i++) {
            retrofit.create(HomeInterface.class).submitApplyRange(form).blockingFirst();
            // Relies on the history listing the newest application first, so row 0 is the one just
            // submitted.
            String id = retrofit.create(History.class).get(first).blockingFirst().getData().getList().get(0).getId();
            // The server decides at once, so the next application is not queued behind a pending
            // one.
            if (approve) {
                server.approveRange(id);
            } else {
                server.rejectRange(id, "不在服务区");
            }
        }
    }

    /** The history call read with the row ids, which the app's RangeAreaEntity leaves out. */
    private interface History {
        @GET("server/serviceAudit/auditHistory")
        Observable<HttpResult<DataBean<RangeEntity>>> get(@QueryMap HashMap<String, String> params);
    }

    /** Drags a row from its right edge leftwards by its full width, then lets it settle. */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float from = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * from / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Reads the status text of a history row.
     */
    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tvStatus)).getText().toString();
    }

    /** The list row (a RecyclerView child) that shows text, or null. */
    private static View row(View root, String text) {
        View found = find(root, text);
        // Climbs until the parent is a RecyclerView, so the result is the whole row; null stays
        // null.
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View root, String text) {
        // Hidden subtrees are skipped, so text in a hidden view never counts as shown.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against the CharSequence, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
