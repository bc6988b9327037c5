/*
 * Holds one record of twenty-four values, mostly ids, statuses, times and text fields, each with
 * one setter and one getter and no validation. Setters are grouped ahead of getters. The int
 * fields read back 0 until set, so an unset checkStatus or amount cannot be told from an explicit
 * zero, and the String fields read back null.
 */
package com.aldatia.ppy.model;

public class RecourdBean {

    private int id;
    /**
     * reCoinLogId and coinLogId are two separate ints; nothing here ties one to the other.
     */
    private int reCoinLogId;
    private String verifyStr;
    /**
     * checkStatus and cashStatus are independent ints with no allowed range enforced; setting one
     * leaves the other unchanged.
     */
    private int checkStatus;
    private int cashStatus;
    private int checkUser;
    /**
     * checkTime and addTime are Strings stored exactly as given, with no parsing or ordering
     * between them.
     */
    private String checkTime;
    private String checkMsg;
    private String addTime;
    private String ip;
    /**
     * openLogId is a String while coinLogId and reCoinLogId are ints, so these ids are not
     * interchangeable without conversion.
     */
    private String openLogId;
    private String deviceno;
    private String cashDes;
    private int coinLogId;
    private String openUserId;
    /**
     * version is a plain String with no format check.
     */
    private String version;
    private int openType;
    private String openResp;
    private int cashId;
    /**
     * coin and amount are separate ints; nothing here converts between them, and neither is
     * checked for sign.
     */
    private int coin;
    /**
     * memberId is a String here, while the coupon classes store memberid as a Long, so code
     * passing a member id between them must convert it and handle non-numeric text.
     */
    private String memberId;
    private int deviceType;
    private int amount;
    /**
     * cashRespMsg and openResp hold response text as given; empty, null or long strings are all
     * accepted.
     */
    private String cashRespMsg;

    public void setId(int id) {
        this.id = id;
    }

    public void setReCoinLogId(int reCoinLogId) {
        this.reCoinLogId = reCoinLogId;
    }

    public void setVerifyStr(String verifyStr) {
        this.verifyStr = verifyStr;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCheckUser(int checkUser) {
        this.checkUser = checkUser;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOpenLogId(String openLogId) {
        this.openLogId = openLogId;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public void setCashDes(String cashDes) {
        this.cashDes = cashDes;
    }

    public void setCoinLogId(int coinLogId) {
        this.coinLogId = coinLogId;
    }

    public void setOpenUserId(String openUserId) {
        this.openUserId = openUserId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setOpenResp(String openResp) {
        this.openResp = openResp;
    }

    public void setCashId(int cashId) {
        this.cashId = cashId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCashRespMsg(String cashRespMsg) {
        this.cashRespMsg = cashRespMsg;
    }

    public int getId() {
        return id;
    }

    public int getReCoinLogId() {
        return reCoinLogId;
    }

    public String getVerifyStr() {
        return verifyStr;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public int getCheckUser() {
        return checkUser;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getIp() {
        return ip;
    }

    public String getOpenLogId() {
        return openLogId;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public String getCashDes() {
        return cashDes;
    }

    public int getCoinLogId() {
        return coinLogId;
    }

    public String getOpenUserId() {
        return openUserId;
    }

    public String getVersion() {
        return version;
    }

    public int getOpenType() {
        return openType;
    }

    public String getOpenResp() {
        return openResp;
    }

    public int getCashId() {
        return cashId;
    }

    public int getCoin() {
        return coin;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getAmount() {
        return amount;
    }

    public String getCashRespMsg() {
        return cashRespMsg;
    }

}
