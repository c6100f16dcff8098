/*
 * A TraceData whose equality and hash depend only on its three positions, so in a HashMap or
 * HashSet two instances at the same position count as one, whatever jump or trace data they carry.
 * The constructors only pass their arguments through to TraceData.
 */
package com.obdatix.common.dataengine.bean;

import com.obdatix.common.route.entity.JumpEntity;

import org.jetbrains.annotations.Nullable;

/**
 * 按三级位置比较的埋点数据，可作为Map的key：同一位置的数据视为同一个
 */
public class HashTraceData extends TraceData {

    public HashTraceData(long positionFir, long positionSec, long positionThi) {
        super(positionFir, positionSec, positionThi);
    }

    public HashTraceData(long positionFir, long positionSec, long positionThi, @Nullable JumpEntity jumpEntity) {
        super(positionFir, positionSec, positionThi, jumpEntity);
    }

    public HashTraceData(long positionFir, long positionSec, long positionThi, @Nullable BaseTrace baseTrace) {
        super(positionFir, positionSec, positionThi, baseTrace);
    }

    /**
     * The three positions joined, e.g. "1301_1032_2".
     */
    public String getPositionStr() {
        return positionFir + "_" + positionSec + "_" + positionThi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HashTraceData)) {
            return false;
        }
        HashTraceData other = (HashTraceData) o;
        // The jump and trace data inherited from TraceData play no part here.
        return positionFir == other.positionFir && positionSec == other.positionSec && positionThi == other.positionThi;
    }

    @Override
    public int hashCode() {
        // Equal positions always give equal joined strings, so objects that are equal share a
        // hash, as HashMap requires.
        return getPositionStr().hashCode();
    }
}
