package com.aldatia.ppy.model;

import java.io.Serializable;
import java.util.List;

/**
 * Comment page from /topic/comment/list.api: obj is {total, rows[]}. obj stays null when the reply
 * has none.
 */
public class CommitListResults extends BaseModel {

    private ObjEntity obj;

    public ObjEntity getObj() {
        return obj;
    }

    public void setObj(ObjEntity obj) {
        this.obj = obj;
    }

    public static class ObjEntity {
        /**
         * Number of comments on the topic; shown as the comment count.
         */
        private int total;
        private List<RowsEntity> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsEntity> getRows() {
            return rows;
        }

        /**
         * One comment (or reply). Serializable because CommitActivity receives it as the "commit"
         * intent extra.
         */
        public static class RowsEntity implements Serializable {
            private int id;
            private int topicId;
            private String userCode;
            private String memberName;
            private String memberAvatar;
            private String content;
            private String addTime;
            /**
             * Number of replies to this comment.
             */
            private int commentCount;
            /**
             * A non-empty giftIcon marks the row as a reward (gift) rather than a text comment;
             * giftCoin * giftAmount is the number of coins given.
             */
            private String giftIcon;
            private int giftAmount;
            private int giftCoin;

            public int getId() {
                return id;
            }

            public int getTopicId() {
                return topicId;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberAvatar() {
                return memberAvatar;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getGiftIcon() {
                return giftIcon;
            }

            public int getGiftAmount() {
                return giftAmount;
            }

            public int getGiftCoin() {
                return giftCoin;
            }
        }
    }
}
