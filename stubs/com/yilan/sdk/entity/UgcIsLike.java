// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

import java.util.List;

/** Stand-in for the Yilan video SDK (not served): the like states of short videos. */
public class UgcIsLike extends BaseEntity {
    private final Data data;

    public UgcIsLike(Data data) {
        this.data = data;
    }

    public Data getData() { return data; }

    public static class Data {
        public List<Item> video;
    }

    public static class Item {
        public String id;
        public int islike;
    }
}
