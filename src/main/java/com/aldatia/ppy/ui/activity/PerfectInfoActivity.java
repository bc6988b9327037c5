/*
 * Collects a new user's profile (avatar, nickname, invite code, signature, birthday, sex and home
 * area) and submits it in one chain. Pickers and view listeners write their picks into views and
 * into the fields avatarPath, cityCode and sex. complete() reads all of them back, checks them in
 * a fixed order, uploads the avatar, and passes the returned URL with the other values to the
 * presenter's register call. The public result methods handle the responses passed to them:
 * invite-code prefill, then the register outcome, then user info, after which the user is stored
 * and MainActivity replaces this screen. Area data comes in through showPickerView, which builds
 * the aligned lists that the selection callback reads.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.CityPickResults;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.StringModel;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.present.PerfectPresent;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.utils.OssUploadUtils;
import com.aldatia.ppy.utils.SelectDialogUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 完善信息页面
 */
public class PerfectInfoActivity extends XActivity<PerfectPresent> {

    /**
     * Built once and reused for every birthday click rather than rebuilt per tap.
     */
    private TimePickerView pvTime;

    /**
     * Filled by showPickerView; the outer index is a province's position in the list passed there,
     * and the next index is a city within that province.
     */
    private ArrayList<ArrayList<CityPickResults.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityPickResults.CityBean.AreaBean>>> options3Items = new ArrayList<>();

    /**
     * Only the rg_sex listener changes this: rb_men gives 1 and any other checked button gives 2,
     * so with no click complete() sends 2.
     */
    private int sex = 2;//默认女1男2
    /**
     * Zero means no area has been picked yet and blocks complete(); the picker callback replaces
     * it with the selected area's code.
     */
    private int cityCode = 0;//默认城市code

    /**
     * Local path of the picked image chosen in onActivityResult; complete() uploads this file
     * before registering.
     */
    private String avatarPath;//头像路径
    /**
     * Intent extra; when present it is used to look up an invite code for the form.
     */
    private String phone;

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.edit_nick)
    EditText edit_nick;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_sign)
    EditText edit_sign;
    @BindView(R.id.edit_brithday)
    TextView edit_brithday;
    @BindView(R.id.choose_address)
    TextView choose_address;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.btn_complate)
    Button btn_complate;

    /**
     * Replaced by the picker result in onActivityResult and emptied before each new pick.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        top_title.setText("完善资料");

        phone = getIntent().getStringExtra("phone");

        // pvTime must exist before initListener subscribes the birthday click that shows it, so
        // this call comes first.
        initTimePicker();

        initListener();

        rg_sex.setOnCheckedChangeListener((radioGroup, i) -> {

            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_men) {
                sex = 1;
            } else {
                sex = 2;
            }

        });

        //设置输入EditText长度限制
        edit_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int i = s.length();

                // Example: pasting 10 characters gives length 10 > 8, so a toast shows and the
                // text is cut to its first 8; the setText call re-enters this method with length
                // 8, which skips the branch, so there is no loop.
                if (i > 8) {
                    getvDelegate().toastLong("昵称最大为8个字符");
                    edit_nick.setText(s.subSequence(0, 8));
                    edit_nick.setSelection(8);
                    // From then on the LengthFilter blocks input past 8 characters, so this branch
                    // fires only on the first overflow; setFilters replaces any filters the field
                    // already had.
                    edit_nick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //设置输入EditText长度限制
        edit_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int i = s.length();

                // Same scheme as the nickname field, with a limit of 18 characters.
                if (i > 18) {
                    getvDelegate().toastLong("签名最大为18个字符");
                    edit_sign.setText(s.subSequence(0, 18));
                    edit_sign.setSelection(18);
                    edit_sign.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The invite-code lookup needs a phone number, so without the extra the field is left for
        // the user to fill.
        if (!TextUtils.isEmpty(phone)) {
            //获取推荐人邀请码
            getP().getInviteCode(phone);
        }
    }

    @Override
    public PerfectPresent newP() {
        return new PerfectPresent();
    }

    @SuppressLint("CheckResult")
    private void initListener() {

        //backIcon返回点击
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> finish());

        //头像
        RxView.clicks(iv_avatar)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> SelectDialogUtils.getInstance().selectItem(context, "图片选择", "拍一张", new SelectDialogUtils.SelectIndex() {
                    @Override
                    public void finish(int index) {

                        // Cleared before each open so the selector starts with nothing
                        // preselected.
                        selectList.clear();

                        // Index 0 opens the gallery and any other index opens the camera; both
                        // crop to a 1:1 ratio and compress, and their request codes 188 and 909
                        // are the ones onActivityResult accepts.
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
                                    .withAspectRatio(1, 1)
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
                                    .withAspectRatio(1, 1)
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
                }));

        // The one-second throttle keeps a quick double tap from showing the picker twice.
        RxView.clicks(edit_brithday)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> pvTime.show(edit_brithday));

        // The throttle keeps a double tap from running complete(), and with it the upload and
        // registration, twice.
        RxView.clicks(btn_complate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> complete());

        //点击区域
        RxView.clicks(choose_address)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> {

                    // The soft keyboard, which the text fields may have opened, is closed before
                    // the area list is requested.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //隱藏軟鍵盤
                    imm.hideSoftInputFromWindow(choose_address.getWindowToken(), 0);

                    // Asks the presenter for the area list.
                    getP().areaList();
                });
    }


    /**
     * Checks run in the order nickname, birthday, area, sex, avatar and stop at the first failure
     * with a toast, so one message shows per tap; the invite code and signature may stay empty.
     */
    private void complete(){

        String inviteCode = edit_code.getText().toString();
        String birthdaystr = edit_brithday.getText().toString();
        String nickname = edit_nick.getText().toString();
        String signature = edit_sign.getText().toString();

        if(TextUtils.isEmpty(nickname)){
            getvDelegate().toastShort("请输入昵称");
            return;
        }
        if(TextUtils.isEmpty(birthdaystr)){
            getvDelegate().toastShort("请选择生日");
            return;
        }
        if(cityCode == 0){
            getvDelegate().toastShort("请选择常住地址");
            return;
        }
        if(sex == 0){
            getvDelegate().toastShort("请选择性别");
            return;
        }
        if(TextUtils.isEmpty(avatarPath)){
            getvDelegate().toastShort("请上传头像");
            return;
        }

        //先上传图片
        OssUploadUtils.getInstance().upLoad(avatarPath, new OssUploadUtils.OssUploadListener() {
            @Override
            public void onSuccess(String url) {
                // Registration starts only after the upload succeeds, and it receives the uploaded
                // URL instead of the local path.
                getP().register(context,inviteCode,birthdaystr,signature,sex,cityCode,url,nickname);
            }

            @Override
            public void onFailure() {
                // On upload failure nothing is registered, and the user can tap the button again.
                getvDelegate().toastShort("Failure!");
            }
        });
    }

    /**
     * Code 0 means registration succeeded and the user is logged in, so the profile is fetched
     * next; any other code shows the server message and leaves the form unchanged.
     */
    public void completeSuccess(BaseModel model){
        if(model.getCode() == 0){//认证成功 说明已登录
            getP().getUserInfo();
        }else{
            getvDelegate().toastShort(model.getMsg());
        }
    }

    /**
     * Last step of the chain: on code 0 the returned User is stored in UserInfo, MainActivity
     * starts, and this screen finishes so Back does not return to the form.
     */
    public void getUserInfoSuccess(Resonse<User> resonse){

        if(resonse.getCode() == 0){

            UserInfo.getInstance().setUser(resonse.getObj());

            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else{
            getvDelegate().toastShort(resonse.getMsg());
        }

    }

    /**
     * Fills the invite code only for a code 0 response with a non-empty value, replacing whatever
     * the field held; other responses leave the field untouched.
     */
    public void getInviteCodeResult(StringModel model){
        if(model.getCode() == 0&&!TextUtils.isEmpty(model.getObj())){
            edit_code.setText(model.getObj());
        }
    }

    /**
     * Builds index-aligned lists for the three-level picker: options2Items[i] holds the cities of
     * province i and options3Items[i][c] holds the areas of city c. The selection callback relies
     * on this alignment, and takes the area from options3Items.
     */
    public void showPickerView(final List<CityPickResults> cityPickResults){


        // Walks the provinces in list order so options2Items and options3Items each gain one entry
        // per province at the same index.
        for (int i = 0; i < cityPickResults.size(); i++) {//遍历省份

            ArrayList<CityPickResults.CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）

            ArrayList<ArrayList<CityPickResults.CityBean.AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < cityPickResults.get(i).getCity().size(); c++) {//遍历该省份的所有城市

                //添加城市
                CityPickResults.CityBean city = cityPickResults.get(i).getCity().get(c);

                CityList.add(city);//添加城市

                //添加地区
                ArrayList<CityPickResults.CityBean.AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                ArrayList<CityPickResults.CityBean.AreaBean> value = new ArrayList<>();

                // A city with a null or empty area list gets one placeholder area, so that city's
                // slot in options3Items is never empty when the callback calls get(options3).
                if (cityPickResults.get(i).getCity().get(c).getArea() == null
                        || cityPickResults.get(i).getCity().get(c).getArea().size() == 0) {
                    value = new ArrayList<>();

                    CityPickResults.CityBean.AreaBean areaBean = new CityPickResults.CityBean.AreaBean();
                    areaBean.setName("");
                    value.add(areaBean);
                } else {
                    value.addAll(cityPickResults.get(i).getCity().get(c).getArea());
                }


                City_AreaList.addAll(value);
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);


        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Builds a dotted label from the selected indices; for example (0, 1, 0) joins the
                // first province, its second city and that city's first area.
                String tx = cityPickResults.get(options1).getPickerViewText()
                        + "." + cityPickResults.get(options1).getCity().get(option2).getPickerViewText()
                        + "." + options3Items.get(options1).get(option2).get(options3).getPickerViewText();

                choose_address.setText(tx);

                // The saved code comes from the third level, the area, not from the city.
                cityCode = options3Items.get(options1).get(option2).get(options3).getCode();
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Each setPicker call replaces the data from the one before, so the three-level call is
        // what show() displays.
        pvOptions.setPicker(cityPickResults);//一级选择器
        pvOptions.setPicker(cityPickResults, options2Items);//二级选择器
        pvOptions.setPicker(cityPickResults, options2Items, options3Items);//三级选择器
        pvOptions.show();


    }

    private void initTimePicker() {// Dialog 模式

        // Only the year, month and day wheels are shown, and the range ends at the current moment,
        // so a birthday in the future cannot be chosen.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                edit_brithday.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(null, Calendar.getInstance())
                .isDialog(true)
                .build();

        // The styling below applies only in dialog mode; the null checks skip it when no dialog or
        // window is available.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            // The picker content is made full width and pinned to the bottom of the dialog with no
            // side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A low dim amount darkens the screen behind only lightly.
                dialogWindow.setDimAmount(0.1F);
            }
        }

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call; the pattern gives text such as 2001-09-15, which
        // complete() sends as the birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two request codes set in initListener are handled, and only on RESULT_OK, so a
        // cancelled pick keeps the previous avatar.
        if (resultCode == RESULT_OK && (requestCode == 188 || requestCode == 909)) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // maxSelectNum(1) limits the result to one item, which is read here.
            LocalMedia media = selectList.get(0);
            // Path choice: cropped but not compressed gives the crop path; compressed, with or
            // without cropping, gives the compressed path; neither gives the original path.
            String path;
            // 如果裁剪并且压缩了,以取压缩路径为准,因为是先裁剪后压缩的
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media
                    .isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图地址
                path = media.getPath();
            }

            // centerCrop fills the avatar view, and the color placeholder shows while the image
            // loads.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context).load(path).apply(options).into(iv_avatar);

            // Kept for complete(), which uploads this file.
            avatarPath = path;
        }
    }
}
