/*
 * Runs the real-name identity screen: the user enters a name and ID number, picks front and back
 * photos of the card, and submits them through AuthonPresent. The state from UserInfo.getHasIdCard
 * decides the starting mode. State 1 locks the form; state 2 locks it but lets the button reset it
 * for a new submission; any other value leaves it open. Photo picking goes selectPic, then
 * PictureSelector, then onActivityResult, and the type field names which slot the result fills.
 * Submission validates the inputs, uploads the two photos one after the other through
 * OssUploadUtils, then calls the presenter, and the public Result methods take its responses.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.AuthonInfoBean;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.AuthonPresent;
import com.aldatia.ppy.ui.fragment.mine.MineFragment;
import com.aldatia.ppy.utils.OssUploadUtils;
import com.aldatia.ppy.utils.SelectDialogUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthonActivity extends XActivity<AuthonPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.rl_persion)
    RelativeLayout rl_persion;
    @BindView(R.id.iv_persion_nomal)
    ImageView iv_persion_nomal;
    @BindView(R.id.rl_persion_back)
    RelativeLayout rl_persion_back;
    @BindView(R.id.iv_persion_back)
    ImageView iv_persion_back;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Names the photo slot the next picker result fills: 0 is the front (pic0, iv_persion_nomal)
     * and 1 is the back (pic1, iv_persion_back). The slot's click handler sets it right before
     * calling selectPic.
     */
    private int type = 0;
    /**
     * Shared with PictureSelector. It is cleared before each picker opens and then replaced by the
     * picker's result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file paths of the chosen front and back photos. Each stays null until picked, and
     * complete refuses to submit while either is empty.
     */
    private String pic0, pic1;
    /**
     * In state 2 this is false until the first button press resets the form; after that, presses
     * go to complete.
     */
    private boolean isOnclick = false;
    /**
     * ID number captured at submission, which showCloseTips later sends to the presenter.
     */
    private String icNum;

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //关闭软键盘自动弹出
        topTitle.setText("实名认证");

        // Both locked states also fetch the stored details through getAuth, and getAuthonResult
        // shows them.
        int hasIdCard = UserInfo.getInstance().getHasIdCard();
        if (hasIdCard == 1) {
            //通过
            btn_commit.setText("已通过");
            btn_commit.setSelected(true);
            btn_commit.setClickable(false);
            //禁用点击相册
            rl_persion.setClickable(false);
            rl_persion_back.setClickable(false);
            //获取信息
            getP().getAuth();
        } else if (hasIdCard == 2) {
            //审核中
            btn_commit.setText("重新认证");
            btn_commit.setSelected(true);
            btn_commit.setClickable(true);
            //禁用点击相册
            rl_persion.setClickable(false);
            rl_persion_back.setClickable(false);
            //获取信息
            getP().getAuth();
        } else {
            btn_commit.setSelected(true);
            btn_commit.setClickable(true);
        }
        // Listeners are attached in every state, because the button handler re-checks the state on
        // each press.
        initListener();
    }


    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // cannot finish the screen twice.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());
        rl_persion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                selectPic();
            }
        });
        rl_persion_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                selectPic();
            }
        });
        // The state is re-read on each press instead of reusing the value from initData. Taps
        // within one second of an accepted press are dropped, so one press starts at most one
        // upload chain.
        RxView.clicks(btn_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // State 1 never submits, even though the button's clickable flag is already off.
            if (UserInfo.getInstance().getHasIdCard() == 1) {
                return;
            }
            // In state 2 the first press only clears the text, hides both photos and re-enables
            // input. Setting isOnclick then routes every later press to complete.
            if (UserInfo.getInstance().getHasIdCard() == 2 && !isOnclick) {
                //重新认证-重新填写
                et_num.setText("");
                et_name.setText("");
                iv_persion_back.setVisibility(View.GONE);
                iv_persion_nomal.setVisibility(View.GONE);
                et_name.setEnabled(true);
                et_num.setEnabled(true);
                rl_persion.setClickable(true);
                rl_persion_back.setClickable(true);
                btn_commit.setText("提交申请");
                isOnclick = true;
            } else {
                complete();
            }
        });

    }



    /**
     * Checks, in this order, a non-empty name, an ID number accepted by Kits.Judge.isIDCardNum,
     * then the front and back photos. It stops at the first failure with a toast and uploads only
     * when every check passes.
     */
    private void complete(){
        //提交数据
        String userName = et_name.getText().toString();
        String idCardNum = et_num.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            getvDelegate().toastShort("请填入申请人姓名");
            return;
        }
        if (!Kits.Judge.isIDCardNum(idCardNum)) {
            getvDelegate().toastShort("请填入正确的身份证号");
            return;
        }
        if (TextUtils.isEmpty(pic0)) {
            getvDelegate().toastShort("请上传身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(pic1)) {
            getvDelegate().toastShort("请上传身份证反面照片");
            return;
        }
        icNum = idCardNum;
        // The back photo is uploaded only after the front succeeds. The presenter then gets both
        // uploaded names plus the name and number read when the button was pressed, so edits made
        // during the upload are not sent. A failure at either step shows a toast and ends the
        // chain.
        OssUploadUtils.getInstance().upLoad(pic0, new OssUploadUtils.OssUploadListener() {
            @Override
            public void onSuccess(String pic_nomol) {
                OssUploadUtils.getInstance().upLoad(pic1, new OssUploadUtils.OssUploadListener() {
                    @Override
                    public void onSuccess(String pic_back) {
                        getP().realIdcard(context, pic_nomol, pic_back, idCardNum, userName);
                    }

                    @Override
                    public void onFailure() {
                        getvDelegate().toastShort("上传失败");
                    }
                });
            }

            @Override
            public void onFailure() {
                getvDelegate().toastShort("上传失败");
            }
        });
    }


    /**
     * Asks whether to update profile data from the ID. The positive button only closes the screen;
     * the negative one sends icNum, as stored by complete, to the presenter's idCardTomenber.
     */
    private void showCloseTips() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder.setTitle("提醒")
                .setMessage("账户个人信息如性别、年龄是否根据身份证信息进行修改？")
                .setPositiveButton("不修改", (dialog, which) -> {
                    dialog.dismiss();
                    AuthonActivity.this.finish();
                })
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    getP().idCardTomenber(icNum);
                });
        builder.create().show();
    }

    /**
     * Shows a two-choice dialog. Index 0 opens the gallery, which also offers a camera, under
     * request code 188; any other index opens the camera directly under 909. Both pick a single
     * image with 16:9 cropping and compression, and onActivityResult treats the two codes the same
     * way.
     */
    public void selectPic() {
        SelectDialogUtils.getInstance().selectItem(context, "图片选择", "拍一张",
                new SelectDialogUtils.SelectIndex() {
                    @Override
                    public void finish(int index) {
                        // Clearing first means selectionMedia receives an empty list, so the
                        // picker starts with nothing preselected.
                        selectList.clear();
                        if (index == 0) {
                            PictureSelector.create(context)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .enableCrop(true)
                                    .compress(true)
                                    .glideOverride(160, 160)
                                    .withAspectRatio(16, 9)
                                    .freeStyleCropEnabled(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .previewEggs(false)
                                    .minimumCompressSize(100)
                                    .rotateEnabled(true)
                                    .selectionMedia(selectList)
                                    .scaleEnabled(true)
                                    .forResult(188);
                        } else {
                            PictureSelector.create(context)
                                    .openCamera(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .enableCrop(true)
                                    .compress(true)
                                    .glideOverride(160, 160)
                                    .withAspectRatio(16, 9)
                                    .freeStyleCropEnabled(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .previewEggs(false)
                                    .minimumCompressSize(100)
                                    .rotateEnabled(true)
                                    .scaleEnabled(true)
                                    .selectionMedia(selectList)
                                    .forResult(909);
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored. The slot is decided by type, not by
        // which request code came back.
        if (resultCode == RESULT_OK && (requestCode == 188 || requestCode == 909)) {
            selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            String pic = null;
            // For example, isCut true with isCompressed false gives getCutPath, both flags false
            // give getPath, and isCompressed true always gives getCompressPath. The second
            // condition holds whenever the image is not compressed.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                pic = localMedia.getCutPath();
            } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                // 原图
                pic = localMedia.getPath();
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                pic = localMedia.getCompressPath();
            }
            // A colour placeholder shows while Glide loads, and DiskCacheStrategy.ALL caches both
            // the source and the transformed image.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            ImageView image;
            // Storing pic in pic0 or pic1 is what lets complete pass its photo checks. The view is
            // made visible again because the state-2 reset may have hidden it.
            if (type == 0) {
                iv_persion_nomal.setVisibility(View.VISIBLE);
                image = iv_persion_nomal;
                pic0 = pic;
            } else {
                iv_persion_back.setVisibility(View.VISIBLE);
                image = iv_persion_back;
                pic1 = pic;
            }
            Glide.with(context)
                    .load(pic)
                    .apply(requestOptions)
                    .into(image);
        }
    }


    /**
     * Handles the submit response. On code 0 it shows the message, asks MineFragment's static
     * change listener to refresh if one is set, and closes the screen. Any other code only shows
     * the message, so the user can correct the form and resubmit.
     */
    public void realIdcardResult(BaseModel model) {
        if (model.getCode() == 0) {
            getvDelegate().toastShort(model.getMsg());
            //刷新我的
            if (MineFragment.change != null) {
                MineFragment.change.onFinshed();
            }
            finish();
        } else {
            getvDelegate().toastShort(model.getMsg());
        }
    }

    /**
     * Works like realIdcardResult, but on success it closes the screen without asking MineFragment
     * to refresh.
     */
    public void realIdcardChangeResult(BaseModel model) {
        if (model.getCode() == 0) {
            getvDelegate().toastShort(model.getMsg());
            finish();
        } else {
            getvDelegate().toastShort(model.getMsg());
        }
    }


    /**
     * Fills the form with the stored verification: the number, the name with a suffix chosen by
     * the current state, and both card images from their remote URLs. It then locks every input.
     * Any other code only shows the message and leaves the form as initData set it.
     */
    public void getAuthonResult(Resonse<AuthonInfoBean> resonse) {
        if (resonse.getCode() == 0) {
            et_num.setText(resonse.getObj().getIdCardNum());
            if (UserInfo.getInstance().getHasIdCard() == 2) {
                et_name.setText(resonse.getObj().getName() + " (审核中)");
            } else if (UserInfo.getInstance().getHasIdCard() == 1) {
                et_name.setText(resonse.getObj().getName() + " (已通过)");
            }
            iv_persion_nomal.setVisibility(View.VISIBLE);
            iv_persion_back.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNetNorm(iv_persion_nomal, resonse.getObj().getIdCardFront(), null);
            ILFactory.getLoader().loadNetNorm(iv_persion_back, resonse.getObj().getIdCardBack(), null);
            et_name.setEnabled(false);
            et_num.setEnabled(false);
            rl_persion.setClickable(false);
            rl_persion_back.setClickable(false);
        } else {
            getvDelegate().toastShort(resonse.getMsg());
        }
    }


    /**
     * Supplies the presenter that getP() returns throughout this screen.
     */
    @Override
    public AuthonPresent newP() {
        return new AuthonPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authen;
    }


}
