/*
 * Builds and maintains the ordered rows of a job-detail list, where each row is a TemplateData
 * pairing a template code with the object its holder binds. A register method first maps template
 * codes to holder and data classes on a CommonMuliteAdapter: the default set or the RPO set.
 * assembleData then turns the entity's floor codes into rows, and assembleRecommendData places a
 * tab row and swaps the recommendation rows beneath it, issuing range notifications. routeSuccess
 * patches the date-address row in place. The caller owns workDetailList and every method changes
 * it in place; assembleRecommendData returns early on an empty list, so assembleData has to run
 * first.
 */
package com.obdatix.customer.jobs.job.util

import android.app.Application
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import e.g0.b.f.footer.TemplateData
import com.obdatix.common.entity.LabelRecommend
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.entity.WorkEntity
import app.util.ListUtils
import app.util.SwitchConfig
import com.obdatix.common.viewholder.CommonJobItemHolder
import com.obdatix.customer.jobs.job.entity.RecommendTabLayoutEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailDateAddressEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailRecommendEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailRecommendItemEntity
import com.obdatix.customer.jobs.job.viewholder.AnchorWorkDetailTitleViewHolder
import com.obdatix.customer.jobs.job.viewholder.DetailGuaranteeHolder
import com.obdatix.customer.jobs.job.viewholder.DetailPartJobProcessHolder
import com.obdatix.customer.jobs.job.viewholder.DetailSalaryHolder
import com.obdatix.customer.jobs.job.viewholder.EducationWorkDetailTitleViewHolder
import com.obdatix.customer.jobs.job.viewholder.EmptyViewHolder
import com.obdatix.customer.jobs.job.viewholder.MetroInfoHolder
import com.obdatix.customer.jobs.job.viewholder.PublishCompanyInfoViewHolder
import com.obdatix.customer.jobs.job.viewholder.RecommendJobsViewHolder
import com.obdatix.customer.jobs.job.viewholder.RpoWorkInfoViewHolder
import com.obdatix.customer.jobs.job.viewholder.WorkDetailDateAddressViewHolder
import com.obdatix.customer.jobs.job.viewholder.WorkDetailRpoTitleViewHolder
import com.obdatix.customer.jobs.job.viewholder.WorkDetailTabLayoutViewHolder
import com.obdatix.customer.jobs.job.viewholder.WorkDetailTitleViewHolder
import com.obdatix.customer.jobs.job.viewholder.WorkInfoViewHolder

/**
 * Holds recommendIndexStart between calls, so the instance that fills the recommendation rows must
 * also be the one whose RPO callback reads that offset.
 */
class WorkDetailTransform(val application: Application?) {
    /**
     * Written by assembleRecommendData as the row just after the recommendation start point; the
     * RPO recommend callback exposes it negated as positionThirdIndex.
     */
    var recommendIndexStart = 0

    /**
     * FLOOR codes and TEMPLATE codes are separate number spaces with overlapping values: floors
     * describe sections from the entity, templates pick holders, and one floor may map to
     * different templates or to none.
     */
    companion object {
        //1、标题布局模板
        const val TEMPLATE_TITLE = 1

        //2、主播标题布局模板
        const val TEMPLATE_ANCHOR_TITLE = 2

        //3、保障模板
        const val TEMPLATE_GUARANTEE = 3

        //4、日期地点时薪模板
        const val TEMPLATE_DATE_ADDRESS = 4

        //5、兼职信息模板
        const val TEMPLATE_WORK_INFO = 5

        //6、发布单位模板
        const val TEMPLATE_PUBLISH_COMPANY = 6

        //7、佣金模板
        const val TEMPLATE_SALARY = 7

        //8、兼职流程模板
        const val TEMPLATE_PART_JOB_PROCESS = 8

        //9、标签信息楼层
        const val FLOOR_LABEL = 9

        //1、标题楼层
        const val FLOOR_TITLE = 1

        //2、日期地点楼层
        const val FLOOR_DATE_ADDRESS = 2

        //3、保障楼层
        const val FLOOR_GUARANTEE = 3

        //4、佣金楼层
        const val FLOOR_SALARY = 4

        //5、兼职信息楼层
        const val FLOOR_WORK_INFO = 5

        //6、发布单位楼层
        const val FLOOR_PUBLISH_COMPANY = 6

        //7、推荐楼层
        const val FLOOR_RECOMMEND = 7

        const val FLOOR_PART_JOB_PROCESS = 8

        //12 推荐分类
        const val TEMPLATE_TAB_LAYOUT = 12

        //13 推荐职位
        const val TEMPLATE_RECOMMEND_JOBS = 13

        //14 推荐为空视图
        const val TEMPLATE_EMPTY = 14

        //15 教育兼职标题布局模板
        const val TEMPLATE_EDUCATION_TITLE = 15

        //16 地铁信息模板
        const val TEMPLATE_METRO_INFO = 16

    }

    /**
     * 组装默认楼层信息
     */
    private fun assembleDefaultFloor(entity: WorkDetailEntity): ArrayList<Int?> {
        // Fallback ordering used when the entity carries no floors; FLOOR_RECOMMEND is always
        // last, and assembleRecommendData later looks up its index.
        val floor = ArrayList<Int?>()
        floor.add(FLOOR_TITLE)
        // The order depends on isAppPlay: an app-play job gives TITLE, DATE_ADDRESS, GUARANTEE,
        // then optional LABEL, while any other job gives TITLE, GUARANTEE, optional LABEL,
        // DATE_ADDRESS.
        if (entity.isAppPlay) {
            floor.add(FLOOR_DATE_ADDRESS)
            floor.add(FLOOR_GUARANTEE)
            if (isShowCircleInfo(entity)) {
                floor.add(FLOOR_LABEL)
            }
        } else {
            floor.add(FLOOR_GUARANTEE)
            if (isShowCircleInfo(entity)) {
                floor.add(FLOOR_LABEL)
            }
            floor.add(FLOOR_DATE_ADDRESS)
        }
        floor.add(FLOOR_SALARY)
        // Online or anchor jobs show work info before the publishing company; all other jobs show
        // them the other way round.
        if (entity.isOnlineJob || entity.isAnchor) {
            floor.add(FLOOR_WORK_INFO)
            floor.add(FLOOR_PUBLISH_COMPANY)
        } else {
            floor.add(FLOOR_PUBLISH_COMPANY)
            floor.add(FLOOR_WORK_INFO)
        }
        floor.add(FLOOR_RECOMMEND)
        return floor
    }

    /**
     * 获取推荐兼职打点
     */
    private fun getRecommendItemTrack(type: Int = 0, entity: WorkDetailEntity? = null): TrackPositionIdEntity {
        // The first position component comes from the entity, and the second is set below by tab
        // index.
        val item = TrackPositionIdEntity(WorkDetailTraceDataUtil.getTraceDataPositionFir(entity), 0)
        // Tab 0 gets one second-position value, and any other tab index gets the other.
        if (type == 0) {//推荐兼职1
            item.positionSec = 1002L
        } else {//推荐兼职2
            item.positionSec = 1005L
        }
        // page_args is filled only for a positive partJobId; for example, 42 yields a JSON object
        // mapping businessId to "42" and businessType to "1", and otherwise page_args is left as
        // constructed.
        if (entity != null && entity.partJobId > 0) {
            val pageArgs = HashMap<String, String>()
            pageArgs["businessId"] =
                entity.partJobId.toString()
            pageArgs["businessType"] =
                "1"
            item.page_args = JSON.toJSONString(pageArgs)
        }
        return item
    }

    /**
     * Only the first labelRecommend entry is checked, and a null first entry gives false.
     */
    private fun isShowCircleInfo(entity: WorkDetailEntity): Boolean {
        if (ListUtils.isEmpty(entity.labelRecommend)) return false
        val labelRecommend = entity.labelRecommend[0]
        if (labelRecommend != null) {
            when (labelRecommend.tagType) {
                LabelRecommend.TYPE_SUBWAY -> {
                    // Subway and business labels are hidden when jobLineType is 1, while school
                    // labels skip that check; tag types that are not matched fall through to
                    // false.
                    if (entity.jobLineType != 1) {
                        return SwitchConfig.isShowMetroInfo(application)
                    }
                }
                LabelRecommend.TYPE_SCHOOL -> {
                    return SwitchConfig.isShowSchoolInfo(application)
                }
                LabelRecommend.TYPE_BUSINESS -> {
                    if (entity.jobLineType != 1) {
                        return SwitchConfig.isShowBusinessInfo(application)
                    }
                }
            }
        }
        return false
    }

    /**
     * 注册地铁ItemHolder
     */
    private fun registerMetroHolder(jobsAdapter: CommonMuliteAdapter, entity: WorkDetailEntity? = null) {
        // Label rows bind a LabelRecommend object directly, which matches the labelRecommend[0]
        // that assembleData stores for TEMPLATE_METRO_INFO.
        jobsAdapter.registerItemHolder(
            TEMPLATE_METRO_INFO, MetroInfoHolder::class.java, LabelRecommend::class.java
        )
        jobsAdapter.registerHolderCallBack(TEMPLATE_METRO_INFO, object : MetroInfoHolder.MetroInfoCallback {
            // The callback captures the entity passed at registration time, so a later change of
            // job needs registration again; when that entity is null, getJobType returns null.
            override fun getJobType(): Int? {
                return entity?.jobLineType
            }

            override fun getTracePosition(): TrackPositionIdEntity {
                return TrackPositionIdEntity(
                    WorkDetailTraceDataUtil.getTraceDataPositionFir(entity),
                    1007L
                )
            }
        })
    }

    /**
     * 组装详情数据
     */
    fun assembleData(workDetailList: ArrayList<TemplateData>, workDetail: WorkDetailEntity) {
        // When the server supplies no floors, the default floors are computed and written back
        // onto the entity, so assembleRecommendData can find FLOOR_RECOMMEND in them.
        var floors = workDetail.floors
        if (null == floors || floors.size == 0) {
            floors = assembleDefaultFloor(workDetail)
            workDetail.floors = floors
        }
        //去除保障模块
        floors.remove(FLOOR_GUARANTEE)
        // Rows are appended after whatever the list already holds. Floors with no branch here,
        // such as FLOOR_RECOMMEND, add no row.
        for (type in floors) {
            when (type) {
                FLOOR_TITLE -> {
                    // Anchor is checked before education, so a job that is both gets the anchor
                    // title.
                    if (workDetail.isAnchor) {
                        workDetailList.add(TemplateData(TEMPLATE_ANCHOR_TITLE, workDetail))
                    } else if (workDetail.isEducation) {
                        workDetailList.add(TemplateData(TEMPLATE_EDUCATION_TITLE, workDetail))
                    } else {
                        workDetailList.add(TemplateData(TEMPLATE_TITLE, workDetail))
                    }
                }
                FLOOR_DATE_ADDRESS -> {
                    workDetailList.add(
                        TemplateData(
                            TEMPLATE_DATE_ADDRESS,
                            WorkDetailDateAddressEntity(null, workDetail)
                        )
                    )
                }
                FLOOR_GUARANTEE -> {
                    //青团保
                    if (!workDetail.isRPO && !TextUtils.isEmpty(workDetail.qingtuanbaoProctionUrl)) {
                        workDetailList.add(TemplateData(TEMPLATE_GUARANTEE, workDetail))
                    }
                }
                FLOOR_WORK_INFO -> {
                    // For app-play jobs the work-info floor renders as the part-job process
                    // template instead of TEMPLATE_WORK_INFO.
                    if (workDetail.isAppPlay) {
                        workDetailList.add(
                            TemplateData(
                                TEMPLATE_PART_JOB_PROCESS,
                                workDetail
                            )
                        )
                    } else {
                        workDetailList.add(TemplateData(TEMPLATE_WORK_INFO, workDetail))
                    }
                }
                FLOOR_PUBLISH_COMPANY -> {
                    workDetailList.add(TemplateData(TEMPLATE_PUBLISH_COMPANY, workDetail))
                }
                FLOOR_SALARY -> {
                    // The salary floor adds a row only for app-play jobs.
                    if (workDetail.isAppPlay) {
                        workDetailList.add(TemplateData(TEMPLATE_SALARY, workDetail))
                    }
                }
                FLOOR_LABEL -> {
                    // The visibility check runs again because server-supplied floors may contain
                    // FLOOR_LABEL even when the switch or line type hides it.
                    if (isShowCircleInfo(workDetail)) {
                        workDetailList.add(
                            TemplateData(
                                TEMPLATE_METRO_INFO,
                                workDetail.labelRecommend[0]
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * 组装推荐列表数据
     */
    fun assembleRecommendData(
        workDetailList: ArrayList<TemplateData>,
        recommendEntity: WorkDetailRecommendEntity?,
        adapter: CommonMuliteAdapter?,
        tabCheckedIndex: Int = 0,
        workDetail: WorkDetailEntity? = null
    ) {
        // Requires assembleData to have filled the list already; otherwise there is no position
        // for the tab row.
        if (workDetailList.size == 0) return
        // Returns only when both lists are null; if the list for the chosen tab is null but the
        // other one exists, processing continues and an empty row is shown.
        if (recommendEntity == null || recommendEntity.recommendWorkList1 == null && recommendEntity.recommendWorkList2 == null) return

        // Tab index 0 selects list 1, and any other index selects list 2.
        val recommendWorkList = if (tabCheckedIndex == 0) {
            recommendEntity.recommendWorkList1
        } else {
            recommendEntity.recommendWorkList2
        }
        //查找推荐模块占位模板
        var indexOfRecommendTab = workDetailList.indexOfFirst {
            it.template == TEMPLATE_TAB_LAYOUT
        }
        //推荐模块notify刷新起点位置
        var notifyStart = indexOfRecommendTab + 1
        //占位模块没找到，则根据workDetail的floors查找，即获取推荐楼层位置
        if (indexOfRecommendTab < 0) {
            // Falls back to the floor position; a null entity or null floors gives 0, and
            // FLOOR_RECOMMEND missing from floors gives -1.
            val indexOfRecommendFloor = workDetail?.floors?.indexOf(FLOOR_RECOMMEND) ?: 0
            //超出wordDetailList最大索引则向前取索引
            indexOfRecommendTab = if (indexOfRecommendFloor > workDetailList.size) {
                workDetailList.size
            } else {
                indexOfRecommendFloor
            }
            //插入模块，占位在推荐楼层位置或者在末尾
            val recommendTabLayoutEntity =
                RecommendTabLayoutEntity(
                    recommendEntity.isShowRecommend2
                )
            // An index of 0 or -1 sends the tab to the end instead, so it is never placed above
            // the first row.
            if (indexOfRecommendTab > 0) {
                workDetailList.add(indexOfRecommendTab, TemplateData(TEMPLATE_TAB_LAYOUT, recommendTabLayoutEntity))
            } else {
                indexOfRecommendTab = workDetailList.size
                workDetailList.add(TemplateData(TEMPLATE_TAB_LAYOUT, recommendTabLayoutEntity))
            }
            // For a newly inserted tab, the refresh starts at the tab itself, because that row is
            // also new to the adapter.
            notifyStart = indexOfRecommendTab
        }

        recommendIndexStart = notifyStart + 1
        // Counted before any rows are removed, this is how many rows the adapter currently shows
        // from notifyStart to the end; the notification step compares it with the count after
        // rebuilding.
        val notifyRecommendCount = workDetailList.size - notifyStart
        //先删除之前的推荐模块数据
        workDetailList.removeAll {
            it.template == TEMPLATE_RECOMMEND_JOBS
        }
        //检查当前推荐数据
        if (recommendWorkList == null || recommendWorkList.size <= 0) {
            //判断尾插入空布局
            if (workDetailList.size > 0 && workDetailList.last().template != TEMPLATE_EMPTY) {
                workDetailList.add(TemplateData(TEMPLATE_EMPTY, ""))
            }
        } else {//有数据，则从推荐分类下插入推荐兼职列表
            // Real results replace any empty placeholder left by an earlier call.
            workDetailList.removeAll {
                it.template == TEMPLATE_EMPTY
            }
            // One tracking object is built per call and shared by every item of this batch.
            val trackPositionIdEntity = getRecommendItemTrack(tabCheckedIndex, workDetail)
            for ((index, item) in recommendWorkList.withIndex()) {
                // RPO rows bind the raw item, matching the WorkEntity registration in
                // registerRpoDetailItemHolder; other rows wrap it with a 1-based rank and the
                // tracking object.
                if (workDetail != null && workDetail.isRPO) {
                    workDetailList.add(
                        index + indexOfRecommendTab + 1,
                        TemplateData(TEMPLATE_RECOMMEND_JOBS, item)
                    )
                } else {
                    // Inserting at index + tab + 1 keeps the items in list order directly below
                    // the tab row.
                    workDetailList.add(
                        index + indexOfRecommendTab + 1,
                        TemplateData(
                            TEMPLATE_RECOMMEND_JOBS,
                            WorkDetailRecommendItemEntity(index + 1, item, trackPositionIdEntity)
                        )
                    )
                }
            }
        }

        //局部刷新推荐位置
        val newRecommendCount = workDetailList.size - notifyStart
        // Rows both before and after are reported as changed, and only the difference is inserted
        // or removed. For example, 4 old rows and 6 new ones at start 10 change 10..13 and insert
        // 2 at 14; 6 old and 4 new change 4 rows and remove 2 at 14.
        if (newRecommendCount >= notifyRecommendCount) {
            adapter?.notifyItemRangeChanged(notifyStart, notifyRecommendCount)
            adapter?.notifyItemRangeInserted(notifyStart + notifyRecommendCount, newRecommendCount - notifyRecommendCount)
        } else {
            adapter?.notifyItemRangeChanged(notifyStart, newRecommendCount)
            adapter?.notifyItemRangeRemoved(notifyStart + newRecommendCount, notifyRecommendCount - newRecommendCount)
        }
    }

    /**
     * Must run before rows are bound, since each template must match the data class used when its
     * row is assembled: for example, date-address rows hold WorkDetailDateAddressEntity and empty
     * rows hold a String.
     */
    fun registerDefaultItemHolder(adapter: CommonMuliteAdapter, workDetail: WorkDetailEntity? = null) {
        adapter.registerItemHolder(
            TEMPLATE_TITLE, WorkDetailTitleViewHolder::class.java, WorkDetailEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_ANCHOR_TITLE, AnchorWorkDetailTitleViewHolder::class.java, WorkDetailEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_GUARANTEE, DetailGuaranteeHolder::class.java, WorkDetailEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_DATE_ADDRESS,
            WorkDetailDateAddressViewHolder::class.java,
            WorkDetailDateAddressEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_WORK_INFO, WorkInfoViewHolder::class.java, WorkDetailEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_PUBLISH_COMPANY, PublishCompanyInfoViewHolder::class.java,
            WorkDetailEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_SALARY, DetailSalaryHolder::class.java, WorkDetailEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_PART_JOB_PROCESS, DetailPartJobProcessHolder::class.java,
            WorkDetailEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_TAB_LAYOUT, WorkDetailTabLayoutViewHolder::class.java,
            RecommendTabLayoutEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_RECOMMEND_JOBS, RecommendJobsViewHolder::class.java,
            WorkDetailRecommendItemEntity::class.java
        )
        adapter.registerItemHolder(
            TEMPLATE_EMPTY,
            EmptyViewHolder::class.java,
            String::class.java
        )

        adapter.registerItemHolder(
            TEMPLATE_EDUCATION_TITLE, EducationWorkDetailTitleViewHolder::class.java,
            WorkDetailEntity::class.java
        )
        registerMetroHolder(adapter, workDetail)

    }

    /**
     * The RPO variant uses its own title and work-info holders, binds recommendation rows as plain
     * WorkEntity, and registers no anchor, guarantee, salary, process or education templates.
     */
    fun registerRpoDetailItemHolder(adapter: CommonMuliteAdapter, workDetail: WorkDetailEntity? = null) {
        adapter.apply {
            registerItemHolder(
                TEMPLATE_TITLE, WorkDetailRpoTitleViewHolder::class.java, WorkDetailEntity::class.java
            )
            registerItemHolder(
                TEMPLATE_DATE_ADDRESS,
                WorkDetailDateAddressViewHolder::class.java,
                WorkDetailDateAddressEntity::class.java
            )
            registerItemHolder(
                TEMPLATE_WORK_INFO, RpoWorkInfoViewHolder::class.java, WorkDetailEntity::class.java
            )
            registerItemHolder(
                TEMPLATE_PUBLISH_COMPANY, PublishCompanyInfoViewHolder::class.java,
                WorkDetailEntity::class.java
            )
            registerItemHolder(
                TEMPLATE_TAB_LAYOUT, WorkDetailTabLayoutViewHolder::class.java,
                RecommendTabLayoutEntity::class.java
            )

            registerItemHolder(
                TEMPLATE_RECOMMEND_JOBS, CommonJobItemHolder::class.java,
                WorkEntity::class.java
            )
            registerItemHolder(
                TEMPLATE_EMPTY, EmptyViewHolder::class.java,
                String::class.java
            )

            registerMetroHolder(adapter, workDetail)
            registerHolderCallBack(
                TEMPLATE_RECOMMEND_JOBS,
                object : CommonJobItemHolder.CommonJobItemCallback() {
                    // Read on access, so it reflects the offset from the latest
                    // assembleRecommendData call.
                    override val positionThirdIndex: Int?
                        get() = -recommendIndexStart

                    // Always builds tab-0 tracking, whichever tab is selected.
                    override val trackPositionIdEntity: TrackPositionIdEntity?
                        get() = getRecommendItemTrack(0, workDetail)
                }
            )
        }
    }

    /**
     * 定位成功刷新地址
     */
    fun routeSuccess(
        workDetailList: ArrayList<TemplateData>,
        adapter: CommonMuliteAdapter?,
        route: String?
    ) {
        // A null or empty route leaves the row and the adapter untouched.
        if (TextUtils.isEmpty(route)) return
        //找到时间地址模板
        val find = workDetailList.firstOrNull {
            it.template == TEMPLATE_DATE_ADDRESS
        }
        if (find == null || find.data !is WorkDetailDateAddressEntity) return
        (find.data as WorkDetailDateAddressEntity).route = route
        (find.data as WorkDetailDateAddressEntity).routeSuccess = true
        val index = workDetailList.indexOf(find)
        if (index < 0) return
        // Refreshes just that one row; when the adapter is null, only the data changes.
        adapter?.notifyItemChanged(index)
    }
}
