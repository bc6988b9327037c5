package com.aldatia.ppy.model;

/**
 * Report reason from /member/report/list.api. reportId 0 opens the free-text dialog instead of
 * submitting.
 */
public class ReportBean {

    private int reportId;
    private String reportTitle;
    private String reportMsg;

    public int getReportId() {
        return reportId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public String getReportMsg() {
        return reportMsg;
    }
}
