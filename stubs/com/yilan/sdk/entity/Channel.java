// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

import java.io.Serializable;

/** Stand-in for the Yilan video SDK (not served): a video channel. */
public class Channel implements Serializable {
    private final String id;
    private final String name;

    public Channel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
}
