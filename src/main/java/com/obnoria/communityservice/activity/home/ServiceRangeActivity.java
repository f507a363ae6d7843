/*
 * Lists the user's service ranges in pages, with pull-to-refresh and load-more. Each row can be
 * swiped open to delete it after a confirmation dialog, and the release button opens
 * ApplyRangeActivity. pageNum is the shared cursor: a refresh resets it to 1, a load-more advances
 * it, and a failed load-more rolls it back. A deletion is sent to the server and, once confirmed,
 * removes the row at the adapter position the row had when it was bound.
 */
package com.obnoria.communityservice.activity.home;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.DataBean;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.RangeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

//服务范围
public class ServiceRangeActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private QyRecyclerviewAdapter<RangeEntity> adapter;
    /**
     * The page index is 1-based and is changed only by getRangeList.
     */
    private int pageNum = 1;
    /**
     * Every request asks for this many rows.
     */
    private int pageSize = 20;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_service_range;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The adapter starts empty; the code that fills each row is attached later, in
        // addListener.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.service_range_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load goes through the refresh path, so it requests page 1 and replaces the
        // list.
        getRangeList(false);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRangeList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRangeList(false);
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<RangeEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, RangeEntity bean, int position) {
                holder.setText(R.id.tvName,bean.getName());
                holder.setText(R.id.tvAddress,bean.getAddress());
                // The distance string is treated as metres and must be numeric. For example, "850"
                // shows as "850.0m" and "1500" shows as "1.50km". Exactly "1000" stays "1000.0m"
                // because the test is strictly greater than. An empty or null value is shown as it
                // is.
                String distance = bean.getDistance();
                if(!TextUtils.isEmpty(distance)){
                    float mileage = Float.parseFloat(distance);
                    distance = mileage+"m";
                    if (mileage>1000){
                        distance = String.format("%.2f",mileage/1000)+"km";
                    }
                }
                holder.setText(R.id.tvDistance,distance);

                // The swipe menu is closed before the dialog opens, so the row is not left open
                // behind it.
                SwipeMenuLayout swipeMenu = holder.getView(R.id.swipeMenu);
                holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeMenu.smoothClose();
                        // position is the row index at bind time, and delRange later removes that
                        // same index from the adapter.
                        showDelTipsDialog(bean.getId(),position);
                    }
                });
            }
        });
    }

    @OnClick({R.id.btn_title_left,R.id.btnRelease})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btnRelease:
                mystartActivity(ApplyRangeActivity.class);
                break;
        }
    }

    private void showDelTipsDialog(final String id, final int position) {

        // The dialog is built from a shared layout, and its title and buttons are looked up inside
        // it by id.
        final AlertDialog dialog = BaseDialog.creatDialog(ServiceRangeActivity.this, R.layout.layout_dialog, Gravity.CENTER);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        final TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定删除该内容？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so the loading indicator is
                // not hidden behind it.
                dialog.dismiss();
                delRange(id,position);
            }
        });

    }

    /**
     * Moves the page cursor first, with isLoad true meaning the next page and false meaning page
     * 1. It then requests that page and either appends the rows or replaces them. For example,
     * after two load-mores pageNum is 3, and a refresh sends 1 again.
     */
    private void getRangeList(final boolean isLoad) {
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", "" + pageNum);
        paramsMap.put("pageSize", "" + pageSize);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .getRangeList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<RangeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // During a pull gesture the refresh layout already shows its own progress,
                        // so the full-screen loader appears only when the layout is idle.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<RangeEntity>> result) {
                        if (!"200".equals(result.getState())) {
                            // A failed load-more gives its page back, so the next one asks for
                            // that page again.
                            if (isLoad) pageNum--;
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // A success with no data leaves the list unchanged, and the advanced page
                        // number is kept.
                        if (result.getData() == null) {
                            return;
                        }
                        // A load-more appends the new page, while a refresh replaces everything
                        // shown.
                        if (isLoad) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        // Marking the last page stops further load-more; a later refresh that is
                        // not the last page turns it back on.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both finish calls run because the callback does not record which gesture
                        // started the request.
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
     * Deletes one range by id and, only after the server returns "200", drops the row at postion
     * from the adapter.
     */
    private void delRange(String id, final int postion) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .delRange(paramsMap)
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
                        // Removal happens only after the success toast, so a failed delete keeps
                        // the row on screen.
                        ToastUtils.showToast("删除成功",100);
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

}
