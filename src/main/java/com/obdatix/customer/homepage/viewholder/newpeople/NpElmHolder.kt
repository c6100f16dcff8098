/*
 * Binds a new-user section made of a title block, a "more" button and a horizontal strip of job
 * cards built from NpElm data. onBindViewHolder skips data equal to the last bound value.
 * Otherwise it fills the texts from npStructure and installs an adapter over at most the first
 * three results. Each card reports trace data and opens the job detail route with its partJobId
 * when tapped. The "more" button jumps using npStructure's jumpKey and param. An exposure callback
 * is forwarded to the strip through onParentShow.
 */
package com.obdatix.customer.homepage.viewholder.newpeople

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.adapter.base.BaseDataAdapter
import app.util.ListUtils
import app.util.ScreenUtil2
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.commonwidget.scrollcontainer.HorizontalContainer
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.entity.NpElm
import com.obdatix.customer.homepage.entity.NpJobItem
import com.obdatix.customer.homepage.widget.ElmJobItemView
import router.navigation.NavigationBuilderImpl
import router.util.JumpUtil

class NpElmHolder(context: Context, group: ViewGroup?) :
    DataEngineMuliteHolder<NpElm>(context, group, R.layout.home_np_holder_elm) {

    /**
     * Last successfully bound data, assigned only at the end of onBindViewHolder and read again by
     * the "more" click handler.
     */
    private var npElm: NpElm? = null
    /**
     * Created once and shared by every card, giving each a 4dp start and end margin.
     */
    private val param by lazy {
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = ScreenUtil2.dp2px(context, 4)
            marginEnd = ScreenUtil2.dp2px(context, 4)
        }
    }
    private var mRvResource: HorizontalContainer<NpJobItem>? = null


    init {
        // Static trace tags go on the more button and the section root in init, so they are in
        // place before the first bind. The strip gets an empty TraceData because each card
        // supplies its own data.
        mRvResource = getView(R.id.hContainer) as HorizontalContainer<NpJobItem>?
        registerPartHolderView(R.id.tvMore, TraceData(1038, 1013, 101))
        registerPartHolderView(R.id.clElm, TraceData(1038, 1013, 100))
        registerPartHolderView(R.id.hContainer, TraceData())
    }

    /**
     * Forwards the exposure to the horizontal strip through onParentShow, in addition to the base
     * handling.
     */
    override fun callbackExposure(position: Int) {
        super.callbackExposure(position)
        mRvResource?.onParentShow()
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.tvMore) {
            // Does nothing when the last bound data had no npStructure.
            val npStructure = npElm?.npStructure ?: return
            val entity = JumpEntity()
            entity.jumpKey = npStructure.jumpKey
            entity.param = npStructure.param
            JumpUtil.jump(context, entity)
        }
    }

    override fun onBindViewHolder(data: NpElm, position: Int) {
        // When the data equals the last bound value, the texts, visibility and adapter are all
        // left as they are.
        if (npElm == data) return

        setOnClick(R.id.tvMore)
        data.npStructure?.let {
            setText(R.id.tvTitle, it.title)
            setText(R.id.tvContent, it.subTitle)
            setText(R.id.tvMore, it.button)
        }
        if (ListUtils.isNotEmpty(data.results)) {
            setVisible(R.id.hContainer, true)
            // The more button is visible only when there are exactly 8 results. With empty results
            // the button and the container are hidden in the else branch.
            setVisible(R.id.tvMore, data.results!!.size == 8)
            // At most three cards are shown. For example, eight results give three cards with the
            // more button visible, and five results give three cards with it hidden.
            val items = if (data.results!!.size > 3) {
                data.results!!.subList(0, 3)
            } else {
                data.results!!
            }
            mRvResource?.adapter = object : BaseDataAdapter<NpJobItem>(items) {
                override fun getParams(): LinearLayout.LayoutParams {
                    return param
                }

                override fun getTraceData(index: Int, data: NpJobItem): TraceData {
                    // index + 1.toLong() adds 1 as a Long, so the first card records position 1.
                    val traceData = TraceData(1038, 1013, index + 1.toLong())
                    // Empty source id, distance and data source values are left unset rather than
                    // copied into the trace.
                    if (!TextUtils.isEmpty(data.sourceId)) {
                        traceData.sourceId = data.sourceId!!
                    }
                    if (!TextUtils.isEmpty(data.distance)) {
                        traceData.distance = data.distance
                    }
                    traceData.businessType = 1
                    traceData.businessId = data.partJobId
                    if (!TextUtils.isEmpty(data.dataSource)) {
                        traceData.dataSource = data.dataSource!!
                    }
                    traceData.isStart = true
                    return traceData
                }

                // A fresh card is built for each item. The distance line is set only when the
                // distance is non-empty, and it prefixes the value with a Chinese "from me" label.
                override fun getView(position: Int, data: NpJobItem): View {
                    return ElmJobItemView(context).apply {
                        title = data.title
                        data.distance?.let { distance ->
                            if (!TextUtils.isEmpty(distance)) {
                                jobDesc = "距我${data.distance}"
                            }

                        }
                        logoUrl = data.logo
                        price = data.salary
                    }
                }

                override fun onItemClick(index: Int, data: NpJobItem) {
                    super.onItemClick(index, data)
                    // Opens the job detail route, passing the item's partJobId as a Long.
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", data.partJobId).navigation()
                }
            }
        } else {
            setVisible(R.id.tvMore, false)
            setVisible(R.id.hContainer, false)
        }
        // Stored last, so the equality check at the start of the next bind compares against data
        // that was fully applied.
        npElm = data
    }
}
