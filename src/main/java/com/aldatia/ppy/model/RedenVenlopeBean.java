package com.aldatia.ppy.model;

/**
 * Timed red envelope from /redenvelope/query.api.
 */
public class RedenVenlopeBean {

    /**
     * Sent back as text to /redenvelope/receive.api; kept as text so a number or a string both fit.
     */
    private String taskid;
    /**
     * 1 marks the current envelope.
     */
    private int status;
    /**
     * Start time "yyyy-MM-dd HH:mm:ss".
     */
    private String stime;
    private String winmsg;

    public String getTaskid() {
        return taskid;
    }

    public int getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public String getWinmsg() {
        return winmsg;
    }
}
