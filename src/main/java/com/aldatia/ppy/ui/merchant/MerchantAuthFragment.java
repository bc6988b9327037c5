/*
 * Lets a merchant view and submit certification details: organisation name, credit code, contact
 * name, phone, email and a business licence image. initData asks the presenter for the stored
 * certificate, whose reply reaches pullMerchantCertResult to fill the form and lock or unlock it
 * by review state. Tapping the image opens a single-image picker; onActivityResult previews the
 * pick and records its local path. publish checks every field, uploads that image, and only after
 * the upload succeeds submits the field map with the licence URL, answered in
 * submitMerchantCertResult.
 */
package com.aldatia.ppy.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.MerchantCert;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.utils.OssUploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantAuthFragment extends MerchantCommFragment {


    /**
     * Equal to Android's Activity.RESULT_OK; only a picker result with this code is accepted.
     */
    public final static int RESULT_OK = -1;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_linkname)
    EditText edit_linkname;
    @BindView(R.id.edit_linkphone)
    EditText edit_linkphone;
    @BindView(R.id.edit_linkemail)
    EditText edit_linkemail;
    @BindView(R.id.image_identity)
    ImageView image_identity;

    @BindView(R.id.button_publish)
    Button button_publish;
    @BindView(R.id.text_remark)
    TextView text_remark;


    /**
     * Picker result; publish treats an empty list as no licence chosen, and the list is handed
     * back to the picker as its preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local path of the chosen licence image, set with selectList in onActivityResult and uploaded
     * by publish.
     */
    private String localBackimagePath = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        button_publish.setOnClickListener(this);
        image_identity.setOnClickListener(this);

        // The reply arrives through pullMerchantCertResult.
        getP().getMerchantCert(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_publish :
                publish();
                break;
            case R.id.image_identity :
                // Cleared before opening the picker so nothing is preselected; if the pick is
                // cancelled the list stays empty and publish asks for a licence again.
                selectList.clear();
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .rotateEnabled(true)
                        .selectionMedia(selectList)
                        .scaleEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one with a toast naming it, so
     * no partial map is ever sent.
     */
    public void publish(){
        Map<String,Object> certMap = new HashMap<>();
        if(TextUtils.isEmpty(edit_name.getText())) {
            getvDelegate().toastShort("请输入企业名称");
            return;
        }
        certMap.put("orgName",edit_name.getText().toString());
        if(TextUtils.isEmpty(edit_code.getText())) {
            getvDelegate().toastShort("请输入社会统一信用代码");
            return;
        }
        certMap.put("creditCode",edit_code.getText().toString());
        if(TextUtils.isEmpty(edit_linkname.getText())) {
            getvDelegate().toastShort("请输入联系人姓名");
            return;
        }
        certMap.put("contactName",edit_linkname.getText().toString());
        if(TextUtils.isEmpty(edit_linkphone.getText())) {
            getvDelegate().toastShort("请输入联系人电话");
            return;
        }
        certMap.put("contactPhone",edit_linkphone.getText().toString());
        if(TextUtils.isEmpty(edit_linkemail.getText())) {
            getvDelegate().toastShort("请输入联系人邮箱");
            return;
        }
        certMap.put("contactEmail",edit_linkemail.getText().toString());

        // A licence already shown from the server does not count here; only an image picked in
        // this session fills selectList.
        if(selectList.isEmpty()){
            getvDelegate().toastShort("请上传营业执照");
            return;
        }

        // The upload completes asynchronously; the map is submitted only from onSuccess with the
        // returned URL under "license", so a failed upload submits nothing.
        OssUploadUtils.getInstance().upLoad(localBackimagePath, new OssUploadUtils.OssUploadListener() {
            @Override
            public void onSuccess(String imgUrl) {
                certMap.put("license",imgUrl);
                ((MerchantCommPresent)getP()).submitMerchantCert(certMap,context);
            }
            @Override
            public void onFailure() {
                getvDelegate().toastShort("上传营业执照发生异常");
            }
        });
    }


    @Override
    public void pullMerchantCertResult(Resonse<MerchantCert> obj) {

        if(obj.getCode()!=0){
            getvDelegate().toastLong(obj.getMsg());
            return;
        }

        if(obj.getObj() == null) return;

        MerchantCert cert = obj.getObj();

        edit_name.setText(cert.getOrgName());
        edit_code.setText(cert.getCreditCode());
        edit_linkname.setText(cert.getContactName());
        edit_linkphone.setText(cert.getContactPhone());
        edit_linkemail.setText(cert.getContactEmail());
        if(!TextUtils.isEmpty(cert.getLicense())) ILFactory.getLoader().loadNetNorm(image_identity, cert.getLicense(), null);

        // isCheck 1 (approved) and 0 (under review) both make the button and image unclickable; 2
        // shows the rejection remark and lets the image be picked again.
        if(cert.getIsCheck()==1) {
            button_publish.setClickable(false);
            button_publish.setText("审核已通过");
            image_identity.setClickable(false);
        }
        else if(cert.getIsCheck()==0) {
            button_publish.setClickable(false);
            button_publish.setText("信息审核中");
            image_identity.setClickable(false);
        }
        else if(cert.getIsCheck()==2){
            text_remark.setText("审核未通过:"+cert.getCheckRemark());
            image_identity.setClickable(true);
        }
    }

    @Override
    public void submitMerchantCertResult(Resonse<Object> result){

        // On a non-zero code the message is shown and the form stays editable for another try.
        if(result.getCode()!=0){
            getvDelegate().toastLong(result.getMsg());
            return;
        }

        // On success the form is locked the same way as for a pending review.
        getvDelegate().toastLong(result.getMsg());
        button_publish.setClickable(false);
        button_publish.setText("信息审核中");
        image_identity.setClickable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here, leaving selectList empty as cleared before the picker
        // opened and localBackimagePath unchanged.
        if(resultCode != RESULT_OK){
            return;
        }
        selectList = PictureSelector.obtainMultipleResult(data);
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The picker allowed exactly one image, so the first entry is the chosen one.
        LocalMedia media = selectList.get(0);
        String localPath = media.getPath();
        // Previews the local file with center crop, a colour placeholder and full disk caching.
        Glide.with(context).load(localPath).apply(options).into(image_identity);
        localBackimagePath = localPath;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchant_auth;
    }
}
