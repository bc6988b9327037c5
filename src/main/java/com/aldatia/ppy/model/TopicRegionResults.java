/*
 * Holds a result whose obj list carries ObjEntity records, each a flat set of String, int, Boolean
 * and list fields reached through getters and setters, with TagListEntity nested for per-record
 * tags. The only computed value is getFavorCount(int). It asks the LikeUitl singleton whether an
 * id is liked and adds one to the stored count if so, leaving the field untouched. Fields start at
 * Java defaults (null, 0) until their setters run, and getters return the stored references, lists
 * included.
 */
package com.aldatia.ppy.model;

import com.aldatia.ppy.utils.LikeUitl;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the obj list to what BaseModel provides; obj stays null until setObj runs, so code
 * looping over getObj() must handle null.
 */
public class TopicRegionResults extends BaseModel {

    private List<ObjEntity> obj;


    public void setObj(List<ObjEntity> obj) {
        this.obj = obj;
    }

    /**
     * Returns the stored List itself rather than a copy, so changes made through it show up in
     * this result.
     */
    public List<ObjEntity> getObj() {
        return obj;
    }

    /**
     * Serializable with no declared serialVersionUID, so Java derives one from the class's
     * members, and adding, removing or retyping a field stops earlier serialized forms from
     * reading back. The tagList and imageList fields serialize only if the List implementation put
     * in them is serializable. Equality is Object identity, so two entities with the same id are
     * distinct in sets and list lookups.
     */
    public static class ObjEntity implements Serializable {
        private String comments;
        private String regionCode;
        /**
         * isCheck is a String, so any test of it is a string comparison and reads null when unset,
         * not false.
         */
        private String isCheck;

        public void setPointx(String pointx) {
            this.pointx = pointx;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setPointy(String pointy) {
            this.pointy = pointy;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFavorCount(int favorCount) {
            this.favorCount = favorCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        /**
         * shareCount is a String while commentCount, playCount and praiseCount are ints; code
         * doing arithmetic on it must convert it and handle null or non-numeric text.
         */
        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public void setPlayDuration(String playDuration) {
            this.playDuration = playDuration;
        }

        public void setMemberAvatar(String memberAvatar) {
            this.memberAvatar = memberAvatar;
        }

        public void setSortNum(String sortNum) {
            this.sortNum = sortNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setTagList(List<TagListEntity> tagList) {
            this.tagList = tagList;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        /**
         * praiseGold (String) and praiseGoldCount (int) are separate fields; setting one never
         * updates the other.
         */
        public void setPraiseGold(String praiseGold) {
            this.praiseGold = praiseGold;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setTaskId(String taskId){this.taskId=taskId;}

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getPointx() {
            return pointx;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getPointy() {
            return pointy;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getTitle() {
            return title;
        }


        /**
         * Returns the raw stored count without the like adjustment that getFavorCount(int)
         * applies, so mixing the two for one item shows counts that differ by one.
         */
        public int getFavorCount() {
            return favorCount;
        }
        // Counts one more when the item is marked as liked locally
        public  int getFavorCount(int itemId)
        {
            // Nothing ties itemId to this entity's id field, so passing another item's id checks
            // that item's like state. The lookup runs on every call and nothing is written back.
            // For example, favorCount 10 with the id liked gives 11, and a second call still gives
            // 11, not 12.
            if(LikeUitl.getInstance().isLike(itemId))
                return favorCount+1;
            return favorCount;
        }



        public int getLiveVip() {
            return liveVip;
        }

        public void setLiveVip(int liveVip) {
            this.liveVip = liveVip;
        }

        /**
         * Fields declared between methods, like this one, act the same as those in the block
         * below, since no field here has an initializer.
         */
        private int liveVip;


        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        private int sex;

        public int getPraiseGoldCount() {
            return praiseGoldCount;
        }

        public void setPraiseGoldCount(int praiseGoldCount) {
            this.praiseGoldCount = praiseGoldCount;
        }
        private int praiseGoldCount;

        public String getContent() {
            return content;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getShareCount() {
            return shareCount;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getPlayDuration() {
            return playDuration;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getSortNum() {
            return sortNum;
        }

        public int getId() {
            return id;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getImages() {
            return images;
        }

        public String getAddress() {
            return address;
        }

        public String getComments() {
            return comments;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getTags() {
            return tags;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public List<TagListEntity> getTagList() {
            return tagList;
        }

        public int getPlayCount() {
            return playCount;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public String getPraiseGold() {
            return praiseGold;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getTaskId(){return taskId;}

        public String getStatus() {
            return status;
        }

        public String getRatio() {
            return ratio;
        }

        /**
         * With no initializers, Strings and lists start null and ints start 0, so an unset count
         * reads as 0 and can't be told apart from a real zero.
         */
        private String sortNum;
        private int id;
        private int memberId;
        private String memberAvatar;
        private String images;
        private String address;
        private int commentCount;
        private String tags;
        private String coverUrl;
        private String shareCount;
        private int favorCount;
        private String playDuration;
        private String playUrl;
        private String content;
        private String memberName;
        /**
         * pointx and pointy are Strings here but ints on User, so moving values between the two
         * needs a parse.
         */
        private String pointx;
        private String pointy;
        private String title;
        private String addTime;
        private List<String> imageList;
        private String praiseGold;
        private int playCount;
        private String taskId;
        private String status;
        private String ratio;
        private List<TagListEntity> tagList;
        private int praiseCount;
        private String userCode;
        private String birthday;
        private int age;
        private String signature;


        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        /**
         * Boxed Boolean with three states: getMedia returns null until set, and unboxing that null
         * in an if or into a boolean throws NullPointerException.
         */
        private Boolean media;

        public Boolean getMedia() {
            return media;
        }

        public void setMedia(Boolean media) {
            this.media = media;
        }

        /**
         * Serializable so it can travel inside a serialized ObjEntity's tagList. It holds a String
         * id, an int tagId and a String topicId, and no code here links or checks them against
         * each other.
         */
        public static class TagListEntity implements Serializable {

            private String id;
            private int tagId;
            private String tagName;
              private String topicId;

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTopicId() {
                return topicId;
            }

            public int getTagId() {
                return tagId;
            }

            public String getId() {
                return id;
            }

            public String getTagName() {
                return tagName;
            }

        }
    }
}
