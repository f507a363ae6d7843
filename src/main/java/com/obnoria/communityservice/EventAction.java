/*
 * Integer event codes, 1000 through 1004, one for each kind of app event, such as a profile fetch
 * or an order list refresh.
 */
package com.obnoria.communityservice;

public class EventAction {
    /**
     * 获取个人信息
     */
    public static final int R_USER_INFO = 1000;
    /**
     * 实名认证
     */
    public static final int R_ZZ_RZ = 1001;
    /**
     * 资质异动日志
     */
    public static final int R_ZZ_LOG = 1002;
    /**
     * 订单列表刷新
     */
    public static final int R_ORD_LIST = 1003;
    /**
     * 抢单列表刷新
     */
    public static final int R_ORD_POOL_LIST = 1004;
}
