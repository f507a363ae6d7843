/*
 * Lists the teams linked to a shop in a paged, pull-to-refresh list and lets the user accept,
 * refuse or leave each link. getTeamMemberLog keeps the page counter. A refresh resets it to 1 and
 * replaces the list, a load-more advances it and appends, and the server's last-page flag turns
 * off further loading. Each row's buttons depend on its state string. updataTeamMember changes
 * that state on the server and then in the row's own entity, while delShopTeam removes the row on
 * success, so neither reloads the list. addListener needs the adapter created in initView, because
 * it installs the row binder on it.
 */
package com.obnoria.communityservice.activity.home;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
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
import com.obnoria.communityservice.entity.TeamEntity;
import com.obnoria.communityservice.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 商家关联团队
 */
public class LinkShopActivity extends BActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView and shared by the list loader and both row actions, which all change its
     * data.
     */
    private QyRecyclerviewAdapter<TeamEntity> adapter;

    /**
     * The page requested most recently, counted from 1; only getTeamMemberLog changes it.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_link_shop;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        // Every row is inflated from this one layout and filled in by the binder set in
        // addListener.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.link_shop_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load takes the refresh path, so it requests page 1 and replaces the adapter's
        // data.
        getTeamMemberLog(false);

    }

    @Override
    protected void addListener() {
        // Both gestures reuse the same loader; only the flag differs, and it decides the page
        // counting and whether results are appended or replace the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getTeamMemberLog(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTeamMemberLog(false);
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<TeamEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder qyHolder, final TeamEntity bean, int position) {

                final QyImageView ivHead = qyHolder.getView(R.id.ivHead);
                ImageLoadUtils.showImageViewCircle(LinkShopActivity.this, bean.getHeadImg(), ivHead);
                qyHolder.setText(R.id.tvName,bean.getNickname());
                qyHolder.setText(R.id.tvAdress,bean.getAddress());

                final SwipeMenuLayout swipeMenu = qyHolder.getView(R.id.swipeMenu);
                final TextView tvRefuse = qyHolder.getView(R.id.tvRefuse);
                final TextView tvDel = qyHolder.getView(R.id.tvDel);
                final TextView tvStatus = qyHolder.getView(R.id.tvStatus);

                // The state is read once here and captured by the click listeners below. After a
                // change the adapter is notified, so the row is bound again and the listeners see
                // the new value.
                final String status = bean.getState();
                // State "0" shows both buttons: the right-hand one accepts and the other refuses.
                if ("0".equals(status)) {
                    tvStatus.setText("待同意");
                    tvStatus.setTextColor(Color.parseColor("#82BA54"));
                    tvDel.setText("同意\n加入");
                    tvDel.setBackgroundResource(R.drawable.order_bg7);
                    tvDel.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.VISIBLE);
                } else if ("1".equals(status)) {
                    tvStatus.setText("已关联");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvDel.setText("退出\n关联");
                    tvDel.setBackgroundResource(R.drawable.order_bg6);
                    tvDel.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.GONE);
                } else if ("2".equals(status)) {
                    tvStatus.setText("已拒绝");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvDel.setVisibility(View.GONE);
                    tvRefuse.setVisibility(View.GONE);
                }

                //拒绝按钮
                tvRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing always sends state "2"; the button is visible only while the
                        // row is in state "0".
                        updataTeamMember(bean, "2");
                    }
                });
                //加入or退出按钮
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the swiped-open menu first, so the row is not left open when it
                        // changes or disappears.
                        swipeMenu.smoothClose();
                        if ("0".equals(status)) {//加入
                            updataTeamMember(bean, "1");
                        } else if ("1".equals(status)) {//退出
                            delShopTeam(bean);
                        }
                    }
                });


            }

        });

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        if (view.getId() == R.id.btn_title_left) {
            finish();
        }
    }


    /**
     * 获取商家关联团队
     *
     * @param isLoad 是否加载下一页
     */
    private void getTeamMemberLog(boolean isLoad) {
        // Example: after pages 1 and 2 have loaded, pageNum is 2. A load-more raises it to 3 and
        // requests page 3, while a pull-to-refresh sets it back to 1.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .getShopTeamList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<TeamEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The blocking loading view appears only when no pull gesture is in
                        // progress, as on the first load. During a refresh or load-more, the
                        // layout's own header or footer shows progress.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<TeamEntity>> result) {
                        if (!"200".equals(result.getState())) {
                            // A failed load-more gives its page back, so the next one asks for
                            // that page again.
                            if (isLoad) pageNum--;
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // With null data, the list and the no-more-data flag are left unchanged.
                        if (result.getData() == null) {
                            return;
                        }
                        if (isLoad) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        // Once the server reports the last page, load-more stays off until a
                        // refresh brings a page that is not the last and clears the flag again.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error also gives the page back, so pageNum again
                        // names the last page that loaded.
                        if (isLoad) pageNum--;
                        stopLoading();
                        // Both finish calls run whichever gesture started the request, so neither
                        // the header nor the footer is left running.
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
     * 加入或拒绝团队接口
     */
    private void updataTeamMember(final TeamEntity bean, final String state) {
        // Only the id and the target state are sent. On success, the same entity object held by
        // the adapter is updated and the list is redrawn, so the row switches buttons without a
        // reload. On failure the row keeps its old state and the server message is shown.
        String id = bean.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("state", state);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .updataShopTeam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // The two callers pass only "1" (accept) or "2" (refuse), and each is
                        // copied into the entity before the list is redrawn.
                        if ("1".equals(state)) {//加入
                            bean.setState("1");
                            adapter.notifyDataSetChanged();
                        }
                        if ("2".equals(state)) {//拒绝
                            bean.setState("2");
                            adapter.notifyDataSetChanged();
                        }

                        ToastUtils.showToast("设置成功", Toast.LENGTH_LONG);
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
     * 团队退出关联
     *
     * @param bean 团队所在实体类
     */
    private void delShopTeam(final TeamEntity bean) {
        // Leaving a link sends only the id. On success this entity is removed from the adapter, so
        // the row disappears without reloading the page and the page counter is not adjusted.
        String id = bean.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .delShopTeam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        ToastUtils.showToast("取消关联成功", Toast.LENGTH_LONG);
                        adapter.removeItem(bean);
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
