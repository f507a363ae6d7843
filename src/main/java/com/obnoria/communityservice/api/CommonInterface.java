/*
 * Retrofit endpoints for shared account features: system configuration, help categories and
 * entries, storage credentials, feedback, update checks, balance, withdrawal and fund-log records.
 * Each method returns an RxJava Observable wrapping the body in HttpResult. Retrofit builds the
 * implementation, and the request only runs once the Observable is subscribed. GET and DELETE
 * calls pass their parameters as a query-string map. POST calls send a form-encoded field map.
 */
package com.obnoria.communityservice.api;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.obnoria.communityservice.DataBean;
import com.obnoria.communityservice.entity.HelpTypeEntity;
import com.obnoria.communityservice.entity.MoneyLogEntity;
import com.obnoria.communityservice.entity.OssKeyEntity;
import com.obnoria.communityservice.entity.SystemInfoEntity;
import com.obnoria.communityservice.entity.WithdrawlInfoEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommonInterface {
    /**
     * 获取系统配置
     * @param params
     * @return
     */
    @GET("common/api/getCode")
    Observable<HttpResult<SystemInfoEntity>> getSysCodeInfo(@QueryMap HashMap<String,String> params);

    /**
     * 获取帮助分类信息
     */
    @GET("userUnify/helpType")
    Observable<HttpResult<List<HelpTypeEntity>>> getHelpType();

    /**
     * 根据类别获取信息
     * @param params
     * @return
     */
    @GET("userUnify/helpInfo")
    Observable<HttpResult<List<HelpTypeEntity>>> getHelpList(@QueryMap HashMap<String,String> params);

    /**
     * 获取oss信息
     * @return
     */
    @GET("common/api/getOssInfo")
    Observable<HttpResult<OssKeyEntity>> getOssinfo();

    /**
     * 提交意见反馈
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("userUnify/feedback")
    Observable<HttpResult<String>> feedback(@FieldMap HashMap<String,String> params);

    /**
     * 检查更新
     * @param params
     * @return
     */
    @GET("common/api/app/update/android")
    Observable<HttpResult<UpdateAppBean>> getNewsApp(@QueryMap HashMap<String,String> params);

    /**
     * 获取可用金额
     * @param params
     * @return
     */
    @GET("userUnify/getUserBalance")
    Observable<HttpResult<String>> getMoney(@QueryMap HashMap<String,String> params);

    /**
     * 提现
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("userUnify/addWithdrawEntityApp")
    Observable<HttpResult<String>> withDrawal(@FieldMap HashMap<String,String> params);

    /**
     * 查看可提现金额
     * @param params
     * @return
     */
    @GET("userUnify/getWithdrawAuditInfo")
    Observable<HttpResult<WithdrawlInfoEntity>> getWithdrawAuditInfo(@QueryMap HashMap<String,String> params);

    /**
     * 获取资金流水列表
     * @param params
     * @return
     */
    @GET("userUnify/fundLog")
    Observable<HttpResult<DataBean<MoneyLogEntity>>> getMoneyLog(@QueryMap HashMap<String,String> params);

    /**
     * 逻辑删除资金流水
     * @param params
     * @return
     */
    @DELETE("userUnify/fundLog")
    Observable<HttpResult<String>> delMoneyLog(@QueryMap HashMap<String,String> params);
}
