/*
 * Declares the topic-page endpoints for Retrofit: the category tabs, plus two overloads of
 * /topic/list.api that post an offset for paging.
 */
package com.aldatia.ppy.net;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.model.VideoTabBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface VideoService {


    //获取话题页面的tabs
    @POST("/category/list.api")
    Flowable<Resonse<List<VideoTabBean>>> getCateGoryList();

    //获取话题列表
    @FormUrlEncoded
    @POST("/topic/list.api")
    Flowable<TopicRegionResults> getTopicRegion(@Field("accessToken") String accessToken, @Field("platform") int platform,
                                                @Field("categoryId") int categoryId, @Field("offset") int offset);

    /**
     * The map's entries go into the URL query string, not the form body, while offset alone is
     * posted; Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("/topic/list.api")
    Flowable<TopicRegionResults> getTopicRegion(@QueryMap Map<String, String> maps,@Field("offset") int offset);



}
