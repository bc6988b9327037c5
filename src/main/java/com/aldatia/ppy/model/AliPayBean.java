/*
 * Holds a transaction id, a code URL string and a return code with its message, each set and read
 * through plain accessors.
 */
package com.aldatia.ppy.model;

public class AliPayBean {

    private int tranid;
    private String codeURL;

    private int returnCode;

    public void setTranid(int tranid) {
        this.tranid = tranid;
    }

    public void setCodeURL(String codeURL) {
        this.codeURL = codeURL;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public int getTranid() {
        return tranid;
    }

    public String getCodeURL() {
        return codeURL;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    /**
     * Declared after the accessors that use it, which Java allows because a field's scope is the
     * whole class; it stays null until setReturnMsg runs.
     */
    private String returnMsg;
}
