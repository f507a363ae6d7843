/*
 * Shows a paged list of the user's service-range applications, with each entry's name, address,
 * distance and review status, and lets the user search for a new location to apply for.
 * Pull-to-refresh reloads page one and load-more appends the next page, both through
 * getRangeHistory, which tracks the current page in pageNum. A search keyword opens
 * SelectLocationActivity with request code 101. When that screen returns result 101 with an id,
 * submitApplyRange sends the id and, on success, reloads the list from page one.
 */
package com.obnoria.communityservice.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.DataBean;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.login.SelectLocationActivity;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.RangeAreaEntity;
import com.obnoria.communityservice.util.SoftInputUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 申请服务范围
 */
public class ApplyRangeActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvHisContent)
    MyRecyclerView rvHisContent;
    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.llHistry)
    LinearLayout llHistry;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter for the history rows; it is created in initView and filled by getRangeHistory, which
     * either replaces or appends its data.
     */
    private QyRecyclerviewAdapter<RangeAreaEntity> hisAdapter;
    /**
     * Page most recently requested: reset to 1 for a refresh, raised by one before each load-more,
     * and lowered again when that load-more fails.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page, sent as a string with every history request.
     */
    private int pageSize = 20;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_apply_range;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // Row contents are filled by the callback set in addListener, and addListener uses this
        // adapter, so it expects initView to have run first.
        hisAdapter = new QyRecyclerviewAdapter<>(this, R.layout.rv_hist_item_layout);
        rvHisContent.setAdapter(hisAdapter);
    }

    @Override
    protected void initData() {
        // The first load takes the refresh path, so it starts from page 1 and replaces the
        // adapter's data.
        getRangeHistory(false);
    }

    @Override
    protected void addListener() {
        // Both gestures share getRangeHistory: load-more passes true to append the next page, and
        // refresh passes false to reload page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRangeHistory(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRangeHistory(false);
            }
        });
        hisAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<RangeAreaEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, RangeAreaEntity rangeAreaEntity, int position) {
                holder.setText(R.id.tvName, rangeAreaEntity.getName());
                holder.setText(R.id.tvAddress, rangeAreaEntity.getAddress());
                // Distance arrives as a string of metres; non-empty values are reformatted and
                // empty ones are shown as they are. For example "800" becomes "800.0m" and "1500"
                // becomes "1.50km", while exactly "1000" stays "1000.0m" because kilometres are
                // used only above 1000.
                String distance = rangeAreaEntity.getDistance();
                if (!TextUtils.isEmpty(distance)) {
                    float disFloat = Float.parseFloat(distance);
                    distance = disFloat + "m";
                    if (disFloat > 1000) {
                        distance = String.format("%.2f", disFloat / 1000) + "km";
                    }
                }
                holder.setText(R.id.tvDistance, distance);
                TextView tvStatus = holder.getView(R.id.tvStatus);
                TextView tvResult = holder.getView(R.id.tvResult);
                String flowSate = rangeAreaEntity.getFlowState();
                // 0-待审核，1-审核成功，2-审核失败
                if ("0".equals(flowSate)) {
                    tvStatus.setText("待审核");
                    tvStatus.setTextColor(Color.parseColor("#666666"));
                } else if ("1".equals(flowSate)) {
                    tvStatus.setText("审核成功");
                    tvStatus.setTextColor(Color.parseColor("#82BA54"));
                } else if ("2".equals(flowSate)) {
                    tvStatus.setText("审核失败");
                    tvStatus.setTextColor(Color.parseColor("#EC4D34"));
                    // Only a failed review shows the verdict text.
                    tvResult.setText("审核结论：" + rangeAreaEntity.getVerdict());
                } else if ("3".equals(flowSate)) {
                    tvStatus.setText("待审核");
                    tvStatus.setTextColor(Color.parseColor("#666666"));
                }
                // The result line is hidden for every state but "2", so a reused row does not keep
                // an earlier row's verdict.
                tvResult.setVisibility("2".equals(flowSate) ? View.VISIBLE : View.GONE);
            }
        });
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs search and is consumed; any other action
                // returns false so its default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * Hides the keyboard, then opens SelectLocationActivity with the trimmed keyword under "name"
     * and request code 101, which onActivityResult waits for. A blank or whitespace-only entry
     * shows a prompt and opens nothing.
     */
    private void search() {
        SoftInputUtils.hideSoftInput(this, etSerch);
        String seachStr = etSerch.getText().toString().trim();
        if (TextUtils.isEmpty(seachStr)) {
            ToastUtils.showToast("请输入关键词", 100);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", seachStr);
        mystartActivityForResult(SelectLocationActivity.class, bundle, 101);
    }

    /**
     * 获取范围列表
     *
     * @param isLoad 是否加载下一页
     */
    private void getRangeHistory(final boolean isLoad) {
        // pageNum is changed before the request, so the map below carries the page being fetched;
        // a refresh always restarts at 1.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);

        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class).getRangeHistory(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<RangeAreaEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loading indicator is shown only when the refresh layout
                        // is idle, so pull-to-refresh and load-more rely on the layout's own
                        // indicator instead.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<RangeAreaEntity>> result) {
                        if (!"200".equals(result.getState())) {
                            // A failed load-more gives its page back, so the next one asks for
                            // that page again.
                            if (isLoad) pageNum--;
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // With no data payload, the list and the no-more-data flag stay as they
                        // were.
                        if (null == result.getData()) {
                            return;
                        }
                        // Load-more appends the new page; a refresh replaces the whole list with
                        // page one.
                        if (isLoad) {
                            hisAdapter.addData(result.getData().getList());
                        } else {
                            hisAdapter.setData(result.getData().getList());
                        }
                        // Marks the end of the list, so load-more stops once the server reports
                        // the last page.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more gives its page back here as well, and then every
                        // indicator that may be running is stopped, whichever path started the
                        // request.
                        if (isLoad) pageNum--;
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // Both finish calls are made because the same observer serves refresh and
                        // load-more alike.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Sends the chosen location's id as applyPlotId. On a "200" state it reloads the history from
     * page 1 so the new application shows; any other state shows the server's message instead.
     */
    private void submitApplyRange(final String id) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("applyPlotId", id);

        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class).submitApplyRange(paramsMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<RangeAreaEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<RangeAreaEntity>> result) {
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }

                        // The reload starts its own request with its own loading handling.
                        getRangeHistory(false);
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


    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // The title bar's left button closes this screen.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with result code 101 submits. A null Intent skips it, and a
        // missing "id" extra is sent as an empty string.
        if (101 == requestCode) {
            if (101 == resultCode) {
                if (null == data) {
                    return;
                }
                submitApplyRange(data.getExtras().getString("id", ""));
            }
        }
    }

}
