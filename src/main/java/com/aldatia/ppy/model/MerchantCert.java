package com.aldatia.ppy.model;

/**
 * Merchant certification from /member/cert/info.api.
 */
public class MerchantCert {

    /**
     * 0 under review, 1 approved, 2 rejected (then checkRemark says why). Reads 0 when absent.
     */
    private int isCheck;
    private String checkRemark;
    private String orgName;
    private String creditCode;
    private String contactName;
    private String contactPhone;
    private String contactEmail;
    /**
     * Image URL of the business licence.
     */
    private String license;

    public int getIsCheck() {
        return isCheck;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getLicense() {
        return license;
    }
}
