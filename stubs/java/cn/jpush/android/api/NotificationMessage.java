// Stand-in for the JPush Android client's NotificationMessage (the client is not served); written from this app's calls.
package cn.jpush.android.api;

/**
 * A received notification, as handed to JPushMessageReceiver.
 */
public class NotificationMessage {
    /**
     * The extras the sender attached, as JSON text (may be null).
     */
    public String notificationExtras;
}
