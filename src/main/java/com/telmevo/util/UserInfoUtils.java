package com.telmevo.util;

import android.text.TextUtils;

public class UserInfoUtils {

    private static UserInfoUtils userInfoUtils = null;

    public static UserInfoUtils getInstence() {
        if (userInfoUtils == null) {
            userInfoUtils = new UserInfoUtils();
        }

        return userInfoUtils;
    }

    public void setPhone(String number) {
        SharedPreferences.getInstance().putString("phone", number);
        FileUtils.write(number, "phone.data");
    }

    public String getPhone() {
        String phone = SharedPreferences.getInstance().getString("phone","");
        if (TextUtils.isEmpty(phone)){
            phone = FileUtils.read("phone.data");
        }
        return phone;
    }

    public void setPassWord(String password) {
        SharedPreferences.getInstance().putString("password", password);
        FileUtils.write(password, "password.data");
    }

    public String getPassWord() {
        String password = SharedPreferences.getInstance().getString("password", "");
        if (TextUtils.isEmpty(password)){
            password = FileUtils.read("password.data");
        }
        return password;
    }
}
