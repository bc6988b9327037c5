// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

/** Stand-in for the Yilan video SDK (not served): the preload answer, an encoded play-URL list. */
public class PrePlayEntity extends BaseEntity {
    private final String data;

    public PrePlayEntity(String data) {
        this.data = data;
    }

    public String getData() { return data; }
}
