package com.aldatia.ppy.model;

/**
 * WeChat Pay order from /order/payment.api (paythird=WEIXIN). returnCode 200 means the order was
 * accepted; codeURL then holds the PayReq parameters. Unlike AliPayBean, codeURL is an object
 * here.
 */
public class WXPayBean {

    private int returnCode;
    private String returnMsg;
    private CodeURLBean codeURL;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public CodeURLBean getCodeURL() {
        return codeURL;
    }

    public static class CodeURLBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
