/*
 * Gives activities a fixed startup order, navigation helpers, a loading dialog and a transparent
 * status bar. onCreate registers the activity with ActivityCollector, sets the layout and binds
 * views, then calls initView, initData and addListener in that order, so subclasses can rely on
 * bound fields. onDestroy undoes these steps in reverse. Both loading helpers reach the single
 * lazily created Wating only on the UI thread. The static immerse routine is shared with
 * BaseFrament.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.myapplibrary.loading.Wating;
import com.common.myapplibrary.utils.ActivityCollector;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：setContentView(findViewByLayout()) -> ButterKnife绑定 -> initView -> initData -> addListener
 */
public abstract class BaseCommonActivity extends AppCompatActivity {

    /**
     * Set in onCreate once the layout exists, and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created on the first startLoading and reused afterwards; it stays null if loading was never
     * shown, which is why onDestroy checks it.
     */
    private Wating wating;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(findViewByLayout());
        // Binding must come after setContentView, because the views only exist then. It must also
        // come before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        // Ends any loading still running before the activity is torn down and unregistered.
        if (wating != null) {
            wating.stopProgressDialog();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 布局id
     */
    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /**
     * Passes a null bundle, so the started Intent carries no extras.
     */
    protected void mystartActivity(Class<?> clazz) {
        mystartActivity(clazz, null);
    }

    protected void mystartActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void mystartActivityForResult(Class<?> clazz, int requestCode) {
        mystartActivityForResult(clazz, null, requestCode);
    }

    protected void mystartActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示loading，可在任意线程调用
     */
    protected void startLoading() {
        // runOnUiThread lets worker threads call this. On the UI thread the runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the activity has started finishing. Showing a dialog
                // then would attach it to a dying window, so it is skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (wating == null) {
                    wating = new Wating();
                }
                wating.startProgressDialog(BaseCommonActivity.this);
            }
        });
    }

    /**
     * 隐藏loading，可在任意线程调用
     */
    protected void stopLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wating != null) {
                    wating.stopProgressDialog();
                }
            }
        });
    }

    /**
     * 沉浸式状态栏（透明状态栏，内容延伸到状态栏下）
     *
     * @param isDarkFont 状态栏文字、图标是否用深色（浅色背景时为true）
     */
    protected void setImmerseLayout(boolean isDarkFont) {
        immerse(this, null, isDarkFont);
    }

    /**
     * 沉浸式状态栏，并给标题栏加上状态栏高度的paddingTop（只加一次）
     */
    protected void setImmerseLayout(View titleLayout, boolean isDarkFont) {
        immerse(this, titleLayout, isDarkFont);
    }

    /**
     * Static and package-visible so BaseFrament can apply the same setup to its host activity. It
     * clears the translucent flag and lets the window draw a transparent status bar itself, with
     * the content laid out underneath. The light-status-bar flag, which makes the icons dark,
     * exists only from API 23 (M), so older devices keep light icons.
     */
    static void immerse(Activity activity, View titleLayout, boolean isDarkFont) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        // The tag stored under R.id.layout_title marks a view that is already padded. Repeated
        // calls therefore add the status bar height only once; without the tag, two calls would
        // push the title down twice.
        if (titleLayout != null && titleLayout.getTag(R.id.layout_title) == null) {
            titleLayout.setTag(R.id.layout_title, Boolean.TRUE);
            titleLayout.setPadding(titleLayout.getPaddingLeft(),
                    titleLayout.getPaddingTop() + getStatusBarHeight(activity),
                    titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        }
    }

    /**
     * Reads the platform dimen status_bar_height. If that identifier is not found (id 0), it
     * returns 0 and the padding stays unchanged.
     */
    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
