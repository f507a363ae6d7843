/*
 * Builds one Retrofit instance on an OkHttp client whose interceptors run in order: common
 * headers, login-state check, then the subclass's log interceptor. Subclasses supply the base URL,
 * the headers and the code and action pairs. The constructor calls these abstract methods, so they
 * run before the subclass's own fields are initialised. LoginStateInterceptor passes the HTTP
 * status, and otherwise the state in the body, to checkCode, which sends the local broadcast.
 */
package com.common.myapplibrary.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit网络管理基类，子类提供地址、公共header和参数、登录失效的状态码与广播action。
 * 每个请求都加上headers()（每次请求时重新获取）；
 * 返回的HTTP状态码或body中的state等于登录失效/账号冻结/异地登录的状态码时，
 * 通过LocalBroadcastManager发送对应的action。
 */
public abstract class QyNetworkManager {

    /**
     * In seconds; applied to the connect, read and write timeouts.
     */
    private static final long TIMEOUT = 20;
    /**
     * At most 1 MiB of the body is peeked when looking for the state field.
     */
    private static final long MAX_PEEK = 1024 * 1024;

    public Retrofit retrofit;
    protected Context context;

    protected QyNetworkManager(Context context) {
        // Keeps the application context rather than the caller's, so the manager never holds an
        // activity; LocalBroadcastManager uses it.
        this.context = context.getApplicationContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(new LoginStateInterceptor())
                .addInterceptor(getLogInterceptor());
        // getBaseUrl runs here, inside the superclass constructor. Retrofit rejects a base URL
        // whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 是否单设备登录（为true时才处理异地登录的状态码）
     */
    protected abstract boolean isSingleLogin();

    protected abstract String getBaseUrl();

    /**
     * 公共参数（本项目为null，不使用）
     */
    protected abstract HashMap<String, String> params();

    /**
     * 日志拦截器
     */
    protected abstract Interceptor getLogInterceptor();

    /**
     * assets中的https证书文件名（本项目为null，使用系统证书）
     */
    protected abstract String sslName();

    /**
     * 公共header，每次请求时调用
     */
    protected abstract HashMap<String, String> headers();

    protected abstract String unLoginAction();

    protected abstract int unLoginCode();

    protected abstract int accountFrozenCode();

    protected abstract String accountFrozenAction();

    protected abstract int otherDevicesLoginCode();

    protected abstract String otherDevicesLoginAction();

    /**
     * 加公共header
     */
    private class CommonInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // headers() is called for every request, so values such as a token are read fresh each
            // time. header() replaces any header of the same name the request already has.
            for (Map.Entry<String, String> e : headers().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * 检查登录状态：HTTP状态码或body中的state
     */
    private class LoginStateInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // The body is examined only when the HTTP code matched no action, so one response
            // sends at most one broadcast.
            if (!checkCode(response.code())) {
                checkCode(readState(response));
            }
            return response;
        }
    }

    /**
     * body中的state，不是json或没有state时返回-1
     */
    private int readState(Response response) {
        try {
            // peekBody copies up to MAX_PEEK bytes without consuming the body, so the converter
            // can still read the full response. Example: a body with "state":"401" yields 401. A
            // missing or non-numeric state fails to parse and yields -1.
            String text = response.peekBody(MAX_PEEK).string();
            return Integer.parseInt(new JSONObject(text).optString("state"));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 状态码对应登录失效/冻结/异地登录时发送广播，返回是否已发送
     */
    private boolean checkCode(int code) {
        String action = null;
        // The checks run in order, so if two configured codes are equal the first one wins. The
        // other-device code is considered only when isSingleLogin() returns true.
        if (code == unLoginCode()) {
            action = unLoginAction();
        } else if (code == accountFrozenCode()) {
            action = accountFrozenAction();
        } else if (isSingleLogin() && code == otherDevicesLoginCode()) {
            action = otherDevicesLoginAction();
        }
        // If the matched code has a null or empty action, nothing is sent and the code counts as
        // not handled.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // The broadcast is only local, so receivers must be registered with LocalBroadcastManager
        // rather than with the context.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        return true;
    }
}
