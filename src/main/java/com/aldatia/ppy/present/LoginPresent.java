package com.aldatia.ppy.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.aldatia.ppy.ui.activity.LoginActivity;

/**
 * Presenter for LoginActivity. Every method body is empty, so a call sends no request and changes
 * nothing.
 */
public class LoginPresent extends XPresent<LoginActivity> {



    /**
     * 关注荟乐
     */
    public void menberAttentionFollow(String accessToken) {

    }

    /**
     * 登录
     */
    public void login(Context context, String phone, String password) {

    }

    /**
     * 获取验证码
     */
    public void getVerifycode(String phone, String type) {

    }


    /**
     * 微信登录第一步
     */
    public void wxLoginOne(final String code) {

    }

    /**
     * 微信登录第二步
     */
    public void wxLoginTwo(Context context, final String code) {

    }


}
