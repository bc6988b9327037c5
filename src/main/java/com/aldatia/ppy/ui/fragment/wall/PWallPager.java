/*
 * Loads one page of list data for the wall screens and hands it to the attached view, with
 * `pageName` choosing the source. Cases 1–3 call the task service and pass each call through the
 * XApi transformer and scheduler before subscribing. Cases 4 and 5 ask the `DevInit` ad SDK
 * instead. Every branch reports back the same way: it casts `getV()` to `BasePagerFragment` and
 * calls either `showDataPageNum` or `showError`, so the attached view must be that type. `pageNum`
 * is captured as a final value so that each callback reports the page it was asked for.
 */
package com.aldatia.ppy.ui.fragment.wall;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dlnetwork.DevInit;
import com.dlnetwork.GetAdListListener;
import com.dlnetwork.GetAdTaskListListener;
import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TaskList;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PWallPager extends PBasePager {
    @Override
    public void loadData(int pageName, Map<String, String> options, final int pageNum) {
        // Only values 1 to 5 start a request. Any other `pageName` falls into `default` and
        // returns without calling the view, so no data and no error ever reach it.
        switch (pageName) {
            case 1:
                // Coupon list, paged by `pageNum`. Any failure from the request or the two compose
                // steps arrives in `onFail` as a `NetError` and is shown as an error.
                Api.getTaskService().getCouponList(options, pageNum)
                        .compose(XApi.<Resonse<List<Coupon>>>getApiTransformer())
                        .compose(XApi.<Resonse<List<Coupon>>>getScheduler())
                        .subscribe(new ApiSubscriber<Resonse<List<Coupon>>>() {
                            @Override
                            protected void onFail(NetError error) {
                                ((BasePagerFragment) getV()).showError(error);
                            }

                            @Override
                            public void onNext(Resonse<List<Coupon>> listResonse) {
                                ((BasePagerFragment) getV()).showDataPageNum(pageNum, listResonse.getObj());
                            }
                        });
                break;
            case 2:
                Api.getTaskService().getTaskList(options, pageNum)
                        .compose(XApi.<Resonse<List<TaskList>>>getApiTransformer())
                        .compose(XApi.<Resonse<List<TaskList>>>getScheduler())
                        .subscribe(new ApiSubscriber<Resonse<List<TaskList>>>() {
                            @Override
                            protected void onFail(NetError error) {
                                ((BasePagerFragment) getV()).showError(error);
                            }

                            @Override
                            public void onNext(Resonse<List<TaskList>> listResonse) {

                                // Only page 1 shows the server's task list. For any later page an
                                // empty list is reported whatever the server sent, e.g. `pageNum`
                                // 2 passes `new ArrayList<>()`, so the list never grows past its
                                // first page.
                                if (pageNum > 1) {
                                    ((BasePagerFragment) getV()).showDataPageNum(pageNum, new ArrayList<>());
                                } else {
                                    ((BasePagerFragment) getV()).showDataPageNum(pageNum, listResonse.getObj());

                                }
                            }
                        });
                break;
            case 3:
                // Tasks the user has taken, paged like the coupon list and handled the same way.
                Api.getTaskService().getMyTaskList(options, pageNum)
                        .compose(XApi.<Resonse<List<TaskReceive>>>getApiTransformer())
                        .compose(XApi.<Resonse<List<TaskReceive>>>getScheduler())
                        .subscribe(new ApiSubscriber<Resonse<List<TaskReceive>>>() {
                            @Override
                            protected void onFail(NetError error) {
                                ((BasePagerFragment) getV()).showError(error);
                            }

                            @Override
                            public void onNext(Resonse<List<TaskReceive>> listResonse) {
                                ((BasePagerFragment) getV()).showDataPageNum(pageNum, listResonse.getObj());
                            }
                        });
                break;
            case 4:
                // Ad list from the SDK in pages of 20, using the view's context. The result is a
                // raw `List` and goes to the view unchanged.
                DevInit.getList(getV().getContext(), pageNum, 20, new GetAdListListener() {

                    @Override
                    public void getAdListSucceeded(List adList) {
                        ((BasePagerFragment) getV()).showDataPageNum(pageNum, adList);
                    }

                    @Override
                    public void getAdListFailed(String reason) {
                        ((BasePagerFragment) getV()).showError(reason);
                    }
                });
                break;

            case 5:
                // The task ad list takes no page arguments. A result is always reported as page 0.
                DevInit.getTaskAdList(getV().getContext(), new GetAdTaskListListener() {
                    @Override
                    public void getAdListSucceeded(List adList) {
                        // A null or empty list is not shown as an empty page. It becomes an error
                        // with a fixed message, so the view never receives an empty result from
                        // this branch.
                        if (adList != null && adList.size() != 0) {
                            ((BasePagerFragment) getV()).showDataPageNum(0, adList);
                        } else {
                            ((BasePagerFragment) getV()).showError("完成试玩任务,才可能产生深度任务");
                        }
                    }

                    @Override
                    public void getAdListFailed(String reason) {
                        ((BasePagerFragment) getV()).showError(reason);
                    }
                });
                break;

            default:
                break;
        }

    }


}
