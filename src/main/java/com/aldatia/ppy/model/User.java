/*
 * Holds one member's profile, counters, flags, linked-account names and session strings as private
 * fields, each with a matching getter and setter and no other logic. Nothing is validated or
 * derived: each setter stores its argument as given and each getter returns the stored value, so
 * ints read 0 and Strings null until set. The class is Serializable, and every field is of a
 * serializable type, so an instance written out with Java serialization carries all of them, token
 * strings included.
 */
package com.aldatia.ppy.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and stops instances serialized earlier from reading back.
 */
public class User implements Serializable{

	/**
	 * memberid is a String, whereas ObjEntity keeps memberId as an int, and the accessor names
	 * differ in case (getMemberid against getMemberId), so comparing the two needs a conversion.
	 */
	private String memberid;
	/**
	 * goldCoin is a primitive int that defaults to 0. UserAccount's goldCoin is an Integer that
	 * starts null, so passing that null straight into setGoldCoin throws on unboxing.
	 */
	private int goldCoin;
	private int favoriteCount;
	private int rewardCount;
	private String username;
	private int sex;
	private String birthday;
	private String avatar;
	private String nickname;
	private int vipRank;
	private int attenCount;
	private String addTime;
	private int praiseCount;
	private String email;
	private String signature;
	/**
	 * pointy and pointx (declared further down) are ints defaulting to 0, so an unset coordinate
	 * reads as 0. On ObjEntity they are Strings.
	 */
	private int pointy;
	private String userCode;
	private int fansCount;

	private int channelId;
	
	private String cityCode;
	private int isLocked;
	private int pointx;
	private int age;
	/**
	 * accessToken, chatUserId and chatUserToken are stored like any other field, with no copying
	 * or clearing, so they stay in the object for its lifetime and go along when it is serialized.
	 */
	private String accessToken;
	private String inviteCode;
	private String phone;
	private String region;
	private String city;
	private int vodCount;
	private String wxopenavatar;
	private String wxopennickname;

	private String realname;

	/**
	 * The has* fields, together with isLocked, liveVip, issys and channelleader, are plain ints;
	 * this class gives them no range or meaning, and each reads 0 until set.
	 */
	private int hasCert;
	private int hasPhone;
	private int hasIdCard;
	private int hasWx;
	private int hasFace;
	private int hasAliPay;
	private int liveVip;
	private String moduleTime ;
	private int inviteId;

	private String aliUserName;
	private String aliRealName;
	/**
	 * regionCode is an int here but a String on ObjEntity, so comparing a user's value with a
	 * topic's needs a conversion.
	 */
	private int regionCode;
	private int issys;

	private  String chatUserId;
	private  String  chatUserToken;
	private  int  liveCount;
	/**
	 * Boxed Boolean, so getMedia returns null until set, and unboxing that null into a boolean
	 * throws NullPointerException.
	 */
	private Boolean media;
	private int channelleader;
	private String leadererweima;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setWxopenavatar(String wxopenavatar) {
		this.wxopenavatar = wxopenavatar;
	}

	public void setPointx(int pointx) {
		this.pointx = pointx;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPointy(int pointy) {
		this.pointy = pointy;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setRegionCode(int regionCode) {
		this.regionCode = regionCode;
	}

	public void setHasFace(int hasFace) {
		this.hasFace = hasFace;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setIsLocked(int isLocked) {
		this.isLocked = isLocked;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHasCert(int hasCert) {
		this.hasCert = hasCert;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setVodCount(int vodCount) {
		this.vodCount = vodCount;
	}

	public void setInviteId(int inviteId) {
		this.inviteId = inviteId;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setAttenCount(int attenCount) {
		this.attenCount = attenCount;
	}

	public void setWxopennickname(String wxopennickname) {
		this.wxopennickname = wxopennickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setVipRank(int vipRank) {
		this.vipRank = vipRank;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setHasPhone(int hasPhone) {
		this.hasPhone = hasPhone;
	}

	public void setModuleTime(String moduleTime) {
		this.moduleTime = moduleTime;
	}

	public void setHasIdCard(int hasIdCard) {
		this.hasIdCard = hasIdCard;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setHasWx(int hasWx) {
		this.hasWx = hasWx;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getWxopenavatar() {
		return wxopenavatar;
	}

	public int getPointx() {
		return pointx;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getSignature() {
		return signature;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getCity() {
		return city;
	}

	public int getPointy() {
		return pointy;
	}

	public String getCityCode() {
		return cityCode;
	}

	public int getGoldCoin() {
		return goldCoin;
	}

	public int getFansCount() {
		return fansCount;
	}

	public String getUserCode() {
		return userCode;
	}

	public int getRegionCode() {
		return regionCode;
	}

	public int getHasFace() {
		return hasFace;
	}

	public int getBalance() {
		return balance;
	}

	public int getIsLocked() {
		return isLocked;
	}

	public String getNickname() {
		return nickname;
	}

	public int getHasCert() {
		return hasCert;
	}

	public String getEmail() {
		return email;
	}

	public int getChannelId() {
		return channelId;
	}

	public int getVodCount() {
		return vodCount;
	}

	public int getInviteId() {
		return inviteId;
	}

	public int getSex() {
		return sex;
	}

	public int getAttenCount() {
		return attenCount;
	}

	public String getWxopennickname() {
		return wxopennickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRealname() {
		return realname;
	}

	public int getVipRank() {
		return vipRank;
	}

	public String getPhone() {
		return phone;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public int getHasPhone() {
		return hasPhone;
	}

	public String getModuleTime() {
		return moduleTime;
	}

	public int getHasIdCard() {
		return hasIdCard;
	}

	public String getRegion() {
		return region;
	}

	public int getHasWx() {
		return hasWx;
	}

	public String getMemberid() {
		return memberid;
	}

	public String getUsername() {
		return username;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	/**
	 * balance is declared after the getters that use it; placement has no effect because no field
	 * has an initializer.
	 */
	private int balance;

	public int getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}




	public int getHasAliPay() {
		return hasAliPay;
	}

	public void setHasAliPay(int hasAliPay) {
		this.hasAliPay = hasAliPay;
	}

	public String getAliUserName() {
		return aliUserName;
	}

	public void setAliUserName(String aliUserName) {
		this.aliUserName = aliUserName;
	}

	public String getAliRealName() {
		return aliRealName;
	}

	public void setAliRealName(String aliRealName) {
		this.aliRealName = aliRealName;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getLiveVip() {
		return liveVip;
	}

	public void setLiveVip(int liveVip) {
		this.liveVip = liveVip;
	}

	public int getLiveCount() {
		return liveCount;
	}

	public void setLiveCount(int liveCount) {
		this.liveCount = liveCount;
	}

	public int getIssys() {
		return issys;
	}

	public void setIssys(int issys) {
		this.issys = issys;
	}

	public String getChatUserId() {
		return chatUserId;
	}

	public void setChatUserId(String chatUserId) {
		this.chatUserId = chatUserId;
	}

	public String getChatUserToken() {
		return chatUserToken;
	}

	public void setChatUserToken(String chatUserToken) {
		this.chatUserToken = chatUserToken;
	}

	public Boolean getMedia() {
		return media;
	}

	public void setMedia(Boolean media) {
		this.media = media;
	}

	public int getChannelleader() {
		return channelleader;
	}

	public void setChannelleader(int channelleader) {
		this.channelleader = channelleader;
	}

	public String getLeadererweima() {
		return leadererweima;
	}

	public void setLeadererweima(String leadererweima) {
		this.leadererweima = leadererweima;
	}

	/**
	 * inviteUsername is independent of inviteId and inviteCode; setting one never fills the
	 * others.
	 */
	private String inviteUsername;

	public String getInviteUsername() {
		return inviteUsername;
	}

	public void setInviteUsername(String inviteUsername) {
		this.inviteUsername = inviteUsername;
	}
}
