/*
 * Carries the data for one routed jump or list item, such as job titles, salaries, times and
 * push-message ids, and can be passed between Android components as a Serializable or as a
 * Parcelable. It extends BaseJumpEntity, whose fields jumpKey, param, jumpParam and shareImage are
 * also written and read here. writeToParcel and the Parcel constructor must stay in lockstep,
 * since a Parcel stores values by position only; the static CREATOR rebuilds instances through
 * that constructor. @Keep stops code shrinking from removing or renaming the class.
 */
package com.obdatix.common.route.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.obdatix.common.entity.LabelStyle;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class JumpEntity extends BaseJumpEntity implements Serializable, Parcelable {
    /**
     * Android uses createFromParcel to rebuild an entity through the Parcel constructor, and
     * newArray to allocate a typed array of the given size.
     */
    public static final Creator<JumpEntity> CREATOR = new Creator<JumpEntity>() {
        @Override
        public JumpEntity createFromParcel(Parcel parcel) {
            return new JumpEntity(parcel);
        }

        @Override
        public JumpEntity[] newArray(int size) {
            return new JumpEntity[size];
        }
    };
    public int businessType;
    public long businessId;
    public String applyDesc;
    public long contentId;
    public String distance;
    public String image;
    public String jobCountDesc;
    public long location;
    public long priority;
    public long resourceId;
    public long status;
    public String subTitle;
    public String tagDesc;
    public String title;
    public long townId;
    public String subContent;
    public String salaryDesc;
    public String subLogo;
    public String subContent_2;
    public String subLogo_2;
    public String salary;
    public String salaryUnit;

    public String jumpType;
    public int resourceLocation;
    public int resourceType;
    public String content;
    public String createTime;
    public String pushMessageId;
    public boolean readed;
    public String type;
    public long beginCountDown;
    public String beginTime;
    public long entryDeadline;
    public boolean buyingPatterns;
    public String jobTitle;
    public int partJobStatus;
    public int objectType;
    public String jobTime;
    public String addressDetail;
    public String qtsRemark;
    public String remark;

    public long partJobId;
    public int cycleType;
    public int clearingForm;

    public String jobDate;
    public String sourceId;

    /**
     * labels, dataSource, sourceId, remark and qtsRemark are not written or read by the Parcel
     * methods, so after a Parcel round trip they keep their defaults.
     */
    public ArrayList<LabelStyle> labels;
    /**
     * 数据来源
     */
    public String dataSource;

    /**
     * No-argument constructor; every field keeps its Java default (0, false or null) until it is
     * set directly.
     */
    public JumpEntity() {
    }


    /**
     * Reads 47 values in exactly the order writeToParcel writes them, including the four inherited
     * fields after addressDetail.
     */
    public JumpEntity(Parcel parcel) {
        // The inherited fields are assigned from the Parcel further down, after the base
        // constructor has run.
        super();
        this.businessType = parcel.readInt();
        this.businessId = parcel.readLong();
        this.applyDesc = parcel.readString();
        this.contentId = parcel.readLong();
        this.distance = parcel.readString();
        this.image = parcel.readString();
        this.jobCountDesc = parcel.readString();
        this.location = parcel.readLong();
        this.priority = parcel.readLong();
        this.resourceId = parcel.readLong();
        this.status = parcel.readLong();
        this.subTitle = parcel.readString();
        this.tagDesc = parcel.readString();
        this.title = parcel.readString();
        this.townId = parcel.readLong();
        this.subContent = parcel.readString();
        this.salaryDesc = parcel.readString();
        this.subLogo = parcel.readString();
        this.subContent_2 = parcel.readString();
        this.subLogo_2 = parcel.readString();
        this.salary = parcel.readString();
        this.salaryUnit = parcel.readString();
        this.jumpType = parcel.readString();
        this.resourceLocation = parcel.readInt();
        this.resourceType = parcel.readInt();
        this.content = parcel.readString();
        this.createTime = parcel.readString();
        this.pushMessageId = parcel.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        this.readed = parcel.readByte() != 0;
        this.type = parcel.readString();
        this.beginCountDown = parcel.readLong();
        this.beginTime = parcel.readString();
        this.entryDeadline = parcel.readLong();
        this.buyingPatterns = parcel.readByte() != 0;
        this.jobTitle = parcel.readString();
        this.partJobStatus = parcel.readInt();
        this.objectType = parcel.readInt();
        this.jobTime = parcel.readString();
        this.addressDetail = parcel.readString();
        // The four inherited BaseJumpEntity fields sit between addressDetail and partJobId in the
        // Parcel layout, and writeToParcel puts them at the same spot.
        this.jumpKey = parcel.readString();
        this.param = parcel.readString();
        this.jumpParam = parcel.readString();
        this.shareImage = parcel.readString();
        this.partJobId = parcel.readLong();
        this.cycleType = parcel.readInt();
        this.clearingForm = parcel.readInt();
        this.jobDate = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.businessType);
        parcel.writeLong(this.businessId);
        parcel.writeString(this.applyDesc);
        parcel.writeLong(this.contentId);
        parcel.writeString(this.distance);
        parcel.writeString(this.image);
        parcel.writeString(this.jobCountDesc);
        parcel.writeLong(this.location);
        parcel.writeLong(this.priority);
        parcel.writeLong(this.resourceId);
        parcel.writeLong(this.status);
        parcel.writeString(this.subTitle);
        parcel.writeString(this.tagDesc);
        parcel.writeString(this.title);
        parcel.writeLong(this.townId);
        parcel.writeString(this.subContent);
        parcel.writeString(this.salaryDesc);
        parcel.writeString(this.subLogo);
        parcel.writeString(this.subContent_2);
        parcel.writeString(this.subLogo_2);
        parcel.writeString(this.salary);
        parcel.writeString(this.salaryUnit);
        parcel.writeString(this.jumpType);
        parcel.writeInt(this.resourceLocation);
        parcel.writeInt(this.resourceType);
        parcel.writeString(this.content);
        parcel.writeString(this.createTime);
        parcel.writeString(this.pushMessageId);
        // Encodes readed as 1 or 0 so the constructor can decode it with readByte() != 0.
        parcel.writeByte((byte) (readed ? 1 : 0));
        parcel.writeString(this.type);
        parcel.writeLong(this.beginCountDown);
        parcel.writeString(this.beginTime);
        parcel.writeLong(this.entryDeadline);
        parcel.writeByte((byte) (buyingPatterns ? 1 : 0));
        parcel.writeString(this.jobTitle);
        parcel.writeInt(this.partJobStatus);
        parcel.writeInt(this.objectType);
        parcel.writeString(this.jobTime);
        parcel.writeString(this.addressDetail);
        parcel.writeString(this.jumpKey);
        parcel.writeString(this.param);
        parcel.writeString(this.jumpParam);
        parcel.writeString(this.shareImage);

        parcel.writeLong(this.partJobId);
        parcel.writeInt(this.cycleType);
        parcel.writeInt(this.clearingForm);

        parcel.writeString(this.jobDate);
    }
}
