/*
 * Lets the user compose and publish a post made of text plus images, one video, or neither, with
 * an optional location and tags. The "type" intent extra picks the mode: 0 allows up to 9 images,
 * 1 allows one video, and any other value hides the media grid. Tapping publish runs commit, then
 * commitTopic. That uploads the media to OSS, either images one by one through updateFile or the
 * video then its cover, and the chain ends in realUpdate, which hands everything to the presenter.
 * The answer comes back to publicComplate. The upload steps share selectList, the index i and the
 * URL fields, so they run strictly in that chained order.
 */
package com.aldatia.ppy.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.GridImageAdapter;
import com.aldatia.ppy.adapter.TopicTagSelectAdapter;
import com.aldatia.ppy.chat.location.data.LocationData;
import com.aldatia.ppy.chat.location.ui.activity.SelectLocationActivity;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.LocationBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicTagBean;
import com.aldatia.ppy.present.PublicTopicPresent;
import com.aldatia.ppy.utils.FullyGridLayoutManager;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.MediaUtil;
import com.aldatia.ppy.utils.OssUploadUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;
import com.aldatia.ppy.widget.EaseSwitchButton;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PublicTopicActiivty extends XActivity<PublicTopicPresent> {
    @BindView(R.id.rl_back) LinearLayout rlBack;
    @BindView(R.id.top_title) TextView topTitle;
    @BindView(R.id.top_right) TextView top_right;
    @BindView(R.id.id_editor_detail) TextView id_editor_detail;
    @BindView(R.id.recycler)RecyclerView recyclerView;
    @BindView(R.id.recycler_view)RecyclerView recycler_view;//topictag list
    @BindView(R.id.switch_btn)EaseSwitchButton switch_btn;
    @BindView(R.id.tv_laticon)TextView tv_laticon;
    @BindView(R.id.tv_category)TextView tv_category;
    @BindView(R.id.ll_lacation) RelativeLayout ll_lacation;
    @BindView(R.id.ll_category)RelativeLayout ll_category;
    @BindView(R.id.flow) FlowLayout flow;

    private GridImageAdapter adapter;
    /**
     * Media currently chosen in the picker. A picker result replaces it with a new list object, so
     * the grid adapter has to be given the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Written only by getLocationResult. realUpdate sends the text of tv_laticon, not this field.
     */
    private String curLocation = "";
    // 当前上传的文件下标
    int i = 0;

    private TopicTagSelectAdapter topicTagAdapter;
    /**
     * Mode from the intent. It decides the grid limit, which picker opens, whether media is
     * required in commit, and which upload path commitTopic takes.
     */
    private int type;

    /**
     * Comma-joined image URLs built by updateFile, for example "u1,u2,u3" after three uploads.
     */
    private String filePath;// 图片
    private String videoPath;// 视频
    /**
     * URL of the uploaded video thumbnail, set by updateVideoCover just before realUpdate.
     */
    private String videoCover;
    /**
     * Taken from the local video file by MediaUtil.getRatio in updateVideo, before the upload
     * starts.
     */
    private String ratio;// 视频比例

    private int hasFace;

    /**
     * Tags returned by TagSelectActivity (request 103). When this list is non-empty, realUpdate
     * uses it instead of the selection in the on-screen tag grid.
     */
    private List<TopicTagBean> topicTagBeans;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra defaults to 0, which is image mode.
        type= getIntent().getIntExtra("type",0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        topTitle.setText("发表动态");
        top_right.setText("发表");
        top_right.setVisibility(View.VISIBLE);

        //图片选择初始化设置
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        // Three-column grid for the selected media and the add cell.
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(context, onAddPicClickListener);
        adapter.setList(selectList);
        // Image mode caps the grid at 9 and video mode at 1. Other modes hide the grid, so no
        // media can be added, and commit then skips the media check.
        if(type==0){
            adapter.setSelectMax(9);
        }else if(type==1){
            adapter.setSelectMax(1);
        }else{
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);

        // Previews the tapped item according to its kind. The case comments mark 1 as image, 2 as
        // video and 3 as audio, and other kinds do nothing. The size check avoids indexing into an
        // empty list.
        adapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (pictureType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(context).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(context).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(context).externalPictureAudio(media.getPath());
                        break;
                    default:
                        break;
                }
            }
        });

        // initAdapter has to run before globalTag, because the tag result is delivered to showTag,
        // which writes into topicTagAdapter.
        initAdapter();
        getP().globalTag();
        initListener();
        hasFace = UserInfo.getInstance().getHasFace();
    }

    /**
     * Opens the gallery from the grid's add cell. Type 0 opens a multi-select, compressed image
     * picker under CHOOSE_REQUEST. Every other type opens a single-select, uncompressed video
     * picker under request code 3. Both pass selectList, so items already chosen come up
     * pre-checked.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //图片选择
            if (type==0){//0 图片
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .enablePreviewAudio(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160,160)
                        .isGif(true)
                        .selectionMedia(selectList)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }else{//1 视频
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .enablePreviewAudio(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(false)
                        .synOrAsy(true)
                        .glideOverride(160,160)
                        .isGif(true)
                        .selectionMedia(selectList)
                        .minimumCompressSize(100)
                        .forResult(3);
            }
        }
    };

    /**
     * The chosen place comes back under request 101, where onActivityResult writes it into
     * tv_laticon.
     */
    public void pickLocation(){
        Intent it = new Intent(context, SelectLocationActivity.class);
        startActivityForResult(it,101);
    }
    @SuppressLint("CheckResult")
    private void initListener() {
        //返回
        RxView.clicks(rlBack).throttleFirst(1,TimeUnit.SECONDS).subscribe(sends->{
            finish();
        });
        //发表
        RxView.clicks(top_right).throttleFirst(1,TimeUnit.SECONDS).subscribe(sends->{
            commit();
        });
        RxView.clicks(ll_lacation).throttleFirst(2,TimeUnit.SECONDS).subscribe(um->pickLocation());
        RxView.clicks(ll_category).throttleFirst(2,TimeUnit.SECONDS).subscribe(um-> {
            // Passes the current tag list, which may be null, so the picker can show the existing
            // choice. The result comes back under request 103.
            Router.newIntent(context)
                    .to(TagSelectActivity.class)
                    .putSerializable("topictag",(Serializable) topicTagBeans)
                    .requestCode(103)
                    .launch();
        });
    }

    /**
     * Empty text always stops the publish. An empty media list stops it only in modes 0 and 1, so
     * a text-only post goes straight through.
     */
    public void commit(){
        if(TextUtils.isEmpty(id_editor_detail.getText().toString())){
            getvDelegate().toastShort("请输入内容");
            return;
        }
        if(selectList.size()==0){
            if (type==0){
                getvDelegate().toastShort("请选择图片");
                return;
            }else if(type==1){
                getvDelegate().toastShort("请选择视频");
                return;
            }
        }
        commitTopic();
    }

    /**
     * Resets i to 0 before uploading images, so a publish retried after a failed upload starts
     * again from the first file. The text-only branch shows no loading dialog, and publicComplate
     * dismisses the dialog either way. This method is also called after a liveness result in
     * onActivityResult.
     */
    public void commitTopic(){
        if (type==0){
            LoadingDialogUtils.getInstance().show(context);
            i=0;
            updateFile();
        }else if(type==1){
            LoadingDialogUtils.getInstance().show(context);
            updateVideo();
        }else{
            realUpdate();
        }
    }

    public void faceLiveness() {
        //初始化
        initLib();
        //开始检测
        startFaceLivenessExpActivity();
    }

    /**
     * Asks the user to start the liveness check. Confirming checks the camera permission and then
     * either explains and requests it through showPromissDialog or starts detection directly.
     */
    private void showTips() {

        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);

        builder.setTitle("活体检测")
                .setMessage("动态发布前需要进行活体检测.")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即检测", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //检测摄像头权限
                        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                            //没有权限，显示提示窗
                            showPromissDialog();
                        }else{
                            // 初始化、开始人脸检测
                            faceLiveness();
                        }
                    }
                });
        builder.create().show();

    }

    /**
     * 启动人脸检测页面
     */
    private void startFaceLivenessExpActivity() {
        // Uses request code 100. onActivityResult publishes only when that request returns result
        // code 1001.
        initLib();
        Router.newIntent(context)
                .to(FaceLivenessExpActivity.class)
                .requestCode(100)
                .launch();
    }

    private void initLib() {

    }

    /**
     * Uploads images one at a time in list order. Each success re-enters this method with i
     * advanced by one, and after the last file realUpdate runs. A failure only dismisses the
     * dialog, and i and filePath keep their values until the next publish resets i.
     */
    private void updateFile() {
        if (i<selectList.size()){
            // Uploads the compressed file only when compression happened and the extension is not
            // "gif". GIFs and uncompressed items are uploaded from their original path.
            OssUploadUtils.getInstance().upLoad(selectList.get(i).isCompressed()&&!Kits.File.getFileExtension(selectList.get(i).getPath()).equals("gif") ? selectList.get(i).getCompressPath() : selectList.get(i).getPath(), new OssUploadUtils.OssUploadListener() {
                @Override
                public void onSuccess(String fileUrl) {
                    // The first URL starts the string and each later URL is appended after a
                    // comma. Because filePath is overwritten when i is 0, URLs from an earlier
                    // attempt do not carry over.
                    if (i==0){
                        filePath=fileUrl;
                    }else{
                        filePath=filePath+","+fileUrl;
                    }
                    i=i+1;
                    // Recursing from the success callback is what keeps the uploads one at a time
                    // and in order.
                    updateFile();
                }

                @Override
                public void onFailure() {
                    LoadingDialogUtils.getInstance().dismiss();
                }
            });

        }else{
            realUpdate();
        }
    }

    /**
     * Uploads the video under a generated key made of "ppyvideo/", the current millis, 5 random
     * characters, then "A." and the file extension, for example "ppyvideo/<millis>ab3x9A.mp4".
     * Only on success does it chain to the cover upload, so realUpdate always sees both URLs.
     */
    public void updateVideo(){
        ratio=MediaUtil.getRatio(context, 0L, selectList.get(i).getPath());
        String filePath="ppyvideo/"+String.valueOf(System.currentTimeMillis())+ Kits.Random.getRandomNumbersAndLetters(5)+"A."+ Kits.File.getFileExtension(selectList.get(i).getPath());
        OssUploadUtils.getInstance().upLoad(filePath, selectList.get(0).getPath(), new OssUploadUtils.OssUploadListener() {
            @Override
            public void onSuccess(String fileUrl) {
                videoPath=fileUrl;
                updateVideoCover();
            }

            @Override
            public void onFailure() {
                LoadingDialogUtils.getInstance().dismiss();
            }
        });
    }

    public void updateVideoCover(){
        // Takes a thumbnail bitmap from the local video, converts it to bytes and uploads it.
        // Success goes straight to realUpdate.
        Bitmap bitmap = MediaUtil.getThumbnail(context, 0L, selectList.get(i).getPath());
        OssUploadUtils.getInstance().upLoadBitMap(OssUploadUtils.getBitmapByte(bitmap), new OssUploadUtils.OssUploadListener() {
            @Override
            public void onSuccess(String fileUrl) {
                videoCover=fileUrl;
                realUpdate();
            }

            @Override
            public void onFailure() {
                LoadingDialogUtils.getInstance().dismiss();
            }
        });
    }

    /**
     * Sends the post through the presenter. Fields that the current mode did not produce keep
     * whatever they last held, which is null if they were never set.
     */
    public void realUpdate(){
        // Tags from the tag picker, else those tapped in this screen's own tag grid.
        List<TopicTagBean> topicTagBeans = this.topicTagBeans != null && this.topicTagBeans.size() > 0 ? this.topicTagBeans : topicTagAdapter.getSelectList();
        // Tags are encoded as "id|name" and joined by commas. For example, tags (5,"a") and
        // (7,"b") give "5|a,7|b". With no tags the string stays "".
        String tagStr = "";
        if(topicTagBeans!=null && topicTagBeans.size()>0){
            for (int i = 0; i < topicTagBeans.size(); i++) {
                if (i == 0) {
                    tagStr = topicTagBeans.get(0).getId() + "|" + topicTagBeans.get(0).getName();
                } else {
                    tagStr = tagStr + "," + topicTagBeans.get(i).getId() + "|" + topicTagBeans.get(i).getName();
                }
            }
        }

        // When the location label still shows the placeholder text, which is also set when
        // location picking is cancelled, an empty location is sent instead.
        getP().topicCommentPublic("0",UserInfo.getInstance().getAccessToken(),"",filePath,id_editor_detail.getText().toString(),videoCover,""+UserInfo.getInstance().getRegionCode(),videoPath,tagStr,ratio,tv_laticon.getText().toString().equalsIgnoreCase("所在位置")?"":tv_laticon.getText().toString());
    }

    /**
     * The tag grid is filled only when the response code is 0. Otherwise it stays as it was.
     */
    public void showTag(Resonse<List<TopicTagBean>> resonse){
        if(resonse.getCode()==0){
            topicTagAdapter.setmList(resonse.getObj());
        }
    }

    /**
     * Dismisses the loading dialog on every outcome. Success closes the screen. A failure shows
     * the server message and leaves the screen open, so publish can be tapped again.
     */
    public void publicComplate(BaseModel model){
        LoadingDialogUtils.getInstance().dismiss();
        if(model.getCode()==0){
            getvDelegate().toastShort("发表成功");
            finish();
        }else{
            getvDelegate().toastShort(model.getMsg());
        }
    }

    public void getLocationResult(LocationBean locationBean){
        // Uses the formatted address from the reverse-geocode result as both the stored location
        // and the label that realUpdate sends.
        curLocation=locationBean.getRegeocode().getFormatted_address();
        tv_laticon.setText(curLocation);
    }

    private void initAdapter() {
        // Five-column grid for the tags loaded by globalTag.
        GridLayoutManager manager = new GridLayoutManager(context,5);
        recycler_view.setLayoutManager(manager);
        topicTagAdapter = new TopicTagSelectAdapter(context);
        recycler_view.setAdapter(topicTagAdapter);
    }

    /**
     * Explains why the camera is needed, then requests it on confirm. If it is granted, detection
     * starts. If it is denied, this same dialog is shown again, so the flow repeats until
     * permission is granted.
     */
    public void showPromissDialog(){
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);

        builder.setTitle("权限申请")
                .setMessage("使用活体检测，需要开启相机权限")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //授权获取权限
                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if(aBoolean) {
                                    //授权申请的权限成功，此时需要进行获取摄像头相关权限方法
                                    faceLiveness();
                                }else{
                                    //显示申请权限的dialog
                                    showPromissDialog();
                                }
                            }
                        });
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media results are applied only on RESULT_OK. The new list replaces selectList and is
        // handed to the adapter again, because the adapter still holds the old list object.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    //视频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        // Publishes only when the liveness screen reports result code 1001, which the inline
        // comment marks as the check having passed.
        if (requestCode == 100) {
            if (resultCode == 1001) {//活体检测通过
                commitTopic();
            }
        }

        // A confirmed pick shows "district·poi". Any other result resets the label to the
        // placeholder, which clears an earlier location.
        if(requestCode ==101){
            if(resultCode==RESULT_OK){
                LocationData locationData = (LocationData) data.getSerializableExtra("location");
                tv_laticon.setText(locationData.getDistrict()+"·"+locationData.getPoi());
            }else{
                tv_laticon.setText("所在位置");
            }
        }

        // The field is reassigned only on RESULT_OK. A non-empty result shows the chips in flow,
        // while an empty or cancelled result shows the "select tags" placeholder instead.
        if(requestCode == 103){
            if(resultCode== RESULT_OK){
                topicTagBeans = (List<TopicTagBean>) data.getSerializableExtra("topictag");
                if(topicTagBeans!=null && topicTagBeans.size()>0){
                    flow.setVisibility(View.VISIBLE);
                    updateSelectBean();
                    tv_category.setVisibility(View.GONE);
                }else{
                    flow.setVisibility(View.GONE);
                    tv_category.setVisibility(View.VISIBLE);
                    tv_category.setText("选择标签");
                }
            }else{
                flow.setVisibility(View.GONE);
                tv_category.setVisibility(View.VISIBLE);
                tv_category.setText("选择标签");
            }

        }

    }

    /**
     * Rebuilds the chips from scratch on each call, so repeated picks never duplicate them. The
     * delete icon is hidden, so the chips are display only, with text such as "# name".
     */
    private void updateSelectBean() {
        if(flow!=null){
            flow.removeAllViews();
        }
        if(topicTagBeans==null || topicTagBeans.size()==0){
            return;
        }
        for (int i = 0; i < topicTagBeans.size(); i++) {
            View child = LayoutInflater.from(context).inflate(R.layout.list_item_topictag_delete, null, false);
            TextView type = (TextView) child.findViewById(R.id.tv_topic_tag);
            TextView delete = child.findViewById(R.id.iv_delete);
            type.setText("# "+topicTagBeans.get(i).getName());
            delete.setVisibility(View.GONE);
            flow.addView(child);
        }
    }

    @Override
    public PublicTopicPresent newP() {
        return new PublicTopicPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_topic;
    }
}
