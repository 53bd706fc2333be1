/*
 * Community lines endpoints from ApiFactory.getLinesApi, decoded with CustomGsonFactory, and every
 * call here is a form POST. Most take a caller-built map, while the list, info, my-lines and
 * detail calls send ss as a form field rather than in the query string as AdApi does.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.LinesAddEntity;
import com.evrovex.aikan.entity.LinesCommentEntity;
import com.evrovex.aikan.entity.LinesDetailEntity;
import com.evrovex.aikan.entity.LinesInfoEntity;
import com.evrovex.aikan.entity.LinesListEntity;
import com.evrovex.aikan.entity.MyLinesEntity;
import com.evrovex.aikan.entity.SendCommentEntity;
import com.evrovex.aikan.entity.VideoTabEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LinesApi {

    /**
     * page and pagesize are sent as strings, while orderby is an int that Retrofit writes in
     * decimal form.
     */
    @FormUrlEncoded
    @POST("community/lines_list.do")
    Observable<LinesListEntity> getLinesList(@Field("orderby") int orderby, @Field("ss") String ss, @Field("page") String page, @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("community/lines.do")
    Observable<LinesInfoEntity> getLinesInfo(@Field("ss") String ss);

    @FormUrlEncoded
    @POST("community/my_lines_list.do")
    Observable<MyLinesEntity> getMyLines(@Field("ss") String ss);

    @FormUrlEncoded
    @POST("community/comm_list.do")
    Observable<LinesCommentEntity> getLinesComments(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("community/add_comm.do")
    Observable<SendCommentEntity> addLinesComment(@FieldMap Map<String, String> map);

    /**
     * lid selects the line, and ss travels in the form body beside it.
     */
    @FormUrlEncoded
    @POST("community/lines_det.do")
    Observable<LinesDetailEntity> getLinesDetail(@Field("lid") String lid, @Field("ss") String ss);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("community/praise_comm.do")
    Observable<EmptyEntity> praiseComment(@FieldMap Map<String, String> map);

    /**
     * 台词点赞
     */
    @FormUrlEncoded
    @POST("community/lines_praise.do")
    Observable<EmptyEntity> praiseLines(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("community/lines_tab.do")
    Observable<VideoTabEntity> getLinesTab(@FieldMap Map<String, String> map);

    /**
     * Among the write calls, addLines and addLinesComment return typed results, while deleteLines
     * and both praise calls decode to EmptyEntity.
     */
    @FormUrlEncoded
    @POST("community/lines_add.do")
    Observable<LinesAddEntity> addLines(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("community/lines_delete.do")
    Observable<EmptyEntity> deleteLines(@FieldMap Map<String, String> map);

}
