/*
 * Hosts three topic feeds (follow, nearby, and the user's city or "推荐") in a ViewPager with a
 * sliding tab bar, and builds them after the first location attempt ends. initData first checks
 * the fine-location permission. getLocationAfter then sets the tab titles, shows a loading dialog
 * and starts a location request. The first success or failure callback sets isGitLocation and
 * calls intView, which builds the pager, the tabs and the two button listeners. A permission
 * denial leads to showPromissDialog, which can request again and loop back. currentTab is written
 * by the page-change listener and read by tabClick to refresh the visible feed.
 */
package com.aldatia.ppy.ui.fragment.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;
import cn.jzvd.Jzvd;

import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.map.geolocation.TencentLocation;
import com.aldatia.ppy.R;
import com.aldatia.ppy.present.MainTabPresent;
import com.aldatia.ppy.ui.activity.MyCoptureActivity;
import com.aldatia.ppy.ui.activity.PublicTopicActiivty;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.LocationTxUtils;
import com.aldatia.ppy.utils.PermissionSettingPage;
import com.aldatia.ppy.utils.SelectDialogUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**动态Tab
 */
public class MainTabFragment extends XFragment<MainTabPresent>{
    @BindView(R.id.stl_home)
    SlidingTabLayout stl_home;
    @BindView(R.id.load_frameLayout)
    LoadFrameLayout load_frameLayout;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    @BindView(R.id.iv_add_topic)
    ImageView iv_add_topic;
    @BindView(R.id.iv_add_pick)
    ImageView iv_add_pick;

    /**
     * Filled by getLocationAfter; its order must match the pages added in intView.
     */
    private String[] titles = null;
    /**
     * Stays empty until intView runs, and tabClick relies on that to do nothing before the pager
     * exists.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    private XFragmentAdapter xFragmentAdapter;

    /**
     * Set to true by whichever location callback, success or failure, comes first. It stops the
     * loading dialog from being shown again and keeps intView from building the pages twice.
     */
    private boolean isGitLocation=false;
    /**
     * Indexes fragmentList, so it must stay within 0–2 once the pages exist.
     */
    private int currentTab=0;//当前tab id
    @Override
    public void initData(Bundle savedInstanceState) {
        // When the permission is already held, no system prompt is shown and location starts
        // straight away.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            // The request emits a single Boolean: true when granted, false when denied.
            getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if(aBoolean){
                        getLocationAfter();
                    }else {
                        showPromissDialog();
                    }
                }
            });
        }else {
            getLocationAfter();
        }

    }

    /**
     * May run more than once, from initData and again after the permission dialog, so it is
     * guarded by isGitLocation.
     */
    private void getLocationAfter() {
        String cityName = UserInfo.getInstance().getCity();
        //用户所在城市名称
        titles= new String[]{"关注","附近",TextUtils.isEmpty(cityName)?"推荐":cityName};
        // After the first fix no callback will pass the guard to dismiss a dialog, so the dialog
        // is shown only before that point.
        if(!isGitLocation){
            LoadingDialogUtils.getInstance().show(context,"定位中");
        }
        // The listener can report several locations, so both callbacks check isGitLocation and act
        // only on the first result.
        LocationTxUtils.getInstance().initTencentLocationRequest(context, new LocationTxUtils.OnLocationResultListener() {
            @Override
            public void OnLocationChange(TencentLocation location) {
              // A null location is ignored, and the dialog stays up until a real fix or a failure
              // arrives.
              if(location!=null&&!isGitLocation){
                  LoadingDialogUtils.getInstance().dismiss();
                  isGitLocation=true;
                  intView();
              }

            }

            @Override
            public void OnLacationFailed() {
                //定位失败
                if(!isGitLocation){
                    // The tabs are still built on failure. The nearby and city feeds then send
                    // empty pointx and pointy, because their getMap finds no location.
                    Toast.makeText(context, "定位失败,无法获取附近动态", Toast.LENGTH_SHORT).show();
                    LoadingDialogUtils.getInstance().dismiss();
                    isGitLocation=true;
                    intView();
                }

            }
        });
    }

    /**
     * "设置" opens the app's permission settings page. "确定" asks for location, phone state and
     * storage together; if that is refused, this dialog is shown again, so repeated refusals keep
     * bringing it back.
     */
    public void showPromissDialog(){
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        builder.setTitle("权限申请").setMessage("获取附近动态，需要开启“位置权限”")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingPage.start(context,false);
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // With several permissions requested, RxPermissions emits true only when
                        // all of them are granted.
                        if (aBoolean){
                            getLocationAfter();
                        }else {
                            //未授权
                            showPromissDialog();
                        }
                    }
                });

            }
        });
        builder.create().show();

    }
    private void intView(){
        // The pick button is hidden when media is empty, when it equals "true" in any case, or
        // when channelleader is 1. The click handler and tabClick repeat the same test.
        if(TextUtils.isEmpty(UserInfo.getInstance().getMedia())
                ||UserInfo.getInstance().getMedia().equalsIgnoreCase("true")
                ||UserInfo.getInstance().getChannelleader()==1){
            iv_add_pick.setVisibility(View.GONE);
        }else {
            iv_add_pick.setVisibility(View.VISIBLE);
        }

        // Pages are added in the same order as titles: follow, nearby, city.
        fragmentList.add(TopicAttentionFragment.newInstance());
        fragmentList.add(TopicDistanceFragment.newInstance());
        fragmentList.add(TopicRegionFragment.newInstance());

        xFragmentAdapter=new XFragmentAdapter(getChildFragmentManager(),fragmentList,titles);
        vp_home.setAdapter( xFragmentAdapter);
        // A limit of 3 keeps both non-visible pages alive, so their adapters survive tab switches.
        vp_home.setOffscreenPageLimit(3);
        stl_home.setViewPager(vp_home);
        // Opens on the nearby tab. The listener is registered later and does not see this
        // selection, so currentTab is set by hand on the next line.
        stl_home.setCurrentTab(1);
        currentTab=1;
        // On each page change, playing videos are released and the new page's adapter is
        // refreshed. The cast requires every page in fragmentList to be a BasePagerFragment.
        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                /**
                 *  释放Jzvd资源
                 */
                Jzvd.releaseAllVideos();
                // Pages not yet attached are skipped; only attached pages are refreshed.
                if(fragmentList.get(position).isAdded()){
                    ((BasePagerFragment)fragmentList.get(position)).getAdapter().notifyDataSetChanged();
                }
                currentTab=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // The listeners are attached only after the views they use have been set up.
        initListner();
    }
    /**
     * CheckResult is suppressed because the click subscriptions are not kept.
     */
    @SuppressLint("CheckResult")
    private void initListner(){
       // throttleFirst lets the first tap in each one-second window through and drops the rest, so
       // a quick double tap opens one chooser.
       RxView.clicks(iv_add_topic)
               .throttleFirst(1, TimeUnit.SECONDS)
               .subscribe(o -> {
                   SelectDialogUtils.getInstance().selectItem(context, "文字","图片", "视频", new SelectDialogUtils.SelectIndex() {
                       @Override
                       public void finish(int index) {
                        // The chooser index maps straight to the "type" extra: 0 text, 1 image,
                        // anything else 2 for video.
                        if(index==0){
                            Router.newIntent(context).to(PublicTopicActiivty.class).putInt("type",0).launch();
                        }else  if(index==1){
                            //发表图文
                            Router.newIntent(context).to(PublicTopicActiivty.class).putInt("type",1).launch();
                        }else {
                            //发表视频
                            Router.newIntent(context).to(PublicTopicActiivty.class).putInt("type",2).launch();

                        }

                       }
                   });
               });

       // The user flags are checked again at click time. If the user may no longer publish, the
       // button is hidden and nothing opens.
       RxView.clicks(iv_add_pick)
               .throttleFirst(1, TimeUnit.SECONDS)
               .subscribe(o -> {
            //是否允许频道列表信息发布
            if(TextUtils.isEmpty(UserInfo.getInstance().getMedia())
                   || UserInfo.getInstance().getMedia().equalsIgnoreCase("true")
                    ||UserInfo.getInstance().getChannelleader()==1){
                iv_add_pick.setVisibility(View.GONE);
                return;
            }
            //允许发布
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // On a camera denial only a toast is shown. On a grant, or when the permission is
                // already held, the capture screen opens with request code 200.
                getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            Router.newIntent(context).to(MyCoptureActivity.class).requestCode(200).launch();

                        }else {
                            Toast.makeText(context, "需要开启“相机权限”", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }else {
                Router.newIntent(context).to(MyCoptureActivity.class).requestCode(200).launch();
            }

        });
    }

    /**
     * Refreshes the visible page's adapter and updates the pick button for the current user flags.
     */
    public void tabClick(){
        if(fragmentList==null||fragmentList.size()==0) return;
        if(fragmentList.get(currentTab).isAdded()){
            if(TextUtils.isEmpty(UserInfo.getInstance().getMedia())
                    || UserInfo.getInstance().getMedia().equalsIgnoreCase("true")
                    ||UserInfo.getInstance().getChannelleader()==1){
                iv_add_pick.setVisibility(View.GONE);
            }else {
                iv_add_pick.setVisibility(View.VISIBLE);
            }
            ((BasePagerFragment)fragmentList.get(currentTab)).getAdapter().notifyDataSetChanged();
        }

    }



    @Override
    public MainTabPresent newP() {
        return new MainTabPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_tab;
    }
}
