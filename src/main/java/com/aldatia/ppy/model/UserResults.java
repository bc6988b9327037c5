/*
 * Models a response that carries one user account record in the obj field of a BaseModel subclass.
 * The nested ObjEntity holds that record's profile, contact, counter, location and linked-account
 * values, each reached only through a plain getter and setter with no validation. ObjEntity is
 * Parcelable: writeToParcel flattens all 37 fields into an Android Parcel, and CREATOR rebuilds an
 * object by handing the Parcel to the protected constructor, which reads the same fields back. A
 * Parcel stores no field names, so the write sequence and the read sequence must match field for
 * field and type for type.
 */
package com.aldatia.ppy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserResults extends BaseModel {

    /**
     * The single record this response carries. It stays null until setObj is called, and getObj
     * returns this same reference, so edits made through it change this response.
     */
    private ObjEntity obj;

    public void setObj(ObjEntity obj) {
        this.obj = obj;
    }

    public ObjEntity getObj() {
        return obj;
    }

    /**
     * Static nested, so it keeps no reference to an enclosing UserResults. Its only declared
     * constructor takes a Parcel, so code outside the package and subclasses gets new instances
     * through CREATOR.
     */
    public static class ObjEntity implements Parcelable {

        /**
         * String fields default to null and can round-trip as null, since Parcel.writeString
         * accepts null and readString returns it.
         */
        private String accessToken;
        /**
         * int fields default to 0, so a count or flag that is never set reads as 0, and nothing
         * here can tell an unset value from a real zero.
         */
        private int attenCount;
        private String avatar;
        private int balance;
        private int channelId;
        private String email;
        private int favoriteCount;
        private int fansCount;
        /**
         * The has* values and isLocked are ints rather than booleans, so they go through
         * readInt/writeInt like the counters, and any int value is kept as given, not just 0 and
         * 1.
         */
        private int hasFace;
        private int hasIdCard;
        private int hasPhone;
        private int hasWx;
        private String inviteCode;
        private int inviteId;
        private int isLocked;
        private String memberid;
        private String nickname;
        private String phone;
        private int pointx;
        private int pointy;
        private String realname;
        private int sex;
        private String signature;
        private String userCode;
        private String username;
        private int vodCount;
        private int vipRank;
        private String wxopenavatar;
        private String wxopennickname;
        private String addTime;
        private String moduleTime;
        private String city;
        private String region;
        private String birthday;
        /**
         * cityCode and regionCode are stored separately from the city and region strings, and
         * nothing here keeps a code and its name consistent.
         */
        private int cityCode;
        private int regionCode;
        private int goldCoin;

        /**
         * Reads each value in exactly the order writeToParcel wrote it, which differs from the
         * declaration order above. Swapping two neighbours of the same type would not throw but
         * would put values into the wrong fields. A type mismatch would misread every value after
         * it.
         */
        protected ObjEntity(Parcel in) {
            // birthday is the first value written, so it must be the first value read. Adding a
            // field means inserting one readX here and the matching writeX at the same position in
            // writeToParcel.
            birthday = in.readString();
            wxopenavatar = in.readString();
            pointx = in.readInt();
            addTime = in.readString();
            signature = in.readString();
            pointy = in.readInt();
            cityCode = in.readInt();
            city = in.readString();
            goldCoin = in.readInt();
            fansCount = in.readInt();
            userCode = in.readString();
            regionCode = in.readInt();
            hasFace = in.readInt();
            balance = in.readInt();
            isLocked = in.readInt();
            nickname = in.readString();
            email = in.readString();
            channelId = in.readInt();
            vodCount = in.readInt();
            inviteId = in.readInt();
            sex = in.readInt();
            attenCount = in.readInt();
            wxopennickname = in.readString();
            avatar = in.readString();
            accessToken = in.readString();
            realname = in.readString();
            vipRank = in.readInt();
            phone = in.readString();
            inviteCode = in.readString();
            hasPhone = in.readInt();
            moduleTime = in.readString();
            hasIdCard = in.readInt();
            region = in.readString();
            hasWx = in.readInt();
            memberid = in.readString();
            username = in.readString();
            favoriteCount = in.readInt();
        }

        /**
         * Writes strings with writeString and ints with writeInt in the fixed sequence the Parcel
         * constructor expects. flags is never consulted, so the output is the same for every flag
         * value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(birthday);
            dest.writeString(wxopenavatar);
            dest.writeInt(pointx);
            dest.writeString(addTime);
            dest.writeString(signature);
            dest.writeInt(pointy);
            dest.writeInt(cityCode);
            dest.writeString(city);
            dest.writeInt(goldCoin);
            dest.writeInt(fansCount);
            dest.writeString(userCode);
            dest.writeInt(regionCode);
            dest.writeInt(hasFace);
            dest.writeInt(balance);
            dest.writeInt(isLocked);
            dest.writeString(nickname);
            dest.writeString(email);
            dest.writeInt(channelId);
            dest.writeInt(vodCount);
            dest.writeInt(inviteId);
            dest.writeInt(sex);
            dest.writeInt(attenCount);
            dest.writeString(wxopennickname);
            dest.writeString(avatar);
            dest.writeString(accessToken);
            dest.writeString(realname);
            dest.writeInt(vipRank);
            dest.writeString(phone);
            dest.writeString(inviteCode);
            dest.writeInt(hasPhone);
            dest.writeString(moduleTime);
            dest.writeInt(hasIdCard);
            dest.writeString(region);
            dest.writeInt(hasWx);
            dest.writeString(memberid);
            dest.writeString(username);
            // favoriteCount is last both here and in the constructor, and the two sequences must
            // end on the same field.
            dest.writeInt(favoriteCount);
        }

        /**
         * Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit
         * is never set.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up a public static field named CREATOR to unparcel this type, so renaming
         * or removing it makes unparceling fail at runtime.
         */
        public static final Creator<ObjEntity> CREATOR = new Creator<ObjEntity>() {
            @Override
            public ObjEntity createFromParcel(Parcel in) {
                // The Parcel must be positioned at the start of data produced by writeToParcel,
                // because the constructor reads from the current position.
                return new ObjEntity(in);
            }

            @Override
            public ObjEntity[] newArray(int size) {
                // Returns an array of the requested length filled with nulls; it is used when a
                // whole array of entities is unparcelled.
                return new ObjEntity[size];
            }
        };

        /**
         * Setters only assign and check nothing, so null strings and any int, negatives included,
         * are stored exactly as given.
         */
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

        public void setPointy(int pointy) {
            this.pointy = pointy;
        }

        public void setCityCode(int cityCode) {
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

        /**
         * Getters return fields as stored, with no defaulting or formatting, so callers must
         * handle null strings themselves.
         */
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

        public int getPointy() {
            return pointy;
        }

        public int getCityCode() {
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
         * city's accessors come after the others but work the same way; city is parcelled like the
         * rest, between cityCode and goldCoin.
         */
        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
