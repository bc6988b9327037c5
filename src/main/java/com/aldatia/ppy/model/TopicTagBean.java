package com.aldatia.ppy.model;

import java.io.Serializable;

/**
 * Topic tag {id, name}. Serializable because tag lists travel between screens as the "topictag"
 * extra. id is an int because callers compare ids with ==.
 */
public class TopicTagBean implements Serializable {

    private int id;
    private String name;

    /**
     * Selection state kept by TopicTagSelectAdapter; false unless the JSON carries isSelected.
     */
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
