/*
 * Builds the home screen for a service user: a header with profile, money, work state and two
 * badges, over four order-list tabs in a view pager. On first data load, getUserInfo fetches the
 * profile, caches parts of it in shared preferences and then chains into getAuthentication, which
 * sets the review state. That state then gates every header click in onClick. getContNumber
 * refreshes the badges and money on each resume once a profile has loaded. Profile reloads come
 * from the settings screen's result and from EventBus events, which is why the fragment registers
 * for events in initView and unregisters in onDestroy.
 */
package com.obnoria.communityservice.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.obnoria.communityservice.BFragment;
import com.obnoria.communityservice.EventAction;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.home.AuthenticationStatusActivity;
import com.obnoria.communityservice.activity.home.LinkShopActivity;
import com.obnoria.communityservice.activity.home.ServiceRangeActivity;
import com.obnoria.communityservice.activity.home.SetingsActivity;
import com.obnoria.communityservice.activity.home.ShopQualificationsActivity;
import com.obnoria.communityservice.activity.home.WalletActivity;
import com.obnoria.communityservice.activity.login.ShopAuthenticationActivity;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.api.ServerInfoInterface;
import com.obnoria.communityservice.entity.EventBusMsgBean;
import com.obnoria.communityservice.entity.LoginEntity;
import com.obnoria.communityservice.entity.MsgCountEntity;
import com.obnoria.communityservice.entity.ServerAuthenInfoEntity;
import com.obnoria.communityservice.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityservice.view.MyIPagerIndicator;
import com.obnoria.communityservice.view.QyImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragment extends BFragment {

    @BindView(R.id.reHead)
    RelativeLayout reHead;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    @BindView(R.id.headImage)
    ImageView headImage;
    @BindView(R.id.llHeadParent)
    LinearLayout llHeadParent;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.ivHead)
    QyImageView ivHead;
    @BindView(R.id.tvRenzheng)
    TextView tvRenzheng;
    @BindView(R.id.tvLinkShop)
    TextView tvLinkShop;
    @BindView(R.id.tvWorkState)
    TextView tvWorkState;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Tab titles, in the same order as the four content fragments built in initCommonNavigator;
     * index i of this list labels page i.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Review flow state from the last audit reply. It stays empty until getAuthentication
     * succeeds, and onClick blocks nearly every action while it is empty.
     */
    private String state = "";
    /**
     * Badges are created once in initView and updated by getContNumber, so initView must run
     * before the first count reply arrives.
     */
    private Badge badgeRz = null;
    private Badge badgeLink = null;
    /**
     * Stays null until a user-info reply carries a service user. onResume uses it to decide
     * whether counts can be fetched, and getAuthentication uses it in the failed-review check.
     */
    private LoginEntity.ServiceUserBean serviceUserBean = null;

    @Override
    protected void initView() {
        setImmerseLayout(false);

        // Paired with the unregister in onDestroy; without it onEvent never receives
        // profile-refresh events.
        EventBus.getDefault().register(this);
        // The two badges are built the same way, each pinned to the top-end corner of its own text
        // view, and differ only in background drawable.
        badgeRz = new QBadgeView(getActivity()).bindTarget(tvRenzheng)
                .setBadgeBackgroundColor(Color.parseColor("#F34943"))
                .setBadgeBackground(getActivity().getDrawable(R.drawable.bg_stroke_ts_white_10dp))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(8, true);
        badgeLink = new QBadgeView(getActivity()).bindTarget(tvLinkShop)
                .setBadgeBackgroundColor(Color.parseColor("#F34943"))
                .setBadgeBackground(getActivity().getDrawable(R.drawable.bg_stroke_ts_red_10dp))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(8, true);
    }

    @Override
    protected void initData() {
        titleList.add("全部");
        titleList.add("待接单");
        titleList.add("服务中");
        titleList.add("已完成");
        initCommonNavigator();
        getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            setImmerseLayout(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (serviceUserBean != null) {
            //获取数量
            getContNumber();
        }
    }

    private void initCommonNavigator() {
        List<Fragment> list = new ArrayList<>();
        // Each page gets a status key ("all", "untake", "server", "end") plus this fragment as its
        // parent; the order must match titleList.
        list.add(HomeContentFragment.getInstance("all",this));
        list.add(HomeContentFragment.getInstance("untake",this));
        list.add(HomeContentFragment.getInstance("server",this));
        list.add(HomeContentFragment.getInstance("end",this));
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list; with the four titles added in initData the navigator
                // shows four tabs.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView simplePagerTitleView = new MyColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager, and ViewPagerHelper.bind below syncs
                        // the indicator back when the user swipes instead.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(getActivity(), R.color.theme));
                return indicator;
            }
        });

        // Non-adjust mode lets titles keep their own width and scroll rather than being stretched
        // to fill the bar.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    protected void addListener() {
        // Switches the status-bar style by collapse state. For example, with a scroll range of
        // 300, an offset of 0 turns immersion off, -300 turns it on, and -150 matches neither
        // branch, so the last mode stays.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    //初始状态
                    setImmerseLayout(false);
                } else {
                    //头部完全折叠
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        setImmerseLayout(true);
                    }

                }
            }
        });
    }

    /**
     * Gating order: an empty state lets only settings through; any state other than "1" also lets
     * the user-info row through; only state "1" opens every target. For example, state "2" with a
     * wallet tap shows the wait toast, while state "2" with a user-info tap opens
     * ShopAuthenticationActivity.
     */
    @OnClick({R.id.llUserInfo, R.id.imSet, R.id.reRenzheng, R.id.rvRange,R.id.rvLinkShop,R.id.rvWallet})
    public void onClick(View view) {
        if (TextUtils.isEmpty(state) && view.getId() != R.id.imSet) {
            ToastUtils.showToast("审核信息获取异常请刷新后重试", 100);
            return;
        }
        if (!"1".equals(state) && view.getId() != R.id.llUserInfo && view.getId() != R.id.imSet) {
            ToastUtils.showToast("请耐心等待审核", 100);
            return;
        }
        switch (view.getId()) {
            case R.id.llUserInfo:
                //在审核阶段才跳审核详情
                if ("0".equals(state) || "3".equals(state)) {
                    mystartActivity(AuthenticationStatusActivity.class);
                } else {
                    mystartActivity(ShopAuthenticationActivity.class);
                }
                break;
            case R.id.imSet:
                // Request code 101 is matched in onActivityResult to reload the profile after
                // settings closes.
                mystartActivityForResult(SetingsActivity.class, 101);
                break;
            case R.id.reRenzheng:
                mystartActivity(ShopQualificationsActivity.class);
                break;
            case R.id.rvRange:
                mystartActivity(ServiceRangeActivity.class);
                break;
                case R.id.rvLinkShop:
                mystartActivity(LinkShopActivity.class);
                break;
                case R.id.rvWallet:
                mystartActivity(WalletActivity.class);
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // The account comes from shared preferences; an absent key sends an empty account string
        // to the server.
        String account = (String) SharedPreferencesUtils.getParam("account", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("userType", "server");
        Observable<HttpResult<LoginEntity>> userInfo = homeInterface.getUserInfo(params);
        // Work runs on the IO scheduler and results arrive on the main thread, so the view updates
        // in onNext run on the UI thread.
        userInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<LoginEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<LoginEntity> loginEntityHttpResult) {
                // On a non-200 reply or empty data, getAuthentication is never called, so state
                // keeps its old value and clicks stay gated.
                if (!"200".equals(loginEntityHttpResult.getState())) {
                    ToastUtils.showToast(loginEntityHttpResult.getMsg(), Toast.LENGTH_LONG);
                    return;
                }
                if (loginEntityHttpResult.getData() == null) {
                    return;
                }
                LoginEntity loginEntity = loginEntityHttpResult.getData();
                if (loginEntity.getServiceUser() != null) {
                    if (loginEntity.getServiceUser() != null) {
                        serviceUserBean = loginEntity.getServiceUser();
                        // Registers the service user's id as the push alias so pushes target this
                        // user; the id and the fields below are also stored for other screens to
                        // read.
                        JPushInterface.setAlias(getActivity(), 1003, serviceUserBean.getId());
                        SharedPreferencesUtils.setParam("serverId", serviceUserBean.getId());
                        SharedPreferencesUtils.setParam("plotId",serviceUserBean.getPlotId());
                        SharedPreferencesUtils.setParam("workState",serviceUserBean.getWorkState());
                        SharedPreferencesUtils.setParam("takeAuto",serviceUserBean.getTakeAuto());
                        SharedPreferencesUtils.setParam("type",serviceUserBean.getType());
                        // Any type other than "team" is shown with the second label.
                        tvType.setText("team".equals(serviceUserBean.getType()) ? "团队" : "个人");
                        tvType.setVisibility(View.VISIBLE);
                        String workState = serviceUserBean.getWorkState();
                        tvWorkState.setVisibility(View.VISIBLE);
                        // An unknown or missing work state hides the label. INVISIBLE still keeps
                        // its layout space.
                        switch (workState == null ? "" : workState) {
                            case "leisure":
                                tvWorkState.setText("空闲中");
                                break;
                            case "rest":
                                tvWorkState.setText("休息中");
                                break;
                            case "busy":
                                tvWorkState.setText("忙碌中");
                                break;
                            default:
                            tvWorkState.setText("暂无");
                                tvWorkState.setVisibility(View.INVISIBLE);
                                break;
                        }
                    }
                }
                // Name, avatar and money are set even when the reply has no service user; money is
                // later overwritten by the commission from getContNumber.
                tvName.setText(loginEntity.getNickname());
                ImageLoadUtils.showImageViewCircle(getActivity(), loginEntity.getHeadImg(), ivHead);
                tvMoney.setText("￥" + loginEntity.getMoney());
                // Called only after a successful profile reply, so serviceUserBean is already set
                // or known to be absent when the audit check below reads it.
                getAuthentication();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    /**
     * 商铺审核认证
     */
    private void getAuthentication() {
        // Reads the "id" preference, not the "serverId" stored above; the two keys are separate.
        String userId = (String) SharedPreferencesUtils.getParam("id", "");
        ServerInfoInterface serverInfoInterface = NetWorkManager.getInstance(getActivity()).retrofit.create(ServerInfoInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        Observable<HttpResult<ServerAuthenInfoEntity>> shopAuthInfo = serverInfoInterface.getServerAudit(params);
        shopAuthInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<ServerAuthenInfoEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<ServerAuthenInfoEntity> entityHttpResult) {
                // A reply that arrives after the fragment left its activity has no screen to open.
                if (getActivity() == null) return;
                if (!"200".equals(entityHttpResult.getState())) {
                    ToastUtils.showToast(entityHttpResult.getMsg(), Toast.LENGTH_LONG);
                    return;
                }
                // With no audit record at all, the user is sent to the authentication form marked
                // as a first visit, and the hosting activity is finished so the home screen is
                // left.
                if (entityHttpResult.getData() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("form", "first");
                    Intent intent = new Intent(getActivity(), ShopAuthenticationActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    return;
                }
                ServerAuthenInfoEntity shopAuthInfoEntity = entityHttpResult.getData();
                //判断返回的信息
                state = shopAuthInfoEntity.getFlowState();
                // A failed review ("2") only forces the form open when the profile had no service
                // user; a user with a service profile stays here and is gated by onClick instead.
                if (serviceUserBean == null && "2".equals(state)){
                    Bundle bundle = new Bundle();
                    bundle.putString("form", "fail");
                    Intent intent = new Intent(getActivity(), ShopAuthenticationActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    //小红点的数量
    private void getContNumber() {
        // No loading indicator is started here, since onSubscribe is empty.
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).getContNumber().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<MsgCountEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<MsgCountEntity> msgCountEntityHttpResult) {
                if (!"200".equals(msgCountEntityHttpResult.getState())) {
                    ToastUtils.showToast(msgCountEntityHttpResult.getMsg(), Toast.LENGTH_LONG);
                    return;
                }
                if (msgCountEntityHttpResult.getData() == null) {
                    return;
                }
                // A positive credential count shows the badge with empty text, a dot with no
                // number; zero or less hides it.
                if (msgCountEntityHttpResult.getData().getCredentialNum() > 0) {
                    badgeRz.setBadgeText("");
                } else {
                    badgeRz.hide(false);
                }
                badgeLink.setBadgeNumber(msgCountEntityHttpResult.getData().getApplyShopNum());
                // Replaces the money text set by getUserInfo with the commission from this reply.
                tvMoney.setText("￥" + msgCountEntityHttpResult.getData().getCommission());
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    /**
     * 监听事件
     */
    @Subscribe
    public void onEvent(EventBusMsgBean msg) {
        // Only R_ZZ_RZ events reload the profile, which then chains into a fresh audit check and
        // state update; other event types are ignored.
        if (msg.getType() == EventAction.R_ZZ_RZ) {
            getUserInfo();
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after the settings screen returns whatever its result code, even when the user
        // cancelled.
        if (101 == requestCode) {
            getUserInfo();
        }
    }

}
