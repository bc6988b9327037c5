package com.aldatia.ppy.chat.location.data;

import java.io.Serializable;

/**
 * A place: its point, the district it lies in, its name (poi) and street address. Travels
 * between screens as the "location" extra and comes from the backend's place search.
 */
public class LocationData implements Serializable {
    private double lat;
    private double lng;
    private String district;
    private String poi;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoi() {
        return poi;
    }

    public String getAddress() {
        return address;
    }
}
