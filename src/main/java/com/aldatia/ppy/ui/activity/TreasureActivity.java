/*
 * Shows one coin-staked prize draw, picked by an integer id in the launching intent, and lets the
 * user stake coins on it, claim a won prize, open its rules page and share it. initData asks the
 * presenter to load the draw with stakeActivity(id). getResult stores the returned TreasureBean,
 * and showView renders it, choosing a status panel from its status code and its start, stake-end
 * and draw times. The id and the last loaded treasureBean are shared by every later action. A
 * successful stake, reaching the start time, the draw countdown ending and returning from the
 * claim screen all repeat stakeActivity(id), so showView must cope with running again on views an
 * earlier pass already changed.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.telmevo.util.DateTimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.ImageListAdapter;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TreasureBean;
import com.aldatia.ppy.present.TreaSurePresent;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.widget.GlideCircleWithBorder;
import com.aldatia.ppy.widget.SnapUpCountDownTimerView2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TreasureActivity extends XActivity<TreaSurePresent> {
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_size_treasure)
    TextView tv_size_treasure;
    @BindView(R.id.iv_size_treasure_p)
    TextView iv_size_treasure_p;
    /**
     * Countdown widget for the draw time. setTime starts it and gives it a listener that reloads
     * the draw when it finishes.
     */
    @BindView(R.id.tv_ptime)
    SnapUpCountDownTimerView2 tv_ptime;
    @BindView(R.id.tv_stime)
    TextView tv_stime;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_pp1)
    ImageView iv_pp1;
    @BindView(R.id.iv_pp2)
    ImageView iv_pp2;
    @BindView(R.id.iv_pp3)
    ImageView iv_pp3;
    @BindView(R.id.tv_treasure_btn)
    TextView tv_treasure_btn;
    @BindView(R.id.top_right)
    TextView top_right;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_treasure_btn_get)
    TextView tv_treasure_btn_get;
    /**
     * Status panels: ll_status0 for a draw not yet started and ll_status1 while staking is open or
     * closed awaiting the draw. ll_status2 is for ended or claimable draws and ll_status3 for
     * status 5. showView switches between them.
     */
    @BindView(R.id.ll_status1)
    RelativeLayout ll_status1;
    @BindView(R.id.ll_status2)
    RelativeLayout ll_status2;
    @BindView(R.id.ll_size)
    RelativeLayout ll_size;
    @BindView(R.id.ll_people_get)
    LinearLayout ll_people_get;
    @BindView(R.id.ll_status3)
    RelativeLayout ll_status3;
    @BindView(R.id.tv_btn_get_treasure)
    TextView tv_btn_get_treasure;
    @BindView(R.id.ll_status0)
    RelativeLayout ll_status0;
    @BindView(R.id.tv_etime)
    TextView tv_etime;
    /**
     * Draw id from the intent extra "id". A missing extra yields the default 0, which makes
     * initData close the screen.
     */
    private int id;
    /**
     * Last loaded draw, null until the first successful getResult. The rules click and share read
     * it; showView takes its own parameter of the same name, which shadows this field.
     */
    private TreasureBean treasureBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_treasure;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("金币夺宝");
        top_right.setText("活动规则");
        // A missing id is treated as invalid, so the screen finishes before any request is made.
        id = getIntent().getIntExtra("id", 0);
        if(id == 0) {
            finish();
            return;
        }
        getP().stakeActivity(id);
        // throttleFirst drops further taps within one second of the first, so a double tap
        // finishes only once.
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    finish();
                });
    }

    /**
     * Handles a draw-detail response. Code 0 means success, and the payload is stored and
     * rendered; any other code closes the screen. The rules link is bound only after success
     * because its click reads the rule url from a loaded bean.
     */
    public void getResult(Resonse<TreasureBean> resonse){
        if (resonse.getCode() == 0){
            treasureBean = resonse.getObj();
            showView(treasureBean);
            RxView.clicks(top_right)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(integer -> {
                        WebActivity.launch(context,treasureBean.getRuleurl(), "活动规则");
                    });
        }else {
            finish();
        }
    }

    /**
     * Handles the stake response. On code 0 it reloads the draw so counts and buttons reflect the
     * new stake; the server message is toasted in every case.
     */
    public void getBuyResult(BaseModel baseModel){
        if (baseModel.getCode() == 0){
            getP().stakeActivity(id);
        }
        getvDelegate().toastShort(baseModel.getMsg());
    }

    /**
     * Renders the given draw: image, name, target count and value, and the winner if known. It
     * then shows up to three participant avatars with counts, the draw time, the status panel
     * chosen by status and clock, the share button and the detail image list.
     */
    public void showView(TreasureBean treasureBean){
        ILFactory.getLoader().loadNetNorm(iv_image,treasureBean.getIcon(),null);
        tv_title.setText(treasureBean.getName());
        tv_size.setText("达标要求: "+treasureBean.getTotalnum()+"人次参加即达标");
        tv_price.setText("价值 ￥"+treasureBean.getPrice());
        // prizeinfo, when present, is a JSON object with memberName and memberAvatar. If the text
        // is not valid JSON or a key is missing, JSONException is printed and the winner name and
        // avatar keep their earlier values, though the winner row is already visible.
        if (!TextUtils.isEmpty(treasureBean.getPrizeinfo())){
            ll_people_get.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(treasureBean.getPrizeinfo());
                    String name = jsonObject.getString("memberName");
                    String icon = jsonObject.getString("memberAvatar");
                    tv_user_name.setText(name);
                    ILFactory.getLoader().loadCircle(icon,iv_user,null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
        // Three or more entries fill all three slots from the first three, two hides the third
        // slot, and one hides the second and third. For example, a list of five shows entries 0, 1
        // and 2. The numbers set below come from usernum and stakenum, not from the list size.
        if (treasureBean.getPartinList()!=null&&treasureBean.getPartinList().size()!=0){
            ll_size.setVisibility(View.VISIBLE);
            // Reset to visible first because a previous render with a shorter list may have hidden
            // these slots.
            iv_pp2.setVisibility(View.VISIBLE);
            iv_pp3.setVisibility(View.VISIBLE);
            if (treasureBean.getPartinList().size()>=3){
                // Each avatar uses user_portrait as placeholder and error image, is
                // centre-cropped, and is drawn through GlideCircleWithBorder with the colour
                // parsed from #ccffffff.
                Glide.with(this)
                        .load(treasureBean.getPartinList().get(0).getMemberAvatar())
                        .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.user_portrait))
                                .placeholder(R.drawable.user_portrait)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(this, 3, Color.parseColor("#ccffffff"))))
                        .into(iv_pp1);
                Glide.with(this)
                        .load(treasureBean.getPartinList().get(1).getMemberAvatar())
                        .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.user_portrait))
                                .placeholder(R.drawable.user_portrait)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(this, 3, Color.parseColor("#ccffffff"))))
                        .into(iv_pp2);
                Glide.with(this)
                        .load(treasureBean.getPartinList().get(2).getMemberAvatar())
                        .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.user_portrait))
                                .placeholder(R.drawable.user_portrait)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(this, 3, Color.parseColor("#ccffffff"))))
                        .into(iv_pp3);
            }else if (treasureBean.getPartinList().size()==2){
                Glide.with(this)
                        .load(treasureBean.getPartinList().get(0).getMemberAvatar())
                        .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.user_portrait))
                                .placeholder(R.drawable.user_portrait)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(this, 3, Color.parseColor("#ccffffff"))))
                        .into(iv_pp1);
                Glide.with(this)
                        .load(treasureBean.getPartinList().get(1).getMemberAvatar())
                        .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.user_portrait))
                                .placeholder(R.drawable.user_portrait)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(this, 3, Color.parseColor("#ccffffff"))))
                        .into(iv_pp2);
                iv_pp3.setVisibility(View.GONE);
            }else if (treasureBean.getPartinList().size()==1){
                Glide.with(this)
                        .load(treasureBean.getPartinList().get(0).getMemberAvatar())
                        .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.user_portrait))
                                .placeholder(R.drawable.user_portrait)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(this, 3, Color.parseColor("#ccffffff"))))
                        .into(iv_pp1);
                iv_pp2.setVisibility(View.GONE);
                iv_pp3.setVisibility(View.GONE);
            }
            iv_size_treasure_p.setText(""+treasureBean.getUsernum());
            tv_size_treasure.setText(""+treasureBean.getStakenum());
        }
        // Default label with only the draw time. The open-staking branch below overwrites it with
        // both the stake deadline and the draw time.
        tv_etime.setText("开奖时间: "+Kits.Date.getMdhm(DateTimeUtil.getDate(treasureBean.getPtime()).getTime()));
        // Status 1 is split by the clock into not started, open for staking and closed awaiting
        // the draw. 2, 3 and 4 render as ended, 5 shows ll_status3 and 9 offers claiming; any
        // other value leaves the panels as they are.
        switch (treasureBean.getStatus()){
            case 1:
                // A positive result means the start time is still ahead. For example, a start 90
                // seconds ahead gives 90 and a reload after 90000 ms. On that reload the same
                // check gives 0 or less, and the staking panel appears.
                if (isStart(treasureBean.getStime())>0){
                    ll_status0.setVisibility(View.VISIBLE);
                    tv_stime.setText(Kits.Date.getMdhm(DateTimeUtil.getDate(treasureBean.getStime()).getTime())+" 开始夺宝");
                    tv_treasure_btn_get.setText(treasureBean.getCoin()+"金币 参与一次夺宝");
                    // isStart returns seconds, postDelayed expects milliseconds
                    mHandler.postDelayed(r,isStart(treasureBean.getStime()) * 1000L);
                }else {
                    ll_status1.setVisibility(View.VISIBLE);
                    ll_status0.setVisibility(View.GONE);
                    tv_etime.setText("投注截至 : "+Kits.Date.getMdhm(DateTimeUtil.getDate(treasureBean.getEtime()).getTime())+"\n开奖时间 : "+
                            Kits.Date.getMdhm(DateTimeUtil.getDate(treasureBean.getPtime()).getTime()));
                    // Starts the draw countdown; setTime does nothing when the draw time has
                    // passed or cannot be parsed.
                    setTime(treasureBean.getPtime());
                    // The listener is set before setClickable because setOnClickListener makes the
                    // view clickable again. In this order, setClickable(false) for a closed stake
                    // period stays in effect.
                    tv_treasure_btn_get.setOnClickListener(view -> {
                        getP().stakeBuy(id);
                    });
                    // Staking is open while the stake deadline etime is still ahead, and selected
                    // is kept in step with clickable.
                    if (isStart(treasureBean.getEtime())>0){
                        tv_treasure_btn_get.setText(treasureBean.getCoin()+"金币 参与一次夺宝");
                        tv_treasure_btn_get.setClickable(true);
                        tv_treasure_btn_get.setSelected(true);
                    }else {
                        tv_treasure_btn_get.setText("投注已截至，等待开奖");
                        tv_treasure_btn_get.setClickable(false);
                        tv_treasure_btn_get.setSelected(false);
                    }
                }
                break;
            // Statuses 2, 3 and 4 render identically: the claim button unselected with the ended
            // text.
            case 2:
                ll_status1.setVisibility(View.GONE);
                ll_status2.setVisibility(View.VISIBLE);
                tv_btn_get_treasure.setSelected(false);
                tv_btn_get_treasure.setText("活动已结束");
                break;
            case 3:
                ll_status1.setVisibility(View.GONE);
                ll_status2.setVisibility(View.VISIBLE);
                tv_btn_get_treasure.setSelected(false);
                tv_btn_get_treasure.setText("活动已结束");
                break;
            case 4:
                ll_status1.setVisibility(View.GONE);
                ll_status2.setVisibility(View.VISIBLE);
                tv_btn_get_treasure.setSelected(false);
                tv_btn_get_treasure.setText("活动已结束");
                break;
            case 5:
                ll_status1.setVisibility(View.GONE);
                ll_status3.setVisibility(View.VISIBLE);
                break;
            // A claimable prize: the button opens TreasureGetActivity with the draw id under
            // request code 200, which onActivityResult answers with a reload. The two-second
            // throttle keeps a double tap from opening it twice.
            case 9:
                ll_status1.setVisibility(View.GONE);
                ll_status2.setVisibility(View.VISIBLE);
                tv_btn_get_treasure.setSelected(true);
                tv_btn_get_treasure.setText("领取奖励");
                RxView.clicks(tv_btn_get_treasure)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(integer -> {
                            Router.newIntent(context)
                                    .to(TreasureGetActivity.class)
                                    .putInt("id",id)
                                    .requestCode(200)
                                    .launch();
                        });
                break;
        }


        // Wired here, after a bean is loaded, so the share sheet always has a treasureBean to
        // read.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopueWindow();
            }
        });
        // detail is a JSON array of image strings. Gson returns null for a null or empty detail,
        // and both that and an empty array hide the list.
        Gson gson=new Gson();
        List<String> list= gson.fromJson(treasureBean.getDetail(),new TypeToken<List<String>>(){}.getType());
        if (list!=null&&list.size()>0){
            recycler.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are installed on each render, replacing any from an
            // earlier pass.
            ImageListAdapter imageListAdapter = new ImageListAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(imageListAdapter);
            imageListAdapter.setData(list);
        }else {
            recycler.setVisibility(View.GONE);
        }
    }


    /**
     * Supplies the presenter returned by getP() for stakeActivity and stakeBuy.
     */
    @Override
    public TreaSurePresent newP() {
        return new TreaSurePresent();
    }

    /**
     * Built while the activity is constructed on the main thread, so r runs there and may touch
     * views. Its only post is the start-time reload, removed in onDestroy.
     */
    Handler mHandler = new Handler();
    /**
     * Reload posted for the moment a draw's start time arrives.
     */
    Runnable r = new Runnable() {
        public void run() {
            getP().stakeActivity(id);
        }
    };

    /**
     * Seconds from now until time: negative once it has passed, 0 when it cannot be parsed with
     * the yyyy-MM-dd HH:mm:ss pattern. The current time is formatted and parsed again so its
     * milliseconds are dropped. That makes the difference a whole number of seconds before the
     * division.
     */
    public long isStart(String time){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date s = null;
            Date e = null;
            try {
                s = sdf.parse(time);
                e = sdf.parse(sdf.format(new Date()));
            } catch (ParseException e1) {
                return 0;
            }
            if (s == null || e == null) {
                return 0;
            }
            long ll = (s.getTime() - e.getTime()) / 1000;
            return ll;
    }

    /**
     * Same seconds-until computation as isStart, applied to the draw time. The countdown starts
     * only for a positive gap and only when the widget's setTime returns true. A parse failure
     * prints the stack trace and leaves the countdown unstarted.
     */
    public void setTime(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date s = null;
        Date e = null;
        try {
            s = sdf.parse(time);
            e = sdf.parse(sdf.format(new Date()));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        if (s == null || e == null) {
            return;
        }
        long ll = (s.getTime() - e.getTime()) / 1000;
        if (ll > 0){
            if (tv_ptime.setTime(ll)){
                tv_ptime.start();
                tv_ptime.setTimeListener(() -> getP().stakeActivity(id));
            }
        }
    }

    /**
     * Shows a full-width share sheet of half the screen height at the bottom and dims the activity
     * window to 0.8 alpha. Each platform entry shares and then dismisses, while the background
     * area and cancel button only dismiss.
     */
    @SuppressLint("CheckResult")
    public void showPopueWindow() {
        View view = View.inflate(context, R.layout.view_share_and_more_popmenu, null);
        View weixinContainer = view.findViewById(R.id.weixin_container);
        View timelineContainer = view.findViewById(R.id.timeline_container);
        View qqContainer = view.findViewById(R.id.qq_container);
        View qzoneContainer = view.findViewById(R.id.qzone_container);
        View sinaContainer = view.findViewById(R.id.sina_container);
        View sharePopCancel = view.findViewById(R.id.share_pop_cancel);
        RelativeLayout share_bg_part = view.findViewById(R.id.share_bg_part);
        HorizontalScrollView more_viewgroup = view.findViewById(R.id.more_viewgroup);
        // The extra actions row of this shared layout is hidden here.
        more_viewgroup.setVisibility(View.GONE);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int popheight = height / 2;
        final PopupWindow popupWindow = new PopupWindow(view, width, popheight);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup.
        // That still runs the dismiss listener, which restores alpha to 1.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupwindow消失的时候背景恢复透明
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.pop_animation);
        // Dimming happens after the dismiss listener is set, so every way of closing undoes it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.8f;
        context.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Every click stream here keeps one tap per second. share runs before dismiss so the
        // chosen platform receives the request while the sheet is still showing.
        RxView.clicks(weixinContainer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    share(SHARE_MEDIA.WEIXIN);
                    popupWindow.dismiss();
                });

        RxView.clicks(timelineContainer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    popupWindow.dismiss();
                });

        RxView.clicks(qqContainer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    share(SHARE_MEDIA.QQ);
                    popupWindow.dismiss();
                });

        RxView.clicks(qzoneContainer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    share(SHARE_MEDIA.QZONE);
                    popupWindow.dismiss();
                });

        RxView.clicks(sinaContainer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    share(SHARE_MEDIA.SINA);
                    popupWindow.dismiss();
                });



        RxView.clicks(share_bg_part)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    popupWindow.dismiss();

                });

        RxView.clicks(sharePopCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    popupWindow.dismiss();
                });
    }



    /**
     * Builds a web link card from the draw's share url, with its name as title and description and
     * its icon as thumbnail, and sends it to the chosen platform through ShareAction. Only onStart
     * reacts, with a toast; result, error and cancel do nothing, and an exception while sharing is
     * caught with no further action.
     */
    private void share(SHARE_MEDIA shareMedia) {
        UMImage umImage = new UMImage(context, treasureBean.getIcon());
        UMWeb umWeb = new UMWeb(treasureBean.getShareurl());
        umWeb.setTitle(treasureBean.getName());
        umWeb.setThumb(umImage);
        umWeb.setDescription(treasureBean.getName());
        try {
            new ShareAction(context)
                    .setPlatform(shareMedia)
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Toast.makeText(context, "正在分享", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    })
                    .share();
        } catch (Exception ex) {
        }
    }
    /**
     * Any result for request code 200, the claim screen, triggers a reload regardless of
     * resultCode. The status shown after claiming therefore comes from the fresh response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200){
            getP().stakeActivity(id);
        }
    }

    /**
     * Removes a still-pending start-time reload so r cannot call getP() after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(r);
        super.onDestroy();
    }
}
