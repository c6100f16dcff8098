/*
 * Turns tracking input into events and hands each one to TrackEventUtil.addEvent, with click
 * methods using event type 2 and exposure methods type 1. The TraceData overloads build a fresh
 * event stamped with EventTracker.getCurrentPageId() and copy over only fields that are non-empty
 * or non-zero. The EventEntity overloads set type and start flag on a copyEvent() result, and the
 * TrackPositionIdEntity overloads send only position ids, current page id and page_args. Apart
 * from a lazily created Gson, no state is kept between calls; the constant offset is added to each
 * third-level position id built here.
 */
package com.obdatix.common.dataengine.datautil

import android.text.TextUtils
import app.tracker.EventTracker
import app.util.TrackEventUtil
import com.google.gson.Gson
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.TrackPositionIdEntity
import com.quanovan.qtracker.entity.EventEntity

object TraceDataUtil {

    /**
     * Java callers reach the object through these fields as well as INSTANCE.
     */
    @JvmField
    val instance: TraceDataUtil = this

    @JvmField
    val Companion: TraceDataUtil = this


    /**
     * 第三级位置id的偏移量
     */
    private const val timeOffset =1000L

    /**
     * A null argument reports nothing. The event's start flag comes from data.isStart, whereas the
     * exposure variant always passes false.
     */
    fun traceClickEvent(data: TraceData?) {
        data?:return
        val event = EventEntity.EventBuider()
                .setCurrentId(EventTracker.getCurrentPageId())
                .setEventType(2)
        // The three-level id is set only when all three parts are non-zero, and the third part
        // gets timeOffset added: positionThi 5 becomes 1005. If any part is 0, no position id is
        // set at all.
        if (data.positionFir != 0L && data.positionSec != 0L && data.positionThi != 0L) {
            event.setThreePositionId(data.positionFir, data.positionSec, data.positionThi+ timeOffset)
        }
        if (!TextUtils.isEmpty(data.sourceId)) event.sourceId = data.sourceId
        // contentId is tested with != 0, so a negative id is kept, while the numeric fields below
        // are copied only when greater than zero.
        if (data.contentId != 0L) event.setContentId(data.contentId)
        if (!TextUtils.isEmpty(data.page_args)) event.setPage_args(data.page_args)
        if (!TextUtils.isEmpty(data.distance)) event.setDistance(data.distance)
        if (!TextUtils.isEmpty(data.remark)) event.setRemark(data.remark)
        if (!TextUtils.isEmpty(data.qtsRemark)) event.setQtsRemark(data.qtsRemark)
        if (!TextUtils.isEmpty(data.keywords)) event.setKeywords(data.keywords)
        if (data.businessId > 0) event.setBusinessId(data.businessId)
        if (data.businessType > 0) event.setBusinessType(data.businessType)
        if (data.resourceType > 0) event.setResourceType(data.resourceType)
        if (data.resourceId > 0) event.setResourceId(data.resourceId)
        if (!TextUtils.isEmpty(data.dataSource)) event.dataSource = data.dataSource
        if (!TextUtils.isEmpty(data.algorithmStrategyId)) event.algorithmStrategyId = data.algorithmStrategyId
        TrackEventUtil.addEvent(event.builder(data.isStart))
    }

    fun traceExposureEvent(data: TraceData?) {
        data?:return
        val event = EventEntity.EventBuider()
                .setCurrentId(EventTracker.getCurrentPageId())
                .setEventType(1)
        if (data.positionFir != 0L && data.positionSec != 0L && data.positionThi != 0L) {
            event.setThreePositionId(data.positionFir, data.positionSec, data.positionThi+ timeOffset)
        }
        if (!TextUtils.isEmpty(data.sourceId)) event.sourceId = data.sourceId
        if (data.contentId != 0L) event.setContentId(data.contentId)
        if (!TextUtils.isEmpty(data.page_args)) event.setPage_args(data.page_args)
        if (!TextUtils.isEmpty(data.distance)) event.setDistance(data.distance)
        if (!TextUtils.isEmpty(data.remark)) event.setRemark(data.remark)
        if (!TextUtils.isEmpty(data.qtsRemark)) event.setQtsRemark(data.qtsRemark)
        if (!TextUtils.isEmpty(data.keywords)) event.setKeywords(data.keywords)
        if (data.businessId > 0) event.setBusinessId(data.businessId)
        if (data.businessType > 0) event.setBusinessType(data.businessType)
        if (data.resourceType > 0) event.setResourceType(data.resourceType)
        if (data.resourceId > 0) event.setResourceId(data.resourceId)
        if (!TextUtils.isEmpty(data.dataSource)) event.dataSource = data.dataSource
        if (!TextUtils.isEmpty(data.algorithmStrategyId)) event.algorithmStrategyId = data.algorithmStrategyId
        TrackEventUtil.addEvent(event.builder(false))
    }

     fun traceClickEvent(eventEntity: EventEntity?){
        eventEntity?:return
        // Start is true whenever contentId is positive; otherwise only businessType 1, 2 or 3
        // counts. So contentId 0 with businessType 3 gives true, and with businessType 4 gives
        // false.
        var isStart :Boolean
        isStart = if(eventEntity.contentId>0){
            true
        }else{
            eventEntity.businessType>0&&eventEntity.businessType<4
        }
        traceClickEvent(eventEntity,isStart)
    }

    fun traceExposureEvent(eventEntity: EventEntity?){
        eventEntity?:return
        // Type and start flag are set on the object returned by copyEvent(), not on the argument
        // itself, and exposure always reports start as false.
        val copyEvent= eventEntity.copyEvent()
        copyEvent.eventType=1
        copyEvent.markStart(false)
        TrackEventUtil.addEvent(copyEvent)
    }

    fun traceClickEvent(eventEntity: EventEntity?,isStart: Boolean){
        eventEntity?:return
        val copyEvent= eventEntity.copyEvent()
        copyEvent.eventType=2
        copyEvent.markStart(isStart)
        TrackEventUtil.addEvent(copyEvent)
    }

    /**
     * Unlike the TraceData path, the offset is added without a zero check, so positionThi 0 is
     * sent as 1000 and positionFir or positionSec may be 0.
     */
    fun traceClickEvent(positionIdEntity: TrackPositionIdEntity?,positionThi: Long){
        positionIdEntity?:return
        TrackEventUtil.addEvent(EventEntity.EventBuider()
                .setThreePositionId(positionIdEntity.positionFir,positionIdEntity.positionSec,timeOffset+ positionThi)
                .setCurrentId(EventTracker.getCurrentPageId())
                .setPage_args(positionIdEntity.page_args)
                .setEventType(2)
                .builder(false))
    }

    fun traceExposureEvent(positionIdEntity: TrackPositionIdEntity?,positionThi: Long){
        positionIdEntity?:return
        TrackEventUtil.addEvent(EventEntity.EventBuider()
                .setThreePositionId(positionIdEntity.positionFir,positionIdEntity.positionSec,timeOffset+positionThi)
                .setCurrentId(EventTracker.getCurrentPageId())
                .setPage_args(positionIdEntity.page_args)
                .setEventType(1)
                .builder(false))
    }

    /**
     * 拆成两条事件上报：一条去掉来源id，一条去掉位置id
     */
    private fun traceEventCompat(eventEntity: EventEntity){
        val newCopyEvent = eventEntity.copyEvent()
        // The incoming entity itself is changed and sent without sourceId and preSourceId, so the
        // caller sees those fields cleared afterwards; the copy is taken before this.
        eventEntity.sourceId = null
        eventEntity.preSourceId = null
        EventTracker.getInstance().addEvent(eventEntity)
        newCopyEvent.apply {
            // The second event drops all four position fields and is reported after the first.
            // Both go straight to EventTracker.getInstance() rather than through TrackEventUtil.
            positionId = null
            positionIdFir = null
            positionIdSec = null
            positionIdThi = null
        }
        EventTracker.getInstance().addEvent(newCopyEvent)
    }

    private val logGson: Gson by lazy { Gson() }
}
