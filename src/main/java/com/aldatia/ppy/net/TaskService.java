/*
 * Declares task, coupon, audit, game and statistics HTTP endpoints as a Retrofit interface;
 * Api.getTaskService turns it into a proxy bound to Api.API_BASE_URL. Each method returns an
 * RxJava Flowable that sends the request when subscribed and emits the converted body, usually
 * wrapped in Resonse. Every path starts with a slash, so Retrofit resolves it against the host
 * root of the base URL and drops any path the base URL has.
 */
package com.aldatia.ppy.net;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.model.CouponReceive;
import com.aldatia.ppy.model.GameTaskBean;
import com.aldatia.ppy.model.HasTaskExmime;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.model.TaskList;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.model.TaskStatisticDaily;
import com.aldatia.ppy.model.TopicRegionResults;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TaskService {

    /**
     * A GET with no parameters. The overload below shares the method name but posts to a different
     * path.
     */
    @GET("/task/topic/list.api")
    Flowable<Resonse<List<Task>>> getTaskList();

    @FormUrlEncoded
    @POST("/task/list101.api")
    Flowable<Resonse<List<TaskList>>> getTaskList(@QueryMap Map<String, String> map,
                                                  @Field("pageNum") int pageNum
    );

    /**
     * Same pattern against /task/list.api, returning Task rather than TaskList. The Object map
     * values are sent in their string form.
     */
    @FormUrlEncoded
    @POST("/task/list.api")
    Flowable<Resonse<List<Task>>> getTaskListBefor(@QueryMap Map<String, Object> map,
                                                   @Field("pageNum") int pageNum
    );

    /**
     * Not form-encoded, so every parameter travels in the query string and the POST body is empty.
     */
    @POST("/task/receive.api")
    Flowable<Resonse<TaskReceive>> receiveTask(
            @QueryMap Map<String, Object> map
    );

    @FormUrlEncoded
    @POST("/task/receive/mylist.api")
    Flowable<Resonse<List<TaskReceive>>> getMyTaskList(@QueryMap Map<String, String> map,
                                                       @Field("pageNum") int pageNum
    );

    /**
     * Overload on the same path as the call above. It sends accessToken as a form field instead of
     * through a query map, and Java chooses between the two by argument types.
     */
    @FormUrlEncoded
    @POST("/task/receive/mylist.api")
    Flowable<Resonse<List<TaskReceive>>> getMyTaskList(
            @Field("accessToken") String accessToken,
            @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("/myattend.api")
    Flowable<Resonse<List<TaskReceive>>> getMyAttendTaskList(@QueryMap Map<String, String> map,
                                                             @Field("pageNum") int pageNum
    );

    /**
     * 体验任务完成
     */
    @FormUrlEncoded
    @POST("/task/done")
    Flowable<BaseModel> taskDone(
            @Field("taskid") int taskid,
            @Field("accessToken") String accessToken,
            @Field("topicid") int topicid,
            @Field("status") int status
    );

    /**
     * Uses the raw Resonse type, so no payload type is checked at compile time.
     */
    @FormUrlEncoded
    @POST("/task/success.api")
    Flowable<Resonse> taskSuccess(
            @Field("platform") int platform,
            @Field("imei") String imei,
            @Field("taskid") int taskid,
            @Field("accessToken") String accessToken
    );

    @FormUrlEncoded
    @POST("/task/audit/list")
    Flowable<Resonse<List<HasTaskExmime>>> getAuditList(
            @Field("taskid") int taskid
    );


    /**
     * The list elements reuse TopicRegionResults.ObjEntity, another response's nested type.
     */
    @FormUrlEncoded
    @POST("/topic/task/list")
    Flowable<Resonse<List<TopicRegionResults.ObjEntity>>> getNotExamineList(@Field("taskid") int taskid
            , @Field("accessToken") String accessToken
    );

    /**
     * 任务优惠劵列表
     */
    @FormUrlEncoded
    @POST("/coupon/list.api")
    Flowable<Resonse<List<Coupon>>> getCouponList(@QueryMap Map<String, String> map,
                                                  @Field("pageNum") int pageNum
    );

    /**
     * 用户优惠券
     */
    @FormUrlEncoded
    @POST("/coupon/mylist.api")
    Flowable<Resonse<List<Coupon>>> getMyCouponList(@QueryMap Map<String, String> map,
                                                    @Field("pageNum") int pageNum
    );

    /**
     * Like receiveTask, this is not form-encoded: the map goes into the query string and the body
     * is empty.
     */
    @POST("/coupon/receive.api")
    Flowable<Resonse<CouponReceive>> receiveCoupon(
            @QueryMap Map<String, Object> map
    );

    @POST("/coupon/receive/mylist.api")
    Flowable<Resonse<List<CouponReceive>>> getMyReceiveCouponList(@QueryMap Map<String, String> map
    );

    /**
     * Each argument is sent as a form field named by its annotation. The ints and the float go in
     * their decimal string form, and a null String argument is left out of the body.
     */
    @FormUrlEncoded
    @POST("/game/task200.api")
    Flowable<Resonse<GameTaskBean>> gameTask(

            @Field("taskid")     int    taskid,

            @Field("positioncode")  String positioncode,
            @Field("systype")  String systype,
            @Field("ip")     String   ip,
            @Field("chmsg")     String   chmsg,
            @Field("androidid")     String androidid,
            @Field("imei")     String   imei,
            @Field("mac")     String  mac,
            @Field("t3")     String  t3,
            @Field("t4")     String   t4,
            @Field("t5")     int  t5,
            @Field("t8")     int  t8,
            @Field("t9")     int  t9,
            @Field("t11")     int  t11,
            @Field("t12")     String  t12,
            @Field("t13")   String   t13,
            @Field("t14")     String  t14,
            @Field("t15")     String  t15,
            @Field("t16")     float  t16

    );

    @FormUrlEncoded
    @POST("/task/statistic/list.api")
    Flowable<Resonse<List<TaskStatisticDaily>>> getStatisticList(@QueryMap Map<String, String> map,
                                                                 @Field("pageNum") int pageNum
    );
    /**
     * 分发生成优惠券
     */
    @FormUrlEncoded
    @POST("/coupon/publish.api")
    Flowable<Resonse<Long>> couponPublish(@FieldMap Map<String, Object> map
    );

}
