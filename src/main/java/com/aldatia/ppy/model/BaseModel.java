package com.aldatia.ppy.model;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Response envelope {"code","msg","obj"} without the obj part: subclasses (Resonse, StringModel,
 * CommitListResults, UserResults, TopicRegionResults, TaskReceiveResults) declare their own obj
 * with their own type, so no getObj/setObj is declared here.
 *
 * Business errors travel as code != 0 inside a normal reply and are checked by the screens after
 * XApi.getApiTransformer(), so none of the IModel checks reports an error here.
 */
public class BaseModel implements IModel {

    /**
     * 0 means success; reads 0 when the reply carries no code.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }
}
