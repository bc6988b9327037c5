package com.aldatia.ppy.model;

import java.util.List;

/**
 * Team members of a city partner, from /member/leader/memberlist.api: {total, rows[User]}. rows is
 * a public field because CityPartnerAcitvity reads it directly.
 */
public class MemberListBean {

    /**
     * Only displayed; kept as text so a number or a numeric string both fit.
     */
    private String total;
    public List<User> rows;

    public String getTotal() {
        return total;
    }
}
