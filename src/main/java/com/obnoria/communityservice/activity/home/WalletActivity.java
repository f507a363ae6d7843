/*
 * Shows the user's wallet: a balance fetched on every resume, and a paged, filterable list of
 * money log entries driven by SmartRefreshLayout pull-to-refresh and load-more. getMoneyLog shares
 * the pageNum counter and the source filter with the refresh listener, the type popup and
 * onActivityResult. A call with false restarts at page one and replaces the list; a call with true
 * asks for the next page and appends to it. Tapping a row opens a details screen chosen by the
 * row's source label. The withdrawal button passes the current balance string to
 * WithdrawalApplyActivity, whose result code 101 makes the log reload.
 */
package com.obnoria.communityservice.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.DataBean;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communityservice.activity.order.OrderDetailsActivity;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.dialog.WalletPopTip;
import com.obnoria.communityservice.entity.MoneyLogEntity;
import com.obnoria.communityservice.util.ColorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.reHead)
    RelativeLayout reHead;
    @BindView(R.id.nvScroll)
    NestedScrollView nvScroll;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.ctType)
    CheckedTextView ctType;
    @BindView(R.id.rvType)
    RelativeLayout rvType;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.tvMyMoney)
    TextView tvMyMoney;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Row adapter, created in initView; the row binder attached in addListener and every load and
     * delete use it, so it must exist before either runs.
     */
    private QyRecyclerviewAdapter<MoneyLogEntity> adapter;
    /**
     * Last balance string from the server, "0" until getContMoney succeeds; it is sent as the
     * "money" extra to the withdrawal screen.
     */
    private String money = "0";
    /**
     * Source filter picked in the type popup; empty means no filter, so getMoneyLog leaves the
     * source parameter out.
     */
    private String source="";
    //数据分页
    private int pageNum = 1;
    /**
     * Rows asked for per page; pageNum starts at 1 and is moved only by getMoneyLog and its
     * failure handlers.
     */
    private int pageSize = 20;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);

        adapter = new QyRecyclerviewAdapter<>(this, R.layout.wallet_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first log load starts at page one; the balance is fetched separately in onResume.
        getMoneyLog(false);
    }

    @Override
    protected void addListener() {
        // Pull-down reloads from page one and replaces the list; pull-up asks for the next page
        // and appends it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoneyLog(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMoneyLog(false);
            }
        });
        // The head is resized only once it has a measured height. The listener then removes
        // itself, so the resize runs once, and llRoot is asked to lay out again to take the new
        // height.
        reHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (reHead.getMeasuredHeight() > 0) {
                    ViewHeightUtil.setViewHeight(WalletActivity.this, reHead, 0, 1, 375, 240);
                    llRoot.requestLayout();
                    reHead.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current drawing pass, including every pass before
                // the head has been measured.
                return false;
            }
        });
        // The title bar's background alpha follows the scroll offset across the head's height. At
        // scrollY 0 or less the alpha is 0; within the head the alpha is scrollY divided by the
        // head height, so a 480 px head scrolled 120 px gives 0.25; past the head a fixed value is
        // used.
        nvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(0f, Color.parseColor("#82BA54")));
                } else if (scrollY > 0 && scrollY <= reHead.getMeasuredHeight()) {
                    float scale = (float) scrollY / reHead.getMeasuredHeight();
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
                } else {
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#82BA54")));
                }
            }
        });
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<MoneyLogEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, MoneyLogEntity bean, final int position) {
                // Every row hides its delete control; the listener set on it below would open the
                // delete confirmation.
                holder.getView(R.id.tvDel).setVisibility(View.GONE);
                holder.setText(R.id.tvNo, bean.getNumber());
                holder.setText(R.id.tvType, bean.getSource());
                holder.setText(R.id.tvTime, bean.getCreateTime());
                TextView tvMoney = holder.getView(R.id.tvMoney);
                // Positive amounts get one text color, zero and negative amounts another; the
                // number itself is shown unchanged in both branches.
                if (bean.getMoney() > 0) {
                    tvMoney.setTextColor(Color.parseColor("#FC7149"));
                    tvMoney.setText("" + bean.getMoney());
                } else {
                    tvMoney.setTextColor(Color.parseColor("#333333"));
                    tvMoney.setText("" + bean.getMoney());
                }
                holder.setOnClickListener(R.id.llRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The source label picks the details screen, and each screen gets the
                        // entry's fkId as "id": the first two labels open
                        // GoodsOrderDetailsActivity, the third OrderDetailsActivity, the last two
                        // WithdrawalDetailsActivity. Any other label does nothing on click.
                        switch (bean.getSource()) {
                            case "商品订单":
                            case "服务订单":
                                Bundle bundle=new Bundle();
                                bundle.putString("id", bean.getFkId());
                                mystartActivity(GoodsOrderDetailsActivity.class,bundle);
                                break;
                            case "非标订单":
                                bundle = new Bundle();
                                bundle.putString("id", bean.getFkId());
                                mystartActivity(OrderDetailsActivity.class, bundle);
                                break;
                            case "提现申请":
                            case "提现失败":
                                bundle = new Bundle();
                                bundle.putString("id", bean.getFkId());
                                mystartActivity(WithdrawalDetailsActivity.class, bundle);
                                break;
                        }
                    }
                });
                holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when this row was bound, and
                        // delMoneyLog later removes that adapter index.
                        showDelTipsDialog(bean.getId(), position);
                    }
                });
            }
        });
    }

    /**
     * Builds the confirmation dialog. Cancel only dismisses it; OK dismisses it and then sends the
     * delete request for this id and position.
     */
    private void showDelTipsDialog(String id, int position) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        tvDialogTitle.setText("确定删除该记录？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delMoneyLog(id, position);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.tvWithdrawal,R.id.rvType})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvWithdrawal:
                Bundle bundle = new Bundle();
                bundle.putString("money", money);
                // Request code 101 pairs with the result code 101 that WithdrawalApplyActivity
                // sets on success, which onActivityResult checks.
                mystartActivityForResult(WithdrawalApplyActivity.class, bundle, 101);
                break;
            case R.id.rvType:
                // The type row stays checked while the popup is open, and close unchecks it.
                // Picking an entry stores it as the source filter and reloads from page one, so
                // the list is replaced rather than appended.
                ctType.setChecked(true);
                WalletPopTip.Show(WalletActivity.this, rvType, ctType.getText().toString().trim(), new WalletPopTip.CallBackListener() {
                    @Override
                    public void click(String result) {
                        ctType.setText(result);
                        source=result;
                        getMoneyLog(false);
                    }

                    @Override
                    public void close() {
                        ctType.setChecked(false);
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded on every resume, so returning from a withdrawal shows the new
        // amount without any result check.
        getContMoney();
    }

    private void getContMoney() {
        // An absent user id is sent as an empty string.
        String userId = (String) SharedPreferencesUtils.getParam("id", "");

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class)
                .getMoney(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // Only the state string "200" counts as success; any other state shows the
                        // server message and keeps the old balance.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // The balance is kept as the server string and is not parsed, so the
                        // withdrawal screen gets it as is. No balance leaves the shown one.
                        if (result.getData() == null) return;
                        money = result.getData();
                        tvMyMoney.setText("￥\t" + money);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 获取资金记录
     *
     * @param isLoad 是否加载下一页
     */
    private void getMoneyLog(boolean isLoad) {
        // Example: after pages 1 to 3 have loaded, a load-more sets pageNum to 4; a refresh,
        // filter change or withdrawal result resets it to 1.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("type", "server_money");
        // The filter is sent only when one is picked, so an empty source lists all entries of the
        // fixed type.
        if(!TextUtils.isEmpty(source)){
            params.put("source",source);
        }
        NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class)
                .getMoneyLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<MoneyLogEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<MoneyLogEntity>> result) {
                        if (!"200".equals(result.getState())) {
                            // A failed load-more gives its page back, so the next one asks for
                            // that page again.
                            if (isLoad) pageNum--;
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // A null data body leaves the list and the no-more flag unchanged; on a
                        // load-more the page counter stays advanced.
                        if (result.getData() == null) return;
                        if (isLoad) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        // The flag is set from each successful response, so a refresh that returns
                        // a non-final page turns load-more back on.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error also gives back a load-more page. Both indicators are
                        // finished here and in onComplete, whichever one was active.
                        if (isLoad) pageNum--;
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 删除资金记录
     */
    private void delMoneyLog(String id, int postion) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class)
                .delMoneyLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        if (result.getData() == null) return;
                        // The row is removed by the adapter position passed in, only when the
                        // server reports success with a non-null body.
                        adapter.removeItem(postion);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 101 result for request 101 reloads the log from page one; the balance itself is
        // refreshed by onResume.
        if (101 == requestCode && 101 == resultCode) {
            //提现成功刷新
            getMoneyLog(false);
        }
    }

}
