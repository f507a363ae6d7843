/*
 * Signs a service user in with a phone number and an SMS code. Requesting a code is a two-step
 * chain: it fetches a server timestamp for the number, then sends an MD5 of the number, the
 * timestamp and a fixed suffix to get the code sent, after which a 60-second countdown locks the
 * send button. Login checks the input and the agreement checkbox. It stores the returned token and
 * profile fields, then opens MainActivity or shop authentication depending on whether a service
 * user came back. The activity adds itself to Contents.tempActivity on start and removes itself
 * and cancels the timer in onDestroy.
 */
package com.obnoria.communityservice.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.text.MD5Util;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.Contents;
import com.obnoria.communityservice.MyApplication;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.api.LoginInterface;
import com.obnoria.communityservice.entity.LoginEntity;
import com.obnoria.communityservice.util.AgreementDialog;
import com.obnoria.communityservice.util.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginActivity extends BActivity {
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnCode)
    TextView btnSendCode;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.ctvAgreement)
    CheckedTextView ctvAgreement;

    /**
     * Countdown for the send-code button; created in initView and started only after a code
     * request succeeds.
     */
    private TimeCount time = null;





    @Override
    protected int findViewByLayout() {
        return R.layout.activity_login;

    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
        // A stored token skips straight to MainActivity. The rest of initView still runs, which
        // keeps time non-null for onDestroy.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(Contents.USER_TOKEN_KEY, ""))) {
            mystartActivity(MainActivity.class);
            finish();
        }
        // 60,000 ms in total with 1,000 ms ticks, so the button counts down from about 60 seconds.
        time = new TimeCount(60000, 1000);
        Contents.tempActivity.add(this);
    }

    @Override
    protected void initData() {
        AgreementDialog.showDialog(this);
    }

    /**
     * One handler for all seven clickable views, told apart by id. The two document links open
     * WebActivity with a title, a codeKey and type Protocol.
     */
    @OnClick({R.id.btLogin, R.id.btnCode, R.id.rlClose, R.id.llRegister, R.id.tvUserTip, R.id.tvPrivacy, R.id.ctvAgreement})
    public void myClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btLogin:
                login();
                break;
            case R.id.btnCode:
                getMsgCode();
                break;
            case R.id.rlClose:
                finish();
                break;
            case R.id.llRegister:
                mystartActivity(RegisterActivity.class);
                break;
            case R.id.tvUserTip:
                bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("codeKey", "UserAgreement");
                bundle.putString("type", "Protocol");
                mystartActivity(WebActivity.class, bundle);
                break;
            case R.id.tvPrivacy:
                bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("codeKey", "PrivacyProtocol");
                bundle.putString("type", "Protocol");
                mystartActivity(WebActivity.class, bundle);
                break;
            case R.id.ctvAgreement:
                // The checkbox is toggled by hand here; login refuses to proceed while it is
                // unchecked.
                ctvAgreement.setChecked(!ctvAgreement.isChecked());
                break;

        }
    }


    public void getMsgCode() {
        // 验证手机
        String tel = etTel.getText().toString();
        // An empty or malformed number stops here, before any network call.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast("请输入您的手机号码", 100);
            return;
        }
        if (!Verify.isMobileNum(tel)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }
        LoginInterface regInterface = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        // The first request returns a timestamp for this number, which the second request needs to
        // build its secret.
        regInterface.getCurSysTimestamp(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<String>, ObservableSource<HttpResult<String>>>() {
                    @Override
                    public ObservableSource<HttpResult<String>> apply(HttpResult<String> result) throws Exception {
                        // This local time shadows the TimeCount field of the same name; only the
                        // field is started later.
                        String time = "";
                        if ("200".equals(result.getState())) {
                            time = result.getData();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                            // Without the timestamp the secret cannot match, so no code is asked for.
                            return Observable.empty();
                        }
                        // The secret is the MD5 of number, timestamp and a fixed suffix joined in
                        // that order, e.g. number N and timestamp T hash the string N+T+suffix.
                        String secret = MD5Util.md5Encode(tel + time + "areaShop");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("account", tel);
                        params.put("secret", secret);
                        params.put("userType", "server");
                        // The inner request is subscribed on the IO scheduler because apply runs
                        // on the main thread after the earlier observeOn.
                        return regInterface
                                .getMsgCode(params)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> baseBean) {
                        if ("200".equals(baseBean.getState())) {
                            // When MyApplication.isDug is set, the returned data is filled
                            // straight into the code field.
                            if (MyApplication.isDug)
                                etCode.setText(baseBean.getData());
                            // The countdown starts only on success, so a failed request leaves the
                            // button enabled for another try.
                            time.start();
                        } else {
                            ToastUtils.showToast(baseBean.getMsg(), 100);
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

    private void login() {
        // Appending "" turns the Editable into a String.
        String phone = etTel.getText() + "";
        String code = etCode.getText() + "";
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号", 100);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码", 100);
            return;
        }
        // Both fields are checked for emptiness before the number format, so an empty number gets
        // its own message.
        if (!Verify.isMobileNum(phone)) {
            ToastUtils.showToast("请输入正确的手机号码", 100);
            return;
        }
        if (!ctvAgreement.isChecked()){
            ToastUtils.showToast("请同意并阅读用户协议及隐私协议",Toast.LENGTH_SHORT);
            return;
        }
        LoginInterface loginInterface = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("msgCode", code);
        params.put("port", "app");
        params.put("userType", "server");

        loginInterface.login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<LoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<LoginEntity> httpResult) {
                        // A success with null data returns without saving or navigating, and
                        // onComplete then stops the loading indicator.
                        if (httpResult.getState().equals("200")) {
                            if (httpResult.getData() == null)
                                return;
                            SharedPreferencesUtils.setParam(Contents.USER_TOKEN_KEY, httpResult.getData().getToken());
                            SharedPreferencesUtils.setParam("account", httpResult.getData().getAccount());
                            SharedPreferencesUtils.setParam("birthday", httpResult.getData().getBirthday());
                            SharedPreferencesUtils.setParam("headImg", httpResult.getData().getHeadImg());
                            SharedPreferencesUtils.setParam("id", httpResult.getData().getId());
                            SharedPreferencesUtils.setParam("nickname", httpResult.getData().getNickname());
                            // The token is saved both in shared preferences and through
                            // UserInfoUtil.
                            UserInfoUtil.saveUserToken(httpResult.getData().getToken());
                            // A null serviceUser opens ShopAuthenticationActivity with form=first
                            // and leaves this screen open. Otherwise serverId is stored and
                            // MainActivity replaces this screen.
                            if (httpResult.getData().getServiceUser() == null){
                                Bundle bundle = new Bundle();
                                bundle.putString("form","first");
                                mystartActivity(ShopAuthenticationActivity.class,bundle);
                            }else {
                                SharedPreferencesUtils.setParam("serverId", httpResult.getData().getServiceUser().getId());
                                mystartActivity(MainActivity.class);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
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
    protected void addListener() {

    }

    /**
     * Drives the send-code button. Each tick disables it and shows the whole seconds left;
     * finishing restores the label and enables it again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnSendCode.setEnabled(false);
            // Integer division drops the remainder, e.g. 59,500 ms left shows 59.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from touching the button after destruction. initView assigns
        // time regardless of the token check.
        time.cancel();
        Contents.tempActivity.remove(this);
        super.onDestroy();
    }
}
