/*
 * Adds an extra charge to an order. The caller passes the order id and a JSON array of existing
 * charges, the user types one more name and amount, and release sends the whole list back.
 * initData parses the passed array into datas once. myClick checks the two fields and serializes
 * datas plus the new entry into stuffJson, and addNonIndentSupply posts it with the order id. On
 * success the order list is told through EventBus to refresh and the activity closes with a result
 * code.
 */
package com.obnoria.communityservice.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.EventBusMsgBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格差价
 */
public class PriceDifferenceActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etPrice)
    EditText etPrice;


    private String indentId = "";//订单id
    private String stuffJson = "";//其他差价
    /**
     * Holds the entries parsed from stuffJson. Each release sends them plus the one typed here.
     */
    private List<Map<String, String>> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_price_difference;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Without extras, the order id stays empty and datas stays empty, so release sends only
        // the typed entry.
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            indentId = intentExtras.getString("indentId", "");
            stuffJson = intentExtras.getString("stuffJson", "");
            if (!TextUtils.isEmpty(stuffJson)) {
                JSONArray arr = null;
                try {
                    // Each element must be an object with name and money keys; getString throws if
                    // either key is missing.
                    arr = new JSONArray(stuffJson);
                    // Cleared inside the try, so a parse failure partway keeps the entries read
                    // before the bad element. Example: an array whose third object lacks money
                    // leaves two entries in datas.
                    datas.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject temp = arr.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("name", temp.getString("name"));
                        map.put("money", temp.getString("money"));
                        datas.add(map);
                    }
                } catch (JSONException e) {
                    // A malformed array is only logged; the screen still opens, and release sends
                    // whatever was parsed.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btnRelease})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.btnRelease://发布
                // Concatenating with an empty string turns the editable text into a plain String;
                // an untouched field gives an empty string, which the checks below catch.
                String title = "" + etTitle.getText();
                String price = "" + etPrice.getText();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast("请输入项目名称", 100);
                    return;
                }
                // Only emptiness is checked; the amount is sent as typed, without being parsed as
                // a number.
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showToast("请输入项目金额", 100);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("name", title);
                map.put("money", price);
                // Appended after the existing entries in a copy, so a failed request leaves datas
                // as it was for a retry. Two entries passed in plus this one means three are
                // serialized.
                List<Map<String, String>> all = new ArrayList<>(datas);
                all.add(map);
                //获取最后返回给服务端的数据
                stuffJson = GsonUtils.gsonToString(all);

                //接口请求
                addNonIndentSupply();
                break;
        }
    }

    /**
     * 新增费用
     */
    private void addNonIndentSupply() {
        // Reads stuffJson, so it must run after myClick has rebuilt it; the field no longer holds
        // the string that was passed in.
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        map.put("stuffJson", stuffJson);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .addNonIndentSupply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // On any state other than "200" the message is shown and the screen stays
                        // open with its inputs, so the user can release again.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        ToastUtils.showToast("添加成功", 100);
                        // The event is posted before finishing so that any open order list can
                        // refresh; setResult also returns a code to a caller that started this
                        // screen for a result.
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the loading view; no message is shown.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


}
