package com.aldatia.ppy.model;

import java.util.List;

/**
 * One province of the bare array returned by GET /area/list.api:
 * [{name, city:[{name, area:[{name, code}]}]}]. The three levels feed the OptionsPicker, which
 * shows getPickerViewText().
 */
public class CityPickResults {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        /**
         * May be null or empty; PerfectInfoActivity then puts a single blank AreaBean in its place.
         */
        private List<AreaBean> area;

        public List<AreaBean> getArea() {
            return area;
        }

        public String getPickerViewText() {
            return name;
        }

        public static class AreaBean {

            private String name;
            /**
             * Area code sent as cityCode; reads 0 when absent (the blank placeholder entry).
             */
            private int code;

            public void setName(String name) {
                this.name = name;
            }

            public int getCode() {
                return code;
            }

            public String getPickerViewText() {
                return name;
            }
        }
    }
}
