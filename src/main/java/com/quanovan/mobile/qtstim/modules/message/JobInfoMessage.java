package com.quanovan.mobile.qtstim.modules.message;

import java.io.Serializable;

/**
 * The job card of a chat: the job, its pay and place, and the invitation sent with it.
 * partJobFeature 1 marks a job the platform recommended.
 */
public class JobInfoMessage implements Serializable {
    public long partJobId;
    public String title;
    public String salary;
    public String address;
    public double latitude;
    public double longitude;
    public String inviteMsg;
    public int partJobFeature;

    public long getPartJobId() {
        return partJobId;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getInviteMsg() {
        return inviteMsg;
    }
}
