/*
 * Configures the app's single QyNetworkManager: the base URL comes from Contents, request logging
 * hides the credential headers, and each request carries the stored token and a timestamp
 * signature. Expired login, frozen accounts and logins elsewhere are all tied to HTTP status 401
 * and to MyApplication.ACTION_FLAG, the broadcast that MyApplication routes to OfflineReceiver.
 */
package com.obnoria.communityservice;

import android.content.Context;
import android.text.TextUtils;

import com.common.myapplibrary.network.QyNetworkManager;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetWorkManager extends QyNetworkManager {

    /**
     * The field is volatile so the double-checked lock in getInstance never hands out a partly
     * built instance.
     */
    private static volatile NetWorkManager instance;

    private NetWorkManager(Context context) {
        super(context);
    }

    /**
     * Only the first call's context builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static NetWorkManager getInstance(Context context) {

        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean isSingleLogin() {
        return true;
    }

    @Override
    protected String getBaseUrl() {
        return Contents.APP_BASE_URL;
    }

    @Override
    protected HashMap<String, String> params() {
        return null;
    }

    @Override
    protected Interceptor getLogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //不在日志中输出凭证
        httpLoggingInterceptor.redactHeader("token");
        httpLoggingInterceptor.redactHeader("apiSecret");
        return httpLoggingInterceptor;
    }

    @Override
    protected String sslName() {
        return null;
    }

    @Override
    protected HashMap<String, String> headers() {
        // The token is read from preferences on every request, so a token saved after login
        // applies at once; an empty value means no token header is sent.
        String token = (String) SharedPreferencesUtils.getParam(Contents.USER_TOKEN_KEY, "");
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        headers.put("api-version", "1");

        //签名：两次MD5(时间戳 + 盐)
        long timestamp = System.currentTimeMillis();
        headers.put("apiSecret", MD5Utils.MD5(MD5Utils.MD5(timestamp + "API_SALT_PLACEHOLDER")));
        headers.put("timestamp", timestamp + "");
        return headers;
    }

    @Override
    protected String unLoginAction() {
        return MyApplication.ACTION_FLAG;
    }

    @Override
    protected int unLoginCode() {
        return 401;
    }

    @Override
    protected int accountFrozenCode() {
        return 401;
    }

    @Override
    protected String accountFrozenAction() {
        return MyApplication.ACTION_FLAG;
    }

    @Override
    protected int otherDevicesLoginCode() {
        return 401;
    }

    @Override
    protected String otherDevicesLoginAction() {
        return MyApplication.ACTION_FLAG;
    }
}
