/*
 * Home, configuration and sign-in endpoints served by ApiFactory.getHomeApi, decoded with the
 * standard Gson converter.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.ConfigEntity;
import com.evrovex.aikan.entity.DaySignEntity;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.entity.HomeTabEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 首页相关接口
 */
public interface HomeApi {

    @FormUrlEncoded
    @POST("main/main.do")
    Observable<HomeEntity> getHome(@Field("type") String type);

    @POST("main/maintag.do")
    Observable<HomeTabEntity> getHomeTabs();

    /**
     * 获取配置
     */
    @POST("center/key.do")
    Observable<ConfigEntity> getConfigKeys();

    /**
     * 签到
     */
    @POST("day_sign.do")
    Observable<DaySignEntity> getDaySign();

}
