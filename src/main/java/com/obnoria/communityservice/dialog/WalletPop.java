/*
 * Shows a drop-down filter menu of five fixed categories under an anchor view and reports the
 * label the user picks. Show inflates a new layout and PopupWindow each time, sets the root width
 * and shows the window. It then uses the stored user type to decide which of the two 非标 entries is
 * visible. It marks one entry checked from checkedName and binds each entry to dismiss the window
 * and pass its fixed label to click(). Every dismissal, including those from taps, also calls
 * close(). The labels sent by click() are the same strings the checkedName switch matches, so
 * passing a result back in restores the check.
 */
package com.obnoria.communityservice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityservice.R;

public class WalletPop {

    public static void Show(Context context, View view, int menuWidth, String checkedName, CallBackListener mCallBackListener) {
        //解析布局获得contentView   加载自定义的布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.wallt_pop_layout, null);
        RelativeLayout llRoot = contentView.findViewById(R.id.rvRoot);
        // Only the width is forced here; the height comes from the layout file.
        llRoot.getLayoutParams().width = menuWidth;
        //1. 构造一个PopupWindow，包括contentView，宽、高Set方法，以完成必要的初始化工作 参数：View，width，height
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //2. 点击popupwindow后不能弹出 ,设置了popupwindow设置后就可以点击了
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //3. 调用popupwindow，显示在刚才选中的控件的下方
        mPopupWindow.showAsDropDown(view);

        // Dismissing fires this for item taps as well as for other dismissals, so close() follows
        // every use of the menu.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCallBackListener.close();
            }
        });

        CheckedTextView ctMenu1 = contentView.findViewById(R.id.ctMenu1);
        CheckedTextView ctMenu2 = contentView.findViewById(R.id.ctMenu2);
        CheckedTextView ctMenu3 = contentView.findViewById(R.id.ctMenu3);
        CheckedTextView ctMenu4 = contentView.findViewById(R.id.ctMenu4);
        CheckedTextView ctMenu5 = contentView.findViewById(R.id.ctMenu5);

        // Reads the stored "type", defaulting to "". Only the exact value "team" swaps the
        // personal entry ctMenu4 for the team entry ctMenu5, so just one of the two is visible.
        // Any other or missing value shows ctMenu4.
        String userType = (String) SharedPreferencesUtils.getParam("type", "");
        if ("team".equals(userType)) {
            ctMenu4.setVisibility(View.GONE);
            ctMenu5.setVisibility(View.VISIBLE);
        } else {
            ctMenu4.setVisibility(View.VISIBLE);
            ctMenu5.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(checkedName)) {
            // Each case checks exactly one entry and clears the other four. A name that matches no
            // case makes no setChecked calls, so all five keep their inflated state. A hidden
            // entry can still end up checked: checkedName 非标团队 for a non-team user checks ctMenu5
            // while it is GONE.
            switch (checkedName) {
                case "全部":
                    ctMenu1.setChecked(true);
                    ctMenu2.setChecked(false);
                    ctMenu3.setChecked(false);
                    ctMenu4.setChecked(false);
                    ctMenu5.setChecked(false);
                    break;
                case "商品配送":
                    ctMenu1.setChecked(false);
                    ctMenu2.setChecked(true);
                    ctMenu3.setChecked(false);
                    ctMenu4.setChecked(false);
                    ctMenu5.setChecked(false);
                    break;
                case "标准服务":
                    ctMenu1.setChecked(false);
                    ctMenu2.setChecked(false);
                    ctMenu3.setChecked(true);
                    ctMenu4.setChecked(false);
                    ctMenu5.setChecked(false);
                    break;
                case "非标个人":
                    ctMenu1.setChecked(false);
                    ctMenu2.setChecked(false);
                    ctMenu3.setChecked(false);
                    ctMenu4.setChecked(true);
                    ctMenu5.setChecked(false);
                    break;
                case "非标团队":
                    ctMenu1.setChecked(false);
                    ctMenu2.setChecked(false);
                    ctMenu3.setChecked(false);
                    ctMenu4.setChecked(false);
                    ctMenu5.setChecked(true);
                    break;
            }
        } else {
            // Null or empty checkedName defaults to 全部.
            ctMenu1.setChecked(true);
            ctMenu2.setChecked(false);
            ctMenu3.setChecked(false);
            ctMenu4.setChecked(false);
            ctMenu5.setChecked(false);
        }
        // Each entry dismisses first, then reports its own fixed label, whatever the current
        // checked state is.
        ctMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("全部");
            }
        });
        ctMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("商品配送");
            }
        });
        ctMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("标准服务");
            }
        });

        ctMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("非标个人");
            }
        });
        ctMenu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("非标团队");
            }
        });
    }

    public interface CallBackListener {
        void click(String name);

        void close();
    }
}
