/*
 * Callback contract that hands a List of User objects to onFinshed.
 */
package com.aldatia.ppy.rxbus;

import com.aldatia.ppy.model.User;

import java.util.List;

public interface AllFinshed {
    void onFinshed(List<User> users);
}
