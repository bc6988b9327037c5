package com.aldatia.ppy.model;

/**
 * Reply of /game/task200.api. The client appends "&appid=...&sign=..." to url and signs with pid as
 * posid.
 */
public class GameTaskBean {

    private String pid;
    private String url;
    private String gamename;

    public String getPid() {
        return pid;
    }

    public String getUrl() {
        return url;
    }

    public String getGamename() {
        return gamename;
    }
}
