/*
 * Shows a content string in a WebView, taken either straight from the launching intent or fetched
 * from the server by a key. initView sets up the immersive title bar and configures the WebView.
 * initData reads the extras and makes the choice: a non-empty codeKey triggers getSysCodeInfo, and
 * otherwise the content extra is loaded. The server reply arrives on the main thread. On success
 * its code value is loaded into the same WebView, with a loading indicator shown from subscription
 * until completion or error.
 */
package com.obnoria.communityservice.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.entity.SystemInfoEntity;
import com.obnoria.communityservice.util.WebViewUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WebActivity extends BActivity implements WebViewUtil.WebViewCallBackLisener{
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.wvContent)
    WebView wvContent;

    /**
     * All four fields default to empty strings, so a missing extra never leaves a null. codeKey
     * chooses between local and server content.
     */
    private String title = "",content = "";
    private String codeKey = "",type = "";


    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        WebViewUtil.initView(wvContent,this);
    }

    @Override
    public void callBack(String videoUrl) {

    }

    @Override
    protected void initData() {
        // With no extras at all, nothing is loaded and the title is not set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            content = extras.getString("content", "");
            title = extras.getString("title", "");
            codeKey = extras.getString("codeKey", "");
            type = extras.getString("type", "");
            titleBar.setTitle(title);
            // codeKey takes priority. When it is non-empty, the content extra is read but never
            // shown.
            if (!TextUtils.isEmpty( codeKey)) {
                getSysCodeInfo();
            }else{
                WebViewUtil.InitData(wvContent,content);
            }
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left })
    public void myClick(View v) {
        // Only the title bar's left button is bound to this handler, and clicking it closes the
        // activity.
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_web;
    }


    /**
     * Sends codeKey and type as the "key" and "type" parameters. type is an empty string if the
     * extra was absent.
     */
    private void getSysCodeInfo(){
        HashMap<String, String> map = new HashMap<>();
        map.put("key", codeKey);
        map.put("type",type);
        CommonInterface apiService = NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class);
        Observable<HttpResult<SystemInfoEntity>> observable = apiService.getSysCodeInfo(map);
        // The request runs on the IO scheduler and the callbacks run on the main thread, where the
        // WebView and toast calls in onNext must happen.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SystemInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SystemInfoEntity> result) {
                        // The state is compared as the string "200". Any other state, including
                        // null, shows the server's message and leaves the WebView blank.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(),100);
                            return;
                        }
                        if (result.getData() == null) {
                            return;
                        }
                        WebViewUtil.InitData(wvContent,result.getData().getCodeValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                      // An error only hides the loader. The user gets no message and the WebView
                      // stays blank.
                      stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Also reached after a non-200 or data-less reply, because onNext returns
                        // normally in those cases.
                        stopLoading();
                    }
                });
    }

}
