/*
 * Declares the app's HTTP API for Retrofit: each method names a server path, the form fields it
 * posts and the model type the JSON reply is parsed into, delivered through an RxJava Flowable.
 * The login, register and wx bind calls take a phone, a code or a password and answer with a User,
 * while most other calls identify the member only by an accessToken field. No state lives in the
 * interface. The base URL, JSON converter and Flowable call adapter come from the Retrofit
 * instance that builds its implementation, so the host of each relative path and all parsing are
 * decided there.
 */
package com.aldatia.ppy.net;

import com.aldatia.ppy.model.ActiveToday;
import com.aldatia.ppy.model.AliPayBean;
import com.aldatia.ppy.model.AuthonInfoBean;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.ChangeGoodBean;
import com.aldatia.ppy.model.CityPickResults;
import com.aldatia.ppy.model.CoinBean;
import com.aldatia.ppy.model.GiftGetBean;
import com.aldatia.ppy.model.GroupCoinBean;
import com.aldatia.ppy.model.GroupTaskCoinBean;
import com.aldatia.ppy.model.LocationBean;
import com.aldatia.ppy.model.MemberListBean;
import com.aldatia.ppy.model.MerchantCert;
import com.aldatia.ppy.model.MessageBean;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.NewsTabBean;
import com.aldatia.ppy.model.PaySizeBean;
import com.aldatia.ppy.model.RecourdBean;
import com.aldatia.ppy.model.RedenVenlopeBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.StringModel;
import com.aldatia.ppy.model.SysConfigBean;
import com.aldatia.ppy.model.TaskTopTitle;
import com.aldatia.ppy.model.TopicSettingBean;
import com.aldatia.ppy.model.TreasureBean;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.UserAccount;
import com.aldatia.ppy.model.UserResults;
import com.aldatia.ppy.model.VersionBean;
import com.aldatia.ppy.model.WXPayBean;
import com.aldatia.ppy.model.WxInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at run time from these annotations, so a method's Java name
 * plays no part in the request; only the path, the field names and the parameter order matter.
 * Paths start with a slash, so they resolve from the root of the base URL's host and drop any path
 * segment the base URL carries. getLocation is the exception: its full https address replaces the
 * base URL entirely and fixes its own query string, so only the location field is posted. Nothing
 * is sent until the returned Flowable is subscribed, and each new subscription sends the request
 * again.
 */
public interface UserService {


    @FormUrlEncoded
    @POST("/auth/phone/password/login.api")
    Flowable<Resonse<User>> userPhoneLogin(@Field("phone") String name, @Field("password") String password, @Field("version") String version
            , @Field("deviceno") String deviceno, @Field("loginIp") String loginIp, @Field("platform") String platform, @Field("channel") String channel);

    //一键登录  新微信登录
    @FormUrlEncoded
    @POST("/auth/open/wx/login.api")
    Flowable<Resonse<User>> wxLoginTwo(@Field("wxcode") String code, @Field("inviteCode") String yaoqingma,
                                       @Field("version") String versionName, @Field("deviceno") String androidId, @Field("loginIp") String
                                               ip, @Field("platform") String platformMine, @Field("channel") String channel, @Field
                                               ("clientId") String clientID,  @Field("deviceBrand") String android,@Field("deviceModel") String android1,@Field("deviceVersion") String android2, @Field("mac") String android3,@Field("pointx")String x,@Field("pointy")String y);


    /**
     * appActivate posts the caller's ridFon argument under the accessToken field name, so the
     * server reads whatever is passed there as the token. The two wxLoginTwo overloads below share
     * one path and differ only in their trailing fields. The first sends deviceBrand, deviceModel,
     * deviceVersion and mac, and the second sends verifycode and phone instead; both end with
     * pointx and pointy. Java tells them apart only by argument count, fourteen strings against
     * twelve. Any parameter added to or removed from either must keep the counts different, or the
     * interface stops compiling.
     */
    @FormUrlEncoded
    @POST("/app/activate.api")
    Flowable<Resonse<BaseModel>> appActivate(@Field("platform") String platform, @Field("imei2") String imei2,
                                             @Field("version") String version, @Field("accessToken") String ridFon,
                                             @Field("channel") String channelId);

    //一键登录   微信登录 - 通过微信code 获取用户信息
    @FormUrlEncoded
    @POST("/auth/open/wx/userinfo/cache.api")
    Flowable<Resonse<WxInfo>> wxLoginOne(@Field("wxcode") String code);

    //一键登录  微信登录 - 手机号验证码
    @FormUrlEncoded
    @POST("/auth/open/wx/login.api")
    Flowable<Resonse<User>> wxLoginTwo(@Field("wxcode") String code, @Field("inviteCode") String yaoqingma,
                                       @Field("version") String versionName, @Field("deviceno") String androidId, @Field("loginIp") String
                                               ip, @Field("platform") String platformMine, @Field("channel") String channel, @Field
                                               ("clientId") String clientID,  @Field("verifycode") String verifyCode,@Field("phone") String phone,@Field("pointx")String x,@Field("pointy")String y);


    //一键登录  微信登录 - 绑定现有账号
    @FormUrlEncoded
    @POST("/auth/open/wx/bind.api")
    Flowable<Resonse<User>> wxBind(@Field("accessToken") String token, @Field("wxcode") String code
            , @Field("version") String versionName, @Field("deviceno") String androidId, @Field("loginIp") String
                                           mac, @Field("platform") String platform, @Field("channel") String channel);


    //一键登录  微信登录 - 取消微信绑定
    @FormUrlEncoded
    @POST("/auth/open/wx/unbind.api")
    Flowable<Resonse<User>> wxUnBind(@Field("accessToken") String token);

    //支付宝绑定
    @FormUrlEncoded
    @POST("/auth/open/ali/bind/name.api")
    Flowable<Resonse<User>> aliBind(@Field("accessToken") String token, @Field("openUserName") String alicode
            , @Field("openRealName") String alicodeName);

    //消息列表

    @FormUrlEncoded
    @POST("/member/ownmsg/list.api")
    Flowable<Resonse<List<MessageBean>>> memberMessageList(@Field("accessToken") String token);

    //用户信息

    @FormUrlEncoded
    @POST("/member/info.api")
    Flowable<Resonse<User>> getUserInfo(@Field("accessToken") String token, @Field("userCode") String userCode);

    /**
     * menberInfo repeats getUserInfo exactly: same path, same accessToken and userCode fields and
     * the same Resonse<User> reply, so the two produce identical requests. Other paths are also
     * declared twice with different reply types. /member/account.api is parsed as UserAccount by
     * getUserAccount and as MoneyBean by userAccount. /member/userinfo/change.api serves both
     * menberSexchange and menberBirthDaychange, and the latter also posts sex beside birthdaystr.
     * A change to one of these server endpoints has to be mirrored on every method that names it,
     * or the methods will drift apart.
     */
    @FormUrlEncoded
    @POST("/member/info.api")
    Flowable<Resonse<User>> menberInfo(@Field("accessToken") String token, @Field("userCode") String userCode);

    //用户账户接口
    @FormUrlEncoded
    @POST("/member/account.api")
    Flowable<Resonse<UserAccount>> getUserAccount(@Field("accessToken") String token);

    //用户金币记录
    @FormUrlEncoded
    @POST("/member/account/coinlog.api")
    Flowable<Resonse<List<CoinBean>>> accountCoinLog(@Field("accessToken") String token);

    //获取实名认证信息

    @FormUrlEncoded
    @POST("/member/auth/real/getauth.api")
    Flowable<Resonse<AuthonInfoBean>> getAuth(@Field("accessToken") String token);

    //用户拆红包
    @FormUrlEncoded
    @POST("/redenvelope/query.api")
    Flowable<Resonse<List<RedenVenlopeBean>>> redenvelopeQuery(@Field("accessToken") String accessToken);

    //获取拆红包倒计时
    @FormUrlEncoded
    @POST("/redenvelope/display.api")
    Flowable<Resonse<GiftGetBean>> getCountDownDisPlay(@Field("accessToken") String token);


    //获取拆红包倒计时

    @FormUrlEncoded
    @POST("/redenvelope/countdown.api")
    Flowable<BaseModel> getCountDown(@Field("accessToken") String token,
                                     @Field("doub") String value
            , @Field("key") String doubleSign);


    //领红包
    @FormUrlEncoded
    @POST("/redenvelope/receive.api")
    Flowable<StringModel> reDenvelopeReceive(@Field("accessToken") String accessToken
            , @Field("taskid") String taskid);


    //定位
    @FormUrlEncoded
    @POST("https://restapi.amap.com/v3/geocode/regeo?output=json&key=YOUR_AMAP_KEY&radius=2800&appname=chigua123456&coordsys=gps")
    Flowable<LocationBean> getLocation(@Field("location") String location);


    //发送手机验证码
    @FormUrlEncoded
    @POST("/auth/msg/code/send.api")
    Flowable<BaseModel> userMsgSend(@Field("phone") String phone, @Field("sendType") String sendType);

    //注册
    @FormUrlEncoded
    @POST("/auth/phone/code/register.api")
    Flowable<Resonse<User>> userRegeister(@Field("phone") String phone, @Field("verifycode") String code,
                                          @Field("password") String pwd, @Field("version") String versionName, @Field("deviceno") String android, @Field
                                                  ("loginIp") String ip, @Field("platform") String platform, @Field("channel") String channel);

    //手机号验证码登陆

    @FormUrlEncoded
    @POST("/auth/phone/code/login.api")
    Flowable<Resonse<User>> userPhoneCodeLogin(@Field("phone") String phone, @Field("verifycode") String code,
                                               @Field("inviteCode") String yaoqingma, @Field("version") String versionName, @Field
                                                       ("deviceno") String android, @Field("loginIp") String ip, @Field("platform") String
                                                       platformMine, @Field("channel") String channel, @Field("clientId") String clientID,
                                               @Field("deviceBrand") String android1, @Field("deviceModel") String android2
            , @Field("deviceVersion") String android3
            , @Field("mac") String mac,@Field("pointx")String x,@Field("pointy")String y);

    //重置密码
    @FormUrlEncoded
    @POST("/auth/password/code/change.api")
    Flowable<UserResults> userChangePassword(@Field("phone") String phone, @Field("verifycode") String code,
                                             @Field("password") String pwd);

    //设置支付密码，修改密码（手机验证码,修改支付密码,设置支付密码） 修改支付密码
    @FormUrlEncoded
    @POST("/auth/account/pay/password/set.api")
    Flowable<UserResults> userChangePayPassword(@Field("accessToken") String accessToken, @Field("verifycode")
            String code, @Field("payWord") String pwd);

    //充值时发送手机号--给自己发

    @FormUrlEncoded
    @POST("/auth/account/pay/password/msg.api")
    Flowable<BaseModel> userMsgSendToken(@Field("accessToken") String token);


    //修改手机号绑定
    @FormUrlEncoded
    @POST("/auth/phone/bind.api")
    Flowable<BaseModel> userPhoneBind(@Field("phone") String phone, @Field("verifycode") String code,
                                      @Field("accessToken") String token, @Field("password") String password);

    //用户账户
    @FormUrlEncoded
    @POST("/member/account.api")
    Flowable<Resonse<MoneyBean>> userAccount(@Field("accessToken") String token);

    //版本管理
    @FormUrlEncoded
    @POST("/version/last.api")
    Flowable<Resonse<VersionBean>> versionLast(@Field("platform") String platform, @Field("channel") String channel);


    //意见反馈
    @FormUrlEncoded
    @POST("/member/feedback/submit.api")
    Flowable<BaseModel> userFeedback(@Field("accessToken") String token, @Field("msg") String msg);


    //头像


    @FormUrlEncoded
    @POST("/member/avatar/change.api")
    Flowable<BaseModel> menberAvatarchange(@Field("avatar") String fileName,
                                           @Field("accessToken") String token);

    //修改昵称
    @FormUrlEncoded
    @POST("/member/nickname/change.api")
    Flowable<BaseModel> menberNicknamechange(@Field("accessToken") String token,
                                             @Field("nickname") String name);

    //修改性别
    @FormUrlEncoded
    @POST("/member/userinfo/change.api")
    Flowable<BaseModel> menberSexchange(@Field("accessToken") String token,
                                        @Field("sex") String sex);

    //修改邀请码
    @FormUrlEncoded
    @POST("/member/invite/change.api")
    Flowable<BaseModel> menberInviteChange(@Field("accessToken") String token,
                                           @Field("inviteCode") String invateCode, @Field("deviceno") String android,@Field("deviceType")String type);

    //修改生日
    @FormUrlEncoded
    @POST("/member/userinfo/change.api")
    Flowable<BaseModel> menberBirthDaychange(@Field("accessToken") String token,
                                             @Field("birthdaystr") String year, @Field("sex") String sex);


    //修改个性签名
    @FormUrlEncoded
    @POST("/member/signature/change.api")
    Flowable<BaseModel> menbeSignaturechange(@Field("accessToken") String token,
                                             @Field("signature") String name);

    //完成资料
    @FormUrlEncoded
    @POST("/member/userinfo/complete.api")
    Flowable<BaseModel> menberInfoComplete(@Field("accessToken") String token,
                                           @Field("inviteCode") String real,
                                           @Field("birthdaystr") String s,
                                           @Field("signature") String text,
                                           @Field("sex") int type,
                                           @Field("cityCode") int cityCode,
                                           @Field("avatar") String fileName,
                                           @Field("nickname") String name,
                                           @Field("deviceno") String android,
                                           @Field("deviceType") String type1);


    //领导者

    @FormUrlEncoded
    @POST("/member/leader/memberlist.api")
    Flowable<Resonse<MemberListBean>> memberLeaderMemberList(@Field("accessToken") String token, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    //获取领导者任务图
    @FormUrlEncoded
    @POST("/task/todayactive.api")
    Flowable<Resonse<ActiveToday>> getTaskTodayActive(@Field("accessToken") String token);


    //领导者金币记录 /task/leadercoinlog/list.api

    @FormUrlEncoded
    @POST("/task/leadercoinlog/list.api")
    Flowable<Resonse<List<GroupTaskCoinBean>>> leaderCoinLog(@Field("accessToken") String token);

    //用户实名认证 member/auth/real/idcard.api
    @FormUrlEncoded
    @POST("/member/auth/real/idcard.api")
    Flowable<BaseModel> realIdcard(@Field("accessToken") String token, @Field("idCardFront") String shenfenzhengZheng, @Field("idCardBack") String shenfenzhengFan, @Field("idCardNum") String shengfenzhenghao, @Field("name") String name, @Field("imei2") String android, @Field("platform") String platform);

    //身份证邀请码领取金币 member/auth/real/idcardtomember.api
    @FormUrlEncoded
    @POST("/member/auth/real/idcardtomember.api")
    Flowable<BaseModel> idCardTomenber(@Field("accessToken") String token, @Field("idCardNum") String iDid);

    //积分钱包充提记录数据 /auth/member/cash/list.api
    @FormUrlEncoded
    @POST("/auth/member/cash/list.api")
    Flowable<Resonse<List<RecourdBean>>> transfersList(@Field("accessToken") String token);


    //城市三级联动
    @GET("/area/list.api")
    Flowable<List<CityPickResults>> areaList();

    //邮乐 group/cash/group/first.api
    @FormUrlEncoded
    @POST("/group/cash/group/first.api")
    Flowable<Resonse<ChangeGoodBean>> groupFirst(@Field("accessToken") String name, @Field("qrCode") String qrcode);

    //邮乐接口group/cash/group/submit.api
    @FormUrlEncoded
    @POST("/group/cash/group/submit.api")
    Flowable<Resonse<ChangeGoodBean>> groupSubmit(@Field("accessToken") String name, @Field("userCode") String id,
                                                  @Field("groupCashToken") String grouptoken,
                                                  @Field("qrCode") String qrcode, @Field("coin") String coin,
                                                  @Field("payWord") String password
            , @Field("ip") String myip, @Field("deviceType") String android, @Field("deviceno") String mm);


    //邮乐记录group/cash/group/cashlog.api
    @FormUrlEncoded
    @POST("/group/cash/group/cashlog.api")
    Flowable<Resonse<List<GroupCoinBean>>> groupCashlog(@Field("accessToken") String name);

    //上传认证信息 /member/cert/upload.api
    @FormUrlEncoded
    @POST("/member/cert/upload.api")
    Flowable<Resonse<Object>> submitMerchantInfo(@FieldMap Map<String, Object> map);


    //商户信息member/cert/info.api
    @FormUrlEncoded
    @POST("/member/cert/info.api")
    Flowable<Resonse<MerchantCert>> getMerchantInfo(@Field("accessToken") String name);


    //系统配置
    @POST("/sys/config.api")
    Flowable<Resonse<List<SysConfigBean>>> sysConfig();

        //默认支付方式设置
        @FormUrlEncoded
        @POST("/auth/account/pay/default/set.api")
        Flowable<BaseModel> payDefaultSet(@Field("accessToken") String token, @Field("payType") String payType);

    /**
     * The activityid and other int fields are written as decimal text, so zero is sent as 0 and is
     * never dropped the way a null String would be. The same activityid int keys the later stake
     * detail and buy calls, while stakeAcitvityList pages by pageNum alone. Further down,
     * orderPaymentAli and orderPaymentWx post identical fields to the same /order/payment.api path
     * and differ only in whether the reply is parsed as AliPayBean or WXPayBean. Which model the
     * reply is read into therefore depends only on which method the caller invokes, not on the
     * paythird or paytype values sent.
     */
    @FormUrlEncoded
    @POST("/stake/setting/address.api")
    Flowable<BaseModel> stakeSettingAddress(@Field("accessToken") String accessToken, @Field("address") String address
            , @Field("name") String name, @Field("phone") String phone, @Field("activityid") int activityid);

    //获取排行信息： /task/topshowlist.api
    @FormUrlEncoded
    @POST("/task/topshowlist.api")
    Flowable<Resonse<List<TaskTopTitle>>> taskTopshowList(@Field("platform") String name);
    //支付宝支付接口 /order/payment.api
    @FormUrlEncoded
    @POST("/order/payment.api")
    Flowable<Resonse<AliPayBean>> orderPaymentAli(@Field("accessToken") String token,@Field("paidmoney") String money
            ,@Field("deviceno") String deviceNo,@Field("paythird") String third,@Field("paytype") String type,@Field("clientip") String clientIp);

    //微信支付接口 /order/payment.api
    @FormUrlEncoded
    @POST("/order/payment.api")
    Flowable<Resonse<WXPayBean>> orderPaymentWx(@Field("accessToken") String token,@Field("paidmoney") String money
            ,@Field("deviceno") String deviceNo,@Field("paythird") String third,@Field("paytype") String type,@Field("clientip") String clientIp);


    //获取充值列表
    @FormUrlEncoded
    @POST("/pay/recharge/list.api")
    Flowable<Resonse<List<PaySizeBean>>> recChangeList(@Field("platform") String platformMine,@Field("type") int type);


    //积分钱包充提提交

    @FormUrlEncoded
    @POST("/auth/member/cash/submit.api")
    Flowable<BaseModel> transfersSubmit(@Field("accessToken") String token, @Field("coin") int coin, @Field("deviceno") String deviceNo, @Field("deviceType") int type, @Field("payType") int payType,
                                        @Field("ip") String mac,@Field("rechargeType") int rechargeType,@Field("rechargeId") int rechargeId);

    //宝藏活动列表
    @FormUrlEncoded
    @POST("/stake/activity.api")
    Flowable<Resonse<List<TreasureBean>>> stakeAcitvityList(@Field("accessToken") String token, @Field("pageNum") int pageNum);

    //宝藏活动详情
    @FormUrlEncoded
    @POST("/stake/detail.api")
    Flowable<Resonse<TreasureBean>> stakeAcitvity(@Field("accessToken") String token, @Field("activityid") int id);

    //购买宝藏活动
    @FormUrlEncoded
    @POST("/stake/buy.api")
    Flowable<BaseModel> stakeBuy(@Field("accessToken") String token, @Field("activityid") int id);

    //最新新闻标题接口 /article/channel.api
    @FormUrlEncoded
    @POST("/article/channel.api")
    Flowable<Resonse<List<NewsTabBean>>> articleChannel(@Field("appid") String appId, @Field("imei") String imei, @Field("net") String wifi, @Field("androidid") String androidId);


    //动态|话题消息设置 /member/topicset/submit.api post

    @FormUrlEncoded
    @POST("/member/topicset/submit.api")
    Flowable<Resonse> topicSettingSubmit(@Field("accessToken") String token, @Field("distance") int distance
            , @Field("isresizedistance") int isChecked, @Field("sex") int sex, @Field("agemin") int a, @Field("agemax") int b);



    //动态|话题信息设置列表 member/topicset/message.api
    @FormUrlEncoded
    @POST("/member/topicset/message.api")
    Flowable<Resonse<TopicSettingBean>> topicSettingMessage(@Field("accessToken") String token);


    /**
     * getInviteCode sends its single argument, named token, as the phone field and carries no
     * accessToken, like userMsgSend and the phone login calls. The reply shape differs from method
     * to method across this interface. Some replies are wrapped in Resonse, while others are read
     * directly as StringModel as here, as BaseModel, as UserResults, or as a bare list as in
     * areaList. topicSettingSubmit returns a raw Resonse with no type argument, so its payload
     * reaches the caller untyped.
     */
    @FormUrlEncoded
    @POST("/auth/get/invitecode.api")
    Flowable<StringModel> getInviteCode(@Field("phone") String token);


}
