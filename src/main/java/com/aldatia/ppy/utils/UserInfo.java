/*
 * Keeps the signed-in user's profile in a lazily created singleton backed by SharedPref. Each
 * setter writes its value to SharedPref and then to its field. Each getter returns the field, and
 * reloads it from SharedPref only while it is empty (strings) or zero (ints). setUser copies a
 * whole User through those setters. logout overwrites every value with an empty string or zero,
 * then clears the "config" preferences file.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.User;

public class UserInfo {
    private static UserInfo userInfo;

    private String city;//用户所在城市，如：北京市
    private int regionCode;//用户所在城市编码
    private String accessToken;
    private String userCode;
    private String userName;
    private String userAvatar;
    private int hasFace = 0;//是否进行了人脸识别，0：未识别，1：已识别
    private int hasIdCard = 0;//身份证验证状态： 0:未识别 ， 1：已识别
    private int channelleader=0;//是否频道组长：0：不是，1：是
    private String media;

    public static UserInfo getInstance() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public String getAccessToken() {
        // Null or empty means not loaded. After logout stores "", this getter reads SharedPref
        // again on every call. A key never stored gives "", as after a logout.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = SharedPref.getInstance(App.getContext()).getString("AccessToken", "");
        }
        return accessToken;
    }

    public String getUserCode() {
        if (TextUtils.isEmpty(userCode)) {
            // The default here is null, unlike the access token's "", so a user code that was
            // never stored comes back as null; once logout has stored "", each call reads
            // SharedPref again.
            userCode = SharedPref.getInstance(App.getContext()).getString("usercode",null);
        }
        return userCode;
    }

    public String getCity() {
        if (TextUtils.isEmpty(city)) {
            city= SharedPref.getInstance(App.getContext()).getString("city",null);
        }
        return city;
    }

    public int getRegionCode() {
        // Zero counts as not loaded, so a stored region code of 0 makes every call read SharedPref
        // again.
        if (regionCode == 0) {
            regionCode = SharedPref.getInstance(App.getContext()).getInt("regionCode",0);
        }
        return regionCode;
    }

    public void setAccessToken(String accessToken) {
        SharedPref.getInstance(App.getContext()).putString("AccessToken", accessToken);
        this.accessToken = accessToken;
    }

    /**
     * Each profile value goes through its own setter, so it is both written to SharedPref and
     * cached; whatever the User returns, null included, replaces the stored value.
     */
    public void setUser(User user) {
        setAccessToken(user.getAccessToken());
        setUserCode(user.getUserCode());
        setRegionCode(user.getRegionCode());
        setCity(user.getRegion());
        setUserAvatar(user.getAvatar());
        setUserName(user.getNickname());
        setHasFace(user.getHasFace());
        setHasIdCard(user.getHasIdCard());
        setChannelleader(user.getChannelleader());
        // Concatenating with "" stores the value's text form; if getMedia returns null, the stored
        // string is "null" and not null.
        setMedia(""+user.getMedia());
    }

    public void setUserCode(String userCode) {
        SharedPref.getInstance(App.getContext()).putString("usercode", userCode);
        this.userCode = userCode;
    }

    public void setCity(String city) {
        SharedPref.getInstance(App.getContext()).putString("city", city);
        this.city = city;
    }

    public void setRegionCode(int regionCode) {
        SharedPref.getInstance(App.getContext()).putInt("regionCode", regionCode);
        this.regionCode = regionCode;
    }

    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName=SharedPref.getInstance(App.getContext()).getString("userName",null);
        }
        return userName;
    }

    public void setUserName(String userName) {
        SharedPref.getInstance(App.getContext()).putString("userName", userName);
        this.userName = userName;
    }

    public String getMedia() {
        if (TextUtils.isEmpty(media)) {
            media=SharedPref.getInstance(App.getContext()).getString("media",null);
        }
        return media;
    }

    public void setMedia(String media) {
        SharedPref.getInstance(App.getContext()).putString("media", media);
        this.media = media;
    }

    public String getUserAvatar() {
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar=SharedPref.getInstance(App.getContext()).getString("userAvatar",null);
        }
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        SharedPref.getInstance(App.getContext()).putString("userAvatar", userAvatar);
        this.userAvatar = userAvatar;
    }

    public int getHasFace() {
        // Because 0 also means not recognised, a user without face recognition causes a SharedPref
        // read on every call; hasIdCard and channelleader behave the same way.
        if (hasFace == 0) {
            hasFace = SharedPref.getInstance(App.getContext()).getInt("hasFace",0);
        }
        return hasFace;
    }

    public void setHasFace(int hasFace) {
        SharedPref.getInstance(App.getContext()).putInt("hasFace", hasFace);
        this.hasFace = hasFace;
    }

    public int getChannelleader() {
        if (channelleader == 0) {
            channelleader = SharedPref.getInstance(App.getContext()).getInt("channelleader",0);
        }
        return channelleader;
    }

    public void setChannelleader(int channelleader) {
        SharedPref.getInstance(App.getContext()).putInt("channelleader", channelleader);
        this.channelleader = channelleader;
    }

    public int getHasIdCard() {
        if (hasIdCard == 0) {
            hasIdCard = SharedPref.getInstance(App.getContext()).getInt("hasIdCard",0);
        }
        return hasIdCard;
    }

    public void setHasIdCard(int hasIdCard) {
        SharedPref.getInstance(App.getContext()).putInt("hasIdCard", hasIdCard);
        this.hasIdCard = hasIdCard;
    }

    public void logout() {
        setUserName("");
        setUserAvatar("");
        setCity("");
        setRegionCode(0);
        setHasFace(0);
        setHasIdCard(0);
        setUserCode("");
        setAccessToken("");
        setChannelleader(0);
        setMedia("");
        // Empties the "config" preferences file with apply, which commits in the background; the
        // fields above keep the cleared values either way.
        App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().apply();//清空sp数据
        // Written after the clear, so the clear cannot remove this marker.
        SharedPref.getInstance(App.getContext()).putString("firstloadtime", "once");
    }
}
