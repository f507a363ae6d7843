package com.obnoria.communityservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityservice.api.LoginInterface;
import com.obnoria.communityservice.entity.LoginEntity;
import com.obnoria.communityservice.util.MapLocationUtils;
import com.obnoria.communityservice.util.MediaPlayerManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import areashop.server.AreaShopServer;
import cc.shinichi.library.tool.text.MD5Util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets the replacement server fresh from its seed, on the one port
 * that app.base.url and oss.endpoint point at, and the real screens are driven against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String STAFF = "13800138000";
    protected static final String NEWCOMER = "13900139000";

    protected static AreaShopServer server;
    private static final int PORT = freePort();

    static {
        System.setProperty("app.base.url", "http://127.0.0.1:" + PORT + "/areaShop/");
        System.setProperty("oss.endpoint", "http://127.0.0.1:" + PORT);
        System.setProperty("oss.url", "http://127.0.0.1:" + PORT + "/area-shop/");
    }

    @Before
    public void startServer() {
        // ButterKnife re-enables clicks through a post that the end of an earlier test may have dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Singletons that would keep an earlier test's Application.
        MapLocationUtils.mapLocationUtils = null;
        MapLocationUtils.tencentLocationManager = null;
        MediaPlayerManager.instance = null;
        server = AreaShopServer.start(PORT);
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the server again after a test stopped it (calls fail then, as without a network), fresh from its seed. */
    protected static void restartServer() {
        server = AreaShopServer.start(PORT);
    }

    /** The bytes that the URL of an uploaded file answers. */
    protected static byte[] fetch(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets a load-more fail as without a network, then starts the server again, signs in, refills it
     * as before and loads more once more: the page that failed comes now, so the list holds total rows.
     */
    protected static void loadMoreAgainAfterAFailure(SmartRefreshLayout refresh, RecyclerView list, Runnable refill, int total) {
        server.stop();
        assertTrue(refresh.autoLoadMore());
        animateUntil("failed load-more", () -> refresh.getState() == RefreshState.None);
        restartServer();
        signIn(STAFF);
        refill.run();
        assertTrue(refresh.autoLoadMore());
        animateUntil("the page that failed", () -> list.getAdapter().getItemCount() == total);
    }

    /** Like waitUntil, but moves the clock on so the refresh layout's animations run. */
    protected static void animateUntil(String what, Callable<Boolean> condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return condition.call();
        });
    }

    /** Lets pending requests answer and the main looper run what they posted. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest toast reads text. */
    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts an activity the way the system does and lets its first requests answer. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that the app asked the system to start last, or fails. */
    protected static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Two screen starts within 500 ms count as a double click; waits that out. */
    protected static void pauseForClick() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in over the app's own login calls and keeps what LoginActivity keeps, as a user who
     * logged in earlier would have it. Answers the login data.
     */
    protected static LoginEntity signIn(String tel) {
        LoginInterface api = NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit.create(LoginInterface.class);
        String time = api.getCurSysTimestamp(tel).blockingFirst().getData();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", tel);
        params.put("secret", MD5Util.md5Encode(tel + time + "areaShop"));
        params.put("userType", "server");
        api.getMsgCode(params).blockingFirst();
        params = new HashMap<>();
        params.put("account", tel);
        params.put("msgCode", server.lastSmsCode(tel));
        params.put("port", "app");
        params.put("userType", "server");
        LoginEntity user = api.login(params).blockingFirst().getData();
        SharedPreferencesUtils.setParam("token", user.getToken());
        SharedPreferencesUtils.setParam("account", user.getAccount());
        SharedPreferencesUtils.setParam("id", user.getId());
        SharedPreferencesUtils.setParam("nickname", user.getNickname());
        if (user.getServiceUser() != null) {
            SharedPreferencesUtils.setParam("serverId", user.getServiceUser().getId());
            SharedPreferencesUtils.setParam("plotId", user.getServiceUser().getPlotId());
            SharedPreferencesUtils.setParam("workState", user.getServiceUser().getWorkState());
            SharedPreferencesUtils.setParam("takeAuto", user.getServiceUser().getTakeAuto());
            SharedPreferencesUtils.setParam("type", user.getServiceUser().getType());
        }
        return user;
    }
}
