/*
 * Toggles a like on a topic and updates the screen only when the server agrees. Each of the three
 * likeOnclick overloads checks the shared in-memory map of topic ids liked in this process: a
 * liked id sends a cancel request, and any other id sends a like request. Only a reply with code 0
 * changes anything: a floating +1 or -1, the liked look, the shown count and the item's praise
 * count, plus adding or removing the id in the map. A failed request changes nothing and shows
 * nothing. The overloads differ only in which views they update.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.wx.goodview.GoodView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;

import java.util.HashMap;
import java.util.Map;

public class LikeUitl {

    /**
     * Only the keys matter; the value is always an empty string. The map starts empty and lives
     * only as long as the singleton, so likes from before it existed or from an earlier run are
     * not in it.
     */
    private Map<Integer, String> map = new HashMap<>();

    private static LikeUitl likeUitl;

    /**
     * Lazily creates the single shared instance, so every screen sees the same liked ids.
     */
    public static LikeUitl getInstance() {
        if (null == likeUitl) {
            likeUitl = new LikeUitl();
        }
        return likeUitl;
    }


    /**
     * This variant shows the liked state through the selected state of the count TextView.
     */
    public void likeOnclick(Context context, TopicRegionResults.ObjEntity item, TextView tvNumLike) {
        // The presence of the id decides the direction. The map changes only once the server
        // answers with code 0, so the direction of a tap follows the last confirmed state.
        if (map.containsKey(item.getId())) {
            Api.getService().topicPraiseCancel(item.getId(), UserInfo.getInstance().getAccessToken(), item.getUserCode())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel>() {

                        // A network failure is ignored: no toast and no change to the map or the
                        // views.
                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            // A non-zero code leaves the map and views as they were and toasts the
                            // server message.
                            if (baseModel.getCode() == 0) {
                                map.remove(item.getId());
                                GoodView goodView = new GoodView(context);
                                goodView.setText("-1");
                                goodView.show(tvNumLike);
                                tvNumLike.setSelected(false);
                                // The new count comes from the shown text, not from the item: "12"
                                // becomes 11, which is written back to the view and the item. The
                                // text must be a plain integer, or parseInt throws.
                                int count = Integer.parseInt(tvNumLike.getText().toString()) - 1;
                                tvNumLike.setText(count + "");
                                item.setPraiseCount(count);
                            } else {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // Like request; on success the id is added to the map, so the next tap on this topic
            // cancels.
            Api.getService().topicPraise(item.getId(), UserInfo.getInstance().getAccessToken(), item.getUserCode())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel>() {

                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                GoodView goodView = new GoodView(context);
                                goodView.setText("+1");
                                goodView.show(tvNumLike);
                                tvNumLike.setSelected(true);
                                // The same rule applies upward: "12" becomes 13. The id is stored
                                // last, after the view and the item are updated.
                                int count = Integer.parseInt(tvNumLike.getText().toString()) + 1;
                                tvNumLike.setText(count + "");
                                item.setPraiseCount(count);
                                map.put(item.getId(), "");
                            } else {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * This variant shows the liked state by swapping the heart image instead of selecting a view.
     */
    public void likeOnclick(Context context, TopicRegionResults.ObjEntity item, ImageView ivLike, TextView tvNumLike) {
        if (map.containsKey(item.getId())) {
            Api.getService().topicPraiseCancel(item.getId(), UserInfo.getInstance().getAccessToken(), item.getUserCode())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel>() {

                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                map.remove(item.getId());
                                GoodView goodView = new GoodView(context);
                                goodView.setText("-1");
                                goodView.show(tvNumLike);
                                // Sets the unliked image; the +1 branch below sets the liked one.
                                ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_unlove));
                                // The count is derived as in the first overload, from the shown
                                // text minus one.
                                int count = Integer.parseInt(tvNumLike.getText().toString()) - 1;
                                tvNumLike.setText(count + "");
                                item.setPraiseCount(count);
                            } else {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        } else {
            Api.getService().topicPraise(item.getId(), UserInfo.getInstance().getAccessToken(), item.getUserCode())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel>() {

                        @Override
                        protected void onFail(NetError error) {
                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                GoodView goodView = new GoodView(context);
                                goodView.setText("+1");
                                goodView.show(tvNumLike);
                                ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_love));
                                int count = Integer.parseInt(tvNumLike.getText().toString()) + 1;
                                tvNumLike.setText(count + "");
                                item.setPraiseCount(count);
                                map.put(item.getId(), "");
                            } else {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }
    }

    /**
     * Variant for two count views: the count is read from tvlikeNum only and the result is written
     * to both, so tvNumLike ends up matching tvlikeNum whatever it showed before.
     */
    public void likeOnclick(Context context, TopicRegionResults.ObjEntity item, TextView tvlikeNum, TextView tvNumLike) {
        if (map.containsKey(item.getId())) {
            Api.getService().topicPraiseCancel(item.getId(), UserInfo.getInstance().getAccessToken(), item.getUserCode())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel>() {

                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                map.remove(item.getId());
                                GoodView goodView = new GoodView(context);
                                goodView.setText("-1");
                                // The floating -1 appears over tvlikeNum, and both views lose
                                // their selected state.
                                goodView.show(tvlikeNum);
                                tvlikeNum.setSelected(false);
                                tvNumLike.setSelected(false);
                                int count = Integer.parseInt(tvlikeNum.getText().toString()) - 1;
                                tvlikeNum.setText(count + "");
                                tvNumLike.setText(count + "");
                                item.setPraiseCount(count);
                            } else {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Api.getService().topicPraise(item.getId(), UserInfo.getInstance().getAccessToken(), item.getUserCode())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel>() {

                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                GoodView goodView = new GoodView(context);
                                goodView.setText("+1");
                                goodView.show(tvlikeNum);
                                tvlikeNum.setSelected(true);
                                tvNumLike.setSelected(true);
                                // For example, tvlikeNum showing "7" and tvNumLike showing "5"
                                // gives 8 in both views and in the item.
                                int count = Integer.parseInt(tvlikeNum.getText().toString()) + 1;
                                tvlikeNum.setText(count + "");
                                tvNumLike.setText(count + "");
                                item.setPraiseCount(count);
                                map.put(item.getId(), "");
                            } else {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * True only for ids liked through this instance and not cancelled since.
     */
    public boolean isLike(int id) {
        if (map.containsKey(id)) {
            return true;
        } else {
            return false;
        }
    }
}
