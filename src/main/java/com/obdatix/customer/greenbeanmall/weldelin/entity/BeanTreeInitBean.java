/*
 * Parcelable snapshot of a bean tree's state: images, bubble word lists per state, level, score,
 * progress, share texts, links and flags, plus nested Rewards and Rules lists. writeToParcel
 * flattens every field in a fixed order, and the Parcel constructor reads them back in that same
 * order. The CREATOR fields let Android rebuild the outer bean and, through createTypedArrayList,
 * each nested Rewards and Rules item. Getters return fields as they are, so strings and lists can
 * be null. Several boolean flags have both a get- and an is- form that read one field.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BeanTreeInitBean implements Parcelable {

    public String backgroundImage;
    /**
     * The three bubble word lists travel through writeStringList and createStringArrayList, so a
     * null list comes back as null and an empty list as an empty ArrayList.
     */
    public List<String> bubbleWordDeath;
    public List<String> bubbleWordNormal;
    public List<String> bubbleWordSick;
    public String deathImage;
    public int level;
    public boolean onceTaskStatus;
    public boolean pushRemind;
    public boolean rebirthWater;
    /**
     * The element types are the static nested classes below; each parcels itself and is rebuilt
     * through its own CREATOR.
     */
    public List<Rewards> rewards;
    public List<Rules> rules;
    public int score;
    public String shareUrl;
    public int status;
    public boolean topLevel;
    public String treeImage;
    public int upgradeProgress;
    public String userImage;
    public int rebirthScore;
    public String shareLogo;
    public String shareSubTitle;
    public String shareTitle;
    public boolean upgradePopup;
    public String ruleUrl;//树规则地址
    public String continueSignDesc; //连续签到描述

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public List<String> getBubbleWordDeath() {
        return bubbleWordDeath;
    }

    public List<String> getBubbleWordNormal() {
        return bubbleWordNormal;
    }

    public List<String> getBubbleWordSick() {
        return bubbleWordSick;
    }

    public String getContinueSignDesc() {
        return continueSignDesc;
    }

    public String getDeathImage() {
        return deathImage;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Reads the same field as isPushRemind, so the two always agree.
     */
    public boolean getPushRemind() {
        return pushRemind;
    }

    public int getRebirthScore() {
        return rebirthScore;
    }

    /**
     * Reads the same field as isRebirthWater; likewise, getTopLevel below reads the same field as
     * isTopLevel.
     */
    public boolean getRebirthWater() {
        return rebirthWater;
    }

    /**
     * Returns the live list or null, so changes to the returned list change this bean.
     */
    public List<Rewards> getRewards() {
        return rewards;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public List<Rules> getRules() {
        return rules;
    }

    public int getScore() {
        return score;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public boolean getTopLevel() {
        return topLevel;
    }

    public String getTreeImage() {
        return treeImage;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public String getUserImage() {
        return userImage;
    }

    public boolean isOnceTaskStatus() {
        return onceTaskStatus;
    }

    public boolean isPushRemind() {
        return pushRemind;
    }

    public boolean isRebirthWater() {
        return rebirthWater;
    }

    public boolean isTopLevel() {
        return topLevel;
    }

    public boolean isUpgradePopup() {
        return upgradePopup;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBubbleWordDeath(List<String> bubbleWordDeath) {
        this.bubbleWordDeath = bubbleWordDeath;
    }

    public void setBubbleWordNormal(List<String> bubbleWordNormal) {
        this.bubbleWordNormal = bubbleWordNormal;
    }

    public void setBubbleWordSick(List<String> bubbleWordSick) {
        this.bubbleWordSick = bubbleWordSick;
    }

    public void setContinueSignDesc(String continueSignDesc) {
        this.continueSignDesc = continueSignDesc;
    }

    public void setDeathImage(String deathImage) {
        this.deathImage = deathImage;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOnceTaskStatus(boolean onceTaskStatus) {
        this.onceTaskStatus = onceTaskStatus;
    }

    public void setPushRemind(boolean pushRemind) {
        this.pushRemind = pushRemind;
    }

    public void setRebirthScore(int rebirthScore) {
        this.rebirthScore = rebirthScore;
    }

    public void setRebirthWater(boolean rebirthWater) {
        this.rebirthWater = rebirthWater;
    }

    public void setRewards(List<Rewards> rewards) {
        this.rewards = rewards;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setRules(List<Rules> rules) {
        this.rules = rules;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }

    public void setTreeImage(String treeImage) {
        this.treeImage = treeImage;
    }

    public void setUpgradePopup(boolean upgradePopup) {
        this.upgradePopup = upgradePopup;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }


    /**
     * Static nested type, so it can be created and unparceled without an outer BeanTreeInitBean;
     * its four ints are written and read in the order beansRewradId, score, status, businessType.
     */
    public static class Rewards implements Parcelable {
        public int beansRewradId;
        public int score;
        public int status;
        public int businessType;

        public int getBeansRewradId() {
            return beansRewradId;
        }

        public int getBusinessType() {
            return businessType;
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public void setBeansRewradId(int beansRewradId) {
            this.beansRewradId = beansRewradId;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors, which holds here since only ints are
            // written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order matters: the Parcel constructor below reads the ints back by position, so
            // moving or adding a write without the matching read shifts every later value. For
            // example, if status were written before score, a reward written with score 50 and
            // status 3 would read back with score 3 and status 50.
            dest.writeInt(this.beansRewradId);
            dest.writeInt(this.score);
            dest.writeInt(this.status);
            dest.writeInt(this.businessType);
        }

        /**
         * No-arg constructor for building a reward in code; all ints start at 0.
         */
        public Rewards() {
        }

        public Rewards(Parcel in) {
            this.beansRewradId = in.readInt();
            this.score = in.readInt();
            this.status = in.readInt();
            this.businessType = in.readInt();
        }

        /**
         * Android needs this to unparcel. The outer constructor passes it to createTypedArrayList
         * to rebuild each list element, and newArray only allocates an array of nulls.
         */
        public static final Creator<Rewards> CREATOR = new Creator<Rewards>() {
            @Override
            public Rewards createFromParcel(Parcel source) {
                return new Rewards(source);
            }

            @Override
            public Rewards[] newArray(int size) {
                return new Rewards[size];
            }
        };
    }

    /**
     * Static nested rule entry that mixes ints and strings. It is parceled in the order
     * completeCount, name, needCount, taskExplain, and a null string is written and read back as
     * null.
     */
    public static class Rules implements Parcelable {
        public int completeCount;
        public String name;
        public int needCount;
        public String taskExplain;

        public int getCompleteCount() {
            return completeCount;
        }

        public String getName() {
            return name;
        }

        public int getNeedCount() {
            return needCount;
        }

        public String getTaskExplain() {
            return taskExplain;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedCount(int needCount) {
            this.needCount = needCount;
        }

        public void setTaskExplain(String taskExplain) {
            this.taskExplain = taskExplain;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each write type must match the read at the same position, since a readString where
            // an int was written would misread the data; keep writeInt and writeString in this
            // exact interleaving.
            dest.writeInt(this.completeCount);
            dest.writeString(this.name);
            dest.writeInt(this.needCount);
            dest.writeString(this.taskExplain);
        }

        /**
         * No-arg constructor: counts start at 0 and strings at null.
         */
        public Rules() {
        }

        public Rules(Parcel in) {
            this.completeCount = in.readInt();
            this.name = in.readString();
            this.needCount = in.readInt();
            this.taskExplain = in.readString();
        }

        /**
         * Lets createTypedArrayList in the outer constructor rebuild each Rules element from the
         * parcel.
         */
        public static final Creator<Rules> CREATOR = new Creator<Rules>() {
            @Override
            public Rules createFromParcel(Parcel source) {
                return new Rules(source);
            }

            @Override
            public Rules[] newArray(int size) {
                return new Rules[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither the bean nor its nested lists write file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 25 fields in declaration order, which the Parcel constructor mirrors one to
        // one. A new field must go into the same position in both places, or each later value is
        // read from the wrong slot.
        dest.writeString(this.backgroundImage);
        dest.writeStringList(this.bubbleWordDeath);
        dest.writeStringList(this.bubbleWordNormal);
        dest.writeStringList(this.bubbleWordSick);
        dest.writeString(this.deathImage);
        dest.writeInt(this.level);
        // Each flag is stored as one byte, 1 for true and 0 for false, and the constructor treats
        // any nonzero byte as true. So onceTaskStatus true is written as 1 and reads back true.
        dest.writeByte(this.onceTaskStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pushRemind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rebirthWater ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size and then each element through its own writeToParcel;
        // a null list is written as size -1 and comes back as null.
        dest.writeTypedList(this.rewards);
        dest.writeTypedList(this.rules);
        dest.writeInt(this.score);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.status);
        dest.writeByte(this.topLevel ? (byte) 1 : (byte) 0);
        dest.writeString(this.treeImage);
        dest.writeInt(this.upgradeProgress);
        dest.writeString(this.userImage);
        dest.writeInt(this.rebirthScore);
        dest.writeString(this.shareLogo);
        dest.writeString(this.shareSubTitle);
        dest.writeString(this.shareTitle);
        dest.writeByte(this.upgradePopup ? (byte) 1 : (byte) 0);
        dest.writeString(this.ruleUrl);
        dest.writeString(this.continueSignDesc);
    }

    /**
     * No-arg constructor: all fields start at their Java defaults, so lists and strings are null
     * and ints are 0.
     */
    public BeanTreeInitBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; the three string lists
     * and the two typed lists come back as new ArrayLists, or null if written as null.
     */
    public BeanTreeInitBean(Parcel in) {
        this.backgroundImage = in.readString();
        this.bubbleWordDeath = in.createStringArrayList();
        this.bubbleWordNormal = in.createStringArrayList();
        this.bubbleWordSick = in.createStringArrayList();
        this.deathImage = in.readString();
        this.level = in.readInt();
        this.onceTaskStatus = in.readByte() != 0;
        this.pushRemind = in.readByte() != 0;
        this.rebirthWater = in.readByte() != 0;
        // Each element is rebuilt by Rewards.CREATOR, so Rewards must stay readable in the format
        // its own writeToParcel produces.
        this.rewards = in.createTypedArrayList(Rewards.CREATOR);
        this.rules = in.createTypedArrayList(Rules.CREATOR);
        this.score = in.readInt();
        this.shareUrl = in.readString();
        this.status = in.readInt();
        this.topLevel = in.readByte() != 0;
        this.treeImage = in.readString();
        this.upgradeProgress = in.readInt();
        this.userImage = in.readString();
        this.rebirthScore = in.readInt();
        this.shareLogo = in.readString();
        this.shareSubTitle = in.readString();
        this.shareTitle = in.readString();
        this.upgradePopup = in.readByte() != 0;
        this.ruleUrl = in.readString();
        this.continueSignDesc = in.readString();
    }

    /**
     * Android looks up this static CREATOR when unparceling a BeanTreeInitBean, for example from
     * an Intent extra; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<BeanTreeInitBean> CREATOR = new Creator<BeanTreeInitBean>() {
        @Override
        public BeanTreeInitBean createFromParcel(Parcel source) {
            return new BeanTreeInitBean(source);
        }

        @Override
        public BeanTreeInitBean[] newArray(int size) {
            return new BeanTreeInitBean[size];
        }
    };
}
