/*
 * Review screen for the pending topics of one task: it shows one topic at a time and posts a
 * failed (0) or passed (1) verdict for it. initData reads the task id from the intent, fetches the
 * pending list and sets up the click handlers. showTopicList stores or appends the fetched topics
 * and displays the one at current. A verdict tap goes through taskDone, and a code-0 reply makes
 * getResult advance current, then show the next topic or fetch the list again once past the end.
 * topics, current and submitting are the state these steps share, and the network calls go through
 * Api directly because there is no presenter.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.jzvd.JzvdStd;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.InnerContainerAdapter;
import com.aldatia.ppy.adapter.TopicTagAdapter;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.TimeUtil;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.utils.VideoPlaySizeUitls;
import com.aldatia.ppy.widget.imageview.ClickShowMoreLayout;
import com.aldatia.ppy.widget.photebrowse.PhotoBrowseInfo;
import com.aldatia.ppy.widget.photo.PhotoContents;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 待审核
 */
public class NotExamineActivity extends XActivity {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_lv)
    LinearLayout ll_lv;
    @BindView(R.id.ll_media)
    LinearLayout ll_media;
    @BindView(R.id.tv_lv)
    TextView tv_lv;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.item_text_field)
    ClickShowMoreLayout item_text_field;
    @BindView(R.id.ll_lacation)
    LinearLayout ll_lacation;
    @BindView(R.id.tv_laticon)
    TextView tv_laticon;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.circle_image_container)
    PhotoContents circle_image_container;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;

    @BindView(R.id.tv_disagree)
    TextView tv_disagree;
    @BindView(R.id.tv_agree)
    TextView tv_agree;

    /**
     * Read from the "taskid" intent extra, 0 when absent; sent with every list fetch and every
     * verdict.
     */
    private int taskid;

    /**
     * True while a verdict request is in flight; onFail and onNext both reset it so the next tap
     * can submit.
     */
    private boolean submitting = false;

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("待审核");
        taskid = getIntent().getIntExtra("taskid", 0);

        getTaskList();

        initListener();
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> finish());

        //不合格
        RxView.clicks(tv_disagree).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Before the first list arrives topics is null, and once current passes the
                    // end there is no topic, so the tap is ignored.
                    if (topics != null && current < topics.size()) {
                        taskDone(topics.get(current).getId(), 0);
                    }
                });

        //合格
        RxView.clicks(tv_agree).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (topics != null && current < topics.size()) {
                        // Same guard as the fail button; status 1 records a pass.
                        taskDone(topics.get(current).getId(), 1);
                    }
                });

    }


    public void getTaskList() {
        // The user's access token goes with the task id; a failed request leaves the screen as it
        // is.
        Api.getTaskService().getNotExamineList(taskid, UserInfo.getInstance().getAccessToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<TopicRegionResults.ObjEntity>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<TopicRegionResults.ObjEntity>> listResonse) {
                        showTopicList(listResonse);
                    }
                });

    }

    public void taskDone(int topicId, int status) {
        // throttleFirst only limits each button on its own, so a tap on the other button while a
        // verdict is pending would post a second one without this check.
        if (submitting) {
            return;
        }
        submitting = true;
        Api.getTaskService().taskDone(taskid, UserInfo.getInstance().getAccessToken(), topicId, status)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        submitting = false;
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        submitting = false;
                        // getResult runs only for a delivered reply, after the guard is released.
                        getResult(baseModel);
                    }
                });

    }

    public void getResult(BaseModel baseModel) {
        if (baseModel.getCode() == 0) {
            getvDelegate().toastShort(baseModel.getMsg());

            // Example: with 3 topics and current at 2, a pass makes current 3; 3 is not less than
            // size 3, so the list is fetched again.
            current++;

            if (topics.size() > current) {
                show(topics.get(current));
            } else {
                // The new results are appended in showTopicList, so current still points past the
                // old entries; with 3 old and 2 new topics, index 3 is the first new one.
                getTaskList();
            }


        } else {
            // current is left unchanged, so the same topic stays on screen and can be judged
            // again.
            getvDelegate().toastShort(baseModel.getMsg());
        }
    }


    /**
     * First response's list is kept as is and later responses are appended to it; nothing here
     * removes entries.
     */
    private List<TopicRegionResults.ObjEntity> topics;

    /**
     * Index in topics of the topic on screen; only getResult moves it forward.
     */
    private int current = 0;

    private void showTopicList(Resonse<List<TopicRegionResults.ObjEntity>> listResonse) {
        if (listResonse.getCode() == 0 && listResonse.getObj() != null && listResonse.getObj().size() > 0) {
            tv_no_view.setVisibility(View.GONE);

            if (topics == null) {
                topics = listResonse.getObj();
            } else {
                topics.addAll(listResonse.getObj());
            }

            // On the first load current is 0; after a refetch it is the index of the first new
            // entry.
            show(topics.get(current));
        } else {
            // topics and current are not touched here, so an empty refetch only shows tv_no_view.
            tv_no_view.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("CheckResult")
    public void show(TopicRegionResults.ObjEntity objEntity) {
        nick.setText(objEntity.getMemberName());
        ILFactory.getLoader().loadCircleNorm(objEntity.getMemberAvatar(), avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        // Only sex 1 gets the women icon and the selected state; any other value, including 0,
        // gets the men icon.
        if (objEntity.getSex() != 1) {
            iv_sex.setImageResource(R.drawable.icon_men);
            ll_sex.setSelected(false);
            tv_age.setText("" + objEntity.getAge());
        } else {
            tv_age.setText("" + objEntity.getAge());
            ll_sex.setSelected(true);
            iv_sex.setImageResource(R.drawable.icon_women);
        }
        tv_lv.setText("LV. " + objEntity.getLiveVip());

        // getMedia returns a Boolean, so the null check comes before unboxing; a media account
        // hides the sex and level badges and shows ll_media.
        if (objEntity.getMedia() != null && objEntity.getMedia()) { //自媒体
            ll_sex.setVisibility(View.GONE);
            ll_lv.setVisibility(View.GONE);
            ll_media.setVisibility(View.VISIBLE);
        } else {
            ll_sex.setVisibility(View.VISIBLE);
            ll_lv.setVisibility(View.VISIBLE);
            ll_media.setVisibility(View.GONE);
        }


        // An empty signature clears tv_sign.
        if (!TextUtils.isEmpty(objEntity.getSignature())) {
            tv_sign.setText(objEntity.getSignature());
        } else {
            tv_sign.setText("");
        }

        item_text_field.setText(objEntity.getContent());


        // A non-empty play URL wins over images: the image grid is hidden even when an image list
        // is present.
        if (!TextUtils.isEmpty(objEntity.getPlayUrl())) { //视频
            videoplayer.setVisibility(View.VISIBLE);
            VideoPlaySizeUitls.getInstance().setVideoPlaySize(context, videoplayer, objEntity.getRatio());
            circle_image_container.setVisibility(View.GONE);

            // The player is given the URL returned by the app proxy, not the raw play URL.
            String proxyUrl = App.getProxy(context).getProxyUrl(objEntity.getPlayUrl());
            videoplayer.setUp(proxyUrl, "", 1);

            ILFactory.getLoader().loadNetNorm(videoplayer.thumbImageView, objEntity.getCoverUrl(), null);

        } else if (objEntity.getImageList() != null && objEntity.getImageList().size() != 0) {
            videoplayer.setVisibility(View.GONE);
            circle_image_container.setVisibility(View.VISIBLE);
            // A new adapter is built for each topic, and the click listener captures this
            // objEntity, so browsing opens the images of the topic on screen.
            InnerContainerAdapter innerContainerAdapter = new InnerContainerAdapter(context, objEntity.getImageList());
            circle_image_container.setAdapter(innerContainerAdapter);
            circle_image_container.setmOnItemClickListener((view, position) -> {
                PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(objEntity.getImageList(), circle_image_container.getContentViewsDrawableRects(), position);
                // The browser opens only when create returns a non-null, valid info for the tapped
                // position.
                if (browseInfo != null && browseInfo.isValided()) {
                    PhotoBrowseActivity.startToPhotoBrowseActivity(context, browseInfo);
                }
            });

        } else {
            videoplayer.setVisibility(View.GONE);
            circle_image_container.setVisibility(View.GONE);
        }


        if (objEntity.getTagList() != null && objEntity.getTagList().size() > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            // A fresh horizontal layout manager and tag adapter are attached on each show call.
            LinearLayoutManager manager1 = new LinearLayoutManager(context);
            manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view.setLayoutManager(manager1);
            TopicTagAdapter topicTagAdapter = new TopicTagAdapter(context);
            recycler_view.setAdapter(topicTagAdapter);
            topicTagAdapter.setmList(objEntity.getTagList());
        } else {
            recycler_view.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(objEntity.getAddress())) {
            ll_lacation.setVisibility(View.VISIBLE);
            tv_laticon.setText(objEntity.getAddress());
        } else {
            ll_lacation.setVisibility(View.GONE);
        }

        // getAddTime() is turned into a string by concatenation, then passed to
        // TimeUtil.getTimeStampAgo, whose result goes into tv_time.
        String addtime = objEntity.getAddTime() + "";

        if (!TextUtils.isEmpty(addtime)) {
            addtime = TimeUtil.getTimeStampAgo(addtime);
        }

        tv_time.setText(addtime);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_not_examine;
    }

    @Override
    public Object newP() {
        // No presenter: all requests on this screen are made from the activity itself.
        return null;
    }
}
