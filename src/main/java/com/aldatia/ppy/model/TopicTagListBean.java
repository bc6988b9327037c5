/*
 * Pairs the public categoryname string with a public TopicTagBean list.
 */
package com.aldatia.ppy.model;

import java.util.List;

public class TopicTagListBean {

    public String categoryname;

    public List<TopicTagBean> list;



}
