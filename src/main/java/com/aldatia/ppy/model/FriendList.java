package com.aldatia.ppy.model;

import java.io.Serializable;
import java.util.List;

/**
 * Friend list kept in SharedPref under "friend" by FriendUtil. Serializable like
 * FriendNoticeList, which is stored the same way.
 */
public class FriendList implements Serializable {

    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
