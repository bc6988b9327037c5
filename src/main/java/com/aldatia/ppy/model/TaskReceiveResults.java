/*
 * Wraps a list of claim records, as ObjEntity objects, on top of BaseModel, and lets each record
 * be passed between Android components as a Parcelable. writeToParcel flattens an entity field by
 * field in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads the
 * same order back. The two must stay in step because a Parcel carries no field names. Nullable
 * Long and Integer fields travel as a presence byte plus a value, while Strings rely on Parcel's
 * own null handling.
 */
package com.aldatia.ppy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskReceiveResults extends BaseModel {


    /**
     * Stored and returned by reference; null until set.
     */
    private List<ObjEntity> obj;

    public void setObj(List<ObjEntity> obj) {
        this.obj = obj;
    }

    public List<ObjEntity> getObj() {
        return obj;
    }

    /**
     * Mirrors the claim fields of TaskReceive apart from task, expectnum, successcoinnum and
     * statusMsg, and names the link field ercodeurl rather than shareUrl.
     */
    public static class ObjEntity implements Parcelable {
        private Long trid;
        private Long memberid;
        private Integer taskid;
        private String trcode;
        private Integer status;
        private String ercodeurl;
        private String packagename;
        private String checktime;
        private String addtime;
        private Integer paystatus;
        private Integer successnum;
        private Integer todaysnum;
        private String otherinfo;

        public void setTrid(Long trid) {
            this.trid = trid;
        }

        public void setMemberid(Long memberid) {
            this.memberid = memberid;
        }

        public void setTaskid(Integer taskid) {
            this.taskid = taskid;
        }

        public void setTrcode(String trcode) {
            this.trcode = trcode;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setErcodeurl(String ercodeurl) {
            this.ercodeurl = ercodeurl;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public void setChecktime(String checktime) {
            this.checktime = checktime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setPaystatus(Integer paystatus) {
            this.paystatus = paystatus;
        }

        public void setSuccessnum(Integer successnum) {
            this.successnum = successnum;
        }

        public void setTodaysnum(Integer todaysnum) {
            this.todaysnum = todaysnum;
        }

        public void setOtherinfo(String otherinfo) {
            this.otherinfo = otherinfo;
        }

        public Long getTrid() {
            return trid;
        }

        public Long getMemberid() {
            return memberid;
        }

        public Integer getTaskid() {
            return taskid;
        }

        public String getTrcode() {
            return trcode;
        }

        public Integer getStatus() {
            return status;
        }

        public String getErcodeurl() {
            return ercodeurl;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getChecktime() {
            return checktime;
        }

        public String getAddtime() {
            return addtime;
        }

        public Integer getPaystatus() {
            return paystatus;
        }

        public Integer getSuccessnum() {
            return successnum;
        }

        public Integer getTodaysnum() {
            return todaysnum;
        }

        public String getOtherinfo() {
            return otherinfo;
        }

        /**
         * Returns 0 because no field is a file descriptor; Android reads this value as a bitmask
         * of special contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeLong takes a primitive, so unboxing a null trid would throw; the leading byte 0
            // marks null, and 1 marks that a value follows.
            if (this.trid == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeLong(trid);
            }
            if (this.memberid == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeLong(memberid);
            }
            if (this.taskid == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(taskid);
            }
            // writeString accepts null and readString returns it, so Strings need no presence
            // byte.
            dest.writeString(this.trcode);
            if (this.status == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(status);
            }
            dest.writeString(this.ercodeurl);
            dest.writeString(this.packagename);
            dest.writeString(this.checktime);
            dest.writeString(this.addtime);
            if (this.paystatus == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(paystatus);
            }
            if (this.successnum == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(successnum);
            }
            if (this.todaysnum == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(todaysnum);
            }
            dest.writeString(this.otherinfo);
        }

        /**
         * Reads fields in the same order writeToParcel wrote them: a presence byte of 0 restores
         * null without reading a value, otherwise the following long or int is read. Moving,
         * adding or removing a field on only one side shifts every later read and corrupts the
         * rest of the entity.
         */
        protected ObjEntity(Parcel in) {
            if (in.readByte() == 0) {
                this.trid = null;
            } else {
                this.trid = in.readLong();
            }
            if (in.readByte() == 0) {
                this.memberid = null;
            } else {
                this.memberid = in.readLong();
            }
            if (in.readByte() == 0) {
                this.taskid = null;
            } else {
                this.taskid = in.readInt();
            }
            // trcode sits between taskid and status in both methods, so its readString must stay
            // at this position.
            this.trcode = in.readString();
            if (in.readByte() == 0) {
                this.status = null;
            } else {
                this.status = in.readInt();
            }
            this.ercodeurl = in.readString();
            this.packagename = in.readString();
            this.checktime = in.readString();
            this.addtime = in.readString();
            if (in.readByte() == 0) {
                this.paystatus = null;
            } else {
                this.paystatus = in.readInt();
            }
            if (in.readByte() == 0) {
                this.successnum = null;
            } else {
                this.successnum = in.readInt();
            }
            if (in.readByte() == 0) {
                this.todaysnum = null;
            } else {
                this.todaysnum = in.readInt();
            }
            this.otherinfo = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild ObjEntity objects
         * from a Parcel, so renaming or removing it breaks unparceling.
         */
        public static final Creator<ObjEntity> CREATOR = new Creator<ObjEntity>() {
            public ObjEntity createFromParcel(Parcel source) {
                return new ObjEntity(source);
            }

            // Returns an array of the requested size with every slot null, for unparceling typed
            // arrays.
            public ObjEntity[] newArray(int size) {
                return new ObjEntity[size];
            }
        };
    }
}
