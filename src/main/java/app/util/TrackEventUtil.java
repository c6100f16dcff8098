/*
 * Builds tracking events from position ids, business ids and jump data and hands them to
 * EventTracker through addEvent. The third position id is always sent as thi plus 1000. Most
 * eventType 1 methods, and a few eventType 2 ones, first pass a debounce that records the last
 * time of each key in the shared positionTimeMap and drops repeats within 999 ms. addEvent drops
 * events whose position id is shorter than four characters, writes ScreenConfig.placeholder into
 * the JSON remark when set, then sends the event with source ids blanked and a copy with position
 * ids blanked.
 */
package app.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.Remark;
import com.quanovan.qtracker.entity.EventEntity;

import e.g0.h.common.ScreenConfig;
import app.tracker.EventTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackEventUtil {
    public static final String TAG = "u0";
    /**
     * Starts at 1000 and is read or changed here only through its getter and setter.
     */
    public static long envPositionIdFir = 1000L;
    /**
     * Maps a debounce key to the last time in milliseconds it was seen; entries are overwritten
     * and never removed here. Position keys, user-id keys and raw eventId strings all share this
     * map.
     */
    public static Map<String, Long> positionTimeMap = new ConcurrentHashMap<>();

    /**
     * Returns false, meaning drop the event, for a null entity or a repeat inside the debounce
     * window. The third id is offset by 1000 to match the id sent, so thi 5 becomes 1005. The
     * parts are joined with "_": fir 1, sec 2, thi 3 gives "1_2_1003".
     */
    public static boolean checkPositionDebounce(TrackPositionIdEntity entity, long thi) {
        if (entity == null) {
            return false;
        }
        String key = String.valueOf(entity.positionFir) + "_" + String.valueOf(entity.positionSec) + "_" + (thi+1000L);
        return checkDebounce(key);


    }

    /**
     * Requires a non-null event, since getPositionId is called on it directly.
     */
    public static void addEvent(EventEntity eventEntity) {
        // Events with an empty position id or one of fewer than four characters are dropped: "123"
        // is dropped, "1234" passes.
        if(TextUtils.isEmpty(eventEntity.getPositionId())||eventEntity.getPositionId().length()<4){
            return;
        }
        // The remark is rewritten only when the placeholder is non-empty; otherwise it is sent as
        // it came.
        if (!TextUtils.isEmpty(ScreenConfig.placeholder)) {
            // Starting from an empty Remark means a missing remark still gives a JSON remark
            // carrying the authorized key.
            Remark remarkEntity = new Remark();
            if (!TextUtils.isEmpty(eventEntity.getRemark())) {
                try {
                    // If parsing throws, remarkEntity stays the empty Remark, so the fields of the
                    // old remark are not kept.
                    remarkEntity = JSON.parseObject(eventEntity.getRemark(), Remark.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Overwrites any authorizedKey already in the parsed remark.
            remarkEntity.authorizedKey = ScreenConfig.placeholder;
            String remarks = JSON.toJSONString(remarkEntity);
            eventEntity.setRemark(remarks);
            String log = "Remark:" + remarks;
        }
        // the copy is sent a second time without position ids
        EventEntity copyEvent = eventEntity.copyEvent();
        eventEntity.sourceId = "";
        eventEntity.preSourceId = "";
        EventTracker.getInstance().addEvent(eventEntity);
        String Position =
                "Position after1 " + eventEntity.getPositionId() + "/" + eventEntity.getPositionIdFir() +
                        eventEntity.getPositionIdSec() +
                        eventEntity.getPositionIdThi() + "/" + eventEntity.getBusinessType() + "/" + eventEntity.getBusinessId()
                        + "/" + copyEvent.getRemark() + "/" + eventEntity.getEventType() + "/" + eventEntity.getCurrentId() + "/"
                        + eventEntity.getReferId() + "/" + eventEntity.fragmentId + "/"+eventEntity.getPage_args();
        // All four position fields are blanked on the copy, so the second send carries no position
        // ids.
        copyEvent.setPositionId("");
        copyEvent.setPositionIdFir("");
        copyEvent.setPositionIdSec("");
        copyEvent.setPositionIdThi("");
        EventTracker.getInstance().addEvent(copyEvent);
        String Positions =
                "Position after2 " + copyEvent.getPositionId() + "/" + copyEvent.getPositionIdFir() +
                        copyEvent.getPositionIdSec() +
                        copyEvent.getPositionIdThi() + "/" + copyEvent.sourceId + "/" + copyEvent.preSourceId
                        + "/" + copyEvent.getRemark() + "/" + copyEvent.getEventType();

    }

    /**
     * @param id   防抖唯一id
     * @return false if the same id was seen less than 999 ms ago
     */
    public static boolean checkDebounce(String id) {
        if (!positionTimeMap.containsKey(id)) {
            positionTimeMap.put(id, System.currentTimeMillis());
        } else {
            // A null stored time counts as 0, which gives a very large interval, so the call
            // passes.
            long interval = System.currentTimeMillis() - (positionTimeMap.get(id) == null ? 0 : positionTimeMap.get(id));
            long mStartTimeZone=999L;
            if (interval < mStartTimeZone) {
                positionTimeMap.put(id, System.currentTimeMillis());
                return false;
            }
            positionTimeMap.put(id, System.currentTimeMillis());
        }
        return true;
    }


    /**
     * Uses the checkPositionDebounce key with the user id appended, e.g. fir 1, sec 2, thi 3, user
     * 42 gives "1_2_1003_42", so each user at a position is debounced on its own.
     */
    public static boolean checkDebounceWithId(TrackPositionIdEntity entity, long thi, long mImUserId) {
        if (entity == null) {
            return false;
        }
        String key = String.valueOf(entity.positionFir) + "_" + String.valueOf(entity.positionSec) + "_" + (thi+ 1000L) + "_" + String.valueOf(mImUserId);
        return checkDebounce(key);


    }

    public static long getEnvPositionIdFir() {
        return envPositionIdFir;
    }

    public static void setEnvPositionIdFir(long envPositionIdFir) {
        TrackEventUtil.envPositionIdFir = envPositionIdFir;
    }

    /**
     * Advertisement click: eventType 2, business type 21, and no debounce.
     */
    public static void statisticADEventActionC(TrackPositionIdEntity entity, long thi, long advertisement_id) {
        if (entity == null) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2).setCurrentId(
                EventTracker.getCurrentPageId()).setBusinessId(advertisement_id).setBusinessType(21).builder(false);
        addEvent(eventEntity);
    }

    /**
     * eventType 1 with business type 21, yet not debounced, unlike most eventType 1 methods here.
     */
    public static void statisticADEventActionP(TrackPositionIdEntity entity, long thi, long advertisement_id) {
        if (entity == null) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1).setCurrentId(
                EventTracker.getCurrentPageId()).setBusinessId(advertisement_id).setBusinessType(21).builder(false);
        addEvent(eventEntity);
    }


    /**
     * eventType 2 with no business id and no debounce.
     */
    public static void statisticBeanTreeEventActionC(TrackPositionIdEntity entity, long thi) {
        if (entity == null) {
            return;
        }

        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2).setCurrentId(
                EventTracker.getCurrentPageId()).builder(false);
        addEvent(eventEntity);
    }

    /**
     * The debounce key leaves out the event type, so any other position-debounced call for the
     * same fir, sec and thi within 999 ms also blocks this one.
     */
    public static void statisticBeanTreeEventActionP(TrackPositionIdEntity entity, long thi) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1).setCurrentId(
                EventTracker.getCurrentPageId()).builder(false);
        addEvent(eventEntity);
    }

    /**
     * eventType 2 but still debounced, and it shares its key with the eventType 1 methods at the
     * same position.
     */
    public static void statisticEventActionC(TrackPositionIdEntity entity, long thi) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2).setCurrentId(
                EventTracker.getCurrentPageId()).builder(false);
        addEvent(eventEntity);

    }

    public static void statisticEventActionP(TrackPositionIdEntity entity, long thi) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1).setCurrentId(
                EventTracker.getCurrentPageId()).builder(false);
        addEvent(eventEntity);
    }

    /**
     * Debounces per user id and then skips the position-only check by calling the
     * WithoutCheckMultiShow variant directly.
     */
    public static void statisticEventActionPIm(TrackPositionIdEntity entity, long thi, JumpEntity jumpEntity, long imId) {
        if (entity == null || jumpEntity == null) {
            return;
        }
        if (!checkDebounceWithId(entity, thi, imId)) {
            return;
        }
        statisticNewEventActionPWithoutCheckMultiShow(entity, thi, jumpEntity);

    }

    /**
     * isMustShow is passed straight to the builder flag; the other eventType 2 remark paths are
     * not debounced, but this one is.
     */
    public static void statisticEventActionRemarkC(TrackPositionIdEntity entity, long thi, String remark, boolean isMustShow) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2).setCurrentId(
                EventTracker.getCurrentPageId()).setRemark(remark).builder(isMustShow);
        addEvent(eventEntity);
    }

    public static void statisticEventActionRemarkP(TrackPositionIdEntity entity, long thi, String remark) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1).setCurrentId(
                EventTracker.getCurrentPageId()).setRemark(remark).builder(false);
        addEvent(eventEntity);
    }

    /**
     * Like statisticEventActionRemarkP, but the debounce key also includes imId.
     */
    public static void statisticEventActionRemarkPIm(TrackPositionIdEntity entity, long thi, String remark, long imId) {
        if (entity == null) {
            return;
        }
        if (!checkDebounceWithId(entity, thi, imId)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, thi + 1000L).setEventType(1).setCurrentId(
                EventTracker.getCurrentPageId()).setRemark(remark).builder(false);
        addEvent(eventEntity);
    }


    /**
     * Changes the caller's event in place (business type 3, eventType 2, current page) and sends
     * it with no null check or debounce.
     */
    public static void statisticInternalNewEventActionC(EventEntity eventEntity) {
        eventEntity.setBusinessType(3);
        eventEntity.setEventType(2);
        eventEntity.setCurrentId(EventTracker.getCurrentPageId());
        addEvent(eventEntity);
    }

    /**
     * Goes through statisticNewEventAction with eventType 1, so it is debounced on the raw eventId
     * string.
     */
    public static void statisticInternalNewEventActionP(long businessId, String eventId) {
        statisticNewEventAction(businessId, 3, eventId, 1);
    }


    /**
     * Merchandise click with business type 11; no debounce, and the builder flag is true.
     */
    public static void statisticMallEventActionC(TrackPositionIdEntity entity, long thi, long merchandiseId) {
        if (entity == null) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2)
                .setBusinessType(11).setCurrentId(EventTracker.getCurrentPageId()).setBusinessId(merchandiseId).builder(true);
        addEvent(eventEntity);
    }

    /**
     * Debounced merchandise event of eventType 1 with business type 11.
     */
    public static void statisticMallEventActionP(TrackPositionIdEntity entity, long thi, long merchandiseId) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1)
                .setBusinessType(11).setCurrentId(EventTracker.getCurrentPageId()).setBusinessId(merchandiseId).builder(false);
        addEvent(eventEntity);
    }

    /**
     * Only eventType 1 is debounced, keyed by eventId alone; every other type is always sent.
     */
    public static void statisticNewEventAction(long businessId, int businessType, String eventId, int eventType) {
        if (eventType == 1) {
            if (!checkDebounce(eventId)) {
                return;
            }
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setBusinessType(businessType).setBusinessId(businessId).setCurrentId(EventTracker.getCurrentPageId()).setEventId(
                eventId).setEventType(eventType).builder(false);
        addEvent(eventEntity);
    }

    /**
     * Business id choice: a positive jumpEntity.businessId is used with its own type; otherwise a
     * positive partJobId is used with type 1; otherwise none is set. Example: businessId 0,
     * partJobId 88 gives id 88, type 1. Unlike the eventType 1 variant, this path adds no remark
     * and has no debounce.
     */
    public static void statisticNewEventActionC(TrackPositionIdEntity entity, long thi, JumpEntity jumpEntity) {
        if (entity == null || jumpEntity == null) {
            return;
        }
        EventEntity.EventBuider eventEntityBuider = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setContentId(
                jumpEntity.contentId).setCurrentId(EventTracker.getCurrentPageId()).setPage_args(entity.page_args).setEventType(2);
        // Distance is set only when non-empty, and the resource fields below only when positive,
        // so unset values are never written.
        if (!TextUtils.isEmpty(jumpEntity.distance)) {
            eventEntityBuider.setDistance(jumpEntity.distance);
        }
        if (jumpEntity.businessId > 0) {
            eventEntityBuider.setBusinessId(jumpEntity.businessId).setBusinessType(jumpEntity.businessType);
        } else {
            if (jumpEntity.partJobId > 0) {
                eventEntityBuider.setBusinessId(jumpEntity.partJobId).setBusinessType(1);
            }
        }
        if (jumpEntity.resourceType > 0) {
            eventEntityBuider.setResourceType(jumpEntity.resourceType);
        }
        if (jumpEntity.resourceId > 0) {
            eventEntityBuider.setResourceId(jumpEntity.resourceId);
        }

        EventEntity eventEntity = eventEntityBuider.builder(true);
        addEvent(eventEntity);
    }

    /**
     * Runs the position debounce, then builds the event through the shared variant below.
     */
    public static void statisticNewEventActionP(TrackPositionIdEntity entity, long thi, JumpEntity jumpEntity) {
        if (entity == null || jumpEntity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }

        statisticNewEventActionPWithoutCheckMultiShow(entity, thi, jumpEntity);

    }

    /**
     * Same field rules as statisticNewEventActionC, plus a non-empty jump remark, with eventType 1
     * and the builder flag false.
     */
    public static void statisticNewEventActionPWithoutCheckMultiShow(TrackPositionIdEntity entity, long thi, JumpEntity jumpEntity) {
        if (entity == null || jumpEntity == null) {
            return;
        }
        EventEntity.EventBuider eventEntityBuider = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setContentId(
                jumpEntity.contentId).setCurrentId(EventTracker.getCurrentPageId()).setPage_args(entity.page_args).setEventType(1);
        if (!TextUtils.isEmpty(jumpEntity.distance)) {
            eventEntityBuider.setDistance(jumpEntity.distance);
        }
        if (!TextUtils.isEmpty(jumpEntity.remark)) {
            eventEntityBuider.setRemark(jumpEntity.remark);
        }
        if (jumpEntity.businessId > 0) {
            eventEntityBuider.setBusinessId(jumpEntity.businessId).setBusinessType(jumpEntity.businessType);
        } else {
            if (jumpEntity.partJobId > 0) {
                eventEntityBuider.setBusinessId(jumpEntity.partJobId).setBusinessType(1);
            }
        }
        if (jumpEntity.resourceType > 0) {
            eventEntityBuider.setResourceType(jumpEntity.resourceType);
        }
        if (jumpEntity.resourceId > 0) {
            eventEntityBuider.setResourceId(jumpEntity.resourceId);
        }
        EventEntity eventEntity = eventEntityBuider.builder(false);
        addEvent(eventEntity);
    }


    /**
     * Delegates with contentId 0, eventType 2, business type 1 and the builder flag true;
     * eventType 2 means no debounce.
     */
    public static void statisticPartimeJobNewEventActionC(TrackPositionIdEntity entity, long thi, long partJobId, String... distance) {
//        统计操作事件C类
        statisticNewEventAction(entity, thi, 0, 2, partJobId, 1, true, distance);
    }


    /**
     * eventType 1 here, so the general builder applies the position debounce.
     */
    public static void statisticPartimeJobNewEventActionP(TrackPositionIdEntity entity, long thi, long partJobId, String... distance) {
        //        统计操作事件P类
        statisticNewEventAction(entity, thi, 0, 1, partJobId, 1, false, distance);
    }

    /**
     * Debounced eventType 1 event for business type 1 that also carries qtsRemark and distance.
     */
    public static void statisticPartimeNewEventActionP(TrackPositionIdEntity entity, long thi, long partId, String qtsRemark, String distance) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1).setDistance(
                distance).setBusinessType(1).setBusinessId(partId).setCurrentId(EventTracker.getCurrentPageId()).setQtsRemark(qtsRemark).builder(false);
        addEvent(eventEntity);
    }

    /**
     * eventType 2 with no debounce; unlike the eventType 1 variant it also sends remark and
     * page_args, and the builder flag is true.
     */
    public static void statisticPatimeNewEventActionC(TrackPositionIdEntity entity, long thi, long partId, String qtsRemark,
                                                      String distance, String remark) {
        if (entity == null) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2).setDistance(
                distance).setCurrentId(EventTracker.getCurrentPageId()).setBusinessType(1).setBusinessId(partId).setQtsRemark(qtsRemark).setRemark(
                remark).setPage_args(entity.page_args).builder(true);
        addEvent(eventEntity);
    }

    /**
     * Task click with business type 2; no debounce, and the builder flag is true.
     */
    public static void statisticTaskEventActionC(TrackPositionIdEntity entity, long thi, long taskId) {
        if (entity == null) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2)
                .setBusinessType(2).setCurrentId(EventTracker.getCurrentPageId()).setBusinessId(taskId).builder(true);
        addEvent(eventEntity);

    }

    /**
     * Debounced eventType 1 event for business type 2.
     */
    public static void statisticTaskEventActionP(TrackPositionIdEntity entity, long thi, long taskId) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1)
                .setBusinessType(2).setCurrentId(EventTracker.getCurrentPageId()).setBusinessId(taskId).builder(false);
        addEvent(eventEntity);
    }

    /**
     * Debounced eventType 1 event that tags the remark with business type 1.
     */
    @Deprecated
    public static void statisticWithRemarkEventActionP(TrackPositionIdEntity entity, long thi, String remark) {
        if (entity == null) {
            return;
        }
        if (!checkPositionDebounce(entity, thi)) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1).setBusinessType(
                1).setCurrentId(EventTracker.getCurrentPageId()).setRemark(remark).builder(false);
        addEvent(eventEntity);
    }

    /**
     * eventId is unboxed to long on this call, so a null eventId throws a NullPointerException.
     */
    public static void statisticInternalNewEventActionP(TrackPositionIdEntity entity, long thi, Long eventId) {
        statisticNewEventAction(entity, thi, 0, 1, eventId, 3, false);
    }



    /**
     * eventType 2, so the eventId debounce is skipped.
     */
    public static void statisticInternalNewEventActionC(long businessId, String eventId) {
        statisticNewEventAction(businessId, 3, eventId, 2);
    }

    /**
     * Business type 15 overload; neither it nor the eventType 1 overload below is debounced.
     */
    public static void statisticBeanTreeEventActionC(TrackPositionIdEntity entity, long thi, long eventId) {
        if (entity == null) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(2).setCurrentId(
                EventTracker.getCurrentPageId()).setBusinessId(eventId).setBusinessType(15).builder(false);
        addEvent(eventEntity);
    }

    public static void statisticBeanTreeEventActionP(TrackPositionIdEntity entity, long thi, long eventId) {
        if (entity == null) {
            return;
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L)).setEventType(1).setCurrentId(
                EventTracker.getCurrentPageId()).setBusinessId(eventId).setBusinessType(15).builder(false);
        addEvent(eventEntity);
    }


    /**
     * Same as the four-argument version, but also sets qtsRemark from remark.
     */
    public static void statisticNewEventAction(long businessId, int businessType, String eventId, int eventType, String remark) {
        if (eventType == 1) {
            if (!checkDebounce(eventId)) {
                return;
            }
        }
        EventEntity eventEntity = new EventEntity.EventBuider().setBusinessType(businessType).setBusinessId(businessId).setCurrentId(
                EventTracker.getCurrentPageId()).setEventId(eventId).setQtsRemark(remark).setEventType(eventType).builder(false);
        addEvent(eventEntity);
    }

    /**
     * General builder: only eventType 1 goes through the position debounce, and visible becomes
     * the builder flag.
     */
    public static void statisticNewEventAction(TrackPositionIdEntity entity, long thi, long contentId, int eventType, long businessId, int businessType, boolean visible,
                                               String... distance) {
        if (entity == null) {
            return;
        }
        if (eventType == 1) {
            if (!checkPositionDebounce(entity, thi)) {
                return;
            }
        }
        EventEntity.EventBuider eventEntityBuider = new EventEntity.EventBuider().setThreePositionId(entity.positionFir, entity.positionSec, (thi+1000L))
                .setContentId(contentId).setEventType(eventType).setCurrentId(EventTracker.getCurrentPageId()).setBusinessType(businessType).setBusinessId(businessId);
        // Only the first distance value is used; extra values are ignored, and none leaves
        // distance unset.
        if (distance != null && distance.length > 0) {
            eventEntityBuider.setDistance(distance[0]);
        }
        EventEntity eventEntity = eventEntityBuider.builder(visible);
        addEvent(eventEntity);
    }


}
