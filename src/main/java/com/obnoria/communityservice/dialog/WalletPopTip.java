/*
 * Shows a popup under an anchor view with five checkable entries, one per label string, and checks
 * the entry that matches the given type. Tapping an entry dismisses the popup and then passes that
 * entry's label to the listener. Every dismissal, whether from a tap or from the popup closing any
 * other way, reaches the listener's close(). The listener is used from the dismiss and click
 * callbacks, so it must not be null.
 */
package com.obnoria.communityservice.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.obnoria.communityservice.R;

public class WalletPopTip {
    /**
     * type chooses which entry starts checked: a null or empty type checks the goods entry, a
     * matching label checks only its entry, and any other string leaves every entry as the layout
     * inflated it.
     */
    public static void Show(Context context, View v, String type, CallBackListener mCallBackListener){
        // Inflated with a null parent, so the root's own layout params are dropped and the popup
        // sizes itself by wrap_content on both axes.
        View view = LayoutInflater.from(context).inflate(R.layout.wallt_pop_layout2, null);
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input and closes on the back key or on a touch outside
        // it.
        mPopupWindow.setFocusable(true);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.showAsDropDown(v);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCallBackListener.close();
            }
        });
        CheckedTextView ctGoods=view.findViewById(R.id.ctGoods);
        CheckedTextView ctService=view.findViewById(R.id.ctService);
        CheckedTextView ctApply=view.findViewById(R.id.ctApply);
        CheckedTextView ctOrder=view.findViewById(R.id.ctOrder);
        CheckedTextView ctApplyfail=view.findViewById(R.id.ctApplyfail);

        // Example: type "服务订单" checks ctService and clears the other four; type "" takes the else
        // branch and checks ctGoods.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "商品订单":
                    ctGoods.setChecked(true);
                    ctService.setChecked(false);
                    ctApply.setChecked(false);
                    ctOrder.setChecked(false);
                    ctApplyfail.setChecked(false);
                    break;
                case "服务订单":
                    ctGoods.setChecked(false);
                    ctService.setChecked(true);
                    ctApply.setChecked(false);
                    ctOrder.setChecked(false);
                    ctApplyfail.setChecked(false);
                    break;
                case "提现申请":
                    ctGoods.setChecked(false);
                    ctService.setChecked(false);
                    ctApply.setChecked(true);
                    ctOrder.setChecked(false);
                    ctApplyfail.setChecked(false);
                    break;
                case "提现失败":
                    ctGoods.setChecked(false);
                    ctService.setChecked(false);
                    ctApply.setChecked(false);
                    ctOrder.setChecked(false);
                    ctApplyfail.setChecked(true);
                    break;
                case "非标订单":
                    ctGoods.setChecked(false);
                    ctService.setChecked(false);
                    ctApply.setChecked(false);
                    ctOrder.setChecked(true);
                    ctApplyfail.setChecked(false);
                    break;
            }
        } else {
            ctGoods.setChecked(true);
            ctService.setChecked(false);
            ctApply.setChecked(false);
            ctOrder.setChecked(false);
            ctApplyfail.setChecked(false);
        }
        // Each entry dismisses first and then reports its label. The labels are the same strings
        // the switch accepts, so passing a reported label back as type on the next Show checks the
        // same entry again.
        ctGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                mCallBackListener.click("商品订单");
            }
        });
        ctService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                mCallBackListener.click("服务订单");
            }
        });
        ctApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                mCallBackListener.click("提现申请");
            }
        });
        ctOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                mCallBackListener.click("非标订单");
            }
        });
        ctApplyfail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                mCallBackListener.click("提现失败");
            }
        });

    }

    /**
     * click receives the chosen label; close is called on every dismissal, tap or not.
     */
    public interface CallBackListener{
        void click(String param);
        void close();
    }
}
