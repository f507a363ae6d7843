/*
 * Handles JPush callbacks; most only delegate to the superclass. When a notification arrives, a
 * sound plays. When one is opened, its extras are parsed to launch an order details screen. Extras
 * are nested JSON: notificationExtras holds a string "extra", which is itself JSON with command,
 * indentType and indentId. Any parse failure is printed and swallowed, so no screen opens.
 */
package com.obnoria.communityservice.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.common.myapplibrary.utils.LogUtil;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communityservice.util.MediaPlayerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends JPushMessageReceiver {

    //设置标签
    //用于处理本地设置Push服务的Tag、Alias时返回的结果
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }


    //设置别名
    //用于处理本地设置Push服务的Tag、Alias时返回的结果
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    // 自定义消息的处理-----透传消息
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    // 通知到达-----接收推送通知之后的处理/
    //用于处理收到一条推送通知时的通知结果
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        // 声音提醒
        String json = notificationMessage.notificationExtras;
        LogUtil.v("TAG--", "json=" + json);
        // The sound plays before the extras check, so every arriving notification plays it, even
        // one with no extras.
        MediaPlayerManager.getInstance(context).play(R.raw.notif);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // The "extra" value is a JSON string inside JSON, so it is parsed twice. getString
            // throws JSONException when a key is missing, and that is caught below.
            JSONObject extrasJson = new JSONObject(json);
            String extra  = extrasJson.getString("extra");
            JSONObject extraJson = new JSONObject(extra);
            String command    = extraJson.getString("command");
            String indentType = extraJson.getString("indentType");
            //指令类型 newIndent新订单  oldIndent旧订单
            if ("newIndent".equals(command)) {
            } else if ("oldIndent".equals(command)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 通知点击 -----点击推送通知之后的处理
    //用于处理当用户在 通知栏里点击了一条推送通知后的处理结果
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // 点击推送消息后的处理逻辑
        String json = notificationMessage.notificationExtras;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject extrasJson = new JSONObject(json);
            String extra  = extrasJson.getString("extra");
            JSONObject extraJson = new JSONObject(extra);
            // Even a missing indentId aborts the whole handler through the catch, because
            // getString throws instead of returning null.
            String command    = extraJson.getString("command"); //指令  newIndent 新订单  oldIndent 旧订单
            String indentType = extraJson.getString("indentType"); //订单类型   goods 商品订单   server 服务订单
            String indentId = extraJson.getString("indentId"); //订单ID
            // Both commands are handled the same way; any other command opens nothing.
            if ("newIndent".equals(command) || "oldIndent".equals(command)) {

                // Goods and server orders both open the goods order details screen, with indentId
                // passed as "id". Other indentType values do nothing.
                if ("goods".equals(indentType)) {
                    Intent i = new Intent(context, GoodsOrderDetailsActivity.class);
                    // A receiver's context is not an Activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start one from it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("id",indentId);
                    context.startActivity(i);
                } else if ("server".equals(indentType)) {
                    Intent i = new Intent(context, GoodsOrderDetailsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("id",indentId);
                    context.startActivity(i);
                }
            }
        } catch (JSONException e) {
            // A malformed payload is only logged; the notification stays opened with no screen
            // shown.
            e.printStackTrace();
        }

    }

    //通知删除 -----点击清除/滑动删除通知后的处理
    //用于处理当用户在清 除通知栏、或滑动清除某条推送通知后的处理结果
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    //注册 -----JPush用户 注册成功后回调的方法，用于接收该注册信息
    //用于接收经过注册接口后传回来的参数
    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }

    //命令结果
    //用于处理发送的命令类消息后的结果
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    //连接状态变化
    //用于监听极光推送服务的连接状态
    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }
}
