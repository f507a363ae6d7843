package com.obnoria.communityservice.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.communityservice.entity.PlotInfoListEntity;
import com.obnoria.communityservice.entity.ServerAuthenInfoEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 服务人员个人信息
 */
public interface ServerInfoInterface {
    /**
     * 查询小区
     * @param params
     * @return
     */
    @GET("userUnify/findPlotInfoListApp")
    Observable<HttpResult<List<PlotInfoListEntity>>> getPlotInfoList(@QueryMap HashMap<String,String> params);

    /**
     * 获取个人认证信息
     * @param params
     * @return
     */
    @GET("server/home/audit")
    Observable<HttpResult<ServerAuthenInfoEntity>> getServerAudit(@QueryMap HashMap<String,String> params);

    /**
     * 提交个人认证信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("server/home/audit")
    Observable<HttpResult<String>> editServerAudit(@FieldMap HashMap<String,String> params);
}
