/*
 * Shows the audit log for the current shop: each row shows a name, a status label, an edit button
 * and a nested list of uploaded images. The list is fetched once from initData and again whenever
 * an EventBus message of type R_ZZ_LOG arrives, such as after an edit elsewhere. The request
 * combines the shopId stored in shared preferences with the type argument. The EventBus
 * registration made in initView is released in onDestroy. addListener uses the adapter created in
 * initView, so initView must run first.
 */
package com.obnoria.communityservice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.BFragment;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.home.EditCertificateActivity;
import com.obnoria.communityservice.activity.home.ShowImageActivity;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.AuditLogEntity;
import com.obnoria.communityservice.entity.EventBusMsgBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopQualificationsFragment extends BFragment {

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    /**
     * Created in initView and filled only by getAuditLog; setData replaces its whole list.
     */
    private QyRecyclerviewAdapter<AuditLogEntity> adapter;
    /**
     * Starts empty, then is set from the constructor argument or restored in onCreate.
     */
    private String type = "";

    /**
     * For the system, which re-creates the fragment and hands back its arguments.
     */
    public ShopQualificationsFragment() {
    }

    /**
     * The type given here is sent unchanged as the "type" parameter on every audit-log request.
     * It is kept in the arguments too, so a re-created fragment has it.
     */
    public ShopQualificationsFragment(String type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type back from the arguments, so an instance re-created through the no-arg
        // constructor sends the same type as the one originally built.
        type = getArguments().getString("type");
    }

    @Override
    protected void initView() {
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.shop_qualifications_item_layout);
        rvContent.setAdapter(adapter);
        // Registration is paired with the unregister in onDestroy; onEvent only fires between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getAuditLog();
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<AuditLogEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, AuditLogEntity bean, int i) {

                TextView statusView = holder.getView(R.id.tvStatus);

                holder.setText(R.id.tvName, bean.getName());
                String flowState = bean.getFlowState();
                // Maps flowState to a label: "0" pending and "1" succeeded in green, "2" failed in
                // orange, "3" in review in green. Branch "3" sets only color and text, not
                // visibility. Any other value leaves the label as it was.
                if ("0".equals(flowState)) {
                    holder.setVisibility(R.id.tvStatus,View.VISIBLE);
                    statusView.setTextColor(Color.parseColor("#82BA54"));
                    statusView.setText("待审核");
                } else if ("1".equals(flowState)) {
                    holder.setVisibility(R.id.tvStatus,View.VISIBLE);
                    statusView.setTextColor(Color.parseColor("#82BA54"));
                    statusView.setText("审核成功");
                } else if ("2".equals(flowState)) {
                    holder.setVisibility(R.id.tvStatus,View.VISIBLE);
                    statusView.setTextColor(Color.parseColor("#FC7149"));
                    statusView.setText("审核失败");
                } else if ("3".equals(flowState)) {
                    statusView.setTextColor(Color.parseColor("#82BA54"));
                    statusView.setText("审核中");
                }

                // Opens the editor with the row's entity serialized under "data" and action
                // "edit".
                holder.setOnClickListener(R.id.rvEdit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "edit");
                        bundle.putSerializable("data", bean);
                        mystartActivity(EditCertificateActivity.class, bundle);
                    }
                });

                MyRecyclerView childRecycler = holder.getView(R.id.rvChildContent);
                // A new child adapter is built on every bind, so a row's images never carry over
                // from the previous entity bound to the same holder.
                QyRecyclerviewAdapter<String> childAdapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.shop_qualifications_child_item_layout);
                childRecycler.setAdapter(childAdapter);

                // Uploads is a comma-separated list, e.g. "a.jpg,b.jpg" gives two images. When it
                // is null or empty, setData is never called on the fresh adapter.
                if (!TextUtils.isEmpty(bean.getUploads())) {
                    childAdapter.setData(Arrays.asList(bean.getUploads().split(",")));
                }

                childAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
                    @Override
                    public void setItemBindViewHolder(QyRecyclerViewHolder childHolder, String url, int position) {
                        childHolder.setHeight(R.id.imContent, 86, 3, 100, 68);
                        childHolder.setImage(R.id.imContent, url);
                        childHolder.setItemOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hands the viewer the row's full image list and the tapped index,
                                // so it can open on that image.
                                ShowImageActivity.Show(getActivity(), childAdapter.getData(), position);
                            }
                        });
                    }
                });
            }
        });
    }

    //获取审核记录
    private void getAuditLog() {
        // Falls back to "" when no shopId has been stored.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("objId", shopId);
        hashMap.put("port", "server");
        hashMap.put("type", type);

        // Runs the request on the io scheduler and delivers the result on the main thread, so the
        // adapter is only touched from the UI thread.
        NetWorkManager.getInstance(getActivity())
                .retrofit
                .create(HomeInterface.class)
                .getAuditLog(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<AuditLogEntity>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator shown here is hidden in both onError and
                        // onComplete, so it is cleared on success and on failure.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<AuditLogEntity>> value) {
                        // A state other than "200" shows the server message and leaves the current
                        // list unchanged. Null data also leaves it unchanged.
                        if (!"200".equals(value.getState())) {
                            ToastUtils.showToast(value.getMsg(), 100);
                            return;
                        }
                        if (value.getData() == null) {
                            return;
                        }
                        adapter.setData(value.getData());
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

    @Subscribe
    public void onEvent(EventBusMsgBean msgBean) {
        // Only R_ZZ_LOG messages trigger a reload; other types are ignored.
        if (msgBean.getType() == EventAction.R_ZZ_LOG) {
            getAuditLog();
        }
    }

    @Subscribe
    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the fragment while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_shop_qualifications_layout;
    }

}
