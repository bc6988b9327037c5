/*
 * Holds one received coupon record: its ids, code, status values and times, plus an optional
 * embedded Coupon, all through plain accessors. Numeric fields are wrapper types, so each is null
 * until set.
 */
package com.aldatia.ppy.model;

public class CouponReceive {
    private Long crid;
    private Long memberid;
    private Integer couponid;
    private String code;
    /**
     * status and paystatus are separate Integers; setting one never changes the other, and neither
     * is range-checked.
     */
    private Integer status;
    private String checktime;
    private String addtime;
    private Integer paystatus;

    private String otherinfo;
    /**
     * The nested Coupon is stored by reference and is independent of couponid; nothing keeps
     * couponid equal to coupon.getCouponid(), so callers that set both must keep them in step.
     */
    private Coupon coupon;

    public Long getCrid() {
        return crid;
    }

    public void setCrid(Long crid) {
        this.crid = crid;
    }

    public Long getMemberid() {
        return memberid;
    }

    public void setMemberid(Long memberid) {
        this.memberid = memberid;
    }

    public Integer getCouponid() {
        return couponid;
    }

    public void setCouponid(Integer couponid) {
        this.couponid = couponid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * statusMsg is not derived from status; it holds whatever text was last set, or null.
     */
    private String statusMsg;

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
