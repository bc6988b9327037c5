/*
 * Submits a name, phone number and address for the entry with the given id, together with the
 * stored access token, and passes the server's reply to TreasureGetActivity.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TreasureGetActivity;
import com.aldatia.ppy.utils.UserInfo;

public class TreaSureGetPresent extends XPresent<TreasureGetActivity> {

    public void  stakeSettingAddress(String name,String phone,String address,int id){
        // The service call takes address before name and phone, which differs from this method's
        // parameter order. Keep the two in step when changing either.
        Api.getUserService()
                .stakeSettingAddress(UserInfo.getInstance().getAccessToken(),address,name,phone,id)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError netError) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // No API transformer is applied, so a reply reporting a server-side
                        // failure still reaches getBuyResult. Network failures are ignored.
                        getV().getBuyResult(model);
                    }
                });
    }
}
