// Stand-in for the JPush Android client's CustomMessage (the client is not served; no push service is rebuilt); written from this app's calls.
package cn.jpush.android.api;

/**
 * Only passed to the receiver's callbacks; the app reads nothing from it.
 */
public class CustomMessage {
}
