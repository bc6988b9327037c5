/*
 * Shows and edits the signed-in user's profile. The presenter's loadMine result arrives in
 * showMine, which fills the rows and stores the User that the edit handlers read. Tapping a row
 * opens a dialog, a date or sex picker, the image picker or another activity, and most of these
 * send a change through a presenter method. The presenter reports back through upDateViewResult,
 * which reloads the profile. WeChat binding takes three steps: wxLoginNew gets an auth code,
 * wxLoginOne opens wxDialog with the account preview, and wxBindResult closes the dialog and shows
 * the new profile again.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dayu.dianqu.wxapi.WXEntryActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.present.MineInfoPresent;
import com.aldatia.ppy.ui.fragment.mine.MineFragment;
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
 * 我的 个人信息
 */
public class MyDetailInfoActivity extends XActivity<MineInfoPresent> {

    /**
     * Shows the signature. showMine writes it only when the signature is non-empty, so otherwise
     * the layout's text stays.
     */
    @BindView(R.id.user_text_view)
    TextView user_text_view;

    /**
     * Row that opens the nickname dialog, alert_edit.
     */
    @BindView(R.id.user_nick_name)
    RelativeLayout user_nick_name;

    /**
     * Row that opens the signature dialog, alert_edit2.
     */
    @BindView(R.id.rl_signature)
    RelativeLayout rl_signature;

    @BindView(R.id.logout_btn)
    Button logout_btn;

    /**
     * Row that launches ChangePayPassWordActivity.
     */
    @BindView(R.id.change_pwd_view)
    RelativeLayout change_pwd_view;

    //返回
    @BindView(R.id.rl_back)
    LinearLayout rl_back;

    @BindView(R.id.top_title)
    TextView top_title;

    //头像
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    //名字
    @BindView(R.id.user_name_text_view)
    TextView user_name_text_view;

    //电话
    @BindView(R.id.user_phone_number_text_view)
    TextView user_phone_number_text_view;

    //修改手机号
    @BindView(R.id.change_phone_item)
    RelativeLayout change_phone_item;

    /**
     * Shows "男" or "女" for sex codes 1 and 2, and a prompt to set the sex for any other value.
     */
    @BindView(R.id.user_sex_text_view)
    TextView user_sex_text_view;

    /**
     * Row that opens the sex picker, but only while the sex code is 0.
     */
    @BindView(R.id.user_sex_name)
    RelativeLayout user_sex_name;

    /**
     * Row that opens pvTime, but only while the birthday is empty, so a birthday can be set once
     * here.
     */
    @BindView(R.id.user_birthday_name)
    RelativeLayout user_birthday_name;

    /**
     * Shows the first 10 characters of the stored birthday, or is cleared when the value is
     * shorter.
     */
    @BindView(R.id.user_birthday_text_view)
    TextView user_birthday_text_view;

    /**
     * Shows the inviter's username when one is set.
     */
    @BindView(R.id.user_ivt_text_view)
    TextView user_ivt_text_view;

    /**
     * Row that opens the invite-code dialog, which does nothing once an inviter exists.
     */
    @BindView(R.id.rl_ivt)
    RelativeLayout rl_ivt;

    //微信
    @BindView(R.id.rl_wx_bind)
    RelativeLayout rl_wx_bind;

    /**
     * Avatar of the bound WeChat account, inside ll_wx.
     */
    @BindView(R.id.iv_wx)
    ImageView iv_wx;

    /**
     * Shown only when hasWx is non-zero; tv_wx_bind is shown in the opposite case.
     */
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;

    @BindView(R.id.tv_wx_name)
    TextView tv_wx_name;

    /**
     * Prompt to bind WeChat, visible only while hasWx is 0.
     */
    @BindView(R.id.tv_wx_bind)
    TextView tv_wx_bind;

    /**
     * Last successfully loaded profile. It stays null until a loadMine result with code 0 arrives,
     * and the edit handlers return early while it is null.
     */
    User user;

    /**
     * Built once in initTimePicker and reused for every birthday tap.
     */
    private TimePickerView pvTime;

    /**
     * Passed to the picker as its preselection. It is cleared before each pick and replaced by the
     * picker's result in onActivityResult.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file path of the image most recently chosen as avatar, before upload.
     */
    private String avatarPath;

    @Override
    public MineInfoPresent newP() {
        return new MineInfoPresent();
    }

    /**
     * Starts the profile load, then wires the clicks. initTimePicker has to run before the
     * birthday row is usable, because that handler calls pvTime.show.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadMine();
        top_title.setText("用户详情");
        initListener();
        initTimePicker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_detail_info;
    }

    /**
     * Renders a profile response. Only code 0 with a non-null object replaces user and updates the
     * views; any other response just shows its message as a toast.
     */
    public void showMine(Resonse<User> result) {
        if (result.getCode() == 0 && result.getObj() != null){
            user = result.getObj();
            ILFactory.getLoader().loadCircleNorm(user.getAvatar(), iv_avatar
                    ,new ILoader.Options(-1, R.drawable.user_portrait));

            user_name_text_view.setText(user.getNickname());

            if (!TextUtils.isEmpty(user.getSignature())){
                user_text_view.setText(user.getSignature());
            }

            // A birthday such as "1990-05-12T00:00:00" is cut to its first 10 characters,
            // "1990-05-12". A shorter value is cleared rather than cut, since substring(0,10)
            // would throw on it.
            if (!TextUtils.isEmpty(user.getBirthday()) && user.getBirthday().length() >= 10){
                String birthday = user.getBirthday().substring(0,10);
                user_birthday_text_view.setText(birthday);
            }else{
                user_birthday_text_view.setText("");
            }
            if (user.getSex() == 1){
                user_sex_text_view.setText("男");
            }else if (user.getSex() == 2){
                user_sex_text_view.setText("女");
            }else{
                user_sex_text_view.setText("立刻设置");
            }
            if (!TextUtils.isEmpty(user.getInviteUsername())){
                user_ivt_text_view.setText(user.getInviteUsername());
            }
            // hasWx 0 shows the bind prompt; any other value shows the bound account's avatar and
            // nickname instead.
            if (user.getHasWx() == 0){
                ll_wx.setVisibility(View.GONE);
                tv_wx_bind.setVisibility(View.VISIBLE);
            }else{
                ll_wx.setVisibility(View.VISIBLE);
                tv_wx_bind.setVisibility(View.GONE);
                ILFactory.getLoader().loadCircle(user.getWxopenavatar(),iv_wx,null);
                tv_wx_name.setText(user.getWxopennickname());
            }
            // Masks the middle of the number. For "12345678901", substring(0,3) gives "123" and
            // substring(7,11) gives "8901", so the row shows "123****8901".
            if (user.getHasPhone() == 1
                    && !TextUtils.isEmpty(user.getPhone())){
                String phone = user.getPhone();
                String phoneNew = phone.substring(0,3)+"****"+phone.substring(7,11);
                user_phone_number_text_view.setText(phoneNew);
            }
        }else{
            Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared result callback for the profile change requests. On code 0 it reloads the profile so
     * the rows show the server's values, then notifies MineFragment.change if one is set. Either
     * way the server message is shown.
     */
    public void upDateViewResult(BaseModel result) {
        if (result.getCode() == 0){
            //刷新我的数据
            getP().loadMine();
            getvDelegate().toastShort(result.getMsg());
            if (MineFragment.change != null){
                MineFragment.change.onFinshed();
            }
        }else{
            getvDelegate().toastShort(result.getMsg());
        }
    }

    /**
     * Closes the dialog opened by wxDialog and passes the returned profile to showMine, which
     * switches the WeChat row between its bound and unbound views.
     */
    public void wxBindResult(Resonse<User> response) {
        dialog.dismiss();
        showMine(response);
    }

    //本地 修改 个人信息 【昵称】
    public  void alert_edit() {

        // The hint comes from user, so nothing can be edited before the profile has loaded.
        if (user == null){
            return;
        }

        final EditText et = new EditText(this);
        // setMaxEms only limits the field's width. The 8-character limit is enforced by the
        // watcher below.
        et.setMaxEms(8);
        et.setHint(user.getNickname());
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If a paste makes the text 10 characters long, it is cut to the first 8, the
                // cursor moves to the end, and a LengthFilter of 8 is installed so later input
                // stops at 8. The setText call fires this method again with length 8, which does
                // not trigger the cut.
                if (s.length() > 8){
                    getvDelegate().toastLong("昵称最大为8个字符");
                    et.setText(s.subSequence(0,8));
                    et.setSelection(8);
                    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        new AlertDialog.Builder(this).setTitle("请输入昵称")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The current nickname is only a hint, not prefilled text, so confirming
                        // an empty field sends nothing.
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            getP().menberNicknamechange(et.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    //本地 邀请码
    public  void alert_edit3() {

        if (user == null){
            return;
        }

        // The invite code can be entered only once. After an inviter is recorded, tapping the row
        // does nothing.
        if (!TextUtils.isEmpty(user.getInviteUsername())){
            return;
        }

        final EditText et = new EditText(this);
        et.setHint("我的邀请码");
        new AlertDialog.Builder(this).setTitle("请输入邀请码")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            getP().menberInviteChange(context,et.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    //本地 修改 个人信息 【签名】
    public  void alert_edit2() {
        if (user == null){
            return;
        }
        final EditText et = new EditText(this);
        et.setHint(user.getSignature());
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same cut-and-filter step as the nickname dialog, with a limit of 18. For
                // example, 20 pasted characters become the first 18.
                if (s.length() > 18){
                    getvDelegate().toastLong("签名最大为18个字符");
                    et.setText(s.subSequence(0,18));
                    et.setSelection(18);
                    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        new AlertDialog.Builder(this).setTitle("请输入签名")
                .setView(et)
                .setPositiveButton("确定", (dialog, which) -> {
                    // An empty field is ignored, so this dialog cannot clear a signature.
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        getP().menbeSignaturechange(et.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The WeChat dialog currently open, shared with wxBindResult, which dismisses it.
     */
    private AlertDialog dialog;

    /**
     * Auth code saved by the wxLoginNew callback and reused when the bind button is pressed.
     */
    private String mWxcode;

    /**
     * Builds the WeChat dialog. Type 1 offers binding, type 2 says the account is bound elsewhere,
     * and any other value offers unbinding. wxLoginOne only passes 1 or 3.
     */
    private void wxDialog(int type,String headUrl,String nickName){
        View view = getLayoutInflater().inflate(R.layout.dialog_wx, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(view);
        dialog = builder.create();

        // The width is set after show(), because the dialog's window layout is applied on showing
        // and an earlier change could be overwritten.
        dialog.show();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // On a 1080-pixel-wide display the dialog becomes 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的 0.8
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p); //设置生效

        RelativeLayout rl_close = view.findViewById(R.id.rl_close);
        ImageView iv_wx = view.findViewById(R.id.iv_wx);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_discrob = view.findViewById(R.id.tv_discrob);
        Button btn_com = view.findViewById(R.id.confirm_btn);

        rl_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ILFactory.getLoader().loadCircle(headUrl,iv_wx,null);
        tv_name.setText(nickName);

        String discribe;
        String btnTxt;
        if (type == 1){
            discribe = "该微信将绑定您的账号，是否确认绑定？";
            btnTxt = "立即绑定";
        }else if (type == 2){
            discribe = "该微信已经绑定其他账号，解除绑定账号后，才可以与当前账号绑定。";
            btnTxt = "取消";
        }else{
            discribe = "是否与该账号解除绑定？如无绑定手机号，则为注销账号，请谨慎操作。";
            btnTxt = "解除绑定";
        }

        tv_discrob.setText(discribe);
        btn_com.setText(btnTxt);

        // Type 1 binds with the saved auth code, and type 2 only closes the dialog. The other type
        // unbinds, but only when a phone is bound; without one the user gets a toast and the
        // account stays bound.
        btn_com.setOnClickListener(v -> {
            if (type == 1){
                getP().wxBind(context,mWxcode);
            }else if (type == 2){
                dialog.dismiss();
            }else{
                if (user.getHasPhone() == 1){
                    getP().wxUnBind();
                }else{
                    getvDelegate().toastShort("未绑定手机，无法解绑");
                }
            }
        });
    }

    /**
     * Handles the WeChat preview after an auth code is sent. It expects user to be loaded, since
     * hasWx decides between the bind dialog (type 1) and the unbind dialog (type 3).
     */
    public void wxLoginOne(Resonse<WxInfo> response) {
        if (response.getCode() != 0 || response.getObj() == null) {
            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (user.getHasWx() == 0){
            wxDialog(1,response.getObj().wxopenavatar,response.getObj().wxopennikename);
        }else{
            wxDialog(3,response.getObj().wxopenavatar,response.getObj().wxopennikename);
        }
    }

    /**
     * Each handler uses throttleFirst(1s), so repeated taps within one second of the first run it
     * once. The subscriptions are not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    private void initListener() {

        //title
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            finish();
        });

        //退出
        RxView.clicks(logout_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{

            // Clears the stored login first, then notifies MineFragment.change if one is set, then
            // closes this screen.
            UserInfo.getInstance().logout();
            //销毁我的界面
            if (MineFragment.change != null){
                MineFragment.change.onFinshed();
            }
            finish();
        });

        RxView.clicks(rl_wx_bind).throttleFirst(1,TimeUnit.SECONDS).subscribe(v -> {
            // WeChat authorisation starts on every tap; wxLoginOne then offers to bind (no
            // WeChat yet) or to unbind.
            wxLoginNew(context);
        });

        //修改密码
        RxView.clicks(change_pwd_view).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            // Opens the password change screen without passing any data.
            Router.newIntent(context).to(ChangePayPassWordActivity.class).launch();
        });

        //修改 昵称
        RxView.clicks(user_nick_name).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            alert_edit();
        });

        //修改 邀请码
        RxView.clicks(rl_ivt).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            alert_edit3();
        });

        //修改 生日（仅未设置时）
        RxView.clicks(user_birthday_name).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            // A null user means the profile has not loaded, so the tap is ignored.
            if (user == null){
                return;
            }
            if (TextUtils.isEmpty(user.getBirthday())){
                pvTime.show(user_birthday_name);
            }
        });

        //修改 性别（仅未设置时）
        RxView.clicks(user_sex_name).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            if (user == null){
                return;
            }
            // The sex picker opens only for sex code 0. The chosen index is sent as its decimal
            // string, for example 1 becomes "1".
            if (user.getSex() == 0){
                SelectDialogUtils.getInstance().selectSexTwo(context, new SelectDialogUtils.SelectIndex() {
                    @Override
                    public void finish(int index) {
                        getP().menberSexchange(index+"");
                    }
                });
            }
        });

        //修改 签名
        RxView.clicks(rl_signature).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            alert_edit2();
        });

        //更改电话号
        RxView.clicks(change_phone_item).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            if (user == null){
                return;
            }

            // The phone row only starts binding when no phone is bound. Request code 1000 makes
            // onActivityResult reload the profile on success.
            if (user.getHasPhone() == 1){
                return;
            }
            Intent intent = new Intent(context, BindPhoneActivity.class);
            context.startActivityForResult(intent,1000);
        });

        //修改 头像
        RxView.clicks(iv_avatar).throttleFirst(1, TimeUnit.SECONDS).subscribe(v ->{
            // Index 0 opens the gallery with request code CHOOSE_REQUEST; any other index opens
            // the camera with 909. onActivityResult handles both codes the same way.
            SelectDialogUtils.getInstance().selectItem(context, "图片选择", "拍一张", new SelectDialogUtils.SelectIndex() {
                @Override
                public void finish(int index) {
                    // Clearing the list first means the picker opens with no preselected image.
                    selectList.clear();
                    if (index == 0){
                        PictureSelector.create(context)
                                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(R.style.picture_white_style)//主题样式
                                .maxSelectNum(1)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                .previewImage(true)// 是否可预览图片
                                .isCamera(true)// 是否显示拍照按钮
                                .enableCrop(true)// 是否裁剪
                                .compress(true)// 是否压缩
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .rotateEnabled(true) // 裁剪是否可旋转图片
                                .selectionMedia(selectList)// 是否传入已选图片
                                .scaleEnabled(true)// 裁剪是否可缩放
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }else{
                        // Camera variant with the same crop and compress settings, so both paths
                        // produce a square, compressed image.
                        PictureSelector.create(context)
                                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(R.style.picture_white_style)//主题样式
                                .maxSelectNum(1)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                .previewImage(true)// 是否可预览图片
                                .isCamera(true)// 是否显示拍照按钮
                                .enableCrop(true)// 是否裁剪
                                .compress(true)// 是否压缩
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .rotateEnabled(true) // 裁剪是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可缩放
                                .selectionMedia(selectList)// 是否传入已选图片
                                .forResult(909);
                    }
                }
            });

        });

    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // Picker showing year, month and day only. The chosen date is formatted by getTime and
        // sent as the new birthday.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                getP().menberBirthDaychange(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}) // 分别对应年月日时分秒
                .setRangDate(null, Calendar.getInstance())
                .isDialog(true)
                .build();

        // Moves the picker dialog's content to the bottom at full width, with a slide animation
        // and a light dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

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
                dialogWindow.setDimAmount(0.1f);//半透明背景
            }
        }
    }

    /**
     * Formats a date as "yyyy-MM-dd" with the default locale and time zone, for example 12 May
     * 1990 becomes "1990-05-12".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //登录微信
    public void wxLoginNew(Context context){
        // Authorisation needs the WeChat app, so without it only a toast is shown.
        if (!App.mWxApi.isWXAppInstalled()) {
            Toast.makeText(context, "你还没有安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Installs a static callback on WXEntryActivity, replacing any earlier one. onDestroy
        // clears it again.
        WXEntryActivity.wxLogin = resp -> {
            // errCode 0 means the user granted access. The code is kept for a later bind and sent
            // to wxLoginOne to fetch the account preview.
            if (resp.errCode == 0) {
                SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                mWxcode = sendResp.code;
                getP().wxLoginOne(sendResp.code);
            }else{
                Toast.makeText(MyDetailInfoActivity.this.context, "登录取消", Toast.LENGTH_SHORT).show();
            }
        };

        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户公开信息
        req.scope = "snsapi_userinfo";
        // WeChat returns the state string unchanged in its response.
        req.state = "diandi_wx_login";
        App.mWxApi.sendReq(req);
        getvDelegate().toastLong("正在获取微信授权");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case 909:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    LocalMedia media = selectList.get(0);
                    String path;
                    // Compression runs after cropping, so a compressed path always wins. A
                    // cut-only image uses the cut path, and an image that was neither cut nor
                    // compressed uses its original path.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }

                    // Shows the local image at once, before the upload and the server update
                    // finish.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(context)
                            .load(path)
                            .apply(options)
                            .into(iv_avatar);

                    avatarPath = path;
                    //开始上传OSS
                    if (!TextUtils.isEmpty(avatarPath)){
                        OssUploadUtils.getInstance().upLoad(avatarPath, new OssUploadUtils.OssUploadListener() {
                            @Override
                            public void onSuccess(String url) {
                                getP().menberAvatarchange(url);
                            }

                            @Override
                            public void onFailure() {
                                getvDelegate().toastShort("Failure!");
                            }
                        });
                    }
                    break;
                // Result from BindPhoneActivity: reloads the profile so the masked phone number
                // and hasPhone are refreshed.
                case 1000:
                    getP().loadMine();
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static callback so that a later WeChat response cannot reach this activity
        // after it is destroyed.
        WXEntryActivity.wxLogin = null;
        super.onDestroy();
    }
}
