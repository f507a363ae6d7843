/*
 * Collects free-text feedback and posts it as a single content field. A submit tap trims the text,
 * rejects an empty result with a toast, and otherwise sends it. The screen closes only when the
 * server answers with state "200". It stays open on another state or a network error, so the typed
 * text is kept.
 */
package com.obnoria.communityservice.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.btnSubmit://提交
                // Leading and trailing blanks are dropped, so a text of only spaces counts as
                // empty.
                String content = ("" + etContent.getText()).trim();
                if (TextUtils.isEmpty(content)) {
                    // A duration of 100 is not LENGTH_LONG, so the toast is short.
                    ToastUtils.showToast("请输入反馈内容", 100);
                    return;
                }
                feedback(content);
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void feedback(String content) {
        HashMap<String, String> map = new HashMap<>();
        // The trimmed text is what gets sent, so surrounding blanks never reach the server.
        map.put("content", content);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(CommonInterface.class)
                .feedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // startLoading runs on subscription, before the request leaves, and the
                        // observable ends in either onError or onComplete, both of which hide the
                        // loading view again.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        ToastUtils.showToast("提交成功", Toast.LENGTH_LONG);
                        // The toast uses the application context, so it stays visible after this
                        // screen finishes.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows no message and only hides the loading view; the
                        // entered text stays for another tap.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
