/*
 * Caches server configuration parameters in a singleton. getSysConfig fetches a name/value list,
 * and setSysConfigBeans copies the names it knows into typed fields, parsing three of them as int.
 * Most getters start a fetch when their cached value is empty, but the fetch is asynchronous, so
 * that call returns the old value, possibly null or 0, and only later calls see the refreshed one.
 * The two dianqu getters never start a fetch and return 0 until a list has been applied.
 */
package com.aldatia.ppy.utils;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.SysConfigBean;
import com.aldatia.ppy.net.Api;

import java.util.List;

public class SysConfig {
    private List<SysConfigBean> sysConfigBeans;
    private static SysConfig sysConfig;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static SysConfig getInstance() {
        if (sysConfig == null)
            sysConfig = new SysConfig();

        return sysConfig;
    }

    //任务游戏code
    private String task_game_positioncode;
    private String time_countdown_coin;
    private String ischecking;
    private String index_page_positioncode;
    private String double_page_positioncode;
    private String popup_page_positioncode;
    private String detail_page_positioncode;
    private int coin_countdown;
    private int dianqu_news_show_android;
    private int dianqu_stake_show_android;

    /**
     * Scans every entry against every known name, matching case-insensitively, so a duplicate name
     * leaves its last value. A non-numeric value for one of the three int parameters makes
     * parseInt throw, which ends the loop and skips storing the list. A null list throws at
     * size().
     */
    public void setSysConfigBeans(List<SysConfigBean> sysConfigBeans) {
        for (int i = 0; i < sysConfigBeans.size(); i++) {
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("ischecking")) {
                ischecking = sysConfigBeans.get(i).getParamvalue();
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("time_countdown_coin")) {
                time_countdown_coin = sysConfigBeans.get(i).getParamvalue();
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("task_game_positioncode")) {
                task_game_positioncode = sysConfigBeans.get(i).getParamvalue();
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("index_page_positioncode")) {
                index_page_positioncode = sysConfigBeans.get(i).getParamvalue();
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("double_page_positioncode")) {
                double_page_positioncode = sysConfigBeans.get(i).getParamvalue();
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("popup_page_positioncode")) {
                popup_page_positioncode = sysConfigBeans.get(i).getParamvalue();
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("detail_page_positioncode")) {
                detail_page_positioncode = sysConfigBeans.get(i).getParamvalue();
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("coin_countdown")) {
                // For example, a value of "30" becomes 30; unknown names are ignored.
                coin_countdown = Integer.parseInt(sysConfigBeans.get(i).getParamvalue());
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("dianqu_news_show_android")) {
                dianqu_news_show_android = Integer.parseInt(sysConfigBeans.get(i).getParamvalue());
            }
            if (sysConfigBeans.get(i).getParamname().equalsIgnoreCase("dianqu_stake_show_android")) {
                dianqu_stake_show_android = Integer.parseInt(sysConfigBeans.get(i).getParamvalue());
            }
        }
        this.sysConfigBeans = sysConfigBeans;
    }

    /**
     * Returns the cached value at once; when it is empty, a refetch is started and its result is
     * only visible to later calls.
     */
    public String getTask_game_positioncode() {
        if (TextUtils.isEmpty(task_game_positioncode)) {
            getSysConfig();
        }
        return task_game_positioncode;
    }

    public String getTime_countdown_coin() {
        if (TextUtils.isEmpty(task_game_positioncode)) {
            getSysConfig();
        }
        return time_countdown_coin;
    }

    public String getIschecking() {
        if (TextUtils.isEmpty(task_game_positioncode)) {
            getSysConfig();
        }
        return ischecking;
    }

    /**
     * Same lazy pattern as above, keyed on this field being empty.
     */
    public String getIndex_page_positioncode() {
        if (TextUtils.isEmpty(index_page_positioncode)) {
            getSysConfig();
        }
        return index_page_positioncode;
    }

    public String getDouble_page_positioncode() {
        if (TextUtils.isEmpty(double_page_positioncode)) {
            getSysConfig();
        }
        return double_page_positioncode;
    }

    public String getPopup_page_positioncode() {
        if (TextUtils.isEmpty(popup_page_positioncode)) {
            getSysConfig();
        }
        return popup_page_positioncode;
    }

    public String getDetail_page_positioncode() {
        if (TextUtils.isEmpty(detail_page_positioncode)) {
            getSysConfig();
        }
        return detail_page_positioncode;
    }

    /**
     * The refetch is triggered by the string check above; the int itself is returned as currently
     * cached, 0 before any list is applied.
     */
    public int getCoin_countdown() {
        if (TextUtils.isEmpty(detail_page_positioncode)) {
            getSysConfig();
        }
        return coin_countdown;
    }

    /**
     * No lazy fetch here: the value stays 0 until getSysConfig or setSysConfigBeans has applied a
     * list with this name.
     */
    public int getDianqu_news_show_android() {
        return dianqu_news_show_android;
    }

    public int getDianqu_stake_show_android() {
        return dianqu_stake_show_android;
    }

    /**
     * Fetches the parameter list through XApi's API transformer and scheduler. Only a code of 0
     * updates the cache through setSysConfigBeans, and failures are ignored, so earlier values are
     * kept.
     */
    public void getSysConfig() {
        Api.getUserService().sysConfig()
                .compose(XApi.<Resonse<List<SysConfigBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<SysConfigBean>>>getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<SysConfigBean>>>() {
                    @Override
                    public void onNext(Resonse<List<SysConfigBean>> resonse) {
                        if (resonse.getCode() == 0) {
                            SysConfig.getInstance().setSysConfigBeans(resonse.getObj());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
