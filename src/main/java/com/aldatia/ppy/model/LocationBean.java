package com.aldatia.ppy.model;

/**
 * AMap reverse-geocoding reply (https://restapi.amap.com/v3/geocode/regeo), not the app envelope.
 * Only regeocode.formatted_address is read.
 */
public class LocationBean {

    private RegeocodeBean regeocode;

    public RegeocodeBean getRegeocode() {
        return regeocode;
    }

    public static class RegeocodeBean {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
