/*
 * Retrofit endpoints behind the service worker's home area, covering several groups. These are
 * profile and credential audits, take-order and work-state switches, and counters. They also cover
 * service-range applications and their history, and shop team membership. The rest handle the
 * order lifecycle: grabbing pool orders, accepting or refusing a hire, performing, running and
 * finishing a scheme, deleting, listing and viewing details, and adding repair records. Every
 * method returns an RxJava Observable of HttpResult, and Retrofit only sends the request when it
 * is subscribed. Reads and deletes put their parameters in the query string through @QueryMap.
 * Creates and state changes send a form body through @FieldMap with @FormUrlEncoded, using POST
 * for creation and PUT for status changes. Several resources reuse one path for different verbs.
 * For example, server/serviceAudit/audit is read with GET, submitted with POST and removed with
 * DELETE. Paged lists come back wrapped in DataBean.
 */
package com.obnoria.communityservice.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.communityservice.DataBean;
import com.obnoria.communityservice.entity.AuditLogEntity;
import com.obnoria.communityservice.entity.CertificateEntity;
import com.obnoria.communityservice.entity.IndentEntity;
import com.obnoria.communityservice.entity.IndentInfoEntity;
import com.obnoria.communityservice.entity.LoginEntity;
import com.obnoria.communityservice.entity.MsgCountEntity;
import com.obnoria.communityservice.entity.NoindentInfoEntity;
import com.obnoria.communityservice.entity.RangeAreaEntity;
import com.obnoria.communityservice.entity.RangeEntity;
import com.obnoria.communityservice.entity.TeamEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * 首页接口
 */
public interface HomeInterface {
    /**
     * 获取用户信息
     * @param params
     * @return
     */
    @GET("app/getLoginUserInfo")
    Observable<HttpResult<LoginEntity>> getUserInfo(@QueryMap HashMap<String,String> params);

    /**
     * 获取个人证书列表
     * @param params
     * @return
     */
    @GET("server/credential/getCredentialList")
    Observable<HttpResult<List<CertificateEntity>>> getAuditList(@QueryMap HashMap<String,String> params);

    /**
     * 获取个人认证信息资质审核日志
     * @param params
     * @return
     */
    @GET("server/credential/getCredentialAuditLog")
    Observable<HttpResult<List<AuditLogEntity>>> getAuditLog(@QueryMap HashMap<String,String> params);

    /**
     * 证书审核
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("server/credential/credentialAuditInfoEdit")
    Observable<HttpResult<String>> postAudit(@FieldMap HashMap<String,String> params);

    /**
     * 切换接单方式
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("server/home/changeServerTakeAuto")
    Observable<HttpResult<String>> changeServerTakeAuto(@FieldMap HashMap<String,String> params);

    /**
     * 切换工作状态
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("server/home/changeServerWorkState")
    Observable<HttpResult<String>> changeServerWorkState(@FieldMap HashMap<String,String> params);

    /**
     * 获取数量统计
     * @return
     */
    @GET("server/home/getContNumber")
    Observable<HttpResult<MsgCountEntity>> getContNumber();


    /**
     * 获取服务范围
     * @param params
     * @return
     */
    @GET("server/serviceAudit/audit")
    Observable<HttpResult<DataBean<RangeEntity>>> getRangeList(@QueryMap HashMap<String,String> params);

    /**
     * 申请入驻服务
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("server/serviceAudit/audit")
    Observable<HttpResult<DataBean<RangeAreaEntity>>> submitApplyRange(@FieldMap HashMap<String,String> params);

    /**
     * 获取服务范围申请历史
     * @param params
     * @return
     */
    @GET("server/serviceAudit/auditHistory")
    Observable<HttpResult<DataBean<RangeAreaEntity>>> getRangeHistory(@QueryMap HashMap<String,String> params);

    /**
     * 根据id删除入驻范围
     * @param params
     * @return
     */
    @DELETE("server/serviceAudit/audit")
    Observable<HttpResult<String>> delRange(@QueryMap HashMap<String,String> params);

    /**
     * 获取某个店铺团队列表
     * @param params
     * @return
     */
    @GET("server/shop/team")
    Observable<HttpResult<DataBean<TeamEntity>>> getShopTeamList(@QueryMap HashMap<String,String> params);

    /**
     * Posts a form to the same path that getShopTeamList reads and delShopTeam deletes from. The
     * result type is HttpResult of Object, so the body's data is left untyped and callers should
     * only rely on the HttpResult wrapper fields.
     */
    @FormUrlEncoded
    @POST("server/shop/team")
    Observable<HttpResult<Object>> updataShopTeam(@FieldMap HashMap<String,String> params);

    /**
     * 删除团队成员
     * @param params
     * @return
     */
    @DELETE("server/shop/team")
    Observable<HttpResult<Object>> delShopTeam(@QueryMap HashMap<String,String> params);


    /**
     * 服务人员抢单
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("serverIndent/vieForIndent")
    Observable<HttpResult<String>> vieForIndent(@FieldMap HashMap<String,String> params);

    /**
     * 接收用户雇佣
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("serverIndent/serverAcceptIndent")
    Observable<HttpResult<String>> serverAcceptIndent(@FieldMap HashMap<String,String> params);

    /**
     * 拒绝用户雇佣
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("serverIndent/serverRefuseIndent")
    Observable<HttpResult<String>> serverRefuseIndent(@FieldMap HashMap<String,String> params);

    /**
     * 服务人员执行订单
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("serverIndent/serverPerformIndent")
    Observable<HttpResult<String>> serverPerformIndent(@FieldMap HashMap<String,String> params);

    /**
     * 服务方执操作行方案
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("serverIndent/serverPerformScheme")
    Observable<HttpResult<String>> serverPerformScheme(@FieldMap HashMap<String,String> params);

    /**
     * 服务方完成方案
     * @param params
     * @return
     */
    @FormUrlEncoded
    @PUT("serverIndent/serverFinishScheme")
    Observable<HttpResult<String>> serverFinishScheme(@FieldMap HashMap<String,String> params);

    /**
     * 服务人员删除订单
     * @param params
     * @return
     */
    @DELETE("serverIndent/serverDeleteIndent")
    Observable<HttpResult<String>> serverDeleteIndent(@QueryMap HashMap<String,String> params);

    /**
     * 服务人员订单列表
     * @param params
     * @return
     */
    @GET("serverIndent/findIndentList")
    Observable<HttpResult<DataBean<IndentEntity>>> findIndentList(@QueryMap HashMap<String,String> params);

    /**
     * 查看待抢订单
     * @param params
     * @return
     */
    @GET("serverIndent/findIndentPool")
    Observable<HttpResult<DataBean<IndentEntity>>> findIndentPool(@QueryMap HashMap<String,String> params);

    /**
     * 订单详情
     * @param params
     * @return
     */
    @GET("serverIndent/findNonIndentInfo")
    Observable<HttpResult<NoindentInfoEntity>> findNonIndentInfo(@QueryMap HashMap<String,String> params);

    /**
     * Counterpart of findNonIndentInfo for the other order kind, on its own path. It takes the
     * same query-map style of parameters but returns an IndentInfoEntity instead of a
     * NoindentInfoEntity, so callers must pick the method that matches the order they are viewing.
     */
    @GET("serverIndent/findNormIndentInfo")
    Observable<HttpResult<IndentInfoEntity>> findNormIndentInfo(@QueryMap HashMap<String,String> params);

    /**
     * 补充维修服务记录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("serverIndent/addNonIndentSupply")
    Observable<HttpResult<String>> addNonIndentSupply(@FieldMap HashMap<String,String> params);
}
