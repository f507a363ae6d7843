// Stand-in for the JPush Android client's JPushInterface (the client is not served; no push service is rebuilt); written from this app's calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps the device's push alias, and names the intent a received push arrives as: a broadcast
 * with action {@link #ACTION_RECEIVE_MESSAGE} to the app's JPushMessageReceiver, extra
 * {@link #EXTRA_EXTRA} = the notification's extras as JSON text, extra {@link #EXTRA_OPENED} =
 * true when the user opened the notification (false or absent: it has arrived). An alias call is
 * answered the same way, with extra {@link #EXTRA_ALIAS_SEQUENCE} = the call's sequence.
 */
public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_OPENED = "opened";
    public static final String EXTRA_ALIAS_SEQUENCE = "alias_sequence";

    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_ALIAS = "alias";

    private JPushInterface() {
    }

    /**
     * Stores {@code alias} as this device's alias; {@code sequence} identifies the call.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_ALIAS, alias).apply();
        answerAlias(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(KEY_ALIAS).apply();
        answerAlias(context, sequence);
    }

    private static void answerAlias(Context context, int sequence) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_ALIAS_SEQUENCE, sequence));
    }
}
