/*
 * Presenter for the block-list screen: it loads the blocked users and removes one entry. Each call
 * takes a token supplied by the caller rather than reading it from UserInfo. Both go through
 * Api.getService() instead of the user service, and failures in either are ignored.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.BlockAcitivity;

import java.util.List;

public class BlockPresent extends XPresent<BlockAcitivity> {


    /**
     * The wrapped user list goes to getListResult as-is; an empty list or an error code is left
     * for the view to handle.
     */
    public void blockList(String token)
    {
        Api.getService().blockList(token)
                .compose(XApi.<Resonse<List<User>>>getScheduler())
                .compose(getV().<Resonse<List<User>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<User>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<User>> resonse) {
                        getV().getListResult(resonse);
                    }

                });
    }

    /**
     * This call does not reload the list; a refreshed list needs a separate blockList call after
     * delBlockResult.
     */
    public void delBlock(String token, String userCode) {
        Api.getService().delBlock(token, userCode)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().delBlockResult(model);
                    }
                });
    }

}
