/*
 * Wraps a List of FriendNotice; the field starts as an empty ArrayList, so getUsers returns that
 * list until setUsers replaces it, possibly with null.
 */
package com.aldatia.ppy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendNoticeList implements Serializable{
    public List<FriendNotice> getUsers() {
        return users;
    }

    public void setUsers(List<FriendNotice> users) {
        this.users = users;
    }

    private List<FriendNotice> users = new ArrayList<FriendNotice>();
}
