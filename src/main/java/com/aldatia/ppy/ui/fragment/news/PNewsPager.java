/*
 * Loads one page of a news channel's article stream for the base pager view. Only type 1 issues a
 * request. Page 0 is treated as page 1 both in the request and in the page number reported back,
 * so a first load and an explicit page 1 behave the same. Results go to `showNewDataPageNum` with
 * the response's article list, and failures go to `showError`.
 */
package com.aldatia.ppy.ui.fragment.news;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.NewsBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.present.PBasePager;

import java.util.List;
import java.util.Map;

public class PNewsPager extends PBasePager {

    /**
     * `map` is the query built by the fragment's `getMap`. `pageNum` is declared final because the
     * subscriber below reads it.
     */
    @Override
    public void loadData(int type, Map<String, String> map, final int pageNum) {
        // Any type other than 1 returns at once, with no request and no callback to the view.
        if (type == 1) {
            // For example, `pageNum` 0 requests page 1, while 3 requests page 3.
            Api.getService().articleStream(map, pageNum == 0 ? 1 : pageNum)
                    .compose(XApi.<Resonse<List<NewsBean>>>getApiTransformer())
                    .compose(XApi.<Resonse<List<NewsBean>>>getScheduler())
                    .compose(getV().<Resonse<List<NewsBean>>>bindToLifecycle())
                    .subscribe(new ApiSubscriber<Resonse<List<NewsBean>>>() {
                        @Override
                        protected void onFail(NetError error) {
                            getV().showError(error);
                        }

                        @Override
                        public void onNext(Resonse<List<NewsBean>> appResonse) {
                            // Passes only the article list from the response, without checking its
                            // code. A null list from the server reaches the view as null.
                            getV().showNewDataPageNum(pageNum == 0 ? 1 : pageNum, appResonse.getObj());
                        }
                    });
        }
    }
}
