/*
 * Builds and caches one Retrofit service proxy per interface, all bound to API_BASE_URL, so every
 * caller shares a single instance for each service. Each getter uses double-checked locking on
 * Api.class. The unlocked null check keeps calls after the first one lock-free, and the locked
 * recheck stops two threads from both building the proxy.
 */
package com.aldatia.ppy.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class Api {
    // the backend; the system property ppy.server points the app at another one (e.g. the stand-in)
    public static final String API_BASE_URL = System.getProperty("ppy.server", "http://api.app.example/");
    /**
     * volatile is what makes the double-checked locking correct: a thread that sees a non-null
     * field also sees a fully built proxy.
     */
    private static volatile UserService userService;
    private static volatile TopicService topicService;
    private static volatile TaskService taskService;
    private static volatile VideoService videoService;

    /**
     * Despite its generic name, this returns the TopicService proxy.
     */
    public static TopicService getService() {
        if (topicService == null) {
            synchronized (Api.class) {
                if (topicService == null) {
                    // API_BASE_URL is fixed once when the class is initialized, so setting the
                    // system property later does not change proxies built after that.
                    topicService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(TopicService.class);
                }
            }
        }
        return topicService;
    }

    public static UserService getUserService() {
        if (userService == null) {
            synchronized (Api.class) {
                if (userService == null) {
                    userService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(UserService.class);
                }
            }
        }
        return userService;
    }

    public static TaskService getTaskService() {
        if (taskService == null) {
            synchronized (Api.class) {
                if (taskService == null) {
                    taskService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(TaskService.class);
                }
            }
        }
        return taskService;
    }

    public static VideoService getVideoService() {
        if (videoService == null) {
            synchronized (Api.class) {
                if (videoService == null) {
                    videoService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(VideoService.class);
                }
            }
        }
        return videoService;
    }

}
