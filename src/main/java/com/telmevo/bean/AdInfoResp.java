package com.telmevo.bean;

import java.util.List;

/**
 * The ad server's answer to advert/query.api: code 0 with the ads for the position in obj.
 */
public class AdInfoResp extends BaseResp {
    private List<AdInfo> obj;

    public int getCode() {
        return code;
    }

    public List<AdInfo> getObj() {
        return obj;
    }
}
