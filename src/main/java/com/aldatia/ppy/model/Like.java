/*
 * Holds one like as a nested member and a time. The getters return null when the reply omits a
 * part, so check getMember() before reading its name or avatar.
 */
package com.aldatia.ppy.model;

/**
 * A like received, from /topic/myprasedlist.api: {member:{nickname, avatar}, addTime}.
 */
public class Like {

    private MemberBean member;
    private String addTime;

    public MemberBean getMember() {
        return member;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * A static nested type, so Gson can build it without an outer Like instance.
     */
    public static class MemberBean {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
