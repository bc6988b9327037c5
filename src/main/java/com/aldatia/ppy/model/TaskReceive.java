/*
 * Records one member's claim on one task, with its status, timestamps, progress counts and the
 * claimed Task itself. Every member is a plain getter/setter pair that stores or returns a field
 * directly, so unset wrapper fields read as null.
 */
package com.aldatia.ppy.model;

public class TaskReceive {
    private Long trid;//tr主键id
    private Long memberid;
    private Integer taskid;
    private String trcode;//tr编号或领取编号
    /**
     * Stored as a nullable Integer with no check against the listed codes; test it with equals or
     * after a null check, since unboxing null throws.
     */
    private Integer status;//领取状态状态 -5:本地确认中，-4：已过期，-3：审核不通过，-2：领取超时自动关闭，-1：自己放弃，0：已领取，1：本地确认中，待上传截图，2：截图已上传，待审核，3：审核通过
    private String shareUrl;//二维码地址，若存在，点击二维码按钮，弹出模态框展示二维码及网址
    /**
     * The embedded Task and the taskid field are assigned separately, so nothing keeps
     * task.getTaskid() equal to taskid, and either can be null while the other is set.
     */
    private Task task;
    private String packagename;//包名
    private String checktime;
    private String addtime;//领取时间
    private Integer paystatus;//0未发币，1已发币
    /**
     * successnum, todaysnum, expectnum and successcoinnum are independent counters; no setter
     * updates another, so a change to one must be matched by hand in the related counts.
     */
    private Integer successnum;//累计提交成功数量
    private Integer todaysnum;//今日提交成功数量
    private String otherinfo;//其他信息
    private Integer expectnum;//领取任务数量
    private Integer successcoinnum;//已成功审核数量
    /**
     * Kept apart from status: setting status leaves this text unchanged, so the two only agree if
     * the caller sets both.
     */
    private String statusMsg;//状态名

    public Long getTrid() {
        return trid;
    }

    public void setTrid(Long trid) {
        this.trid = trid;
    }

    public Long getMemberid() {
        return memberid;
    }

    public void setMemberid(Long memberid) {
        this.memberid = memberid;
    }

    public Integer getTaskid() {
        return taskid;
    }

    public void setTaskid(Integer taskid) {
        this.taskid = taskid;
    }

    public String getTrcode() {
        return trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Accessor named ercodeurl but backed by the shareUrl field; a mapper that binds by accessor
     * name sees the property as ercodeurl, while one that binds by field name sees shareUrl.
     */
    public String getErcodeurl() {
        return shareUrl;
    }

    public void setErcodeurl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public Integer getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(Integer paystatus) {
        this.paystatus = paystatus;
    }

    public Integer getSuccessnum() {
        return successnum;
    }

    public void setSuccessnum(Integer successnum) {
        this.successnum = successnum;
    }

    public Integer getTodaysnum() {
        return todaysnum;
    }

    public void setTodaysnum(Integer todaysnum) {
        this.todaysnum = todaysnum;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public Integer getExpectnum() {
        return expectnum;
    }

    public void setExpectnum(Integer expectnum) {
        this.expectnum = expectnum;
    }

    public Integer getSuccesscoinnum() {
        return successcoinnum;
    }

    public void setSuccesscoinnum(Integer successcoinnum) {
        this.successcoinnum = successcoinnum;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
