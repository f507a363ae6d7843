/*
 * Shows one non-standard order fetched by the id passed in the "id" extra, and lets the user act
 * on it. findNonIndentInfo loads the details, and setInfo fills the views, steps, extra-cost list
 * and action buttons while keeping the answer in info for the click handlers. A button runs
 * doAction, whose success posts R_ORD_LIST. This screen receives that event because initView
 * registers it with EventBus, and onEvent then calls findNonIndentInfo again. The registration has
 * to stay paired with the unregister in onDestroy.
 */
package com.obnoria.communityservice.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.king.zxing.util.CodeUtils;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.home.PriceDifferenceActivity;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.dialog.NavigationDialog;
import com.obnoria.communityservice.dialog.QRDialog;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.entity.NoindentInfoEntity;
import com.obnoria.communityservice.fragment.HomeContentFragment;
import com.obnoria.communityservice.util.MediaPlayerManager;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非标订单详情. The id comes in the "id" extra. Extra costs (stuffJson) are listed and, while the
 * order is taken, serving or in its scheme, more can be added through PriceDifferenceActivity.
 */
public class OrderDetailsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.ImQR)
    ImageView ImQR;
    @BindView(R.id.tvRecorderContent)
    TextView tvRecorderContent;
    @BindView(R.id.llVoice)
    LinearLayout llVoice;
    @BindView(R.id.nineGridview)
    NineGridView nineGridview;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvLinkName)
    TextView tvLinkName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvSeverPrice)
    TextView tvSeverPrice;
    /**
     * Receives the step names and the current step index from setInfo.
     */
    @BindView(R.id.orderStatus)
    HorizontalStepView orderStatus;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.reStuff)
    MyRecyclerView reStuff;
    @BindView(R.id.layoutStuff)
    LinearLayout layoutStuff;

    /**
     * "添加补差价" inside layoutStuff. Not in the binding, so it is looked up in initView.
     */
    private TextView tvAddStuff;
    /**
     * Rows are maps with the keys "name" and "money", built in setStuff and bound by the listener
     * set in addListener.
     */
    private QyRecyclerviewAdapter<Map<String, String>> stuffAdapter;
    /**
     * Stays "" when no extras arrive, and that empty id is still sent with the request.
     */
    private String indentId = "";//订单id
    /**
     * The last loaded details; null until the first answer, so the taps before it do nothing.
     */
    private NoindentInfoEntity info;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        tvAddStuff = findViewById(R.id.tvAddStuff);
        // Every cost row inflates stuff_item_layout; what each row shows is set later in
        // addListener.
        stuffAdapter = new QyRecyclerviewAdapter<>(this, R.layout.stuff_item_layout);
        reStuff.setAdapter(stuffAdapter);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "id" key falls back to "" rather than null.
            indentId = extras.getString("id", "");
        }
        // This is the first load; every later load comes from onEvent.
        findNonIndentInfo();
    }

    @Override
    protected void addListener() {
        stuffAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<Map<String, String>>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, Map<String, String> bean, int position) {
                // setStuff fills values with optString, so a missing "money" key yields "" and the
                // row shows just "￥" instead of "￥null".
                holder.setText(R.id.tvName, bean.get("name"));
                holder.setText(R.id.tvMoney, "￥" + bean.get("money"));
            }
        });
        tvAddStuff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current items go along, so the new one is appended to them.
                Bundle bundle = new Bundle();
                bundle.putString("indentId", indentId);
                bundle.putString("stuffJson", info.getStuffJson());
                mystartActivityForResult(PriceDifferenceActivity.class, bundle, 101);
            }
        });
    }

    /**
     * One handler serves the title bar's back button and four views of the details layout.
     */
    @OnClick({R.id.btn_title_left, R.id.ImQR, R.id.llVoice, R.id.tvPhone, R.id.tvAddress})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ImQR:
                QRDialog.Show(this, info.getQrCode());
                break;
            case R.id.llVoice:
                // An empty voice URL only toasts, even when the row is visible because of recorder
                // text alone.
                if (TextUtils.isEmpty(info.getVoiceUrl())) {
                    ToastUtils.showToast("暂无语音", 100);
                    return;
                }
                // Playback goes through the shared MediaPlayerManager built on the application
                // context, and onDestroy stops it.
                MediaPlayerManager.getInstance(getApplicationContext()).play(info.getVoiceUrl());
                break;
            case R.id.tvPhone:
                // With no details yet or an empty phone number, the tap does nothing.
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
        }
    }

    /**
     * Opens the map-app chooser for a destination given as text. Missing or unreadable
     * coordinates only toast.
     */
    private void navigation(String lat, String lon, String name) {
        try {
            // Empty coordinates are sent into the same catch as unparseable ones, so both give one
            // toast. "31.2" and "121.4" open the dialog, while "" or "abc" only toast.
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                throw new NumberFormatException();
            }
            NavigationDialog.Show(this, Double.parseDouble(lat), Double.parseDouble(lon), name);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("暂无位置信息", 100);
        }
    }

    /**
     * indentId is the only parameter. The request runs on the io scheduler and the answer is
     * handled on the main thread. Loading starts at subscribe and stops on error or completion.
     */
    private void findNonIndentInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("indentId", indentId);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .findNonIndentInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<NoindentInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<NoindentInfoEntity> result) {
                        // The state is compared as the string "200". Any other state shows the
                        // server's message and leaves the previous info and views as they were.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        setInfo(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only stops the loading indicator, so the screen keeps
                        // its last data and shows no message.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void setInfo(NoindentInfoEntity data) {
        // A null payload changes nothing, including info.
        if (data == null) {
            return;
        }
        info = data;
        tvShopName.setText(data.getShopName());
        // Any other order type leaves tvType with whatever text it had before.
        if ("team".equals(data.getOrderType())) {
            tvType.setText("非标团队");
        } else if ("single".equals(data.getOrderType())) {
            tvType.setText("非标个人");
        }
        // Empty amounts show as "0.00"; other values are shown as sent.
        tvPrice.setText(TextUtils.isEmpty(data.getSumMoney()) ? "0.00" : data.getSumMoney());
        tvSeverPrice.setText(TextUtils.isEmpty(data.getEarnings()) ? "0.00" : data.getEarnings());
        tvLinkName.setText(data.getLinkName());
        tvPhone.setText(data.getUserPhone());
        tvAddress.setText(data.getUserAddress());
        tvTag.setText(data.getTag());
        tvContent.setText(data.getContent());
        tvStatus.setText(data.getStateTxt());

        // The voice row shows while there is a voice note or its text.
        tvRecorderContent.setText(data.getRecorderContent());
        // No voice URL but some recorder text keeps the row visible; the row hides only when both
        // are empty.
        llVoice.setVisibility(TextUtils.isEmpty(data.getVoiceUrl()) && TextUtils.isEmpty(data.getRecorderContent()) ? View.GONE : View.VISIBLE);

        // showImgs "a.jpg,b.jpg" gives two pictures; none hides the grid.
        List<String> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getShowImgs())) {
            // "a.jpg, ,b.jpg" gives two URLs: each part is trimmed and the blank part is dropped.
            for (String url : data.getShowImgs().split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    imgs.add(url.trim());
                }
            }
        }
        nineGridview.setImageUrls(imgs);
        nineGridview.setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);

        // The thumbnail shows the code the dialog enlarges: an image URL is loaded, other text is
        // drawn as a QR code.
        String qrCode = data.getQrCode();
        if (TextUtils.isEmpty(qrCode)) {
            ImQR.setVisibility(View.GONE);
        } else {
            ImQR.setVisibility(View.VISIBLE);
            // "http" anywhere in the string counts, not only as a prefix.
            if (qrCode.contains("http")) {
                ImageLoadUtils.showImageView(this, qrCode, ImQR);
            } else {
                // The bitmap is generated locally from the text at size 120 on every load.
                ImQR.setImageBitmap(CodeUtils.createQRCode(qrCode, 120));
            }
        }

        // "接单,服务,方案,完成" with stepIndex 2 marks 方案 as the current step.
        List<String> steps = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getSteps())) {
            // Step names are split but not trimmed, and empty steps give an empty list with the
            // index passed unchanged.
            steps.addAll(Arrays.asList(data.getSteps().split(",")));
        }
        orderStatus.setSteps(steps, data.getStepIndex());

        setStuff(data);
        // parseButtons yields pairs where [0] is the action key passed to doAction and [1] is the
        // label shown.
        setButtons(HomeContentFragment.parseButtons(data.getButtons()));
    }

    /**
     * Lists the extra costs of stuffJson, [{"name":"..","money":".."}]. Items can be added while
     * the order is taken, serving or in its scheme; the block hides when there is nothing to
     * list or add.
     */
    private void setStuff(NoindentInfoEntity data) {
        List<Map<String, String>> datas = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getStuffJson())) {
            try {
                // A JSONException stops the loop, so the items parsed before the bad one are still
                // listed.
                JSONArray items = new JSONArray(data.getStuffJson());
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("name", item.optString("name"));
                    map.put("money", item.optString("money"));
                    datas.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stuffAdapter.setData(datas);
        String flowState = data.getFlowState();
        // Only these three exact flowState values allow adding; null or any other value hides the
        // add link.
        boolean canAdd = "take".equals(flowState) || "serving".equals(flowState) || "scheme".equals(flowState);
        tvAddStuff.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        // Two items in any other state keep the block visible without the add link, and no items
        // in such a state hide the block.
        layoutStuff.setVisibility(canAdd || !datas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One TextView per offered button; the first ends up rightmost and filled.
     */
    private void setButtons(List<String[]> buttons) {
        // Cleared on every load so that reloads triggered by events do not stack duplicate
        // buttons.
        layoutButtons.removeAllViews();
        for (int i = 0; i < buttons.size(); i++) {
            // Captured as a final local so each listener keeps its own key after the loop moves
            // on.
            final String key = buttons.get(i)[0];
            TextView button = HomeContentFragment.newButton(this, buttons.get(i)[1], i == 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAction(key);
                }
            });
            // Inserting at index 0 reverses the order. Buttons A, B, C appear left to right as C,
            // B, A, so A, made with i == 0, sits at the right end.
            layoutButtons.addView(button, 0);
        }
        layoutButtons.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends a button's action for this order. On success 1003 is posted, which reloads this
     * screen (it subscribes) and the order lists; a deleted order closes the screen first.
     */
    private void doAction(String key) {
        // Only the order id is sent; HomeContentFragment.indentAction builds the call that matches
        // the key.
        HashMap<String, String> params = new HashMap<>();
        params.put("indentId", indentId);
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
                        // finish runs before the post, so this screen's own onEvent sees
                        // isFinishing and skips a reload of a deleted order.
                        if ("delete".equals(key)) {
                            finish();
                        }
                        // The post still happens after a delete, so other subscribers such as the
                        // order lists refresh.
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
        // 1003: the order may have moved here or elsewhere, or PriceDifferenceActivity added an
        // extra cost. A closing screen does not reload.
        if (msg.getType() == EventAction.R_ORD_LIST && !isFinishing()) {
            findNonIndentInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        // The voice note stops with the screen.
        MediaPlayerManager.getInstance(getApplicationContext()).stop();
        super.onDestroy();
    }
}
