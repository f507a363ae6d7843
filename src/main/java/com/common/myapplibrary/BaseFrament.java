/*
 * Gives fragments a one-time view setup, lazy-load visibility callbacks, and loading and status
 * bar helpers. The inflated rootView is kept when the view is destroyed, so the init hooks run
 * once per fragment instance and later onCreateView calls only detach and return the cached view.
 * isFragmentVisible changes only through updateVisible, which combines the resumed,
 * user-visible-hint and hidden states. It calls onFragmentVisibleChange only on a real change
 * while a view exists. Loading calls are moved onto the main thread through mainHandler.
 */
package com.common.myapplibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.myapplibrary.loading.Wating;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：inflate(findViewByLayout()) -> ButterKnife绑定 -> initView -> initData -> addListener，
 * 每个Fragment只做一次；系统重建视图时交回同一个视图，onDestroy时解绑。
 * 对用户可见/不可见时回调onFragmentVisibleChange（ViewPager中按setUserVisibleHint，
 * 其他情况按onResume/onPause和show/hide）。
 */
public abstract class BaseFrament extends Fragment {

    private View rootView;
    private Unbinder unbinder;
    private Wating wating;
    /**
     * Bound to the main looper so that runnables posted from any thread run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True between onCreateView and onDestroyView. updateVisible ignores changes while it is
     * false, so a hint that arrives before the view exists fires nothing.
     */
    private boolean isViewCreated = false;
    /**
     * Last value passed to onFragmentVisibleChange; used to suppress repeated callbacks with the
     * same value.
     */
    private boolean isFragmentVisible = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates, binds and initialises the layout. A view kept from an earlier
        // view lifecycle may still sit in its old container, and adding a view that already has a
        // parent throws, so it is detached first.
        if (rootView == null) {
            rootView = inflater.inflate(findViewByLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            initData();
            addListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops loading and resets both flags, so after the view is recreated the next visible
        // state is reported again as a change.
        stopLoadingNow();
        isViewCreated = false;
        isFragmentVisible = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unbinds here rather than in onDestroyView because rootView and its bound views are
        // reused when the view is recreated.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports visible only when the hint is true and the fragment is not hidden, so an
        // off-screen ViewPager page that resumes stays invisible.
        updateVisible(isShownToUser());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the page swiped to in a ViewPager gets true while resumed and shown, so
        // updateVisible(true) fires. A hint that arrives before resume yields false here, and
        // onResume reports the page visible later.
        updateVisible(isVisibleToUser && isResumed() && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && isShownToUser());
    }

    @SuppressWarnings("deprecation")
    private boolean isShownToUser() {
        return isResumed() && getUserVisibleHint() && !isHidden();
    }

    private void updateVisible(boolean visible) {
        // Example: if onResume and setUserVisibleHint(true) both compute true, only the first call
        // sets isFragmentVisible and calls onFragmentVisibleChange.
        if (!isViewCreated || visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        onFragmentVisibleChange(visible);
    }

    /**
     * 可见状态改变（懒加载：在isVisible为true时加载数据）
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    protected void mystartActivity(Class<?> clazz) {
        mystartActivity(clazz, null);
    }

    protected void mystartActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void mystartActivityForResult(Class<?> clazz, int requestCode) {
        mystartActivityForResult(clazz, null, requestCode);
    }

    protected void mystartActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示loading，可在任意线程调用
     */
    protected void startLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // Skips showing when the fragment is detached or its activity is finishing,
                // because the dialog needs a live activity.
                if (activity == null || activity.isFinishing() || !isAdded()) {
                    return;
                }
                if (wating == null) {
                    wating = new Wating();
                }
                wating.startProgressDialog(activity);
            }
        });
    }

    /**
     * 隐藏loading，可在任意线程调用
     */
    protected void stopLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                stopLoadingNow();
            }
        });
    }

    private void stopLoadingNow() {
        if (wating != null) {
            wating.stopProgressDialog();
        }
    }

    private void runOnMain(Runnable r) {
        // On the main thread the runnable runs at once, keeping calls in order. From other threads
        // it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * 沉浸式状态栏，见BaseCommonActivity.setImmerseLayout(boolean)
     */
    protected void setImmerseLayout(boolean isDarkFont) {
        // getActivity() returns null while the fragment is not attached, so call this only while
        // attached.
        BaseCommonActivity.immerse(getActivity(), null, isDarkFont);
    }

    /**
     * 沉浸式状态栏并给标题栏加上状态栏高度的paddingTop，见BaseCommonActivity.setImmerseLayout(View, boolean)
     */
    protected void setImmerseLayout(View titleLayout, boolean isDarkFont) {
        BaseCommonActivity.immerse(getActivity(), titleLayout, isDarkFont);
    }
}
