/*
 * Settings screen for a service worker: it shows the installed version, shows the saved work state
 * and auto-accept choice on two radio groups, and sends changes to the server. A radio tap in
 * myClick posts the new value through HomeInterface, and only a "200" reply writes it to
 * SharedPreferences. A non-200 reply or a network error calls initData, which re-checks the radios
 * from the stored values. initData also requests the latest version, and myClick later reads the
 * resulting viewRed visibility to decide whether to start an update. Logout clears the push alias,
 * user info and preferences, then restarts at LoginActivity.
 */
package com.obnoria.communityservice.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.AppUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.Contents;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.login.LoginActivity;
import com.obnoria.communityservice.activity.login.WebActivity;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.SystemInfoEntity;
import com.obnoria.communityservice.util.UserInfoUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Every request below follows one pattern: onSubscribe starts the loading indicator, and
 * onComplete or onError stops it, so each path through a request ends the indicator.
 */
public class SetingsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rgWorkStatus)
    RadioGroup rgWorkStatus;    //休息 空工 忙
    @BindView(R.id.rgType)
    RadioGroup rgType;  //是否自动接单
    @BindView(R.id.tvVersion)
    TextView tvVersion; //当前版本
    @BindView(R.id.rbXxi)
    RadioButton rbXxi;  //休息
    @BindView(R.id.rbKgong)
    RadioButton rbKgong;    //空工
    @BindView(R.id.rbNo)
    RadioButton rbNo;   //自动接单 否
    @BindView(R.id.rbYes)
    RadioButton rbYes;  //自动接单 是
    /**
     * Acts as the "new version available" flag as well as the badge: only getNewsApp makes it
     * visible, and the update row in myClick checks its visibility.
     */
    @BindView(R.id.viewRed)
    View viewRed;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_setings;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

    }

    @Override
    protected void initData() {
        tvVersion.setText("V" + AppUtils.getVersionName(this));
        // All three values default to "", so a missing key matches none of the branches below and
        // leaves its radio group as it was.
        String workState = (String) SharedPreferencesUtils.getParam("workState", "");   //空工状态
        String takeAuto = (String) SharedPreferencesUtils.getParam("takeAuto", "");    //是否自动接单状态
        String serverId = (String) SharedPreferencesUtils.getParam("serverId", "");   //当前用户的服务类型Id
        // Disabled buttons ignore taps, so without a service type no change request can be sent;
        // the saved checks below are still applied.
        if (TextUtils.isEmpty(serverId)) {  //无服务类型时禁用状态切换
            rbXxi.setEnabled(false);
            rbKgong.setEnabled(false);
            rbNo.setEnabled(false);
            rbYes.setEnabled(false);
        }
        if ("rest".equals(workState)) { //休息
            rgWorkStatus.check(R.id.rbXxi);
        } else if ("leisure".equals(workState)) {   //空工
            rgWorkStatus.check(R.id.rbKgong);
        } else if ("busy".equals(workState)) { //忙
            rgWorkStatus.check(R.id.rbKgong);
        }
        if ("0".equals(takeAuto)) { //不自动接单
            rgType.check(R.id.rbNo);
        } else if ("1".equals(takeAuto)) {  //自动接单
            rgType.check(R.id.rbYes);
        }
        // initData is also re-run after a failed state change, so each such failure repeats this
        // version request and its loading indicator.
        getNewsApp();   //检查是否有新版本
    }

    /**
     * The radio buttons use this click handler instead of a checked-change listener on the groups,
     * so only a user tap sends a request; the check() calls in initData send nothing.
     */
    @OnClick({R.id.btn_title_left, R.id.rbXxi, R.id.rbKgong, R.id.rbNo, R.id.rvAbout,
            R.id.rbYes, R.id.reCallPhone, R.id.reFeedBack, R.id.rvHelpCenter,
            R.id.tvLogOut, R.id.rvUpdate})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.rbXxi:    //休息
                changeServerWorkState("rest");
                break;
            case R.id.rbKgong:  //空工
                changeServerWorkState("leisure");
                break;
            case R.id.rbNo: //自动接单 否
                changeServerTakeAuto("0");
                break;
            case R.id.rbYes: //自动接单 是
                changeServerTakeAuto("1");
                break;
            case R.id.reCallPhone:  //拨打联系电话
                getSysPhoneData();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.reFeedBack:   //意见反馈
                mystartActivity(FeedBackActivity.class);
                break;
            case R.id.rvHelpCenter: //帮助中心
                mystartActivity(HelpCenterActivity.class);
                break;
            case R.id.tvLogOut: //退出登录
                showTipsDialog();
                break;
            case R.id.rvAbout:  //关于我们
                Bundle bundle = new Bundle();
                bundle.putString("title", "关于我们");
                bundle.putString("codeKey", "Describe");
                bundle.putString("type", "AboutUs");
                mystartActivity(WebActivity.class, bundle);
                break;
            case R.id.rvUpdate: //检查更新
                // If getNewsApp has not finished yet, or it failed, the badge is still hidden and
                // the user is told the app is up to date.
                if (viewRed.getVisibility() != View.VISIBLE) {  //无新版本
                    ToastUtils.showToast("当前已是最新版本", Toast.LENGTH_LONG);
                    return;
                }
                UpdataAPP.updataApp(SetingsActivity.this, Contents.APP_BASE_URL + "common/api/app/update/android");
                break;
        }
    }

    @Override
    protected void addListener() {

    }

    /**
     * Cancel only closes the dialog; confirming runs the whole logout sequence.
     */
    private void showTipsDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("是否退出登录？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finishAll closes this activity, so no dialog
                // window stays attached to a finished activity.
                dialog.dismiss();
                JPushInterface.deleteAlias(SetingsActivity.this, 1003); //清除别名
                UserInfoUtil.cleanUserInfo();   //清除用户信息
                // This also removes workState, takeAuto and serverId, which initData reads.
                SharedPreferencesUtils.ClearData(); //清除本地保存的数据
                // Every activity tracked by ActivityCollector is closed, this one included, so
                // LoginActivity becomes the only screen.
                ActivityCollector.finishAll();
                mystartActivity(LoginActivity.class);
            }
        });
    }

    /**
     * 修改当前服务人员状态，rest 休息 leisure 空工
     *
     * @param state 工作状态
     */
    private void changeServerWorkState(final String state) {
        HashMap<String, String> params = new HashMap<>();
        params.put("workState", state);
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class).changeServerWorkState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        // Example: the stored value is "rest" and the user taps rbKgong; the
                        // server replies "500", so nothing is saved, initData checks rbXxi again,
                        // and the server's message is shown.
                        if (!"200".equals(httpResult.getState())) {  //状态错误
                            initData(); //从新赋值状态
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // Stored only after the server confirms, so the stored value always holds
                        // the last accepted state.
                        SharedPreferencesUtils.setParam("workState", state);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show no message. stopLoading is needed here because RxJava does
                        // not call onComplete after onError.
                        initData(); //从新赋值状态
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 修改当前服务人员是否自动接单状态，0.不自动接单 1.自动接单
     *
     * @param state 是否自动接单
     */
    private void changeServerTakeAuto(final String state) {
        HashMap<String, String> params = new HashMap<>();
        params.put("takeAuto", state);
        // Uses the same confirm-then-store rule as changeServerWorkState, with the "0"/"1" values
        // that initData maps to rbNo and rbYes.
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class).changeServerTakeAuto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        if (!"200".equals(httpResult.getState())) {  //状态错误
                            initData(); //从新赋值状态
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        SharedPreferencesUtils.setParam("takeAuto", state);
                    }

                    @Override
                    public void onError(Throwable e) {
                        initData(); //从新赋值状态
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 获取最新版本信息
     */
    private void getNewsApp() {
        CommonInterface commonInterface = NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("updatePort", "server");
        commonInterface.getNewsApp(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UpdateAppBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UpdateAppBean> httpResult) {
                        if (!"200".equals(httpResult.getState())) {  //状态错误
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // With no data there is nothing to compare, so the badge stays hidden.
                        if (httpResult.getData() == null) return;
                        // This is a plain string comparison, so any difference counts. For
                        // example, installed "1.2.0" against server "1.1.9" still shows the badge.
                        if (!httpResult.getData().getNewVersion().equals(AppUtils.getVersionName(SetingsActivity.this))) { //有新版本
                            viewRed.setVisibility(View.VISIBLE);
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

    /**
     * 获取电话号码
     */
    private void getSysPhoneData() {
        HashMap<String, String> params = new HashMap<>();
        // The phone number comes from this system code entry, read from its codeValue.
        params.put("key", "UserTel");
        params.put("type", "ServiceTel");
        NetWorkManager.getInstance(SetingsActivity.this).retrofit.create(CommonInterface.class).getSysCodeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SystemInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SystemInfoEntity> result) {
                        if (!"200".equals(result.getState())) {  //状态错误
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }
                        if (result.getData() == null)
                            return;
                        String phone = result.getData().getCodeValue();
                        // A missing or empty number ends the flow silently, with no message.
                        if (TextUtils.isEmpty(phone)) return;

                        CallPhoneUtils.getInstent(SetingsActivity.this).showDialogPhone(phone);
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
