/*
 * Lists the help questions of one help type and opens a question's answer in WebActivity when its
 * row is tapped. The type comes in through the constructor and is also kept in the arguments, and
 * onCreate reads it back from there. Each time the fragment becomes visible it requests the list
 * for the type's id and hands the result to the adapter. initView creates the adapter, and the row
 * binder in addListener dereferences it, so initView must run before addListener.
 */
package com.obnoria.communityservice.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.BFragment;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.login.WebActivity;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.entity.HelpTypeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 帮助中心
 */
public class HelpCenterFragment extends BFragment {
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    /**
     * Null means no type was given, and then no request is made.
     */
    private HelpTypeEntity entity = null;//类型
    private QyRecyclerviewAdapter<HelpTypeEntity> adapter;

    /**
     * For the system, which re-creates the fragment and hands back its arguments.
     */
    public HelpCenterFragment() {
    }

    /**
     * entity may be null, and then no list is ever requested. It is kept in the arguments too, so
     * a re-created fragment has it.
     */
    public HelpCenterFragment(HelpTypeEntity entity) {
        // Set here as well as in the arguments; onCreate later replaces it with the arguments'
        // copy.
        this.entity = entity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments is what gives a system re-created instance its type back; a
        // null stored there leaves entity null.
        entity = (HelpTypeEntity) getArguments().getSerializable("entity");
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<HelpTypeEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final HelpTypeEntity bean, final int position) {
                holder.setText(R.id.tvTitle, bean.getIssue());
                // Only the last row hides its divider: with three items, positions 0 and 1 show it
                // and position 2 hides it. The else branch matters because holders are reused, and
                // a holder that last showed the final row would otherwise keep its divider hidden.
                if (position == adapter.getItemCount() - 1) {
                    holder.setVisibility(R.id.line, View.GONE);
                } else {
                    holder.setVisibility(R.id.line, View.VISIBLE);
                }

                // A new listener is set on every bind and captures this row's bean, so a reused
                // view always opens the item it currently shows.
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.getIssue());
                        bundle.putString("content", bean.getAnswer());
                        mystartActivity(WebActivity.class, bundle);
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        adapter = new QyRecyclerviewAdapter<HelpTypeEntity>(getActivity(), R.layout.helpcenter_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Fires on every change to visible, so the list is fetched again each time the fragment
        // reappears.
        if (isVisible) {
            if (entity == null) return;
            getHelpTypeList();
        }
    }

    /**
     * 获取帮助类型列表
     */
    private void getHelpTypeList() {

        HashMap<String, String> map = new HashMap<>();
        // The server filters by this id; entity is non-null here because the caller returns early
        // on null.
        map.put("typeId", entity.getId());

        // The request runs on an io thread and its result is delivered on the main thread, where
        // adapter updates are allowed.
        NetWorkManager.getInstance(getActivity()).retrofit.create(CommonInterface.class)
                .getHelpList(map)
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<HttpResult<List<HelpTypeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts at subscription and is stopped by onError or onComplete,
                        // whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<HelpTypeEntity>> value) {
                        //请求成功
                        if ("200".equals(value.getState())) {
                            // A null data list leaves the adapter's current rows in place.
                            if (value.getData() == null) return;
                            adapter.setData(value.getData());
                        } else {
                            // Errors thrown by the request go to onError, which shows nothing;
                            // only responses whose state is not "200" show their msg.
                            ToastUtils.showToast(value.getMsg(), 100);
                        }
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
    protected int findViewByLayout() {
        return R.layout.fragment_helpcenter_layout;
    }
}
