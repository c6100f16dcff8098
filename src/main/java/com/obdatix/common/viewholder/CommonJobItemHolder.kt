/*
 * Binds a WorkEntity into a job card view inside a data-engine list holder. On bind, the holder
 * stores the entity for clicks. If the holder callback is a CommonJobItemCallback, it also sets
 * jobType, fills and registers a TraceData, and asks the callback for a left-top icon flag.
 * JobCardRenderer then draws the card, and a click opens the work detail route with the stored
 * partJobId.
 */
package com.obdatix.common.viewholder

import android.content.Context
import android.view.ViewGroup
import e.g0.b.f.listener.LoadMoreMarker
import app.util.JobCardRenderer
import app.util.SwitchConfig
import router.navigation.NavigationBuilderImpl
import com.obdatix.common.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.entity.WorkEntity
import com.obdatix.common.holderview.CommonJobItemView

open class CommonJobItemHolder(context: Context, parent: ViewGroup?) : DataEngineMuliteHolder<WorkEntity>(context, parent, R.layout.common_job_item_holder) {
    /**
     * Each switch is read once per holder, on first access, so later config changes are not seen
     * by this holder.
     */
    private val metroInfoLazy = lazy { SwitchConfig.isShowMetroInfo(context) }
    private val businessInfoLazy = lazy { SwitchConfig.isShowBusinessInfo(context) }
    private val schoolInfoLazy = lazy { SwitchConfig.isShowSchoolInfo(context) }

    /**
     * Set on every bind; until the first bind, clicks on the card do nothing.
     */
    private var entity: WorkEntity? = null
    /**
     * One TraceData is reused and overwritten on every bind rather than created per item.
     */
    private var traceData: TraceData = TraceData()

    private val jobItem: CommonJobItemView? = getView(R.id.jobItem) as CommonJobItemView?

    abstract class CommonJobItemCallback : LoadMoreMarker {

        open val trackPositionIdEntity: TrackPositionIdEntity? = null

        // Offset added to the adapter position when reporting the trace position
        open val positionThirdIndex: Int? = null

        open fun filterType(): String? {
            return ""
        }

        open fun pitType(): String? {
            return ""
        }

        open fun pageArgs(): String? {
            return ""
        }

        // The default 0 is what reaches JobCardRenderer as rpoFlag when the callback does not
        // override this.
        open fun leftTopIcon(position: Int): Int {
            return 0
        }
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.jobItem) {
            val work = entity ?: return
            NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", work.partJobId).navigation()
        }
    }


    override fun onBindViewHolder(data: WorkEntity, position: Int) {
        entity = data
        try {
            setOnClick(R.id.jobItem)

            var leftTopIcon = 0
            jobItem?.let {

                if (getHolderCallback() is CommonJobItemCallback) {

                    val positionThirdIndex: Int? =
                        (getHolderCallback() as CommonJobItemCallback).positionThirdIndex
                    // With an offset of 10 and adapter position 2 this gives 12, and the trace
                    // position below becomes 13 because it is reported one-based.
                    val lastPosition = positionThirdIndex?.plus(position) ?: position
                    // Only the first matching branch runs, so subway beats school and business; if
                    // none match, jobType keeps whatever value it already had.
                    when {
                        data.isSubwayType() && getShowMetroInfo() -> {
                            data.jobType = 1
                        }
                        data.isSchoolType() && getShowSchoolInfo() -> {
                            data.jobType = 2
                        }
                        data.isBusinessType() && getShowBusinessInfo() -> {
                            data.jobType = 3
                        }
                    }
                    traceData.setTracePositon((getHolderCallback() as CommonJobItemCallback).trackPositionIdEntity, lastPosition + 1L)
                    traceData.setTraceData(data, (getHolderCallback() as CommonJobItemCallback).filterType(), (getHolderCallback() as CommonJobItemCallback).pitType())

                    traceData.setPage_args((getHolderCallback() as CommonJobItemCallback).pageArgs())
                    registerPartHolderView(R.id.jobItem, traceData)
                    leftTopIcon = (getHolderCallback() as CommonJobItemCallback).leftTopIcon(position)
                }
                // Without a CommonJobItemCallback the card is still rendered, but with rpoFlag 0
                // and no trace registered.
                JobCardRenderer.renderNormal(it, data, rpoFlag = leftTopIcon)
            }


        } catch (exception: Exception) {
        }
    }

    private fun getShowMetroInfo(): Boolean = metroInfoLazy.value

    private fun getShowBusinessInfo(): Boolean = businessInfoLazy.value

    private fun getShowSchoolInfo(): Boolean = schoolInfoLazy.value
}
