/*
 * Shows the first-launch agreement dialog at most once per install. An "isFirst" flag in the
 * "myapp" preferences is checked, then cleared before any button is pressed. The message is built
 * by appending plain text and two clickable spans, each of which opens WebActivity with its own
 * title and codeKey. Both buttons only dismiss the dialog.
 */
package com.obnoria.communityservice.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.myapplibrary.BaseDialog;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.login.WebActivity;

public class AgreementDialog {

    public static void showDialog( final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Defaults to true, so a missing key counts as the first launch.
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
         if(!isFirst){
             return;
         }

        final AlertDialog dialog = BaseDialog.creatDialog(context, R.layout.dialog_layout_ysxyi, Gravity.CENTER);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets full width and height on the window's attribute object.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        final TextView tvInfo = dialog.findViewById(R.id.tvInfo);
        TextView btnAgree = dialog.findViewById(R.id.btnAgree);
        TextView btnCancel = dialog.findViewById(R.id.btnCancel);

        // The flag is cleared as soon as the dialog is built, not when the user agrees, so
        // cancelling or leaving the app still prevents it from showing again. commit writes
        // synchronously.
        editor.putBoolean("isFirst",false);
        editor.commit();

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does exactly what agree does: it dismisses the dialog and records nothing
                // further.
                dialog.dismiss();
            }
        });

        // setText resets the view; each append after it adds to this text in order: intro,
        // agreement link, " 和 ", policy link, closing text.
        tvInfo.setText("尊敬的客户,为了向您提供优质的服务及保障您的信息安全,在使用我们的产品前,请您务必审慎阅读、充分理解");
        SpannableString agreementLink = new SpannableString("《用户协议》");
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件将高亮色置为透明,否则点击时会有灰色的背景.

                tvInfo.setHighlightColor(Color.TRANSPARENT);
                // WebActivity receives title, codeKey and type; only codeKey and title differ
                // between the two links.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("codeKey", "UserAgreement");
                bundle.putString("type", "Protocol");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme color without an underline.
                super.updateDrawState(ds);
                //代表没有下划线
                ds.setUnderlineText(false);
                // 代表设置该字体颜色
                ds.setColor(context.getResources().getColor(R.color.theme));
            }

        }, 0, agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInfo.append(agreementLink);


        tvInfo.append(new SpannableString(" 和 "));
        SpannableString policyLink = new SpannableString("《隐私政策》");
        policyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件将高亮色置为透明,否则点击时会有灰色的背景.

                tvInfo.setHighlightColor(Color.TRANSPARENT);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("codeKey", "PrivacyProtocol");
                bundle.putString("type", "Protocol");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //代表没有下划线
                ds.setUnderlineText(false);
                // 代表设置该字体颜色
                ds.setColor(context.getResources().getColor(R.color.theme));
            }

        }, 0, policyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The policy span covers its whole text, from 0 to length, just like the agreement link.
        tvInfo.append(policyLink);

        String info = "各条款。我们会按照上述协议及政策收集、使用和共享您的个人信息。\n   如您同意,请点击“同意并继续”开始接受我们的服务。";
         tvInfo.append(info);

        //设置后ClickableSpan才能响应点击
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        // Long click is turned off so holding the text does not start selection over the links.
        tvInfo.setLongClickable(false);
    }
}
