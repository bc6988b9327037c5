/*
 * Declares the app's Retrofit HTTP endpoints for topics, comments, praise, gifts, follows, blocks,
 * friends, tags, reports and task tracking, each returning an RxJava 2 Flowable that parses the
 * JSON reply into a model. Almost every method is form-encoded, so its @Field arguments travel in
 * the POST body; @QueryMap arguments are appended to the URL instead. Nothing here holds state: a
 * Retrofit instance with an RxJava 2 call adapter must build the implementation, and no request is
 * sent until the returned Flowable is subscribed.
 */
package com.aldatia.ppy.net;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.model.Like;
import com.aldatia.ppy.model.NewsBean;
import com.aldatia.ppy.model.PraiseBean;
import com.aldatia.ppy.model.Priase;
import com.aldatia.ppy.model.ReportBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.model.TopicTagBean;
import com.aldatia.ppy.model.TopicTagListBean;
import com.aldatia.ppy.model.User;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host root and drops any path
 * segment on the base URL.
 */
public interface TopicService {

    @POST("/topic/region/list.api")
    @FormUrlEncoded
    Flowable<TopicRegionResults> getTopicRegion(@QueryMap Map<String, String> options, @Field("offset") int offset);

    /**
     * Same endpoint as the map overload, but accessToken, platform and categoryId are sent as
     * named body fields rather than query parameters.
     */
    @POST("/topic/region/list.api")
    @FormUrlEncoded
    Flowable<TopicRegionResults> getTopicRegion(@Field("accessToken") String accessToken, @Field("platform") int platform, @Field("categoryId") int categoryId, @Field("offset") int offset);

    /**
     * 关注查询
     */
    @POST("/topic/attention/list")
    @FormUrlEncoded
    Flowable<TopicRegionResults> getTopicAttention(@QueryMap Map<String, String> options, @Field("offset") int offset);

    /**
     * 同城话题
     */
    @POST("/topic/distance/list.api")
    @FormUrlEncoded
    Flowable<TopicRegionResults> getTopicDistance(@QueryMap Map<String, String> options, @Field("offset") int offset);

    @POST(" /topic/user/list")
    @FormUrlEncoded
    Flowable<TopicRegionResults> getTopicUserList(@QueryMap Map<String, String> options, @Field("offset") int offset);

    @POST("/topic/publish.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicPublic(@Field("taskId") String taskId,
                                    @Field("accessToken") String accessToken,
                                    @Field("title") String title,
                                    @Field("images") String images,
                                    @Field("content") String content,
                                    @Field("coverUrl") String coverUrl,
                                    @Field("regionCode") String regionCode,
                                    @Field("playUrl") String playUrl,
                                    @Field("tags") String tags,
                                    @Field("pointx") String pointx,
                                    @Field("pointy") String pointy,
                                    @Field("ratio") String ratio,
                                    @Field("address") String address
    );

    /**
     * The argument named uid is sent under the form name "id".
     */
    @POST("/topic/del.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicDel(@Field("accessToken") String accessToken, @Field("id") String uid);

    @POST("/upload/image.api")
    @FormUrlEncoded
    Flowable<BaseModel> uploadImage(@Field("imgcode") String imgcode, @Field("fileExt") String fileExt);

    /**
     * This list pages by pageNum, whereas the topic lists above page by offset.
     */
    @POST("/article/stream.api")
    @FormUrlEncoded
    Flowable<Resonse<List<NewsBean>>> articleStream(@QueryMap Map<String, String> options, @Field("pageNum") int pageNum);

    @POST("/global/gifts.api")
    Flowable<Resonse<List<PraiseBean>>> globalGifts();

    @POST("/member/attention.api")
    @FormUrlEncoded
    Flowable<Resonse<List<User>>> menberAttention(@Field("userCode") String userCode, @Field("accessToken") String accessToken);

    /**
     * Takes the same two fields as menberAttention and parses the reply into the same user list
     * type.
     */
    @POST("/member/attention/delete.api")
    @FormUrlEncoded
    Flowable<Resonse<List<User>>> menberAttentionDelete(@Field("userCode") String userCode, @Field("accessToken") String accessToken);

    @POST("/member/im/block/add.api")
    @FormUrlEncoded
    Flowable<BaseModel> addBlock(@Field("userCode") String userCode, @Field("accessToken") String accessToken);

    /**
     * The Java parameter order is the reverse of addBlock, and both are Strings, so swapped
     * arguments still compile but send each value under the other's name.
     */
    @POST("/member/im/block/del.api")
    @FormUrlEncoded
    Flowable<BaseModel> delBlock(@Field("accessToken") String accessToken, @Field("userCode") String userCode);

    @POST("/member/im/block/list.api")
    @FormUrlEncoded
    Flowable<Resonse<List<User>>> blockList(@Field("accessToken") String accessToken);


    @POST("/member/im/friend/add.api")
    @FormUrlEncoded
    Flowable<BaseModel> addFriend(@Field("accessToken") String accessToken, @Field("userCode") String userCode);


    @POST("/member/im/friend/del.api")
    @FormUrlEncoded
    Flowable<BaseModel> delFriend(@Field("accessToken") String accessToken, @Field("userCode") String userCode);

    /**
     * Both fields are always sent; an int field has no null, so page 0 is sent as 0.
     */
    @POST("/member/im/friend/list.api")
    @FormUrlEncoded
    Flowable<Resonse<List<User>>> friendList(@Field("accessToken") String accessToken, @Field("pageNum") int pageNum);

    @POST("/member/attention/follows.api")
    @FormUrlEncoded
    Flowable<Resonse<List<User>>> menberAttentionFollow(@Field("userCode") String userCode);

    @POST("/member/attention/fans.api")
    @FormUrlEncoded
    Flowable<Resonse<List<User>>> menberAttentionfans(@Field("userCode") String userCode);

    @POST("/topic/praise.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicPraise(@Field("topicId") int topicId, @Field("accessToken") String accessToken,
                                    @Field("userCode") String userCode);

    @POST("/topic/praise/cancel.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicPraiseCancel(@Field("topicId") int topicId, @Field("accessToken") String accessToken,
                                          @Field("userCode") String userCode);

    /**
     * giftId is sent as a number and amount as text.
     */
    @POST("/topic/praise/conin.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicPraiseConin(@Field("topicId") int topicId, @Field("accessToken") String accessToken,
                                         @Field("giftId") int giftId, @Field("amount") String amount);

    @POST("/topic/comment/list.api")
    @FormUrlEncoded
    Flowable<CommitListResults> topicCommentList(@Field("topicId") int topicId, @Field("targetid") int targetid, @Field("pageNum") int pageNum);

    /**
     * Sends exactly the same request as topicCommentList; only the method name differs.
     */
    @POST("/topic/comment/list.api")
    @FormUrlEncoded
    Flowable<CommitListResults> topicCommentListMore(@Field("topicId") int topicId,
                                                     @Field("targetid") int targetid, @Field("pageNum") int pageNum);


    /**
     * targetid is always sent because it is an int.
     */
    @POST("/topic/comment/publish.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicCommentPublic(@Field("topicId") int topicId,
                                           @Field("targetid") int targetid, @Field("accessToken") String accessToken,
                                           @Field("content") String content);


    @POST("/topic/comment/delete.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicCommentDelete(@Field("id") int id,
                                           @Field("accessToken") String accessToken);

    //话题标签
    @GET("/global/tags.api")
    Flowable<Resonse<List<TopicTagBean>>> globalTag();


    /**
     * A GET with no parameters, so there is no body and no form encoding.
     */
    @GET("/global/tags102.api")
    Flowable<Resonse<List<TopicTagListBean>>> globalTag102();

    @POST("/global/search/tags.api")
    @FormUrlEncoded
    Flowable<Resonse<List<TopicTagBean>>> searchTags(@Field("name") String name);

    @POST("/member/auth/real/face.api")
    @FormUrlEncoded
    Flowable<BaseModel> realFace(@Field("accessToken") String accessToken, @Field("faceImage") String faceImage);

    @POST("/member/report/list.api")
    @FormUrlEncoded
    Flowable<Resonse<List<ReportBean>>> reportList(@Field("type") int type, @Field("platform") String platform);

    /**
     * type and reportId go as numbers, and the other four arguments as text.
     */
    @POST("/member/report/submit.api")
    @FormUrlEncoded
    Flowable<BaseModel> reportSubmit(@Field("accessToken") String accessToken, @Field("targetId") String targetId
            , @Field("type") int type, @Field("reportId") int reportId, @Field("reportMsg") String reportMsg, @Field("platform") String platform);

    @POST("/topic/share.api")
    @FormUrlEncoded
    Flowable<BaseModel> topicShare(@Field("accessToken") String accessToken, @Field("topicId") String topicId);

    @POST("/task/share.api")
    @FormUrlEncoded
    Flowable<BaseModel> taskShare(@Field("accessToken") String accessToken, @Field("taskid") String taskid);

    /**
     * The device identifier goes under the form name "imei2", whereas taskCpdClick sends it as
     * "imei".
     */
    @POST("/task/click.api")
    @FormUrlEncoded
    Flowable<BaseModel> taskClick(@Field("accessToken") String accessToken, @Field("taskid") String taskid
            , @Field("imei2") String imei, @Field("platform") String platform);

    /**
     * Same argument shape as taskClick but a different endpoint and the field name "imei".
     */
    @POST("/task/cpd/callback.api")
    @FormUrlEncoded
    Flowable<BaseModel> taskCpdClick(@Field("accessToken") String accessToken, @Field("taskid") String taskid
            , @Field("imei") String imei, @Field("platform") String platform);

    /**
     * Only the access token is sent; the server returns the list of Priase records.
     */
    @POST("/topic/myrewardedlist.api")
    @FormUrlEncoded
    Flowable<Resonse<List<Priase>>> topicMyrewardedList(@Field("accessToken") String accessToken);

    /**
     * Mirrors topicMyrewardedList but parses the reply into a list of Like records.
     */
    @POST("/topic/myprasedlist.api")
    @FormUrlEncoded
    Flowable<Resonse<List<Like>>> topicMyprasedList(@Field("accessToken") String accessToken);
}
