// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

import java.io.Serializable;

/** Stand-in for the Yilan video SDK (not served): the content provider (CP) of a video. */
public class Provider implements Serializable {
    private final String id;
    private final String name;
    private final String avatar;

    public Provider(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
}
