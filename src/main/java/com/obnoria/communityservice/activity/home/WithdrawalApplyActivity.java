/*
 * Collects a withdrawal request for the logged-in user (amount, payout platform, account, payee
 * name and phone) and submits it. initData reads the balance passed by the wallet screen as the
 * "money" extra, and the all-amount button copies it unchanged into the amount field. The platform
 * comes from BankDialog, which opens with the current choice and writes the picked value back into
 * tvBank. On success the screen sets result code 101 and closes, and the wallet screen reloads its
 * log on that code; any other server state shows the message and keeps the form open.
 */
package com.obnoria.communityservice.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.dialog.BankDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalApplyActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etLinkMan)
    EditText etLinkMan;
    @BindView(R.id.etPhone)
    EditText etPhone;
    /**
     * Balance string from the caller, "0" when there are no extras or no "money" key; it only
     * fills the amount field and plays no part in validation.
     */
    private String money="0";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_withdrawal_apply;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            money=bundle.getString("money","0");
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left,R.id.tvAll,R.id.reBank,R.id.btnRelease})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tvAll:
                // The balance text is set as given, so withDrawal still checks it the same way as
                // typed input.
                etMoney.setText(money);
                break;
            case R.id.reBank:
               // The dialog opens with the current platform text, and a pick replaces tvBank's
               // text, which withDrawal then sends as the platform.
               BankDialog.Show(WithdrawalApplyActivity.this, tvBank.getText().toString().trim(), new BankDialog.CallBackListener() {
                   @Override
                   public void click(String result) {
                       tvBank.setText(result);
                   }
               });
                break;
            case R.id.btnRelease:
                withDrawal();
                break;
        }
    }

    /**
     * 申请提现
     */
    private void withDrawal() {
        // This local money is the typed amount and hides the field of the same name; concatenating
        // with "" turns each view's text into a String.
        String money=""+etMoney.getText();
        String number=""+etAccount.getText();
        String serverMoneyBank=""+tvBank.getText();
        String linkman=""+etLinkMan.getText();
        String phone=""+etPhone.getText();
        // Checks run in order: positive amount, minimum amount, platform, account, name, phone,
        // mobile format. The first failure shows a toast and stops the submit. An amount that is
        // not a number, such as ".", counts as none.
        if(TextUtils.isEmpty(money)||!money.matches("\\d+\\.?\\d*|\\.\\d+")||Float.parseFloat(money)<=0){
            ToastUtils.showToast("请输入提现金额",100);
            return;
        }
        // The pattern check above guarantees this parse succeeds. Example: "49.5" and ".5" pass
        // the first check but stop here, while "50" goes on.
        if(Float.parseFloat(money)<50){
            ToastUtils.showToast("提现金额不能小于50",100);
            return;
        }
        if(TextUtils.isEmpty(serverMoneyBank)){
            ToastUtils.showToast("请选择提现平台",100);
            return;
        }
        if(TextUtils.isEmpty(number)){
            ToastUtils.showToast("请输入收款账号",100);
            return;
        }
        if(TextUtils.isEmpty(linkman)){
            ToastUtils.showToast("请输入收款人姓名",100);
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请输入收款人电话",100);
            return;
        }
        // Verify.isMobileNum decides the phone format; an empty phone has already been caught
        // above.
        if(!Verify.isMobileNum(phone)){
            ToastUtils.showToast("请输入合法的手机号",100);
            return;
        }

        // User and plot ids come from shared preferences and are empty strings when absent. port
        // is fixed, and terrace is the platform text exactly as shown in tvBank.
        String userId = (String) SharedPreferencesUtils.getParam("id", "");
        String plotId= (String) SharedPreferencesUtils.getParam("plotId","");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("account", number);
        params.put("linkman", linkman);
        params.put("money", money);
        params.put("phone", phone);
        params.put("plotId", plotId);
        params.put("port", "server");
        params.put("terrace", serverMoneyBank);
        NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class)
                .withDrawal(params)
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
                        // 101 is the result code WalletActivity checks before reloading its log;
                        // no intent data is returned.
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only stops the loading indicator, leaving the form
                        // filled for another try.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
