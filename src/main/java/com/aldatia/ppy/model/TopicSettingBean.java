/*
 * A read-only filter whose fields are all ints, so any value missing from the reply reads 0.
 */
package com.aldatia.ppy.model;

/**
 * Topic-feed filter from /member/topicset/message.api. sex: 0 any, 1 male, 2 female.
 */
public class TopicSettingBean {

    private int distance;
    private int isresizedistance;
    private int sex;
    /**
     * Both age bounds read 0 when absent, so a reply without them gives a 0 to 0 range.
     */
    private int agemin;
    private int agemax;

    public int getDistance() {
        return distance;
    }

    public int getIsresizedistance() {
        return isresizedistance;
    }

    public int getSex() {
        return sex;
    }

    public int getAgemin() {
        return agemin;
    }

    public int getAgemax() {
        return agemax;
    }
}
