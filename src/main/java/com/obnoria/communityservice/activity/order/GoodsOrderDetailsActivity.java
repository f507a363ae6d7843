/*
 * Shows one order's details and lets the user act on it. initData takes the order id, and
 * findNormIndentInfo loads the details. setInfo fills the labels, the step bar, the goods list and
 * the action buttons, and keeps the data in info for the phone and map taps. A button tap runs
 * doAction, whose success posts R_ORD_LIST. This activity subscribes to that event itself,
 * registering in initView and unregistering in onDestroy, so the event that refreshes other lists
 * also reloads these details.
 */
package com.obnoria.communityservice.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.dialog.NavigationDialog;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.entity.IndentInfoEntity;
import com.obnoria.communityservice.fragment.HomeContentFragment;
import com.obnoria.communityservice.view.step.HorizontalStepView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品/服务订单详情. Goods and service orders share this screen; the id comes in the "id" extra.
 * The (at most two) buttons the order offers take tvConfirm and tvCancel.
 */
public class GoodsOrderDetailsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.tvLinkName)
    TextView tvLinkName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvShopAddress)
    TextView tvShopAddress;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvSeverPrice)
    TextView tvSeverPrice;
    @BindView(R.id.orderStatus)
    HorizontalStepView orderStatus;

    private QyRecyclerviewAdapter<IndentInfoEntity.GoodsBean> adapter;
    private String indentId = "";//订单id
    /**
     * The last loaded details; null until the first answer, so the taps before it do nothing.
     */
    private IndentInfoEntity info;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_goods_order_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // Each row inflates goods_item_layout; addListener supplies the binder that fills it.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.goods_item_layout);
        rvContent.setAdapter(adapter);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the id stays empty, and the request still goes out with an empty
            // indentId.
            indentId = extras.getString("id", "");
        }
        findNormIndentInfo();
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<IndentInfoEntity.GoodsBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, IndentInfoEntity.GoodsBean bean, int position) {
                holder.setText(R.id.tvName, bean.getName());
                holder.setText(R.id.tvSku, bean.getSku());
                // A quantity of 2 shows as x2 and a price of 12.5 as ￥12.5; the price text is
                // shown as received.
                holder.setText(R.id.tvNum, "x" + bean.getNum());
                holder.setText(R.id.tvPrice, "￥" + bean.getPrice());
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.tvPhone, R.id.tvAddress, R.id.tvShopAddress})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvPhone:
                // The call dialog needs a loaded order with a non-empty phone number; otherwise
                // the tap does nothing.
                if (info != null && !TextUtils.isEmpty(info.getUserPhone())) {
                    CallPhoneUtils.getInstent(this).showDialogPhone(info.getUserPhone());
                }
                break;
            case R.id.tvAddress:
                // Navigation takes latitude first.
                if (info != null) {
                    navigation(info.getLat(), info.getLon(), info.getUserAddress());
                }
                break;
            case R.id.tvShopAddress:
                // The shop destination is labelled with the shop name rather than its address.
                if (info != null) {
                    navigation(info.getShopLat(), info.getShopLon(), info.getShopName());
                }
                break;
        }
    }

    /**
     * Opens the map-app chooser for a destination given as text. Missing or unreadable
     * coordinates only toast.
     */
    private void navigation(String lat, String lon, String name) {
        try {
            // Empty coordinates are thrown as a NumberFormatException, so they share the toast
            // path with text that does not parse, such as "abc".
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                throw new NumberFormatException();
            }
            // "30.5" and "120.2" parse to 30.5 and 120.2 and open the dialog labelled with name.
            NavigationDialog.Show(this, Double.parseDouble(lat), Double.parseDouble(lon), name);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("暂无位置信息", 100);
        }
    }

    private void findNormIndentInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The same id is sent for the first load and for every reload the event triggers.
        params.put("indentId", indentId);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .findNormIndentInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<IndentInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<IndentInfoEntity> result) {
                        // A state other than "200" shows the server message and keeps whatever was
                        // on screen before.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        setInfo(result.getData());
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

    private void setInfo(IndentInfoEntity data) {
        // A null payload leaves the screen and info as they were.
        if (data == null) {
            return;
        }
        // info is replaced before the views, so any tap after this point uses the new phone number
        // and coordinates.
        info = data;
        tvShopName.setText(data.getShopName());
        // A missing shop address shows "-" and missing earnings show "0.00", instead of blank
        // text.
        tvShopAddress.setText(TextUtils.isEmpty(data.getShopAddress()) ? "-" : data.getShopAddress());
        tvLinkName.setText(data.getLinkName());
        tvPhone.setText(data.getUserPhone());
        tvAddress.setText(data.getUserAddress());
        tvStatus.setText(data.getStateTxt());
        tvSeverPrice.setText(TextUtils.isEmpty(data.getEarnings()) ? "0.00" : data.getEarnings());

        // "接单,服务,完成" with stepIndex 1 marks 服务 as the current step.
        List<String> steps = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getSteps())) {
            // Without a steps string the bar gets an empty list, whatever stepIndex says.
            steps.addAll(Arrays.asList(data.getSteps().split(",")));
        }
        orderStatus.setSteps(steps, data.getStepIndex());

        adapter.setData(data.getGoodsList());

        // parseButtons turns the buttons field into pairs whose first element is the action key
        // and whose second is the label, as setButtons reads them.
        setButtons(HomeContentFragment.parseButtons(data.getButtons()));
    }

    /**
     * The first button goes on tvConfirm, the second on tvCancel; unused ones are hidden, and the
     * row too when there is none.
     */
    private void setButtons(List<String[]> buttons) {
        // Both buttons are hidden first because a reload may offer fewer buttons than before; only
        // those in the new list are shown again.
        tvConfirm.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        for (int i = 0; i < buttons.size(); i++) {
            // The key is copied into a final local so that each listener keeps the action of its
            // own entry.
            final String key = buttons.get(i)[0];
            TextView button;
            // Every index after 0 targets tvCancel, so with three entries the third's label and
            // action overwrite the second's.
            if (i == 0) {
                button = tvConfirm;
            } else {
                button = tvCancel;
            }
            button.setText(buttons.get(i)[1]);
            button.setVisibility(View.VISIBLE);
            // Setting a new listener replaces the one from the previous load, so a button never
            // runs a stale action.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAction(key);
                }
            });
        }
        layoutButtons.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends a button's action for this order. On success 1003 is posted, which reloads this
     * screen (it subscribes) and the order lists; a deleted order closes the screen first.
     */
    private void doAction(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("indentId", indentId);
        // indentAction chooses the request for this key; only indentId is filled in here.
        Observable<HttpResult<String>> call = HomeContentFragment.indentAction(this, key, params);
        call.subscribeOn(Schedulers.io())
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
                        ToastUtils.showToast("操作成功", 100);
                        // A deleted order has nothing left to show, so the screen finishes before
                        // the event goes out; onEvent then sees isFinishing and skips the reload.
                        if ("delete".equals(key)) {
                            finish();
                        }
                        // In MAIN mode, a post from the main thread calls this screen's onEvent
                        // before post returns, so the reload request starts inside this callback.
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading view; the buttons stay as they
                        // were.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * MAIN mode delivers on the main thread, so the reload and the view updates it leads to never
     * run on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsgBean msg) {
        // 1003: the order may have moved here or elsewhere. A closing screen does not reload.
        if (msg.getType() == EventAction.R_ORD_LIST && !isFinishing()) {
            findNormIndentInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so the bus no longer holds this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
