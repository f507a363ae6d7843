/*
 * Collects a service provider's verification profile and sends it to the server. The profile holds
 * an avatar, a nickname, a single or team type, an llZhiZhao image shown only for teams, both ID
 * card sides and a chosen area. On start, getAuthentication fills the form from getServerAudit and
 * locks or annotates it according to the returned flow state. Each picked image is previewed at
 * once, and uploadImg stores its OSS URL in the matching field. The submit button validates, asks
 * for confirmation, and submitInfo posts the fields to editServerAudit. A save finishes every
 * screen registered in Contents.tempActivity, and onDestroy clears saved preferences when a
 * "first" visit ends unsaved.
 */
package com.obnoria.communityservice.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.Contents;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.MainActivity;
import com.obnoria.communityservice.api.ServerInfoInterface;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.entity.ServerAuthenInfoEntity;
import com.obnoria.communityservice.util.ImageLoad;
import com.obnoria.communityservice.util.ImageSelectUtil;
import com.obnoria.communityservice.util.OssUtils;
import com.obnoria.communityservice.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShopAuthenticationActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.qyShopLogo)
    QyImageView qyShopLogo;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rbPersonal)
    RadioButton rbPersonal;
    @BindView(R.id.rbTeam)
    RadioButton rbTeam;
    @BindView(R.id.rgType)
    RadioGroup rgType;
    @BindView(R.id.llZhiZhao)
    LinearLayout llZhiZhao;
    @BindView(R.id.imZhiZhao)
    ImageView imZhiZhao;
    @BindView(R.id.imZhengMian)
    ImageView imZhengMian;
    @BindView(R.id.imFanMian)
    ImageView imFanMian;
    @BindView(R.id.reArea)
    RelativeLayout reArea;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.reInfoTip)
    RelativeLayout reInfoTip;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    /**
     * Created in initData; uploadImg calls it directly, so no picker upload may start before
     * initData has run.
     */
    private OssUtils ossUtils = null;
    /**
     * Image URLs from uploads or from the server; an empty or null value counts as missing in the
     * submit checks because TextUtils.isEmpty treats both alike.
     */
    private String headImg = "";
    private String permit = "";
    private String cardZ = "";
    private String cardF = "";
    /**
     * Area id written either by onActivityResult after SelectLocationActivity returns or by the
     * server record in getAuthentication.
     */
    private String plotId = "";
    /**
     * Either "single" or "team"; it decides whether permit is required and whether it is sent. The
     * default matches the rbPersonal check made in initData.
     */
    private String type = "single";
    /**
     * Server record id, empty until getAuthentication gets data; submitInfo sends it only when
     * non-empty.
     */
    private String id = "";
    /**
     * Set only after a successful save, so onDestroy can tell a finished first visit from an
     * abandoned one.
     */
    private boolean isPerfect = false;
    private String state = "";
    /**
     * Entry mode read from the "form" intent extra; "first" and "fail" change the title bar, the
     * prefill, the result navigation and the cleanup.
     */
    private String form = "";


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shop_authentication;
    }

    @Override
    protected void initView() {
        // Registering here lets a successful submit finish this screen together with any other
        // screens in the list; onDestroy takes it out again.
        Contents.tempActivity.add(this);
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Must come before any upload, since uploadImg uses ossUtils without a null check.
        ossUtils = OssUtils.getInstance().initAliOss();

        rgType.check(R.id.rbPersonal);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            form = bundle.getString("form", "");
            // In these two modes the back button is hidden, so the title bar gives no way out and
            // the user must submit.
            if ("fail".equals(form) || "first".equals(form)) {
                titleBar.setLeftLayoutVisibility(View.INVISIBLE);
            }
            if ("first".equals(form)) {
                // On a first visit the avatar comes from saved preferences, so the headImg check
                // can pass without a new upload.
                headImg = (String) SharedPreferencesUtils.getParam("headImg", "");
                ImageLoadUtils.showImageViewCircle(this, headImg, qyShopLogo);
            }
        }

        // The response arrives asynchronously and overwrites the fields and views, including
        // anything the user entered before it returned.
        getAuthentication();
    }

    @Override
    protected void addListener() {
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a team needs the llZhiZhao image, so the section is shown just for rbTeam
                // and hidden again for rbPersonal.
                switch (checkedId) {
                    case R.id.rbPersonal: {
                        type = "single";
                        llZhiZhao.setVisibility(View.GONE);
                        break;
                    }
                    case R.id.rbTeam: {
                        type = "team";
                        llZhiZhao.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Title bar buttons and picker rows share one handler; each picker callback previews the local
     * image, then uploads it under a tag that tells uploadImg which field to fill.
     */
    @OnClick({R.id.reLogo, R.id.rvZhiZhao, R.id.rvZhengMian, R.id.rvFanMian, R.id.btn_title_left, R.id.btn_title_right2, R.id.reArea})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.reLogo:
                ImageSelectUtil.selectSingle(this, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String imgUrl) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, qyShopLogo, imgUrl);
                        uploadImg(imgUrl, "head");
                    }
                });
                break;
            case R.id.rvZhiZhao:
                ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String imgUrl) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, imZhiZhao, imgUrl);
                        uploadImg(imgUrl, "yyzz");
                    }
                });
                break;
            case R.id.rvZhengMian:
                ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String imgUrl) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, imZhengMian, imgUrl);
                        uploadImg(imgUrl, "sfzzm");
                    }
                });
                break;
            case R.id.rvFanMian:
                ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String imgUrl) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, imFanMian, imgUrl);
                        uploadImg(imgUrl, "sfzfm");
                    }
                });
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                // Outside the first-visit mode a record id is required, so a click before
                // getAuthentication has delivered data, or after it returned none, does nothing
                // and shows no message.
                if (!"first".equals(form)) {
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                }

                // Appending "" turns the Editable into a String, giving "" rather than null when
                // the field is empty.
                String name = etName.getText() + "";
                if (TextUtils.isEmpty(headImg)) {
                    ToastUtils.showToast("请上传头像", 100);
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入昵称", 100);
                    return;
                }
                // The image is required only for team type; for single type an empty permit
                // passes.
                if (TextUtils.isEmpty(permit)) {
                    if ("team".equals(type)) {
                        ToastUtils.showToast("请上传营业执照", 100);
                        return;
                    }
                }
                if (TextUtils.isEmpty(cardZ)) {
                    ToastUtils.showToast("请上传身份证正面", 100);
                    return;
                }
                if (TextUtils.isEmpty(cardF)) {
                    ToastUtils.showToast("请上传身份证反面", 100);
                    return;
                }
                if (TextUtils.isEmpty(cardF)) {
                    ToastUtils.showToast("请上传身份证反面", 100);
                    return;
                }
                if (TextUtils.isEmpty(plotId)) {
                    ToastUtils.showToast("请选择所在小区", 100);
                    return;
                }

                // Passing these checks only opens the confirmation dialog; submitInfo repeats the
                // same checks before sending anything.
                showSignDialog();
                break;
            case R.id.reArea:
                // Both location permissions must be granted before SelectLocationActivity opens
                // with request code 101; its answer arrives in onActivityResult.
                PermissionsUtil.requestPermission(ShopAuthenticationActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        mystartActivityForResult(SelectLocationActivity.class, 101);
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        ToastUtils.showToast("定位权限获取失败", Toast.LENGTH_LONG);
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

                break;
        }
    }

    /**
     * 上传文件
     */
    private void uploadImg(String filePath, String type) {
        // Every upload path, success or failure, ends with stopLoading.
        startLoading();
        ossUtils.uploadFile(filePath, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                // Here type is the method parameter, which shadows the field, so the switch picks
                // the target field by upload tag. An unmatched tag stores nothing. The stored URL
                // is bucketUrl followed by the object key: a key "x.jpg" becomes bucketUrl +
                // "x.jpg".
                switch (type) {
                    case "head":
                        headImg = OssUtils.bucketUrl + putObjectRequest.getObjectKey();
                        break;
                    case "yyzz":
                        permit = OssUtils.bucketUrl + putObjectRequest.getObjectKey();
                        break;
                    case "sfzfm":
                        cardF = OssUtils.bucketUrl + putObjectRequest.getObjectKey();
                        break;
                    case "sfzzm":
                        cardZ = OssUtils.bucketUrl + putObjectRequest.getObjectKey();
                        break;
                }
                stopLoading();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The preview already shows the new picture while the URL stored earlier is the
                // one submitted, so the user is told that the upload failed.
                ToastUtils.showToast("图片上传失败", 100);
                stopLoading();
            }

            @Override
            public void onProgress(int currentProgress) {
            }
        });
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // The checks match those in myClick, so a direct call still cannot send an incomplete
        // profile.
        String name = etName.getText() + "";
        if (TextUtils.isEmpty(headImg)) {
            ToastUtils.showToast("请上传头像", 100);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入昵称", 100);
            return;
        }
        if (TextUtils.isEmpty(permit)) {
            if ("team".equals(type)) {
                ToastUtils.showToast("请上传营业执照", 100);
                return;
            }
        }
        if (TextUtils.isEmpty(cardZ)) {
            ToastUtils.showToast("请上传身份证正面", 100);
            return;
        }
        if (TextUtils.isEmpty(cardF)) {
            ToastUtils.showToast("请上传身份证反面", 100);
            return;
        }
        if (TextUtils.isEmpty(cardF)) {
            ToastUtils.showToast("请上传身份证反面", 100);
            return;
        }
        if (TextUtils.isEmpty(plotId)) {
            ToastUtils.showToast("请选择所在小区", 100);
            return;
        }

        // The user id is read from preferences under "id" and stored as "" when absent.
        String userId = (String) SharedPreferencesUtils.getParam("id", "");

        ServerInfoInterface serverInfoInterface = NetWorkManager.getInstance(this).retrofit.create(ServerInfoInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", headImg);
        map.put("nickname", name);
        map.put("cardZ", cardZ);
        map.put("cardF", cardF);
        map.put("plotId", plotId);
        map.put("userId", userId);
        map.put("type", type);
        // With no record id the key is omitted entirely rather than sent empty.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        // For single type the permit field is left out even when an image was uploaded earlier.
        if ("team".equals(type)) {
            map.put("permit", permit);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can update views and start activities directly.
        serverInfoInterface.editServerAudit(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped by onComplete or onError.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        // Only a state of "200" counts as success; any other state shows the
                        // server's message, and the form stays as it was.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }

                        // Set before the screens are finished so that onDestroy keeps the saved
                        // preferences.
                        isPerfect = true;
                        ToastUtils.showToast("保存成功", Toast.LENGTH_LONG);
                        // A first visit continues to MainActivity; otherwise an R_ZZ_RZ event
                        // tells EventBus subscribers that the verification changed.
                        if ("first".equals(form)) {
                            mystartActivity(MainActivity.class);
                        } else {
                            EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ZZ_RZ));
                        }
                        // Finishes this screen and every other registered one; each removes itself
                        // from the list later, in its own onDestroy.
                        for (Activity activity : Contents.tempActivity) {
                            activity.finish();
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
     * 获取服务者认证信息
     */
    private void getAuthentication() {
        String userId = (String) SharedPreferencesUtils.getParam("id", "");
        ServerInfoInterface serverInfoInterface = NetWorkManager.getInstance(this).retrofit.create(ServerInfoInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        serverInfoInterface.getServerAudit(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<ServerAuthenInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<ServerAuthenInfoEntity> httpResult) {
                        // A non-"200" state shows the message and leaves the form and id
                        // unchanged.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        ServerAuthenInfoEntity info = httpResult.getData();

                        // With no data, id stays empty, so outside first-visit mode the submit
                        // button stays inert.
                        if (info == null) {
                            return;
                        }
                        id = info.getId();
                        state = info.getFlowState();
                        // "0" and "3" show a pending note and hide the submit button. "1" locks
                        // the type and area choices. "2" shows the server's verdict text. Any
                        // other state leaves these views as they are.
                        if ("0".equals(state)) {
                            tvInfo.setText("待审核");
                            reInfoTip.setVisibility(View.VISIBLE);
                            titleBar.setRightLayoutVisibility2(View.INVISIBLE);
                        } else if ("1".equals(state)) {
                            rbPersonal.setEnabled(false);
                            rbTeam.setEnabled(false);
                            reArea.setEnabled(false);
                            reInfoTip.setVisibility(View.GONE);
                        } else if ("2".equals(state)) {
                            tvInfo.setText(info.getVerdict());
                            reInfoTip.setVisibility(View.VISIBLE);
                        } else if ("3".equals(state)) {
                            tvInfo.setText("待审核");
                            reInfoTip.setVisibility(View.VISIBLE);
                            titleBar.setRightLayoutVisibility2(View.INVISIBLE);
                        }

                        // Existing images are shown as previews; the URLs are also copied into the
                        // fields below, so an unchanged profile can be resubmitted without new
                        // uploads.
                        ImageLoadUtils.showImageViewCircle(ShopAuthenticationActivity.this, info.getHeadImg(), qyShopLogo);
                        etName.setText(info.getNickname());
                        if (!TextUtils.isEmpty(info.getPermit())) {
                            ImageLoadUtils.showImageView(ShopAuthenticationActivity.this, info.getPermit(), imZhiZhao);
                        }
                        if (!TextUtils.isEmpty(info.getCardZ())) {
                            ImageLoadUtils.showImageView(ShopAuthenticationActivity.this, info.getCardZ(), imZhengMian);
                        }
                        if (!TextUtils.isEmpty(info.getCardF())) {
                            ImageLoadUtils.showImageView(ShopAuthenticationActivity.this, info.getCardF(), imFanMian);
                        }
                        tvArea.setText(info.getPlotName());

                        // These assignments replace whatever the user picked or uploaded before
                        // the response arrived, and a null from the server then counts as missing.
                        headImg = info.getHeadImg();
                        permit = info.getPermit();
                        cardZ = info.getCardZ();
                        cardF = info.getCardF();
                        plotId = info.getPlotId();
                        type = info.getType();
                        // Setting a button checked goes through the group's listener, which keeps
                        // llZhiZhao visible only for team. A type other than the two known values
                        // leaves the radios untouched while the field holds that value.
                        if ("single".equals(type)) {
                            rbPersonal.setChecked(true);
                            rbTeam.setChecked(false);
                        } else if ("team".equals(type)) {
                            rbPersonal.setChecked(false);
                            rbTeam.setChecked(true);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the data intent and the code pair 101/101 are required, so a cancelled or empty
        // return keeps the previous area.
        if (data != null) {
            if (requestCode == 101 && resultCode == 101) {
                String name = data.getStringExtra("area");
                plotId = data.getStringExtra("id");
                tvArea.setText(name);
            }
        }
    }

    /**
     * 提交确认对话框
     */
    private void showSignDialog() {
        // Confirm dismisses the dialog and then submits; cancel only dismisses it, leaving the
        // form as it was.
        final AlertDialog dialog = BaseDialog.creatDialog(this,
                R.layout.dialog_layout_integral, Gravity.CENTER);

        RelativeLayout layout = dialog.findViewById(R.id.layout);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        // Sizes the dialog's root layout through ViewHeightUtil with 240 for each dimension.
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

    @Override
    protected void onDestroy() {
        // A first visit left without a successful save wipes the whole preference store through
        // ClearData, including the "id" and "headImg" values read above.
        if ("first".equals(form) && !isPerfect) {
            SharedPreferencesUtils.ClearData();
        }
        // Removing the entry keeps a later successful submit from finishing this destroyed screen
        // again.
        Contents.tempActivity.remove(this);
        super.onDestroy();
    }
}
