/*
 * Reports share-sheet analytics for one position id. Each share-target callback sends a click
 * event through TrackEventUtil with the fixed 2001 entity id and its own action code, from 1 to 7.
 * sheetShow instead sends an exposure event through TraceDataUtil. Constructing a tracker records
 * the sheet click (code 1) right away, and a positionId of 0 turns every report off.
 */
package app.share;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;

import app.share2.ShareClickListener;
import app.util.TrackEventUtil;

public class ShareClickTracker implements ShareClickListener {

    public Long positionId;

    public ShareClickTracker(Long positionId) {
        this.positionId = positionId;
        // Runs in the constructor, so creating a tracker already counts as one sheet click with
        // code 1.
        sheetClick();
    }

    @Override
    public void ClickCOPY() {
        // positionId is unboxed for this comparison, so it must be non-null; 0 skips reporting,
        // and every method here repeats this check.
        if (positionId != 0) {
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(2001L, positionId), 7);
        }
    }

    @Override
    public void ClickPYQ() {
        if (positionId != 0) {
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(2001L, positionId), 3);
        }
    }

    @Override
    public void ClickQQ() {
        if (positionId != 0) {
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(2001L, positionId), 4);
        }
    }

    @Override
    public void ClickQZONE() {
        if (positionId != 0) {
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(2001L, positionId), 5);
        }
    }

    @Override
    public void ClickSINA() {
        if (positionId != 0) {
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(2001L, positionId), 6);
        }
    }

    @Override
    public void ClickWx() {
        if (positionId != 0) {
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(2001L, positionId), 2);
        }
    }

    @Override
    public void sheetClick() {
        if (positionId != 0) {
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(2001L, positionId), 1);
        }
    }

    @Override
    public void sheetShow() {
        if (positionId != 0) {
            // Exposure goes through TraceDataUtil rather than TrackEventUtil, with the same entity
            // and code 1 as the sheet click.
            TraceDataUtil.INSTANCE.traceExposureEvent(new TrackPositionIdEntity(2001L, positionId.longValue()), 1);
        }
    }
}
