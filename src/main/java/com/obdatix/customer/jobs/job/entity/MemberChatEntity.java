/*
 * Holds a member's avatar, nickname, an int type, the id strings tengxunId and yunxinId, a
 * filterVO object and a resume object, with accessors for all but filterVO.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 查询圈子id接口实体
 */
public class MemberChatEntity implements Serializable {

    public String headImage;
    public String nickName;
    public int type;
    public String tengxunId;
    public String yunxinId;
    public ApplyResponse filterVO;
    public ApplyResponseParam resume;

    public String getHeadImage() {
        // Maps null to an empty string so callers never get null here; nickName, tengxunId and
        // yunxinId do the same, but the public fields themselves still hold null.
        return headImage == null ? "" : headImage;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public ApplyResponseParam getResume() {
        // Unlike the string getters, this returns null when no resume has been set.
        return resume;
    }

    public String getTengxunId() {
        return tengxunId == null ? "" : tengxunId;
    }

    public int getType() {
        return type;
    }

    public String getYunxinId() {
        return yunxinId == null ? "" : yunxinId;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setResume(ApplyResponseParam resume) {
        this.resume = resume;
    }

    public void setTengxunId(String tengxunId) {
        this.tengxunId = tengxunId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYunxinId(String yunxinId) {
        this.yunxinId = yunxinId;
    }
}
