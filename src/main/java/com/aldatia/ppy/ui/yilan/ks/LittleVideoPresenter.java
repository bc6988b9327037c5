/*
 * Connects the little-video view to LittleVideoModel and a LittleAd instance. loadData forwards to
 * the model's query. The page handler registered in initListener merges each loaded page into
 * mList by request type, requests feed ads, refreshes the view and starts playback. The ad
 * listener reads the same mList through getRawList and asks the view to redraw the item it
 * changed. Like toggling goes through the model when a user is logged in and is done only locally
 * otherwise.
 */
package com.aldatia.ppy.ui.yilan.ks;

import android.app.Activity;
import android.util.Log;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.net.listinfo.ExtraInfo;
import com.yilan.sdk.net.listinfo.ListPageInfo;
import com.yilan.sdk.net.listinfo.PagedListDataModel;
import com.yilan.sdk.ui.ad.core.littlevideo.LittleAd;
import com.yilan.sdk.ui.ad.entity.AdEntity;
import com.yilan.sdk.ui.littlevideo.LittleVideoContract;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.yilan.sdk.user.YLUser;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoPresenter implements LittleVideoContract.Presenter {

    private static final String TAG = LittleVideoPresenter.class.getSimpleName();

    private Activity mActivity;
    private LittleVideoContract.View mView;
    /**
     * Shared with the ad helper through getRawList. Items are checked with instanceof before use,
     * so the list is not assumed to hold only MediaInfo.
     */
    private List mList;
    private LittleAd mLittleAd;
    private LittleVideoModel mLittleModel;
    /**
     * Set through setList and used only by the type 2 ("more") merge.
     */
    private ArrayList mOldList;

    public LittleVideoPresenter(Activity activity, LittleVideoContract.View view) {
        this.mActivity = activity;
        this.mView = view;
        mList = new ArrayList<>();
        mLittleModel = new LittleVideoModel();

        mLittleAd = new LittleAd();
        // The handlers are registered only after both the model and the ad helper exist, because
        // initListener uses both.
        initListener();
    }

    /**
     * When logged in, the current isLike value is passed to the model as is_del. When logged out,
     * the item is toggled locally by the same rule the model uses on success, and the callback
     * fires at once.
     */
    public void likeVideo(MediaInfo mediaInfo, int position, LittleVideoModel.LikeCallBack callBack) {
        if(YLUser.getInstance().isLogin()){
            int isLike = mediaInfo.getIsLike();
            mLittleModel.likeVideo(mediaInfo,isLike,position,callBack);
        }else{
            if(mediaInfo.getIsLike() == 0){
                mediaInfo.setIsLike(1);
                mediaInfo.setLike_num(mediaInfo.getLike_num() + 1);
            }else{
                mediaInfo.setIsLike(0);
                mediaInfo.setLike_num(mediaInfo.getLike_num() - 1);
            }
            if(callBack != null){
                callBack.likeCallBack(position,mediaInfo);
            }
        }
    }

    /**
     * For a logged-out user nothing is requested and the callback never fires.
     */
    public void checkLike(MediaInfo mediaInfo,int position,LittleVideoModel.LikeCallBack callBack){
        if(YLUser.getInstance().isLogin()){
            mLittleModel.checkLike(position,mediaInfo,callBack);
        }
    }

    private void initListener() {
        mLittleModel.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler<MediaInfo>() {
            @Override
            public void onPageDataLoaded(ListPageInfo<MediaInfo> listPageInfo, ExtraInfo extraInfo) {
                // Failures from sendFail carry no extra data, so they end here and playback is not
                // started.
                if (extraInfo == null || extraInfo.getExtraData() == null) {
                    mView.showError(LoadingView.Type.NONET);
                    return;
                }

                mView.showError(LoadingView.Type.DISMISS);
                if (extraInfo != null && extraInfo.getExtraData() != null) {
                    int requestType = (Integer) extraInfo.getExtraData();
                    switch (requestType) {
                        // Type 0 appends. Only MediaInfo entries that are not already present (by
                        // contains) are added, and ads are requested with rest false.
                        case 0:

                            for (Object o : listPageInfo.getDataPageList()) {
                                if (o instanceof MediaInfo
                                        &&
                                        !mList.contains(o)) {
                                    mList.add(o);
                                } else {
                                    Log.e(TAG, "extra..");
                                }
                            }
                            requestFeedAd(false);
                            break;
                        // Type 1 replaces the whole list with the new page.
                        case 1:
                            mList.clear();
                            mList.addAll(listPageInfo.getDataPageList());
                            requestFeedAd(true);
                            break;
                        // Type 2 rebuilds the list with the old list first, then the new page. For
                        // example, 5 old items and 8 new ones give 13 items, with the new ones
                        // last.
                        case 2:
                            mList.clear();
                            if (mOldList != null) mList.addAll(mOldList);
                            mList.addAll(listPageInfo.getDataPageList());
                            requestFeedAd(true);
                            break;
                        default:
                            break;
                    }
                }
                // After every successful page except appends, playback restarts at position 0.
                mView.notifyDataChanged();
                if ((Integer) extraInfo.getExtraData() != 0) playVideo(0);
            }
        });
        LittleAd.OnRequestListener listener = new LittleAd.OnRequestListener() {
            @Override
            public void onSuccess(List<AdEntity> top, int position) {
                // A position of -1 skips the item redraw.
                if (position == -1) return;
                mView.notifyItemChange(position);
            }

            @Override
            public List getRawList() {
                return mList;
            }
        };
        // The listener is attached to the current ad helper. An ad helper that requestFeedAd
        // creates later does not get it.
        mLittleAd.setListener(listener);
    }

    @Override
    public void playVideo(int position) {
        mView.play(position);
    }

    @Override
    public void onDestroy() {
        if (mLittleAd != null) mLittleAd.destroy();
    }

    @Override
    public void setList(ArrayList lastList) {
        mOldList = lastList;
    }

    @Override
    public void preload(int curPos) {
        if (curPos < getList().size()) {
            Object object = getList().get(curPos);
            if (object instanceof MediaInfo) {
                MediaInfo mediaInfo = (MediaInfo) object;
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        // Reads the page info flag that the model set from the size of the last successful page.
        return mLittleModel.getListPageInfo().hasMore();
    }

    @Override
    public void loadData(boolean isMore, boolean isNewRequest) {
        mLittleModel.query(isMore, isNewRequest);
    }

    @Override
    public void requestFeedAd(final boolean rest) {
        // The ad helper is recreated on demand if it is missing.
        if (mLittleAd == null) {
            mLittleAd = new LittleAd();
        }
        mLittleAd.request(mActivity, "little", rest);
    }

    @Override
    public List getList() {
        // Created lazily so callers never receive null.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

}
