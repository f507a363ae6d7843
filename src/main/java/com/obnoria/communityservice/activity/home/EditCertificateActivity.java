/*
 * Lets the user pick certificate images and submit them for review. initData reads the intent
 * extras into credentialId and type, plus the record id and its existing image URLs when editing,
 * and seeds the image adapter with those URLs. A submit tap checks that images exist and asks for
 * confirmation. uploadImg then walks the list recursively, uploading each local path to OSS and
 * swapping it for its URL. Only when it reaches the end does submitInfo post the data; a
 * successful post broadcasts a refresh event and closes this screen together with the activities
 * held in Contents.tempActivity.
 */
package com.obnoria.communityservice.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.Contents;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.adapter.SelectedImgAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.AuditLogEntity;
import com.obnoria.communityservice.entity.CertificateEntity;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.util.OssUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 资质证书申请、编辑
 * <p>
 * Opened with action "add" and a CertificateEntity (a new application for that certificate), or
 * with action "edit" and an AuditLogEntity (the record's images are replaced). On submit the picked
 * images are uploaded to OSS one by one, and only the resulting URLs are submitted.
 */
public class EditCertificateActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;

    /**
     * At most this many images can be uploaded for one certificate.
     */
    private static final int MAX_NUM = 9;

    /**
     * Set in initData before any upload can start; uploadImg relies on it being ready.
     */
    private OssUtils ossUtils = null;
    private SelectedImgAdapter adapter;
    private String action = "";//add 新增  edit 编辑
    /**
     * Stays empty for an add, which is how submitInfo knows not to send an id.
     */
    private String id = "";//审核记录id，编辑时才有
    private String credentialId = "";//证书id
    private String type = "";//goods server non

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_edit_certificate;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The adapter is given MAX_NUM as its limit, the same cap that initData applies to the
        // record's existing URLs.
        adapter = new SelectedImgAdapter(this, rvContent, MAX_NUM);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ossUtils = OssUtils.getInstance().initAliOss();

        String name = "";
        List<String> images = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any action other than add or edit leaves the title, ids and info line untouched and
            // the image list empty.
            action = bundle.getString("action", "");
            if ("add".equals(action)) {
                CertificateEntity entity = (CertificateEntity) bundle.getSerializable("data");
                if (entity != null) {
                    credentialId = entity.getId();
                    type = entity.getType();
                    name = entity.getName();
                    tvInfo.setText(entity.getDescribes());
                    // An empty description hides the line instead of leaving a blank gap.
                    tvInfo.setVisibility(TextUtils.isEmpty(entity.getDescribes()) ? View.GONE : View.VISIBLE);
                }
                titleBar.setTitle("申请资质");
            } else if ("edit".equals(action)) {
                AuditLogEntity entity = (AuditLogEntity) bundle.getSerializable("data");
                if (entity != null) {
                    id = entity.getId();
                    credentialId = entity.getCredentialId();
                    type = entity.getType();
                    name = entity.getName();
                    // A rejected record shows why it was rejected. Other states show no line.
                    if ("2".equals(entity.getFlowState()) && !TextUtils.isEmpty(entity.getVerdict())) {
                        tvInfo.setText("审核失败：" + entity.getVerdict());
                        tvInfo.setVisibility(View.VISIBLE);
                    } else {
                        tvInfo.setVisibility(View.GONE);
                    }
                    // The record's present images are kept unless removed here. "a,b" gives two.
                    if (!TextUtils.isEmpty(entity.getUploads())) {
                        // Empty pieces from stray commas are skipped: "a,,b" yields a and b.
                        for (String url : Arrays.asList(entity.getUploads().split(","))) {
                            // Entries past MAX_NUM are dropped, so a record with twelve URLs shows
                            // only the first nine.
                            if (!TextUtils.isEmpty(url) && images.size() < MAX_NUM) {
                                images.add(url);
                            }
                        }
                    }
                }
                titleBar.setTitle("编辑资质");
            }
        }
        tvName.setText(name);
        // An empty name drops out of the sentence, leaving only the prompt and the count of 9.
        tvTips.setText("请上传" + (TextUtils.isEmpty(name) ? "" : name) + "资质图片（最多" + MAX_NUM + "张）");
        adapter.setData(images);
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2://提交
                // Submit only toasts when the adapter holds no images, so the upload chain never
                // starts on an empty list.
                if (adapter.getUrlData().isEmpty()) {
                    ToastUtils.showToast("请上传资质图片", 100);
                    return;
                }
                showSignDialog();
                break;
        }
    }

    /**
     * 上传文件：images中还不是网址的（新选的本地图片）依次从index起上传并换成其网址，全部完成后提交
     */
    private void uploadImg(final List<String> images, final int index) {
        // Reaching the end means every entry is now a URL, so the list is submitted. An empty list
        // would submit at once, but myClick already stops that case.
        if (index == images.size()) {
            submitInfo(images);
            return;
        }
        // Entries already on the network, such as those loaded from an edited record, are skipped
        // without uploading, so only newly picked local files cost a request.
        if (URLUtil.isNetworkUrl(images.get(index))) {
            uploadImg(images, index + 1);
            return;
        }
        // Stopped on both success and failure. OSS calls back on its own thread, so the next step
        // runs on the main thread.
        startLoading();
        // Each upload starts only from the previous one's callback, so files go up strictly one at
        // a time and in list order.
        ossUtils.uploadFile(images.get(index), new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                // The public URL is the bucket prefix plus the object key that the request carries
                // for this file.
                final String url = OssUtils.bucketUrl + putObjectRequest.getObjectKey();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        // Replacing the entry in place keeps the images in the order the user
                        // arranged them, which is the order later joined into uploads.
                        images.set(index, url);
                        uploadImg(images, index + 1);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The chain stops here: nothing is submitted, and the user has to tap
                        // submit again.
                        stopLoading();
                        ToastUtils.showToast("图片上传失败", 100);
                    }
                });
            }

            @Override
            public void onProgress(int currentProgress) {
            }
        });
    }

    /**
     * 提交审核
     */
    private void submitInfo(List<String> images) {
        HashMap<String, String> map = new HashMap<>();
        map.put("credentialId", credentialId);
        map.put("type", type);
        // With two URLs u1 and u2 this sends uploads as "u1,u2", the same comma form that initData
        // splits when editing.
        map.put("uploads", TextUtils.join(",", images));
        // The record id goes out only when editing, so an add creates a new record.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .postAudit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        // Any state other than "200" shows the server's message and leaves the
                        // screen open for another try.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        ToastUtils.showToast("提交成功", Toast.LENGTH_LONG);
                        // The qualification lists reload on this event.
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ZZ_LOG));
                        // Closes the certificate picker (registered in Contents.tempActivity)
                        // together with this screen.
                        for (Activity activity : Contents.tempActivity) {
                            activity.finish();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only hides the loading view; no message is shown.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 提交确认对话框
     */
    private void showSignDialog() {
        // Builds the confirm dialog from a shared layout: its cancel button only closes it, and
        // its confirm button starts the upload chain from index 0.
        final AlertDialog dialog = BaseDialog.creatDialog(this,
                R.layout.dialog_layout_integral, Gravity.CENTER);

        RelativeLayout layout = dialog.findViewById(R.id.layout);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        ViewHeightUtil.setViewSize(this, layout, 240, 240);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The adapter's current list is handed over, and uploadImg writes each uploaded
                // URL back into the list object getUrlData returned.
                uploadImg(adapter.getUrlData(), 0);
            }
        });
    }
}
