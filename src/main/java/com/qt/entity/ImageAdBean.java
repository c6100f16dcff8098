/*
 * JumpEntity subtype for an image ad. It adds a numeric end time and reads the inherited string
 * beginTime as a number.
 */
package com.qt.entity;

import android.text.TextUtils;

import com.obdatix.common.route.entity.JumpEntity;

public class ImageAdBean extends JumpEntity {
    public long endTime;

    public long getBeginTime() {
        // A null or empty beginTime returns 0; a value such as "1500" parses to 1500L.
        if (!TextUtils.isEmpty(beginTime)) {
            return Long.parseLong(beginTime);
        }
        return 0L;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
