/*
 * Holds one task as a plain Serializable bean: private wrapper-typed or String fields, each
 * reached through a getter and setter that read or replace it directly. No method validates,
 * converts or derives anything, so unset Integer and Long fields come back null. Numeric-looking
 * values such as the coin counts and times stay in whatever text form was assigned. The fields
 * cover task identity and content, quota and audit counts, timing and status, and a block of
 * share-image layout values; none of them depends on another inside this class.
 */
package com.aldatia.ppy.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets a whole Task go through Java object serialization, which only
 * succeeds when every field value is serializable: that holds for String, Integer and Long, while
 * explainstrimgList depends on the List implementation assigned to it. No serialVersionUID is
 * declared, so the runtime computes one from the class shape, and adding, removing or retyping a
 * field changes it, so data serialized before such a change will not deserialize afterwards.
 */
public class Task implements Serializable{
    /**
     * Integer rather than int, so a Task built without it reports null; a caller that unboxes it,
     * as in int id = task.getTaskid(), throws NullPointerException in that case.
     */
    private Integer taskid;
    private String title;
    private String icon;
    private String backimg;
    private String des;
    private String explainstr;
    private String oripackname;
    private String url;
    private Integer urltype;
    private Integer platform;
    /**
     * Both coin values are Strings, not numbers: summing or comparing them needs parsing first,
     * and as text "10" sorts below "9" because String ordering goes character by character.
     */
    private String allcoinnum;
    private String onecoinnum;
    /**
     * Nullable like the other counters, so a check such as actCount > 0 unboxes the value and
     * throws when it was never set.
     */
    private Integer actCount;//用户是否已领取
    private Integer paystatus;
    private Integer daynum;
    private Integer continuestatus;
    private Integer timetype;
    /**
     * Start and end times are kept as text; this class never parses or orders them, so nothing
     * here guarantees that starttime comes before endtime.
     */
    private String starttime;
    private String endtime;
    /**
     * tasknum, surplusnum and personnum are independent fields: setting one never adjusts another,
     * so any relation between them has to be kept by whoever fills them.
     */
    private Integer tasknum;
    private Integer surplusnum;
    private Integer personnum;
    private Integer tasktype;
    private Integer regionid;
    private Long memberid;
    /**
     * The audited and not-yet-audited counts are likewise stored separately, with no total
     * computed from them.
     */
    private Integer hasAuditCount;//已经审核的人数
    private Integer notAuditCount;
    private String otherinfo;
    private Integer ctype;
    private String addtime;
    /**
     * The share-image geometry fields (width, height, left, top, and the font and image sizes
     * further down) are raw Integers with no unit, bounds or default applied here; a null in any
     * of them reaches the caller unchanged.
     */
    private Integer shareerwidth;
    private String sharebackimg;
    private Integer istop;
    private Integer shareerheight;
    private Integer shareerleft;
    private Integer shareertop;
    private Integer icontype;
    /**
     * Beyond the codes in the note, the setter accepts any Integer or null; comparing two Integer
     * objects with == tests identity, so compare codes with equals, or against an int literal
     * after a null check.
     */
    private Integer status;//任务状态 1进行中,2过期,3停止，4已结束
    /**
     * The list is stored and returned by reference, so adding to it after setExplainstrimgList, or
     * through the list the getter returns, changes this Task's content too.
     */
    private List<String> explainstrimgList;
    private String iconfu;

    private String sharetitle;
    private String sharetitlefu;
    private String shareimg;
    private String shareerfontcolor;
    private Integer shareerfontsize;
    private Integer shareerfonttop;
    private Integer shareerfontstart;
    private Integer shareerfontend;
    private Integer shareimgheight;
    private Integer shareimgwidth;
    
    private Integer canshare;//0不能去掉分享图片1上传图片获得的分享人2新建失败过后分享的3只要点击分享（注册区、修改区、免费抽奖区、周卡区）
    private Integer canlocaldeal;//是否可以在本地处理任务——问卷任务或者星级任务可以在本地做，设默认值0。

    private String packname;//包名

    private String crcmd5;//包的md5

    /**
     * Every accessor from here down reads or replaces exactly one field and nothing else; there is
     * no copying, trimming or null handling, so what a setter receives is exactly what the
     * matching getter later returns.
     */
    public Integer getTaskid() {
        return taskid;
    }

    public void setTaskid(Integer taskid) {
        this.taskid = taskid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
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

    public String getOripackname() {
        return oripackname;
    }

    public void setOripackname(String oripackname) {
        this.oripackname = oripackname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getUrltype() {
        return urltype;
    }

    public void setUrltype(Integer urltype) {
        this.urltype = urltype;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public String getAllcoinnum() {
        return allcoinnum;
    }

    public void setAllcoinnum(String allcoinnum) {
        this.allcoinnum = allcoinnum;
    }

    public String getOnecoinnum() {
        return onecoinnum;
    }

    public void setOnecoinnum(String onecoinnum) {
        this.onecoinnum = onecoinnum;
    }

    public Integer getActCount() {
        return actCount;
    }

    public void setActCount(Integer actCount) {
        this.actCount = actCount;
    }

    public Integer getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(Integer paystatus) {
        this.paystatus = paystatus;
    }

    public Integer getContinuestatus() {
        return continuestatus;
    }

    public void setContinuestatus(Integer continuestatus) {
        this.continuestatus = continuestatus;
    }

    public Integer getTimetype() {
        return timetype;
    }

    public void setTimetype(Integer timetype) {
        this.timetype = timetype;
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

    public Integer getTasknum() {
        return tasknum;
    }

    public void setTasknum(Integer tasknum) {
        this.tasknum = tasknum;
    }

    public Integer getSurplusnum() {
        return surplusnum;
    }

    public void setSurplusnum(Integer surplusnum) {
        this.surplusnum = surplusnum;
    }

    public Integer getPersonnum() {
        return personnum;
    }

    public void setPersonnum(Integer personnum) {
        this.personnum = personnum;
    }

    public Integer getTasktype() {
        return tasktype;
    }

    public void setTasktype(Integer tasktype) {
        this.tasktype = tasktype;
    }

    public Integer getRegionid() {
        return regionid;
    }

    public void setRegionid(Integer regionid) {
        this.regionid = regionid;
    }

    public Long getMemberid() {
        return memberid;
    }

    public void setMemberid(Long memberid) {
        this.memberid = memberid;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public Integer getCtype() {
        return ctype;
    }

    public void setCtype(Integer ctype) {
        this.ctype = ctype;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public Integer getIstop() {
        return istop;
    }

    public void setIstop(Integer istop) {
        this.istop = istop;
    }

    public Integer getShareerwidth() {
        return shareerwidth;
    }

    public void setShareerwidth(Integer shareerwidth) {
        this.shareerwidth = shareerwidth;
    }

    public Integer getShareerheight() {
        return shareerheight;
    }

    public void setShareerheight(Integer shareerheight) {
        this.shareerheight = shareerheight;
    }

    public Integer getShareerleft() {
        return shareerleft;
    }

    public void setShareerleft(Integer shareerleft) {
        this.shareerleft = shareerleft;
    }

    public Integer getShareertop() {
        return shareertop;
    }

    public void setShareertop(Integer shareertop) {
        this.shareertop = shareertop;
    }

    public Integer getIcontype() {
        return icontype;
    }

    public void setIcontype(Integer icontype) {
        this.icontype = icontype;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSharebackimg() {
        return sharebackimg;
    }

    public void setSharebackimg(String sharebackimg) {
        this.sharebackimg = sharebackimg;
    }

    public Integer getDaynum() {
        return daynum;
    }

    public void setDaynum(Integer daynum) {
        this.daynum = daynum;
    }

    public Integer getHasAuditCount() {
        return hasAuditCount;
    }

    public void setHasAuditCount(Integer hasAuditCount) {
        this.hasAuditCount = hasAuditCount;
    }

    public Integer getNotAuditCount() {
        return notAuditCount;
    }

    public void setNotAuditCount(Integer notAuditCount) {
        this.notAuditCount = notAuditCount;
    }

    /**
     * Returns the live list, not a copy; it is null when never set.
     */
    public List<String> getExplainstrimgList() {
        return explainstrimgList;
    }

    /**
     * Keeps the caller's list instance, so a later clear() on that list by the caller empties this
     * Task's list as well.
     */
    public void setExplainstrimgList(List<String> explainstrimgList) {
        this.explainstrimgList = explainstrimgList;
    }

    public String getIconfu() {
        return iconfu;
    }

    public void setIconfu(String iconfu) {
        this.iconfu = iconfu;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharetitlefu() {
        return sharetitlefu;
    }

    public void setSharetitlefu(String sharetitlefu) {
        this.sharetitlefu = sharetitlefu;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getShareerfontcolor() {
        return shareerfontcolor;
    }

    public void setShareerfontcolor(String shareerfontcolor) {
        this.shareerfontcolor = shareerfontcolor;
    }

    public Integer getShareerfontsize() {
        return shareerfontsize;
    }

    public void setShareerfontsize(Integer shareerfontsize) {
        this.shareerfontsize = shareerfontsize;
    }

    public Integer getShareerfonttop() {
        return shareerfonttop;
    }

    public void setShareerfonttop(Integer shareerfonttop) {
        this.shareerfonttop = shareerfonttop;
    }

    public Integer getShareerfontstart() {
        return shareerfontstart;
    }

    public void setShareerfontstart(Integer shareerfontstart) {
        this.shareerfontstart = shareerfontstart;
    }

    public Integer getShareerfontend() {
        return shareerfontend;
    }

    public void setShareerfontend(Integer shareerfontend) {
        this.shareerfontend = shareerfontend;
    }

    public Integer getShareimgheight() {
        return shareimgheight;
    }

    public void setShareimgheight(Integer shareimgheight) {
        this.shareimgheight = shareimgheight;
    }

    public Integer getShareimgwidth() {
        return shareimgwidth;
    }

    public void setShareimgwidth(Integer shareimgwidth) {
        this.shareimgwidth = shareimgwidth;
    }

    public Integer getCanshare() {
        return canshare;
    }

    public void setCanshare(Integer canshare) {
        this.canshare = canshare;
    }

    public Integer getCanlocaldeal() {
        return canlocaldeal;
    }

    public void setCanlocaldeal(Integer canlocaldeal) {
        this.canlocaldeal = canlocaldeal;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    /**
     * Returns the stored hash text unchanged; this class neither computes it nor compares it
     * against the package named by packname.
     */
    public String getCrcmd5() {
        return crcmd5;
    }

    public void setCrcmd5(String crcmd5) {
        this.crcmd5 = crcmd5;
    }
}
