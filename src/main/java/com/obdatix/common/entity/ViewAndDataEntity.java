/*
 * Pairs a View with the data tied to it, built either from a position ID entity, a long position
 * value and a jump target, or from trace data. Each constructor leaves the other set's fields null
 * or zero, and isShow starts false.
 */
package com.obdatix.common.entity;

import android.view.View;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.route.entity.JumpEntity;

public class ViewAndDataEntity {
    public boolean isShow;
    public TrackPositionIdEntity mPositionIdEntity;
    public long mPositionThi;
    public View view;
    public JumpEntity jumpEntity;
    public TraceData traceData;

    public ViewAndDataEntity(TrackPositionIdEntity mPositionIdEntity, long mPositionThi, View view, JumpEntity jumpEntity) {
        this.mPositionIdEntity = mPositionIdEntity;
        this.mPositionThi = mPositionThi;
        this.view = view;
        this.jumpEntity = jumpEntity;
    }


    public ViewAndDataEntity(View view, TraceData traceData) {
        this.view = view;
        this.traceData = traceData;
    }
}
