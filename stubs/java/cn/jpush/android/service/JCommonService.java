// Stand-in for the JPush Android client's JCommonService (the client is not served; no push service is rebuilt); written from this app's calls.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service an app declares for the push client; this stand-in offers no binding.
 */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
