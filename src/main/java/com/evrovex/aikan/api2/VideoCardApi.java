/*
 * Fetches the video card with ss as a form field, through ApiFactory.getVideoCardApi on the host
 * root with CustomGsonFactory.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.VideoCardEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VideoCardApi {

    @FormUrlEncoded
    @POST("watch/video_card.do")
    Observable<VideoCardEntity> getVideoCard(@Field("ss") String ss);

}
