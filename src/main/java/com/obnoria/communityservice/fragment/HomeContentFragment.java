package com.obnoria.communityservice.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.BFragment;
import com.obnoria.communityservice.DataBean;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communityservice.activity.order.OrderDetailsActivity;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.entity.IndentEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of my orders on the home page: "all", "untake", "server" or "end", sent as "type".
 * Each row carries the buttons its order offers; a successful action posts 1003
 * (EventAction.R_ORD_LIST), which every tab and open detail screen receives and reloads on.
 */
public class HomeContentFragment extends BFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;

    private QyRecyclerviewAdapter<IndentEntity> adapter;
    /**
     * Tab filter sent as "type", read from the arguments.
     */
    private String type = "all";
    /**
     * 第几页
     */
    private int pageNum = 1;
    /**
     * 每页条数
     */
    private int pageSize = 20;

    /**
     * The type travels in the arguments, so a fragment the system re-creates keeps its tab. The
     * parent is not kept: the tabs reach each other through EventBus.
     */
    public static HomeContentFragment getInstance(String type, HomeFragment parent) {
        HomeContentFragment fragment = new HomeContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_content_layout;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getString("type", "all");
        }
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.home_content_item_layout);
        rvContent.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        findIndentList(false);
    }

    @Override
    protected void addListener() {
        // Load-more asks for the next page and appends it. Pull-to-refresh goes back to page 1 and
        // replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                findIndentList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                findIndentList(false);
            }
        });
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<IndentEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, IndentEntity bean, int position) {
                holder.setText(R.id.tvName, bean.getShowName());
                holder.setText(R.id.tvStatus, bean.getStateTxt());
                holder.setText(R.id.tvUserAddress, bean.getUserAddress());
                // An empty earnings value shows as "0.00" and an empty shop address as "-".
                holder.setText(R.id.tvPrice, TextUtils.isEmpty(bean.getEarnings()) ? "0.00" : bean.getEarnings());
                holder.setText(R.id.tvShopAddress, TextUtils.isEmpty(bean.getShopAddress()) ? "-" : bean.getShopAddress());

                // Rows are reused, so the buttons of the previous order are removed first.
                LinearLayout layoutButtons = holder.getView(R.id.layoutButtons);
                layoutButtons.removeAllViews();
                List<String[]> buttons = parseButtons(bean.getButtons());
                for (int i = 0; i < buttons.size(); i++) {
                    final String key = buttons.get(i)[0];
                    TextView button = newButton(getActivity(), buttons.get(i)[1], i == 0);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doAction(key, bean.getId());
                        }
                    });
                    // Each goes in front, so the first offered ends up rightmost.
                    layoutButtons.addView(button, 0);
                }
                layoutButtons.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);

                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "goods" and "server" open GoodsOrderDetailsActivity and "non" opens
                        // OrderDetailsActivity. Any other type does nothing on click.
                        String type = bean.getType();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        if ("goods".equals(type) || "server".equals(type)) {
                            mystartActivity(GoodsOrderDetailsActivity.class, bundle);
                        } else if ("non".equals(type)) {
                            mystartActivity(OrderDetailsActivity.class, bundle);
                        }
                    }
                });
            }
        });
    }

    /**
     * Splits an order's buttons, "key:label" pairs joined by ",", into {key, label} pairs in
     * order, so "accept:立即接单,refuse:拒接订单" gives two and an empty value none.
     */
    public static List<String[]> parseButtons(String buttons) {
        List<String[]> list = new ArrayList<>();
        if (TextUtils.isEmpty(buttons)) {
            return list;
        }
        for (String pair : buttons.split(",")) {
            list.add(pair.split(":", 2));
        }
        return list;
    }

    /**
     * The call behind a button key, with params holding "indentId": delete is a DELETE with a
     * query, the others are form PUTs.
     */
    public static Observable<HttpResult<String>> indentAction(Context context, String key, HashMap<String, String> params) {
        HomeInterface api = NetWorkManager.getInstance(context).retrofit.create(HomeInterface.class);
        switch (key) {
            case "accept":
                return api.serverAcceptIndent(params);
            case "refuse":
                return api.serverRefuseIndent(params);
            case "perform":
                return api.serverPerformIndent(params);
            case "performScheme":
                return api.serverPerformScheme(params);
            case "finishScheme":
                return api.serverFinishScheme(params);
            case "delete":
                return api.serverDeleteIndent(params);
        }
        return null;
    }

    /**
     * A button for layoutButtons: the first offered is filled, the others outlined.
     */
    public static TextView newButton(Context context, String label, boolean first) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextSize(13);
        button.setGravity(Gravity.CENTER);
        if (first) {
            button.setBackgroundResource(R.drawable.order_bg2);
            button.setTextColor(Color.parseColor("#ffffff"));
        } else {
            button.setBackgroundResource(R.drawable.order_bg3);
            button.setTextColor(Color.parseColor("#82BA54"));
        }
        int h = DisplayUtil.dip2px(context, 14);
        int v = DisplayUtil.dip2px(context, 6);
        button.setPadding(h, v, h, v);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dip2px(context, 10);
        button.setLayoutParams(params);
        return button;
    }

    private void findIndentList(boolean isLoad) {
        // After two load-mores from a refresh, pageNum is 3.
        if (isLoad) {
            pageNum = pageNum + 1;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("type", type);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).findIndentList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<IndentEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A pull already shows its own indicator, so the loader shows only
                        // without one.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<IndentEntity>> result) {
                        if (!"200".equals(result.getState())) {
                            // A failed load-more gives its page back, so the next one asks for
                            // that page again.
                            if (isLoad) pageNum--;
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        if (result.getData() == null) {
                            return;
                        }
                        if (isLoad) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        // Load-more is disabled once the server reports the last page.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Sends a row button's action. On success the 1003 post reaches this tab too, which reloads
     * page 1, along with the other tabs the order may have moved to.
     */
    private void doAction(String key, String indentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        Observable<HttpResult<String>> call = indentAction(getActivity(), key, map);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        ToastUtils.showToast("操作成功", 100);
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsgBean msg) {
        // 1003: an order moved (grabbed, acted on here or on a detail screen, extra cost added).
        // A tab whose view the pager has dropped reloads when its view is made again instead.
        if (msg.getType() == EventAction.R_ORD_LIST && getView() != null) {
            findIndentList(false);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
