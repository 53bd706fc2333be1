/*
 * Declares the community endpoints as a Retrofit interface. Each method maps to a form-encoded
 * POST against a path relative to the Retrofit base URL and returns an RxJava Observable that
 * emits the parsed entity. Most methods take a free-form field map, so the caller decides which
 * form fields are sent; only the picture list fixes its fields.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.entity.CommentReplyEntity;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.PictureListEntity;
import com.evrovex.aikan.entity.ReplyListEntity;
import com.evrovex.aikan.entity.SendCommentEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * @PackageName:com.evrovex.aikan.net.api2
 * @ClassName: CommunityApi
 */
public interface CommunityApi {

    @FormUrlEncoded
    @POST("community/add_comm.do")
    Observable<SendCommentEntity> addComment(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("community/add_reply.do")
    Observable<CommentReplyEntity> addReply(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("community/comm_list.do")
    Observable<CommentListEntity> getCommentList(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("community/reply_list.do")
    Observable<ReplyListEntity> getReplyList(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("community/del_reply.do")
    Observable<EmptyEntity> deleteReply(@FieldMap Map<String, String> params);


    /**
     * The type argument is sent under the form field name "ss", not "type"; page and count are
     * primitive ints, so they are always sent.
     */
    @FormUrlEncoded
    @POST("community/pic_list.do")
    Observable<PictureListEntity> getPictureList(@Field("page") int page,
                                                 @Field("count") int count,
                                                 @Field("ss") String type);

    @FormUrlEncoded
    @POST("community/praise_comm.do")
    Observable<EmptyEntity> praiseComment(@FieldMap Map<String, String> params);
}
