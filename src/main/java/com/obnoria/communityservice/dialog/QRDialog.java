/*
 * Shows a centred dialog with a single image for a code string. Strings containing "http" are
 * loaded as an image URL; anything else is encoded into a QR bitmap on the spot.
 */
package com.obnoria.communityservice.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.king.zxing.util.CodeUtils;
import com.obnoria.communityservice.R;

public class QRDialog extends QyBaseDialog {

    private String code;
    private Context context = null;

    public QRDialog(Context context, String code) {
        super(context, R.style.custom_dialog2, R.layout.qr_dialog_layout);
        this.code = code;
        this.context = context;
    }

    public static void Show(Context context, String code) {
        QRDialog dialog = new QRDialog(context, code);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        ImageView ivContent = (ImageView) holder.getView(R.id.imContent);
        //判断是否是图片的二维码
        if (code.contains("http")) {
            ImageLoadUtils.showImageView(context, code, ivContent);
        } else {
            //生成二维码图片
            Bitmap bitmap = CodeUtils.createQRCode(code, 200);
            ivContent.setImageBitmap(bitmap);
        }
    }
}
