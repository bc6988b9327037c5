/*
 * Ad callback for the gift reward: when the ad fails to load or is closed, it clears the shared
 * isAd flag and claims the coins with watch flag "1" for the stored reward key.
 */
package com.aldatia.ppy.utils;

import com.telmevo.callback.BigFishListener;

class GiftAdListener implements BigFishListener {
    final GiftTimerUtils timerUtils;
    final String key;

    GiftAdListener(GiftTimerUtils timerUtils, String key) {
        this.timerUtils = timerUtils;
        this.key = key;
    }

    @Override
    public void onAdloadSuccess(String adCode) {

    }

    @Override
    public void onAdLoadFailed(String msg) {
        timerUtils.isAd = false;
        timerUtils.getCountDown("1", key);
    }

    @Override
    public void onAdClose() {
        timerUtils.isAd = false;
        timerUtils.getCountDown("1", key);
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdShow() {
    }
}
