package com.obdatix.customer.homepage.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obdatix.common.util.SPUtil;

import java.io.Serializable;
import java.util.List;

@Keep
public class NpJobs implements Serializable {
    public NpStructure npStructure;
    public List<NpJobItem> results;

    public void setNpStructure(NpStructure npStructure) {
        this.npStructure = npStructure;
    }

    /**
     * The online row shows whenever there are jobs.
     */
    public boolean isShowOnLine(Context context) {
        return results != null && !results.isEmpty();
    }

    /**
     * The nearby row needs jobs and a stored location.
     */
    public boolean isShowNearby(Context context) {
        return results != null && !results.isEmpty() && !TextUtils.isEmpty(SPUtil.getLatitude(context));
    }
}
