/*
 * Application that, when constructed, sets SmartRefreshLayout's global defaults. When created, it
 * turns off debug logging, gives NineGridView an image loader and registers OfflineReceiver for
 * the local ACTION_FLAG broadcast. NetWorkManager names ACTION_FLAG as its action for lost login,
 * frozen accounts and logins on other devices, so those responses reach OfflineReceiver through
 * this registration. The receiver and the broadcast manager are kept in fields so that onTerminate
 * can unregister the same instance.
 */
package com.obnoria.communityservice;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.myapplibrary.BaseApplication;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.obnoria.communityservice.jpush.OfflineReceiver;

public class MyApplication extends BaseApplication {


    //是否为调试模式
    private final static boolean debug=false;

    public final static String ACTION_FLAG = "com.scys.exit";
    public static boolean isDug;
    private OfflineReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * The constructor runs before any layout is built, so these static defaults apply to each
     * SmartRefreshLayout in the app; per-layout settings can still override them.
     */
    public MyApplication() {
        //全局设置默认的下拉刷新Header和Footer
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                //开始设置全局的基本配置（可以被Builder以及单独的配置覆盖）
                layout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作
                layout.setEnableAutoLoadMore(false);
                // Content moves 0.4 times the finger distance, so a 100px drag shifts it 40px; the
                // header and footer may be pulled to three times their own height.
                layout.setDragRate(0.4f);
                layout.setHeaderMaxDragRate(3f);
                layout.setFooterMaxDragRate(3f);
                layout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否可以上拉加载更多
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Sets the layout's primary colours each time a default header is made, so the
                // header and footer share the same theme colours.
                layout.setPrimaryColorsId(R.color.bgColor, R.color.black_66);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.bgColor, R.color.black_66);//全局设置主题颜色
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.setDebugMode(debug);
        // Set at start so that every NineGridView in the app uses this one shared loader.
        NineGridView.setImageLoader(new GlideImageLoader());
        //监听掉线广播
        receiver = new OfflineReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FLAG);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Hands each NineGridView image to ImageLoadUtils with ic_stub as the placeholder;
     * getCacheImage returns null, so no cached bitmap is offered.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub, url, imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

}
