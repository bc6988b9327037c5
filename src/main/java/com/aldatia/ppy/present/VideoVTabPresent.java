/*
 * Fetches the video category list for the video tab fragment and decides what the fragment shows.
 * Code 0 with a body builds the category view, and any other outcome shows an error. Network and
 * transformer failures reach the fragment's showError as a NetError, while server-side failures
 * reach it as the message text.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.VideoTabBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.fragment.videov.VideoVTabFragment;

import java.util.List;

public class VideoVTabPresent extends XPresent<VideoVTabFragment> {


    /**
     * The request takes no arguments and is tied to the fragment's lifecycle.
     */
    public void getCateGoryList() {
        Api.getVideoService().getCateGoryList()
                .compose(XApi.<Resonse<List<VideoTabBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<VideoTabBean>>>getScheduler())
                .compose(this.<Resonse<List<VideoTabBean>>>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<VideoTabBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The NetError object is passed as is, so the fragment picks its own text
                        // for it.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<List<VideoTabBean>> resonse) {
                        // Both checks must pass to build the view. For example, code 0 with a null
                        // obj falls through to showError with the server's message.
                        if (resonse.getCode()==0){
                            if (resonse.getObj()!=null){
                                getV().intView(resonse.getObj());
                                // Returning here keeps the error call below from running after a
                                // successful build.
                                return;
                            }
                        }
                        // Reached for any non-zero code, or for code 0 with no list.
                        getV().showError(resonse.getMsg());
                    }
                });
    }


}
