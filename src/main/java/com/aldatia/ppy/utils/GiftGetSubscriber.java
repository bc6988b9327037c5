/*
 * Receives the coin amount requested when the full gift icon is tapped: on success it hands the
 * returned coin and key to the coin dialog, and on failure it only shows a toast.
 */
package com.aldatia.ppy.utils;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.yilan.sdk.common.util.ToastUtil;
import com.aldatia.ppy.model.GiftGetBean;
import com.aldatia.ppy.model.Resonse;

class GiftGetSubscriber extends ApiSubscriber<Resonse<GiftGetBean>> {
    final GiftTimerUtils timerUtils;

    GiftGetSubscriber(GiftTimerUtils timerUtils) {
        super();
        this.timerUtils = timerUtils;
    }

    @Override
    protected void onFail(NetError error) {
        ToastUtil.show(timerUtils.context, "获取金币失败");
    }

    @Override
    public void onNext(Resonse<GiftGetBean> bean) {
        timerUtils.showDialog(bean.getObj().coin, bean.getObj().key);
    }
}
