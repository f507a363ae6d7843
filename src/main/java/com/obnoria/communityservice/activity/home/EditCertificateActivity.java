package com.obnoria.communityservice.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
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
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.AuditLogEntity;
import com.obnoria.communityservice.entity.CertificateEntity;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.util.ImageSelectUtil;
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
 * with action "edit" and an AuditLogEntity (the record's images are replaced). Images are uploaded
 * to OSS one by one as they are picked, and only their resulting URLs are submitted.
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
     * The last grid entry while fewer than MAX_NUM images are held. It draws the add tile.
     */
    private static final String ADD_ITEM = "\u5360\u4f4d\u56fe";

    private OssUtils ossUtils = null;
    private QyRecyclerviewAdapter<String> adapter;
    /**
     * The OSS URLs of the uploaded images, in the order they were added.
     */
    private List<String> images = new ArrayList<>();
    private String action = "";//add 新增  edit 编辑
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
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.edit_certificate_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ossUtils = OssUtils.getInstance().initAliOss();

        String name = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            action = bundle.getString("action", "");
            if ("add".equals(action)) {
                CertificateEntity entity = (CertificateEntity) bundle.getSerializable("data");
                if (entity != null) {
                    credentialId = entity.getId();
                    type = entity.getType();
                    name = entity.getName();
                    tvInfo.setText(entity.getDescribes());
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
                        for (String url : Arrays.asList(entity.getUploads().split(","))) {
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
        tvTips.setText("请上传" + (TextUtils.isEmpty(name) ? "" : name) + "资质图片（最多" + MAX_NUM + "张）");

        refreshImages();
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, String url, int position) {
                // Three square cells a row: 15dp margins each side of the grid and 5dp padding
                // each side of every cell.
                holder.setHeight(R.id.layout, 60, 3, 100, 100);
                ImageView imContent = holder.getView(R.id.imContent);
                if (ADD_ITEM.equals(url)) {
                    // A reused cell may still have a pending load, which would cover the add tile.
                    Glide.with(EditCertificateActivity.this).clear(imContent);
                    holder.setImage(R.id.imContent, R.drawable.icon_addpic_unfocused);
                    holder.setVisibility(R.id.btnDel, View.INVISIBLE);
                    holder.setItemOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectImg();
                        }
                    });
                } else {
                    holder.setImage(R.id.imContent, url);
                    holder.setVisibility(R.id.btnDel, View.VISIBLE);
                    holder.setOnClickListener(R.id.btnDel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            images.remove(position);
                            refreshImages();
                        }
                    });
                    holder.setItemOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowImageActivity.Show(EditCertificateActivity.this, images, position);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2://提交
                if (images.isEmpty()) {
                    ToastUtils.showToast("请上传资质图片", 100);
                    return;
                }
                showSignDialog();
                break;
        }
    }

    /**
     * The grid shows the uploaded images followed by the add tile, which is left out once MAX_NUM
     * images are held.
     */
    private void refreshImages() {
        List<String> data = new ArrayList<>(images);
        if (images.size() < MAX_NUM) {
            data.add(ADD_ITEM);
        }
        adapter.setData(data);
    }

    /**
     * 选择图片
     */
    private void selectImg() {
        ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
            @Override
            public void callBack(String path) {
                uploadImg(path);
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadImg(String filePath) {
        // Stopped on both success and failure. OSS calls back on its own thread, so the list and
        // the grid are changed on the main thread.
        startLoading();
        ossUtils.uploadFile(filePath, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                final String url = OssUtils.bucketUrl + putObjectRequest.getObjectKey();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (images.size() < MAX_NUM) {
                            images.add(url);
                        }
                        refreshImages();
                        stopLoading();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
    private void submitInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("credentialId", credentialId);
        map.put("type", type);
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
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }
                        ToastUtils.showToast("提交成功", 1);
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
                submitInfo();
            }
        });
    }
}
