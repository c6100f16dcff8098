/*
 * Carries one analytics event and holds the rules that fill in its derived fields. EventBuider
 * collects values and builder() creates the entity, while markStart fills an existing entity in
 * place. Both derive eventId and sourceId from the three position parts and read page and fragment
 * ids from EventTracker and ActivityLifecycleTracker. They also share state: a call with isOneMore
 * true stores the event as the tracker's start position and its nonzero contentId in
 * OVERALL_CONTENTID. Later calls with false inherit position parts, preSourceId, keywords and
 * contentId from these.
 */
package com.quanovan.qtracker.entity;

import android.text.TextUtils;

import app.tracker.EventTracker;
import app.tracker.lifecycle.ActivityLifecycleTracker;

import java.io.Serializable;

public class EventEntity implements Serializable {

    /**
     * Shared fallback content id, where 0 means unset: a start event (isOneMore true) with a
     * nonzero contentId stores it here, and any later event whose contentId is 0 takes this value.
     */
    public static long OVERALL_CONTENTID = 0;

    // 事件类型
    public int eventType;
    // 行为唯一标识id，可由一级、二级、三级位置值拼接
    @Deprecated
    public String eventId;

    // 命名空间（一级目录）
    @Deprecated
    public String positionIdFir;
    // 作用域（二级目录）
    @Deprecated
    public String positionIdSec;
    // 位置值（三级目录）
    @Deprecated
    public String positionIdThi;
    //埋点唯一值
    public String keywords;
    // 内容id，有可能为空
    public long contentId;
    //业务类型
    public int businessType;
    //业务id
    public long businessId;
    public String qtsRemark;
    public String remark;
    public String distance;

    /**
     * Set to the current time in milliseconds by the full constructor and again by markStart; the
     * no-arg constructor leaves it at 0.
     */
    public long timestamp;

    // 当前页面id
    public String currentId;
    // 停留时长
    public long duration;
    // 当前页面的上一页面ID
    public String referId;
    // 纬度
    public String lat;
    // 经度
    public String lon;

    public int resourceType;
    public long resourceId;

    // 该字段存储positionIdFir、positionIdSec、positionIdThi拼接的值
    public String sourceId;
    /**
     * For a start event this equals its own sourceId; for other events it is the start event's
     * sourceId when that is non-empty.
     */
    public String preSourceId;

    public String page_args;

    // 数据来源
    public String dataSource;

    //记录所在的fragment，自动填充
    public String fragmentId;

    public String algorithmStrategyId;


    /**
     * 构造方法
     *
     * @param eventType      - 事件类型见{@link EventEntity} EVENT_TYPE xxx
     * @param eventId        - 行为id，同时作为positionId
     * @param positionIdFir  - 一级位置
     * @param positionIdSec  - 二级位置
     * @param positionIdThi  - 三级位置
     * @param keywords       - 事件唯一标志
     * @param contentId      - 页面上内容唯一标识
     * @param businessType   - 业务类型
     * @param businessId     - 业务id
     * @param qtsRemark      - 自定义remark字段
     * @param remark         - 自定义remark 字段
     * @param distance       - 距离
     * @param currentId      - 当前页面
     * @param duration       - 事件时长
     * @param referId        - 当前页面的上一页面ID
     * @param lon            - 经纬度lon
     * @param lat            - 经纬度lat
     * @param resourceType   - 资源类型
     * @param resourceId     - 资源id
     * @param sourceId       - 来源id
     * @param preSourceId    - 上一个来源id
     * @param page_args      - 页面参数
     * @param dataSource     - 数据来源
     * @param fragmentId     - 所在的fragment
     * @param algorithmStrategyId - 算法策略id
     */
    public EventEntity(int eventType, String eventId, String positionIdFir, String positionIdSec, String positionIdThi, String keywords, long contentId, int businessType, long businessId, String qtsRemark, String remark, String distance, String currentId, long duration, String referId, String lon, String lat, int resourceType, long resourceId, String sourceId, String preSourceId, String page_args, String dataSource, String fragmentId, String algorithmStrategyId) {
        this.eventType = eventType;
        this.eventId = eventId;
        // positionId has no constructor parameter and always starts as a copy of eventId.
        this.positionId = eventId;
        this.positionIdFir = positionIdFir;
        this.positionIdSec = positionIdSec;
        this.positionIdThi = positionIdThi;
        this.keywords = keywords;
        this.contentId = contentId;
        this.businessType = businessType;
        this.businessId = businessId;
        this.qtsRemark = qtsRemark;
        this.remark = remark;
        this.distance = distance;
        // Taken at construction rather than passed in, so copyEvent and builder() stamp the moment
        // the entity is created.
        this.timestamp = System.currentTimeMillis();
        this.currentId = currentId;
        this.duration = duration;
        this.referId = referId;
        this.lat = lat;
        this.lon = lon;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.sourceId = sourceId;
        this.preSourceId = preSourceId;
        this.page_args = page_args;
        this.dataSource = dataSource;
        this.fragmentId = fragmentId;
        this.algorithmStrategyId = algorithmStrategyId;
    }

    /**
     * Leaves every field at its default; markStart can then fill in the derived and page fields.
     */
    public EventEntity() {
    }

    /**
     * Collects field values through chained setters. sourceId, preSourceId, dataSource, fragmentId
     * and algorithmStrategyId have no setter here and can only be reached as public fields, and
     * builder() overwrites referId and fragmentId.
     */
    public static class EventBuider {
        // 事件类型
        public int eventType;
        // 行为唯一标识id，可由一级、二级、三级位置值拼接
        @Deprecated
        public String eventId;

        @Deprecated
        // 命名空间（一级目录）
        public String positionIdFir;
        @Deprecated
        // 作用域（二级目录）
        public String positionIdSec;
        @Deprecated
        // 位置值（三级目录）
        public String positionIdThi;
        //埋点唯一值
        public String keywords;
        // 内容id
        public long contentId;
        //业务类型
        public int businessType;
        //业务id
        public long businessId;
        public String qtsRemark;
        public String remark;
        public String distance;

        // 当前页面id
        public String currentId;
        // 停留时长
        public long duration;
        // 当前页面的上一页面ID
        public String referId;
        // 纬度
        public String lat;
        // 经度
        public String lon;

        public int resourceType;
        public long resourceId;

        // 该字段存储positionIdFir、positionIdSec、positionIdThi拼接的值
        public String sourceId;
        public String preSourceId;

        public String page_args;

        // 数据来源
        public String dataSource;

        //记录所在的fragment，自动填充
        public String fragmentId;

        public String algorithmStrategyId;

        // 事件类型 ⚠️
        public EventBuider setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        // 行为唯一标识id
        @Deprecated
        public EventBuider setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        @Deprecated
        private EventBuider setPositionIdFir(String positionIdFir) {
            this.positionIdFir = positionIdFir;
            return this;
        }

        @Deprecated
        private EventBuider setPositionIdSec(String positionIdSec) {
            this.positionIdSec = positionIdSec;
            return this;
        }

        @Deprecated
        private EventBuider setPositionIdThi(String positionIdThi) {
            this.positionIdThi = positionIdThi;
            return this;
        }


        // 统一字段生成方法
        @Deprecated
        public EventBuider setEventId(long positionIdFir, long positionIdSec, long positionIdThi) {
            // Joins the decimal forms with no separator, e.g. 1, 23, 4 gives "1234", and so does
            // 12, 3, 4.
            setEventId(constuctEventId(positionIdFir, positionIdSec, positionIdThi));
            return this;
        }

        // 统一字段生成方法
        @Deprecated
        public EventBuider setEventId(String positionIdFir, String positionIdSec, String positionIdThi) {
            // Plain string concatenation, so a null part appears as the text "null".
            setEventId(positionIdFir + positionIdSec + positionIdThi);
            return this;
        }

        // 统一字段生成方法
        @Deprecated
        public EventBuider setThreePositionId(String positionIdFir, String positionIdSec, String positionIdThi) {
            // Stores the parts only; eventId and sourceId are derived from them later, in
            // builder().
            this.positionIdFir = positionIdFir;
            this.positionIdSec = positionIdSec;
            this.positionIdThi = positionIdThi;
            return this;
        }

        @Deprecated
        public EventBuider setThreePositionId(long positionIdFir, long positionIdSec, long positionIdThi) {
            this.positionIdFir = String.valueOf(positionIdFir);
            this.positionIdSec = String.valueOf(positionIdSec);
            this.positionIdThi = String.valueOf(positionIdThi);
            return this;
        }

        /**
         * String.valueOf keeps a minus sign, e.g. -1, 2, 3 gives "-123".
         */
        private String constuctEventId(long positionIdFir, long positionIdSec, long positionIdThi) {
            return String.valueOf(positionIdFir) + String.valueOf(positionIdSec) + String.valueOf(positionIdThi);
        }

        // 埋点唯一值
        public EventBuider setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        // 内容id
        public EventBuider setContentId(long contentId) {
            this.contentId = contentId;
            return this;
        }

        //业务类型
        public EventBuider setBusinessType(int businessType) {
            this.businessType = businessType;
            return this;
        }

        // 业务id
        public EventBuider setBusinessId(long businessId) {
            this.businessId = businessId;
            return this;
        }

        public EventBuider setQtsRemark(String qtsRemark) {
            this.qtsRemark = qtsRemark;
            return this;
        }

        public EventBuider setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public EventBuider setDistance(String distance) {
            this.distance = distance;
            return this;
        }

        // 当前页面ID
        public EventBuider setCurrentId(String currentId) {
            this.currentId = currentId;
            return this;
        }

        // 停留时长
        public EventBuider setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        // 纬度
        public EventBuider setLat(String lat) {
            this.lat = lat;
            return this;
        }

        // 经度
        public EventBuider setLon(String lon) {
            this.lon = lon;
            return this;
        }

        public EventBuider setResourceType(int resourceType) {
            this.resourceType = resourceType;
            return this;
        }

        public EventBuider setResourceId(long resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public EventBuider setPage_args(String page_args) {
            this.page_args = page_args;
            return this;
        }

        // 这个字段不需要传值，builder时会被覆盖
        public EventBuider setReferId(String referId) {
            this.referId = referId;
            return this;
        }

        /**
         * Derives eventId and sourceId, applies start-position inheritance and the shared content
         * id, stamps referId and fragmentId, then constructs the entity; with isOneMore true, the
         * result also becomes the tracker's new start position.
         */
        public EventEntity builder(boolean isOneMore) {
            // Derived only when no eventId was set and the first part is present, e.g. parts "a",
            // "b", "c" give "abc".
            if (TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(positionIdFir)) {
                this.eventId = positionIdFir + positionIdSec + positionIdThi;
            }
            // An unset sourceId uses the joined parts when the second part is present, otherwise
            // eventId; this runs before the start-position override below, so both ids reflect
            // this builder's own parts.
            if (TextUtils.isEmpty(sourceId)) {
                if (!TextUtils.isEmpty(positionIdSec)) {
                    this.sourceId = positionIdFir + positionIdSec + positionIdThi;
                } else if (!TextUtils.isEmpty(eventId)) {
                    this.sourceId = eventId;
                }
            }
            // A start event records its own sourceId as its predecessor.
            if (isOneMore) {
                preSourceId = sourceId;
            }
            // The start position is whatever entity the tracker's builder last stored; when there
            // is none, only local values and the shared content id apply.
            EventEntity startEntity = EventTracker.getInstance().getBuilder().getStartPosition();
            if (startEntity != null) {
                // Only non-start events take the start event's non-empty position parts and its
                // sourceId as their predecessor.
                if (!isOneMore) {
                    if (!TextUtils.isEmpty(startEntity.positionIdFir)) {
                        positionIdFir = startEntity.positionIdFir;
                    }
                    if (!TextUtils.isEmpty(startEntity.positionIdSec)) {
                        positionIdSec = startEntity.positionIdSec;
                    }
                    if (!TextUtils.isEmpty(startEntity.positionIdThi)) {
                        positionIdThi = startEntity.positionIdThi;
                    }
                    if (!TextUtils.isEmpty(startEntity.sourceId)) {
                        preSourceId = startEntity.sourceId;
                    }
                }
                // Keywords are inherited whenever the start event has them, even when isOneMore is
                // true, unlike the position parts above.
                if (!TextUtils.isEmpty(startEntity.keywords)) {
                    keywords = startEntity.keywords;
                }
            }
            // E.g. a start event with contentId 42 sets the shared value to 42; a later event with
            // contentId 0 then gets 42, while one with 7 keeps 7 and leaves the shared value
            // unchanged.
            if (isOneMore && contentId != 0) {
                OVERALL_CONTENTID = contentId;
            }
            // Applied to start and non-start events alike, after a start event may just have
            // published its own value.
            if (contentId == 0 && OVERALL_CONTENTID != 0) {
                contentId = OVERALL_CONTENTID;
            }
            // Always overwritten, so any value passed to setReferId is discarded; currentId, by
            // contrast, keeps whatever was set.
            referId = EventTracker.getCurrentPageReferId();
            fragmentId = ActivityLifecycleTracker.getChildFragmentName();
            EventEntity eventEntity = new EventEntity(eventType, eventId, positionIdFir, positionIdSec, positionIdThi, keywords, contentId, businessType, businessId, qtsRemark, remark, distance, currentId, duration, referId, lon, lat, resourceType, resourceId, sourceId, preSourceId, page_args, dataSource, fragmentId, algorithmStrategyId);
            if (isOneMore) {
                // Registered after construction, so the next events built or marked with isOneMore
                // false inherit from this one.
                EventTracker.getInstance().getBuilder().setStartPosition(eventEntity);
            }
            return eventEntity;
        }

    }

    /**
     * Values for eventType; nothing in this class checks eventType against them.
     */
    public final static int EVENT_TYPE_SHOW = 1;  // 展示
    public final static int EVENT_TYPE_CLICK = 2; // 点击
    public final static int EVENT_TYPE_FOREGROUND = 3; // 进入前台
    public final static int EVENT_TYPE_BACKGROUND = 4; // 进入后台
    public final static int EVENT_TYPE_PAGE_OPEN = 5; // 页面打开
    public final static int EVENT_TYPE_PAGE_CLOSE = 6; // 页面关闭
    public final static int EVENT_TYPE_HEART_BEAT = 7; // 服务心跳

    /**
     * @brief 获取事件类型
     * @return int 事件类型
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * 获取行为唯一标识
     *
     * @return String 行为id
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Returns the deprecated positionId, which the constructor copies from eventId and which
     * markStart may derive from the position parts.
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * 位置信息属于三部分
     */
    public String getPositionIdFir() {
        return positionIdFir;
    }

    public String getPositionIdSec() {
        return positionIdSec;
    }

    public String getPositionIdThi() {
        return positionIdThi;
    }

    /**
     * 埋点唯一值
     */
    public String getKeywords() {
        return keywords;
    }

    public long getContentId() {
        return contentId;
    }

    /**
     * 业务类型
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * 业务id
     */
    public long getBusinessId() {
        return businessId;
    }

    public String getQtsRemark() {
        return qtsRemark;
    }

    public String getRemark() {
        return remark;
    }

    public String getDistance() {
        return distance;
    }

    // 获取时间戳
    public long getTimestamp() {
        return timestamp;
    }

    // 获取当前页面id
    public String getCurrentId() {
        return currentId;
    }

    // 停留时长
    public long getDuration() {
        return duration;
    }


    public String getReferId() {
        return referId;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getResourceId() {
        return resourceId;
    }

    // 该字段存储positionIdFir、positionIdSec、positionIdThi拼接的值
    public String getSourceId() {
        return sourceId;
    }

    public String getPreSourceId() {
        return preSourceId;
    }

    // 页面参数
    public String getPage_args() {
        return page_args;
    }

    // 数据来源
    public String getDataSource() {
        return dataSource;
    }

    public String getFragmentId() {
        return fragmentId;
    }

    /**
     * builder() and markStart overwrite this from ActivityLifecycleTracker.
     */
    public void setFragmentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getAlgorithmStrategyId() {
        return algorithmStrategyId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Changes only eventId; positionId and sourceId are not derived again.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * 位置信息属于三部分
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionIdFir(String positionIdFir) {
        this.positionIdFir = positionIdFir;
    }

    public void setPositionIdSec(String positionIdSec) {
        this.positionIdSec = positionIdSec;
    }

    public void setPositionIdThi(String positionIdThi) {
        this.positionIdThi = positionIdThi;
    }

    /**
     * 埋点唯一值
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * 业务类型
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * 业务id
     */
    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setQtsRemark(String qtsRemark) {
        this.qtsRemark = qtsRemark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * The constructor and markStart otherwise set this to the current time.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    // 纬度
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPreSourceId(String preSourceId) {
        this.preSourceId = preSourceId;
    }

    public void setPage_args(String page_args) {
        this.page_args = page_args;
    }

    // 数据来源
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setAlgorithmStrategyId(String algorithmStrategyId) {
        this.algorithmStrategyId = algorithmStrategyId;
    }

    @Deprecated
    public String positionId;


    /**
     * 开始节点用于生成业务字段
     */
    public void markStart(boolean isOneMore) {
        // Stamps the time again, so the timestamp records this call rather than construction.
        this.timestamp = System.currentTimeMillis();
        // positionId and eventId are derived together, and only when positionId is empty; because
        // the constructor copies eventId into positionId, an entity built with an eventId keeps
        // it.
        if (TextUtils.isEmpty(positionId)) {
            if (!TextUtils.isEmpty(positionIdFir)) {
                positionId = positionIdFir + positionIdSec + positionIdThi;
                eventId = positionId;
            }
        }
        // Unlike builder(), the joined parts are used when the first part, not the second, is
        // present; positionId is the fallback.
        if (TextUtils.isEmpty(sourceId)) {
            if (!TextUtils.isEmpty(positionIdFir)) {
                sourceId = positionIdFir + positionIdSec + positionIdThi;
            } else if (!TextUtils.isEmpty(positionId)) {
                sourceId = positionId;
            }
        }
        // A start event sets preSourceId to its own sourceId and publishes a nonzero contentId; it
        // does not read the current start position.
        if (isOneMore) {
            preSourceId = sourceId;
            if (this.contentId != 0) {
                OVERALL_CONTENTID = contentId;
            }
        } else {
            // Other events inherit the start position's non-empty position parts, sourceId as
            // preSourceId, and keywords; here keywords are inherited only in this branch.
            EventEntity startEntity = EventTracker.getInstance().getBuilder().getStartPosition();
            if (startEntity != null) {
                if (!TextUtils.isEmpty(startEntity.positionIdFir)) {
                    positionIdFir = startEntity.positionIdFir;
                }
                if (!TextUtils.isEmpty(startEntity.positionIdSec)) {
                    positionIdSec = startEntity.positionIdSec;
                }
                if (!TextUtils.isEmpty(startEntity.positionIdThi)) {
                    positionIdThi = startEntity.positionIdThi;
                }
                if (!TextUtils.isEmpty(startEntity.sourceId)) {
                    preSourceId = startEntity.sourceId;
                }
                if (!TextUtils.isEmpty(startEntity.keywords)) {
                    keywords = startEntity.keywords;
                }
            }
        }
        if (contentId == 0 && OVERALL_CONTENTID != 0) {
            contentId = OVERALL_CONTENTID;
        }
        // Page ids and the fragment name are always overwritten from the trackers; unlike
        // builder(), this also replaces currentId.
        currentId = EventTracker.getCurrentPageId();
        referId = EventTracker.getCurrentPageReferId();
        fragmentId = ActivityLifecycleTracker.getChildFragmentName();
        // 未设置经纬度时使用EventTracker记录的经纬度
        if (TextUtils.isEmpty(lon) && !TextUtils.isEmpty(EventTracker.lon)) {
            lon = EventTracker.lon;
            // lat is replaced along with lon, even when this event already had its own lat.
            lat = EventTracker.lat;
        }
        if (isOneMore) {
            // Stores this same instance as the start position, not a copy.
            EventTracker.getInstance().getBuilder().setStartPosition(this);
        }
    }

    public EventEntity copyEvent(){
        // Goes through the constructor, so the copy gets a fresh timestamp and a positionId equal
        // to eventId, not this entity's own values for either.
        return new EventEntity(this.eventType, this.eventId, this.positionIdFir, this.positionIdSec, this.positionIdThi, this.keywords, this.contentId, this.businessType, this.businessId, this.qtsRemark, this.remark, this.distance, this.currentId, this.duration, this.referId, this.lon, this.lat, this.resourceType, this.resourceId, this.sourceId, this.preSourceId, this.page_args, this.dataSource, this.fragmentId, this.algorithmStrategyId);
    }
}
