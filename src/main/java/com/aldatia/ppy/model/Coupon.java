/*
 * Describes one coupon: its texts and images, money and coin amounts, time window, location and
 * region settings, counts and status, all through plain accessors with no derived values or
 * checks. Every numeric field is a wrapper type, so unset values are null, and unboxing one into
 * an int, as in int m = getMoney() on a fresh object, throws NullPointerException. It implements
 * Serializable, which works here because each field is a String, Integer or Long.
 */
package com.aldatia.ppy.model;

import java.io.Serializable;

public class Coupon implements Serializable {

    /**
     * memberid is a Long while couponid is an Integer, matching the types used for the same names
     * in CouponReceive.
     */
    private Long memberid;

    private Integer couponid;
    private String title;
    private String des;
    private String explainstr;
    private String icon;
    /**
     * money and the other Integer amounts below carry no unit or range checks; negative or null
     * values are stored as given.
     */
    private Integer money;
    private String backimg;
    private String bottomimg;
    private Integer timetype;
    /**
     * starttime and endtime are plain Strings, so nothing here orders them or checks that the
     * start falls before the end.
     */
    private String starttime;
    private String endtime;
    private Integer allcoinnum;
    private Integer onecoinnum;
    /**
     * couponnum, personnum and surplusnum are set separately; nothing here recomputes surplusnum
     * when the other counts change.
     */
    private Integer couponnum;
    private Integer personnum;
    private Integer surplusnum;
    /**
     * isneeduserpay and userpaynum are independent fields; setting one never updates the other.
     */
    private Integer isneeduserpay;
    private Integer userpaynum;
    private Integer havepaymoney;
    private Integer endpercent;
    private Integer ctype;
    /**
     * pointx and pointy are kept as Strings, not numbers, so code that needs them as numbers must
     * parse them and handle null or malformed text.
     */
    private String pointx;
    private String pointy;
    private Integer regiondistance;
    private Integer coupontype;
    /**
     * status is a String here, whereas CouponReceive stores its own status as an Integer, so the
     * two cannot be compared directly.
     */
    private String status;
    private String addtime;
    private Integer isonline;
    private Integer ordernum;

    private String storeaddress;

    /**
     * Returns status as the raw String last passed to setStatus, or null if it was never set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * regioncode and regiontype are declared after the status accessors; placement has no effect,
     * and both still start null.
     */
    private Integer regioncode;
    private Integer regiontype;

    public Integer getCouponid() {
        return couponid;
    }

    public void setCouponid(Integer couponid) {
        this.couponid = couponid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getExplainstr() {
        return explainstr;
    }

    public void setExplainstr(String explainstr) {
        this.explainstr = explainstr;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public String getBottomimg() {
        return bottomimg;
    }

    public void setBottomimg(String bottomimg) {
        this.bottomimg = bottomimg;
    }

    public Integer getTimetype() {
        return timetype;
    }

    public void setTimetype(Integer timetype) {
        this.timetype = timetype;
    }

    public Integer getEndpercent() {
        return endpercent;
    }

    public void setEndpercent(Integer endpercent) {
        this.endpercent = endpercent;
    }

    public Integer getHavepaymoney() {
        return havepaymoney;
    }

    public void setHavepaymoney(Integer havepaymoney) {
        this.havepaymoney = havepaymoney;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public Integer getAllcoinnum() {
        return allcoinnum;
    }

    public void setAllcoinnum(Integer allcoinnum) {
        this.allcoinnum = allcoinnum;
    }

    public Integer getOnecoinnum() {
        return onecoinnum;
    }

    public void setOnecoinnum(Integer onecoinnum) {
        this.onecoinnum = onecoinnum;
    }

    public Integer getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(Integer couponnum) {
        this.couponnum = couponnum;
    }

    public Integer getPersonnum() {
        return personnum;
    }

    public void setPersonnum(Integer personnum) {
        this.personnum = personnum;
    }

    public Integer getSurplusnum() {
        return surplusnum;
    }

    public void setSurplusnum(Integer surplusnum) {
        this.surplusnum = surplusnum;
    }

    public Integer getIsneeduserpay() {
        return isneeduserpay;
    }

    public void setIsneeduserpay(Integer isneeduserpay) {
        this.isneeduserpay = isneeduserpay;
    }

    public Integer getUserpaynum() {
        return userpaynum;
    }

    public void setUserpaynum(Integer userpaynum) {
        this.userpaynum = userpaynum;
    }

    /**
     * Returns the Long as stored, possibly null; unboxing it to a long needs a null check first.
     */
    public Long getMemberid() {
        return memberid;
    }

    public void setMemberid(Long memberid) {
        this.memberid = memberid;
    }

    public Integer getRegioncode() {
        return regioncode;
    }

    public void setRegioncode(Integer regioncode) {
        this.regioncode = regioncode;
    }

    public Integer getCtype() {
        return ctype;
    }

    public void setCtype(Integer ctype) {
        this.ctype = ctype;
    }

    public Integer getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(Integer ordernum) {
        this.ordernum = ordernum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStoreaddress() {
        return storeaddress;
    }

    public void setStoreaddress(String storeaddress) {
        this.storeaddress = storeaddress;
    }

    public String getPointx() {
        return pointx;
    }

    public void setPointx(String pointx) {
        this.pointx = pointx;
    }

    public String getPointy() {
        return pointy;
    }

    public void setPointy(String pointy) {
        this.pointy = pointy;
    }

    public Integer getRegiontype() {
        return regiontype;
    }

    public void setRegiontype(Integer regiontype) {
        this.regiontype = regiontype;
    }

    public Integer getRegiondistance() {
        return regiondistance;
    }

    public void setRegiondistance(Integer regiondistance) {
        this.regiondistance = regiondistance;
    }

    public Integer getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(Integer coupontype) {
        this.coupontype = coupontype;
    }

    /**
     * isonline holds any Integer or null; nothing limits it to two values.
     */
    public Integer getIsonline() {
        return isonline;
    }

    public void setIsonline(Integer isonline) {
        this.isonline = isonline;
    }
}
