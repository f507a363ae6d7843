package com.obnoria.communityservice.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.communityservice.entity.LoginEntity;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 登陆
 */
public interface LoginInterface {

    /**
     * 登陆
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/securityCodeLogin")
    Observable<HttpResult<LoginEntity>> login(@FieldMap HashMap<String,String> params);

    /**
     * 获取短信验证码
     * @param params
     * @return
     */
    @GET("app/getSecurityCode")
    Observable<HttpResult<String>> getMsgCode(@QueryMap HashMap<String,String> params);

    /**
     * 获取系统时间戳
     * @param phone 手机号
     * @return
     */
    @GET("common/api/getCurSysTimestamp")
    Observable<HttpResult<String>> getCurSysTimestamp(@Query("phone") String phone);
}
