/*
 * Collects the first step of a coupon or brand promotion: title, subtitle, description, a cover
 * image, a shop icon and up to nine content images, then hands them on as a Bundle. reload sets
 * the title and wires the click listener, the list and its adapter. Clicks on the two image views
 * and the adapter's add button open PictureSelector with request codes 188, 100 and 2.
 * onActivityResult turns each result into file paths through upload_image and stores them in
 * fields. The next button checks that every field and image is filled before the activity replaces
 * this step with "add2".
 */
package com.aldatia.ppy.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.GridImageMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponAdd1Fragment extends MerchantCommFragment {

    @BindView(R.id.button_next)
    Button button_next;

    @BindView(R.id.img_backimage)
    ImageView img_backimage;

    @BindView(R.id.img_icon)
    ImageView img_icon;

    @BindView(R.id.contentLlayout)
    RecyclerView contentLlayout;

    @BindView(R.id.edit_title)
    EditText edit_title;

    @BindView(R.id.edit_subhead)
    EditText edit_subhead;

    @BindView(R.id.edit_content)
    EditText edit_content;

    /**
     * Shared with the content-image adapter. A content pick assigns a new list here, so the
     * adapter has to be pointed at it again after each pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cleared before each icon pick, so the picker opens with nothing preselected and the one
     * returned image replaces the old one.
     */
    private List<LocalMedia> icon_selectList = new ArrayList<>();
    /**
     * Same role as icon_selectList, for the cover image.
     */
    private List<LocalMedia> back_selectList = new ArrayList<>();
    private GridImageMatchAdapter adapter;
    /**
     * Compared against resultCode in onActivityResult; -1 is the value Android's
     * Activity.RESULT_OK uses, so only confirmed picks are handled.
     */
    public static final int RESULT_OK = -1;
    /**
     * Local file path of the cropped cover. It stays empty until a cover pick succeeds, and the
     * next button refuses to go on while it is empty.
     */
    private String localBackimagePath = "";
    /**
     * Local file path of the cropped shop icon, checked by the next button in the same way as the
     * cover.
     */
    private String iconBackimagePath = "";
    private String remoteBackimagePath = "";
    /**
     * Buffer that upload_image clears, fills and returns. The next result call overwrites it, so
     * callers copy the values out, as the content case does with addAll.
     */
    private List<String> localPathList = new ArrayList<>();
    /**
     * Local paths of the picked content images, in pick order. The next button sends them on as
     * JSON under "bottomimg".
     */
    private List<String> remoteList = new ArrayList<>();
    private int type;

    @Override
    public void initData(final Bundle savedInstanceState) {
        reload();
    }

    public void reload() {
        // The activity's type decides the page title: 2 gets one title and every other value gets
        // the other.
        type =  ((MerchantActivity)getActivity()).type;
        if(type==2){
            ((MerchantActivity)getActivity()).setTitle("品牌推广");
        }else{
            ((MerchantActivity)getActivity()).setTitle("发布优惠券");
        }

        // Listeners and the adapter are set here, so every call to reload wires them again and
        // builds a fresh adapter over the current selectList.
        button_next.setOnClickListener(this);
        img_backimage.setOnClickListener(this);
        img_icon.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentLlayout.setLayoutManager(layoutManager);

        adapter = new GridImageMatchAdapter(context, onAddPicClickListener);
        adapter.setList(selectList);
        // Matches maxSelectNum(9) in the content picker, so the grid's limit and the picker's
        // limit agree.
        adapter.setSelectMax(9);
        contentLlayout.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_1add;
    }

    private GridImageMatchAdapter.onAddPicClickListener onAddPicClickListener = new GridImageMatchAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // Multi-select gallery for content images with request code 2. Passing selectList
            // keeps earlier picks checked, so confirming returns the whole set and not only the
            // new additions.
            PictureSelector.create(CouponAdd1Fragment.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_white_style)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(false)
                    .isZoomAnim(true)  //动画播放
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(860, 860)  //返回大小
                    .isGif(true)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(2);  //跳转
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_backimage:
                back_selectList.clear();
                // Single cover pick, cropped to 16:9 and compressed. Request code 188 routes the
                // result to the cover branch of onActivityResult.
                PictureSelector.create(
                        this).openGallery(PictureMimeType.ofImage()).
                        theme(R.style.picture_white_style).  //样式
                        maxSelectNum(1).
                        minSelectNum(1).
                        selectionMode(1).
                        previewImage(true).
                        isCamera(true).
                        enableCrop(true).  //剪裁
                        compress(true).
                        glideOverride(160, 160).
                        withAspectRatio(16, 9).
                        freeStyleCropEnabled(true).  //选框可移动
                        showCropFrame(false).
                        showCropGrid(false). //隐藏后边网格
                        previewEggs(false).
                        minimumCompressSize(100).
                        rotateEnabled(true). // 裁剪是否可旋转图片
                        selectionMedia(back_selectList).
                        scaleEnabled(true).  //缩放
                        forResult(188);  //结果回调onActivityResult code
                break;
            case R.id.img_icon:
                icon_selectList.clear();
                // Same as the cover picker but cropped to 1:1, with request code 100 for the icon
                // branch.
                PictureSelector.create(
                        this).openGallery(PictureMimeType.ofImage()).
                        theme(R.style.picture_white_style).  //样式
                        maxSelectNum(1).
                        minSelectNum(1).
                        selectionMode(1).
                        previewImage(true).
                        isCamera(true).
                        enableCrop(true).  //剪裁
                        compress(true).
                        glideOverride(160, 160).
                        withAspectRatio(1, 1).
                        freeStyleCropEnabled(true).  //选框可移动
                        showCropFrame(false).
                        showCropGrid(false). //隐藏后边网格
                        previewEggs(false).
                        minimumCompressSize(100).
                        rotateEnabled(true). // 裁剪是否可旋转图片
                        selectionMedia(icon_selectList).
                        scaleEnabled(true).  //缩放
                        forResult(100);  //结果回调onActivityResult code
                break;
            case R.id.button_next:

                // The checks run in order: title, subtitle, description, icon, cover, then content
                // images. The first one that is empty shows a toast and stops the click.
                if (TextUtils.isEmpty(edit_title.getText())) {
                    getvDelegate().toastShort("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(edit_subhead.getText())) {
                    getvDelegate().toastShort("请输入副标题标题");
                    return;
                }
                if (TextUtils.isEmpty(edit_content.getText())) {
                    getvDelegate().toastShort("请输入活动描述");
                    return;
                }
                if (TextUtils.isEmpty(iconBackimagePath)) {
                    getvDelegate().toastShort("请上传店铺图标");
                    return;
                }

                if (TextUtils.isEmpty(localBackimagePath)) {
                    getvDelegate().toastShort("请上传封面");
                    return;
                }

                if (remoteList == null || remoteList.size() == 0) {
                    getvDelegate().toastShort("请上传活动内容图片");
                    return;
                }

                // The content paths become one JSON string, for example ["/a.jpg","/b.jpg"].
                // CouponAdd2Fragment parses it back into a String array.
                Gson gson = new Gson();
                Bundle bundle = new Bundle();
                bundle.putString("title", edit_title.getText().toString());
                bundle.putString("subtitle", edit_subhead.getText().toString());
                bundle.putString("content", edit_content.getText().toString());
                bundle.putString("backimg", localBackimagePath);
                bundle.putString("icon", iconBackimagePath);
                bundle.putString("bottomimg", gson.toJson(remoteList));
                ((MerchantActivity) getActivity()).replaceFragment("add2", bundle);


                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns a resultCode other than RESULT_OK, falls through this switch,
        // and leaves every field unchanged.
        switch (resultCode) {
            case RESULT_OK:
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Runs for every request code. Only a content pick replaces selectList.
                List<String> pathList = upload_image(data);

                switch (requestCode) {
                    case 188:  //背景照片

                        // The cover and icon pickers allow exactly one item (maxSelectNum 1,
                        // minSelectNum 1), so the first path is the picked image.
                        Glide.with(context)
                                .load(pathList.get(0))
                                .apply(options)
                                .into(img_backimage);
                        img_backimage.setVisibility(View.VISIBLE);
                        localBackimagePath = pathList.get(0);
                        break;
                    case 100:  //头像

                        Glide.with(context)
                                .load(pathList.get(0))
                                .apply(options)
                                .into(img_icon);
                        img_icon.setVisibility(View.VISIBLE);
                        iconBackimagePath = pathList.get(0);
                        break;

                    case 2:

                        // The list is replaced, not appended to. The picker returns the full
                        // preselected set, so re-picking 3 of 5 images leaves 3 here.
                        remoteList.clear();
                        remoteList.addAll(pathList);
                        // The picked media become selectList, and the adapter is pointed at it.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;

                }
                break;


        }
    }


    private List<String> upload_image(Intent data) {
        localPathList.clear();
        List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
        String localPath = "";

        for (LocalMedia media : mediaList) {

            // Path choice: cut but not compressed gives the crop path. Otherwise, not compressed
            // gives the original path, and compressed gives the compress path whether or not it
            // was cut. For example, cut and compressed returns getCompressPath().
            if (media.isCut() && !media.isCompressed()) {

                localPath = media.getCutPath();//裁剪
            } else { // 未裁剪是否压缩

                if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                    localPath = media.getPath();

                } else {
                    localPath = media.getCompressPath();
                }
            }

            localPathList.add(localPath);
        }

        return localPathList;
    }


}
