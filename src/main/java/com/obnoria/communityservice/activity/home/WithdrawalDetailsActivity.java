/*
 * Shows one withdrawal audit record. On start it reads an id from the intent extras and fetches
 * the record by that id on an IO thread. It then fills the text views on the main thread. The
 * loading indicator starts on subscribe and stops on completion or error. A non-200 state shows
 * the server message, and a null payload leaves the screen as laid out.
 */
package com.obnoria.communityservice.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.entity.WithdrawlInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WithdrawalDetailsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.reBank)
    RelativeLayout reBank;
    @BindView(R.id.tvAcc)
    TextView tvAcc;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.layotFeedback)
    LinearLayout layotFeedback;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_withdrawal_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // With no extras no request is made. A missing id key sends an empty auditId.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            getWithdrawAuditInfo(extras.getString("id",""));
        }
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

        }
    }

    private void getWithdrawAuditInfo(String id) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent under the key auditId.
        params.put("auditId", id);


        NetWorkManager.getInstance(this)
                .retrofit
                .create(CommonInterface.class)
                .getWithdrawAuditInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<WithdrawlInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<WithdrawlInfoEntity> httpResult) {

                        // Only state "200" counts as success. Any other state shows msg in a long
                        // toast and skips setInfo, while onComplete still stops the loading
                        // indicator.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        setInfo(httpResult.getData());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only stop the loading indicator; no message is shown.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void setInfo(WithdrawlInfoEntity data) {
        if (data == null) {
            return;
        }
        tvNo.setText(data.getNumber());
        String flowState = data.getFlowState();
        // flowState values "0", "1" and "2" each pick one status label, and any other value leaves
        // tvStatus unchanged. Only "2" reveals the feedback block and fills it with verdict.
        if ("0".equals(flowState)){
            tvStatus.setText("审核中");
        }else if ("1".equals(flowState)){
            tvStatus.setText("审核成功");
        }else if ("2".equals(flowState)){
            tvStatus.setText("审核失败");
            layotFeedback.setVisibility(View.VISIBLE);
            tvFeedback.setText(data.getVerdict());
        }
        // The amount follows a currency sign and a tab, e.g. money 50 shows as "￥\t50".
        tvMoney.setText("￥\t" + data.getMoney());
        tvBank.setText(data.getTerrace());
        tvAcc.setText(data.getAccount());
        tvName.setText(data.getLinkman());
        tvPhone.setText(data.getPhone());
    }

    @Override
    protected void addListener() {

    }
}
