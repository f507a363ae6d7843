/*
 * Shows the pool of open orders a worker can claim, with a plot (community) filter, an order-type
 * filter, pull-to-refresh and paging. initData and every re-showing of the fragment call
 * getContNumber, which loads the plot list, builds the plotIds filter and then calls
 * findIndentPool for page 1. The two filter popups and the refresh layout also call
 * findIndentPool. These calls share pageNum, plotIds, type and postion, so each request uses the
 * latest menu choice. Tapping an item's confirm button claims the order through vieForIndent,
 * which removes the row and posts an EventBus message on success. While the stored workState is
 * "rest", no orders are fetched or shown.
 */
package com.obnoria.communityservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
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
import com.obnoria.communityservice.dialog.OrderLeftMenuPop;
import com.obnoria.communityservice.dialog.WalletPop;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.entity.IndentEntity;
import com.obnoria.communityservice.entity.MsgCountEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFragment extends BFragment {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;

    @BindView(R.id.ctLeftMenu)
    CheckedTextView ctLeftMenu;
    @BindView(R.id.ctRightMenu)
    CheckedTextView ctRightMenu;
    @BindView(R.id.rlLeftMenu)
    RelativeLayout rlLeftMenu;
    @BindView(R.id.rlRightMenu)
    RelativeLayout rlRightMenu;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private QyRecyclerviewAdapter<IndentEntity> adapter;

    /**
     * Null until getContNumber receives a plot list; while it is null the left menu shows a toast
     * and stays closed.
     */
    private List<MsgCountEntity.ScopePlotBean> plotDatas = null;
    /**
     * 第几页
     */
    private int pageNum = 1;
    /**
     * 每页条数
     */
    private int pageSize = 20;
    /**
     * Comma-joined plot ids sent as "plotIds"; when empty, the parameter is left out of the
     * request.
     */
    private String plotIds = "";
    /**
     * Request value for the order type, set by the right menu; "all" matches that menu's "全部"
     * label.
     */
    private String type = "all";

    private boolean isFirst = true;
    /**
     * Row of the chosen plot in the left popup, which heads its list with "全部" as row 0. The
     * popup uses it to mark the current choice.
     */
    int postion = 0;

    @Override
    protected int findViewByLayout() {
        return R.layout.framgment_order_layout;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The adapter inflates order_item_layout for each row; how a row is filled is set in
        // addListener.
        adapter = new QyRecyclerviewAdapter(getActivity(), R.layout.order_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getContNumber();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A worker in the "rest" state gets an emptied list and no request. Otherwise plots and
        // orders are reloaded, so changes made on other screens show up when the fragment is shown
        // again.
        if (!hidden) {
            setImmerseLayout(titleBar.layout_title, true);
            if ("rest".equals(SharedPreferencesUtils.getParam("workState", ""))) {
                adapter.cleanData();
                return;
            }
            getContNumber();
        }
    }

    @Override
    protected void addListener() {
        // Pull-down reloads page 1 and replaces the list; pull-up asks for the next page and
        // appends it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                findIndentPool(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                findIndentPool(false);
            }
        });
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<IndentEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, IndentEntity bean, int position) {
                viewHolder.setText(R.id.tvName, bean.getShowName());
                viewHolder.setText(R.id.tvStatus, bean.getStateTxt());
                viewHolder.setText(R.id.tvUserAddress, bean.getUserAddress());
                // Missing earnings show as "0.00" and a missing shop address as "-".
                viewHolder.setText(R.id.tvPrice, TextUtils.isEmpty(bean.getEarnings()) ? "0.00" : bean.getEarnings());
                viewHolder.setText(R.id.tvShopAddress, TextUtils.isEmpty(bean.getShopAddress()) ? "-" : bean.getShopAddress());
                viewHolder.setOnClickListener(R.id.tvConfirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time, not bind time, so the position
                        // handed on matches the row as it is now shown, even after earlier rows
                        // were removed.
                        vieForIndent(bean.getId(), viewHolder.getLayoutPosition());
                    }
                });
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "goods" and "server" open the goods detail screen and "non" opens
                        // the order detail screen; any other type does nothing on tap.
                        String type = bean.getType();
                        if ("goods".equals(type)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            mystartActivity(GoodsOrderDetailsActivity.class, bundle);
                        } else if ("server".equals(type)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            mystartActivity(GoodsOrderDetailsActivity.class, bundle);
                        } else if ("non".equals(type)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            mystartActivity(OrderDetailsActivity.class, bundle);
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.rlLeftMenu, R.id.rlRightMenu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlLeftMenu:
                if (plotDatas == null) {
                    ToastUtils.showToast("暂无小区", 100);
                    return;
                }
                // The checked state marks the menu as open; both click and close clear it.
                ctLeftMenu.setChecked(true);
                OrderLeftMenuPop.Show(getActivity(), rlLeftMenu, rlLeftMenu.getMeasuredWidth(), postion, plotDatas, new OrderLeftMenuPop.CallBackListener() {
                    @Override
                    public void click(MsgCountEntity.ScopePlotBean bean) {
                        ctLeftMenu.setChecked(false);
                        ctLeftMenu.setText(bean.getPlotName());
                        // Row numbers are shifted by one because row 0 is "全部": plotDatas index 0
                        // is row 1, index 2 is row 3. A bean that is not in plotDatas gives -1 + 1
                        // = 0.
                        postion = plotDatas.indexOf(bean) + 1;
                        // "全部" joins every plot id, in the same way getContNumber does; any other
                        // row filters by that one plot's id.
                        if ("全部".equals(bean.getPlotName())) {
                            plotIds = "";
                            for (MsgCountEntity.ScopePlotBean plot : plotDatas) {
                                if (TextUtils.isEmpty(plotIds)) {
                                    plotIds = plot.getId();
                                } else {
                                    plotIds = plotIds + "," + plot.getId();
                                }
                            }
                        } else {
                            plotIds = bean.getId();
                        }
                        // Any new filter reloads from page 1.
                        findIndentPool(false);
                    }

                    @Override
                    public void close() {
                        ctLeftMenu.setChecked(false);
                    }
                });
                break;
            case R.id.rlRightMenu:
                ctRightMenu.setChecked(true);
                WalletPop.Show(getActivity(), rlRightMenu, rlRightMenu.getMeasuredWidth(), ctRightMenu.getText().toString().trim(), new WalletPop.CallBackListener() {
                    @Override
                    public void click(String text) {
                        ctRightMenu.setChecked(false);
                        ctRightMenu.setText(text);
                        // Each label maps to a request type value; a label not in this list
                        // changes the shown text but leaves type as it was.
                        switch (text) {
                            case "全部":
                                type = "all";
                                break;
                            case "非标个人":
                                type = "single";
                                break;
                            case "标准服务":
                                type = "server";
                                break;
                            case "商品配送":
                                type = "goods";
                                break;
                            case "非标团队":
                                type = "team";
                                break;
                        }
                        // A new type filter also reloads from page 1.
                        findIndentPool(false);
                    }

                    @Override
                    public void close() {
                        ctRightMenu.setChecked(false);
                    }
                });
                break;
        }
    }

    /**
     * Requests one page of the order pool filtered by plotIds and type. When isLoad is true, the
     * next page is appended; when it is false, page 1 replaces the list. In the "rest" state, the
     * method only ends any running refresh or load-more animation and sends nothing.
     */
    private void findIndentPool(boolean isLoad) {
        if ("rest".equals(SharedPreferencesUtils.getParam("workState", ""))) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // Example: after pages 1 and 2 are loaded, a load-more sends pageNum 3, and a refresh
        // sends 1 again.
        if (isLoad) {
            pageNum = pageNum + 1;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // Empty filters are left out of the map, not sent as empty values.
        if (!TextUtils.isEmpty(plotIds)) {
            map.put("plotIds", plotIds);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).findIndentPool(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<IndentEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading dialog shows only when the layout is idle, which means a
                        // menu or getContNumber started the call. During a pull gesture, the
                        // refresh layout shows its own indicator.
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
                        // With no data, the list keeps what it already had.
                        if (result.getData() == null) {
                            return;
                        }
                        if (isLoad) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        // Each successful page sets this flag again from the server's isLastPage,
                        // so a later refresh that returns a page that is not the last turns
                        // load-more back on.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error also gives the page back, so the same page is
                        // requested on the next load-more.
                        if (isLoad) pageNum--;
                        stopLoading();
                        // Both finish calls run because either gesture may have started the
                        // request.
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
     * Loads the count entity, whose scope plot list feeds the left menu and the plot filter, then
     * loads page 1 of orders. Orders are fetched from here only when the state is "200", data is
     * present and the plot list is not null.
     */
    private void getContNumber() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).getContNumber()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MsgCountEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<MsgCountEntity> result) {
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        if (result.getData() == null) {
                            return;
                        }
                        // plotDatas is replaced even when the new value is null, which closes off
                        // the left menu again until a later call returns a list.
                        plotDatas = result.getData().getScopePlot();
                        if (plotDatas == null) {
                            return;
                        }
                        // While "全部" (row 0) is chosen, the list is reset and then every plot id
                        // is joined, for example "3" and "7" give "3,7". A plot chosen in the left
                        // menu stays the filter, as its label shows.
                        if (postion == 0) {
                            plotIds = "";
                            for (MsgCountEntity.ScopePlotBean bean : plotDatas) {
                                if (TextUtils.isEmpty(plotIds)) {
                                    plotIds = bean.getId();
                                } else {
                                    plotIds = plotIds + "," + bean.getId();
                                }
                            }
                        }
                        isFirst = false;
                        findIndentPool(false);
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
     * 抢单
     *
     * @param indentId
     */
    private void vieForIndent(String indentId, int position) {
        // The last saved position, read from preferences under "clat" and "clon", is sent with the
        // claim as "lat" and "lon".
        String clat = (String) SharedPreferencesUtils.getParam("clat", "");
        String clon = (String) SharedPreferencesUtils.getParam("clon", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        map.put("lat", clat);
        map.put("lon", clon);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).vieForIndent(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        // On success the row is removed locally instead of reloading the page, and
                        // R_ORD_LIST is posted on the default EventBus so any order list
                        // subscribed there can refresh.
                        ToastUtils.showToast("抢单成功", 100);
                        adapter.removeItem(position);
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
}
