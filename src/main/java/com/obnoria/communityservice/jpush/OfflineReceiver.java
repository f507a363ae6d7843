/*
 * On any broadcast it receives, opens the offline screen in a new task, but only when a user token
 * is stored. With no stored token it does nothing.
 */
package com.obnoria.communityservice.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityservice.Contents;
import com.obnoria.communityservice.activity.OfflineActivity;

public class OfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = (String) SharedPreferencesUtils.getParam(Contents.USER_TOKEN_KEY, "");
        if (TextUtils.isEmpty(token)){
            return;
        }
        Intent i = new Intent(context, OfflineActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's non-Activity
        // context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
