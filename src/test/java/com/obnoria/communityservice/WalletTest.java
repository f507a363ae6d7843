/*
 * Robolectric tests of the wallet and withdrawal screens against the test server. Within a test
 * they check the balance text, the fund log loaded in pages of 20 through SmartRefreshLayout, the
 * source filter popup and the screen each row opens, and the withdrawal form's check order.
 * Further tests cover a successful withdrawal that lowers the server balance and reloads the log,
 * and the audit states on withdrawal details. RecyclerView rows are read only after layOut forces
 * every row to bind. The bank is picked through the showing BankDialog.
 */
package com.obnoria.communityservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communityservice.activity.home.WalletActivity;
import com.obnoria.communityservice.activity.home.WithdrawalApplyActivity;
import com.obnoria.communityservice.activity.home.WithdrawalDetailsActivity;
import com.obnoria.communityservice.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communityservice.activity.order.OrderDetailsActivity;
import com.obnoria.communityservice.dialog.BankDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet (balance, fund log, paging, filter, row targets), withdraw, withdrawal details. */
public class WalletTest extends AppTestCase {

    @Test
    public void walletShowsBalanceAndPagesTheFundLog() {
        signIn(STAFF);
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        TextView money = wallet.findViewById(R.id.tvMyMoney);
        // The balance is shown as "￥", a tab and two decimals, so 300 reads "￥\t300.00".
        waitUntil("balance", () -> "￥\t300.00".equals(money.getText().toString()));
        RecyclerView list = wallet.findViewById(R.id.rvContent);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        // The log is newest first, and withdrawals carry a minus sign: row 0 is a 50 withdrawal
        // shown as "-50.0".
        assertRow(list, 0, "LS2024061520000024", "提现申请", "2024-06-15 20:00", "-50.0");
        assertRow(list, 4, "LS2024051312130020", "服务订单", "2024-05-13 12:13", "59.0");

        SmartRefreshLayout refresh = wallet.findViewById(R.id.refreshLayout);
        // After a full first page of 20 rows, the footer must still allow loading more.
        assertFalse(noMoreData(refresh));
        refresh.autoRefresh();
        // The refresh animates through SmartRefreshLayout's states, so the wait is for its return
        // to None. The count must be back at 20, which shows refresh replaces the list rather than
        // appending 20 more.
        animateUntil("refresh finished", () -> refresh.getState() == RefreshState.None
                && list.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        animateUntil("last page", () -> list.getAdapter().getItemCount() == 24
                && refresh.getState() == RefreshState.None);
        // The second page brings only 4 rows (20 + 4 = 24). A page shorter than 20 marks the
        // footer as having no more data.
        assertTrue(noMoreData(refresh));
        assertRow(list, 23, "LS2024050111000001", "商品订单", "2024-05-01 11:00", "20.0");
    }

    @Test
    public void sourceFilterAndRowTapsOpenTheMatchingScreen() {
        signIn(STAFF);
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        RecyclerView list = wallet.findViewById(R.id.rvContent);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        // Each tap checks both the screen started and the "id" extra it carries. Service and goods
        // orders both open GoodsOrderDetailsActivity, and only the third order type opens
        // OrderDetailsActivity.
        tapRow(list, 1, WithdrawalDetailsActivity.class, "w2");   // 提现失败
        tapRow(list, 4, GoodsOrderDetailsActivity.class, "o120"); // 服务订单
        tapRow(list, 5, GoodsOrderDetailsActivity.class, "o119"); // 商品订单
        tapRow(list, 6, OrderDetailsActivity.class, "o118");      // 非标订单

        wallet.findViewById(R.id.rvType).performClick();
        PopupWindow pop = shadowOf(wallet.getApplication()).getLatestPopupWindow();
        // The apply entry of the type popup keeps only withdrawal applications: 3 rows, each
        // labelled as such. The header label changes to match.
        pop.getContentView().findViewById(R.id.ctApply).performClick();
        waitUntil("filtered", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("提现申请", ((TextView) wallet.findViewById(R.id.ctType)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals("提现申请", text(list, i, R.id.tvType));
        }
        tapRow(list, 0, WithdrawalDetailsActivity.class, "w3");
    }

    @Test
    public void withdrawFromTheWalletReducesTheBalance() {
        signIn(STAFF);
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        RecyclerView list = wallet.findViewById(R.id.rvContent);
        waitUntil("fund log", () -> list.getAdapter().getItemCount() == 20);
        pauseForClick();
        wallet.findViewById(R.id.tvWithdrawal).performClick();
        Intent request = started(WithdrawalApplyActivity.class);
        WithdrawalApplyActivity apply = open(WithdrawalApplyActivity.class, request);
        // tvAll copies the whole balance into the amount field, giving "300.00".
        apply.findViewById(R.id.tvAll).performClick();
        assertEquals("300.00", field(apply, R.id.etMoney));
        fill(apply, "60", "支付宝", "zhang@163.com", "张伟", "13800138000");
        settle();
        apply.findViewById(R.id.btnRelease).performClick();
        waitUntil("finished", apply::isFinishing);
        // A successful withdrawal finishes the form with result code 101, and the server balance
        // drops from 300.00 by 60 to 240.00.
        assertEquals(101, shadowOf(apply).getResultCode());
        assertEquals("240.00", server.balance(STAFF));

        // Robolectric does not pass the result back to a separately opened wallet, so the result
        // is handed to it here. The wallet then reloads its log, with the new withdrawal on top.
        shadowOf(wallet).receiveResult(request, 101, null);
        waitUntil("log reloaded", () -> "-60.0".equals(text(list, 0, R.id.tvMoney)));
        assertEquals("提现申请", text(list, 0, R.id.tvType));
    }

    /**
     * Each submit must stop at the first failing check, in this order: empty or non-numeric
     * amount, an amount under 50 (so 49.9 fails and 50 passes), platform, account, name, phone,
     * and a valid mobile number. Last comes the server's refusal of 300.01 against a 300.00
     * balance, after which the form stays open and the balance is unchanged.
     */
    @Test
    public void withdrawValidationInOrderThenServerRefusal() {
        signIn(STAFF);
        WithdrawalApplyActivity apply = open(WithdrawalApplyActivity.class,
                new Intent().putExtra("money", "300.00"));
        submitExpecting(apply, "请输入提现金额");
        set(apply, R.id.etMoney, ".");
        submitExpecting(apply, "请输入提现金额"); // not a number
        set(apply, R.id.etMoney, "49.9");
        submitExpecting(apply, "提现金额不能小于50");
        set(apply, R.id.etMoney, "50");
        submitExpecting(apply, "请选择提现平台");
        apply.findViewById(R.id.reBank).performClick();
        clickBank("工商银行");
        assertEquals("工商银行", field(apply, R.id.tvBank));
        submitExpecting(apply, "请输入收款账号");
        set(apply, R.id.etAccount, "6222020402001234567");
        submitExpecting(apply, "请输入收款人姓名");
        set(apply, R.id.etLinkMan, "张伟");
        submitExpecting(apply, "请输入收款人电话");
        set(apply, R.id.etPhone, "1380013");
        submitExpecting(apply, "请输入合法的手机号");
        set(apply, R.id.etPhone, "13800138000");
        set(apply, R.id.etMoney, "300.01");
        submitExpecting(apply, "余额不足");
        assertFalse(apply.isFinishing());
        assertEquals("300.00", server.balance(STAFF));
    }

    @Test
    public void withdrawalDetailsShowTheAuditState() {
        signIn(STAFF);
        WithdrawalDetailsActivity pending = details("w3");
        assertEquals("审核中", field(pending, R.id.tvStatus));
        assertEquals("TX202406150001", field(pending, R.id.tvNo));
        assertEquals("￥\t50.00", field(pending, R.id.tvMoney));
        // The rejection-reason block is hidden unless the audit failed; only w2 shows it, with the
        // reason and bank.
        assertEquals(View.GONE, pending.findViewById(R.id.layotFeedback).getVisibility());

        WithdrawalDetailsActivity approved = details("w1");
        assertEquals("审核成功", field(approved, R.id.tvStatus));
        assertEquals(View.GONE, approved.findViewById(R.id.layotFeedback).getVisibility());

        WithdrawalDetailsActivity rejected = details("w2");
        assertEquals("审核失败", field(rejected, R.id.tvStatus));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.layotFeedback).getVisibility());
        assertEquals("收款账户与姓名不符", field(rejected, R.id.tvFeedback));
        assertEquals("工商银行", field(rejected, R.id.tvBank));
    }

    private WithdrawalDetailsActivity details(String id) {
        WithdrawalDetailsActivity activity = open(WithdrawalDetailsActivity.class, new Intent().putExtra("id", id));
        // Details load asynchronously, so the screen counts as ready once the number field is
        // filled.
        waitUntil("details " + id, () -> !field(activity, R.id.tvNo).isEmpty());
        return activity;
    }

    private void fill(WithdrawalApplyActivity apply, String money, String bank, String account, String name, String phone) {
        set(apply, R.id.etMoney, money);
        // Lets the typed amount settle before the bank dialog is opened over the form.
        settle();
        apply.findViewById(R.id.reBank).performClick();
        clickBank(bank);
        set(apply, R.id.etAccount, account);
        set(apply, R.id.etLinkMan, name);
        set(apply, R.id.etPhone, phone);
    }

    /** Taps the named entry of the open BankDialog. */
    private static void clickBank(String name) {
        settle();
        RecyclerView banks = null;
        // When several BankDialogs have been shown, the last one still showing is used.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BankDialog && dialog.isShowing()) {
                banks = dialog.findViewById(R.id.rvContent);
            }
        }
        layOut(banks);
        for (int i = 0; i < banks.getAdapter().getItemCount(); i++) {
            View row = banks.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tvContent)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Fails the test when no bank row carries the given name.
        throw new AssertionError("no bank " + name);
    }

    private static void submitExpecting(Activity apply, String toast) {
        settle();
        apply.findViewById(R.id.btnRelease).performClick();
        waitForToast(toast);
    }

    private static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The click goes to the row's llRoot child, not to the item view itself. The method then
     * settles so the next tap starts from a quiet state.
     */
    private static void tapRow(RecyclerView list, int position, Class<?> screen, String id) {
        pauseForClick();
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llRoot).performClick();
        assertEquals(id, started(screen).getStringExtra("id"));
        settle();
    }

    private static void assertRow(RecyclerView list, int position, String number, String source, String time, String money) {
        assertEquals(number, text(list, position, R.id.tvNo));
        assertEquals(source, text(list, position, R.id.tvType));
        assertEquals(time, text(list, position, R.id.tvTime));
        assertEquals(money, text(list, position, R.id.tvMoney));
    }

    private static String text(RecyclerView list, int position, int id) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives null for a position with no bound holder, so a comparison fails as an assertion
        // instead of a NullPointerException.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Lays the list out with room for every row, so each bound row can be read. */
    private static void layOut(RecyclerView list) {
        // Width is fixed at 1080 px, and height may grow to 100000 px, enough for the 24 log rows
        // to bind. Rows beyond that height would stay unbound, and text would return null for
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static boolean noMoreData(SmartRefreshLayout refresh) {
        // Reads SmartRefreshLayout's private no-more-data flag by reflection, so the check depends
        // on that field's name.
        return ReflectionHelpers.getField(refresh, "mFooterNoMoreData");
    }
}
