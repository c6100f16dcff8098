/*
 * Binds an NpMajor entry into a card with a horizontal strip of NpMajorItem avatars, a quote for
 * the selected item and a job card below it. Each bind first picks between a no-location panel and
 * the job area. The strip, title and "more" link are rebuilt only when the data differs from the
 * last bound object. Selecting an item updates the highlight, avatar, quote, job card and padding,
 * and reports exposure through a shared TraceData; this happens for the first item on rebuild and
 * again on each strip click. View clicks arrive in onViewClick, and the GPS request goes to a
 * holderCallback that implements NpMajorSuitCallBack.
 */
package com.obdatix.customer.homepage.viewholder.newpeople

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.adapter.base.BaseDataAdapter
import e.g0.b.f.listener.LoadMoreMarker
import app.util.AppUtil
import app.util.ListUtils
import app.util.ScreenUtil2
import app.util.StringUtil2

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.commonwidget.scrollcontainer.HorizontalContainer
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.holderview.FamousJobItemViewTransit
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.SPUtil
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.entity.NpMajor
import com.obdatix.customer.homepage.entity.NpMajorItem
import com.obdatix.customer.homepage.widget.NpMajorItemView

import router.navigation.NavigationBuilderImpl
import router.util.JumpUtil
import app.lib.image.ImageLoaderHolder
import app.common.base.util.ui.DensityUtil

class NpMajorSuitHolder(context: Context, parent: ViewGroup?): DataEngineMuliteHolder<NpMajor>(context, parent, R.layout.home_np_holder_major_suit) {

    /**
     * Strip whose adapter is replaced on every rebuild; setMajorTopSelect reaches its item views
     * through getViewByIndex to move the highlight.
     */
    private var mRvResource: HorizontalContainer<NpMajorItem>? = null
    private var tvContent: TextView? = null
    private var imgLogo: ImageView? = null
    private var famousItem: FamousJobItemViewTransit? = null
    /**
     * 16dp in pixels, used as the left, top and right padding of llContent, and as its bottom
     * padding unless a notice is shown.
     */
    private val pad by lazy {
        ScreenUtil2.dp2px(context,16)
    }

    /**
     * Last bound data, compared with != in onBindViewHolder, so binding an equal object skips the
     * rebuild and keeps the current selection.
     */
    private var npMajor: NpMajor? = null
    private var npMajorItems: List<NpMajorItem>? = null

    /**
     * Index of the highlighted strip item, or -1 when the list is empty; setMajorTopSelect reads
     * it to unhighlight the previous view before overwriting it.
     */
    private var selectIndex: Int = -1
    private var tvMore: TextView? = null
    /**
     * One instance reused for every strip click; only positionThi is rewritten before each report.
     */
    private val traceDataMajor = TraceData(1038L, 1003L, 100L)

    /**
     * One 46dp square with 12dp start and 10dp end margins, handed to the adapter for every item
     * view.
     */
    private val param by lazy {
        LinearLayout.LayoutParams(ScreenUtil2.dp2px(context,46), ScreenUtil2.dp2px(context,46)).apply {
            marginStart = ScreenUtil2.dp2px(context,12)
            marginEnd = ScreenUtil2.dp2px(context,10)
        }
    }

    init {
        mRvResource = getView(R.id.hContainer)
        tvContent = getView(R.id.tvContent)
        imgLogo = getView(R.id.imgLogo)
        famousItem = getView(R.id.famousItem)
        tvMore = getView<TextView>(R.id.tvMore)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.home_np_more_major, 0)
        }
        // The third TraceData values 1, 3 and 4 tag these views; famousItem gets 2 through
        // traceDataJob once an item with a job is selected.
        registerPartHolderView(R.id.llMajor, TraceData(1038L, 1003L, 1L))
        registerPartHolderView(R.id.tvMore, TraceData(1038L, 1003L, 3L))
        registerPartHolderView(R.id.tvOpenGps, TraceData(1038L, 1003L, 4L))
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        when (viewId) {
            R.id.tvOpenGps -> {
                // A callback that does not implement NpMajorSuitCallBack leaves this click without
                // effect.
                if(holderCallback is NpMajorSuitCallBack){
                    (holderCallback as NpMajorSuitCallBack).askLocationPerssion()
                }
            }
            R.id.tvMore -> {
                // Without an npStructure the "more" click does nothing.
                npMajor?.npStructure?.let {structure ->
                    val jumpParam = JumpEntity()
                    jumpParam.jumpKey = structure.jumpKey
                    jumpParam.param = structure.param
                    JumpUtil.jump(context, jumpParam)
                }
            }
            R.id.famousItem -> {
                // After a bind with an empty list, npMajorItems is null and selectIndex is -1, so
                // this guard makes the job-card click do nothing.
                if(ListUtils.isNotEmpty(npMajorItems) && selectIndex in npMajorItems!!.indices){
                    val partJobId = npMajorItems!![selectIndex].partJobId
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", partJobId).navigation()
                }
            }
        }
    }

    override fun onBindViewHolder(data: NpMajor, postion: Int) {
        // The no-location panel shows only when no latitude is stored and either location is off
        // or fine-location permission is denied; a stored latitude alone
        // is enough to show jobs.
        if(TextUtils.isEmpty(SPUtil.getLatitude(context))
            && (!AppUtil.isLocationAble(context) || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED))
        {
            // This check runs on every bind, before the equality test below, so a location or
            // permission change shows up on the next rebind even for the same data.
            setVisible(R.id.clNoLocation, true)
            setGone(R.id.llJob, true)
        }else{
            setGone(R.id.clNoLocation, true)
            setVisible(R.id.llJob, true)
        }
        // Click registration, title, list and selection are all skipped when the same data object
        // is bound again.
        if(npMajor != data){
            setOnClick(R.id.tvOpenGps)
            setOnClick(R.id.tvMore)
            setOnClick(R.id.famousItem)

            data.npStructure?.let {
                setText(R.id.tvTitle, it.title)
            }

            tvMore?.visibility = if(data.isMore) View.VISIBLE else View.GONE

            if(ListUtils.isNotEmpty(data.partJobVOList)) {
                npMajorItems = data.partJobVOList
                mRvResource?.visibility = View.VISIBLE

                // Each item view is created fresh by the new adapter, and every one shares the
                // same layout params.
                mRvResource?.adapter = object : BaseDataAdapter<NpMajorItem>(npMajorItems!!) {
                    override fun getView(position: Int, data: NpMajorItem): View {
                        val npMajorItemView = NpMajorItemView(context)
                        npMajorItemView.setData(data)
                        return npMajorItemView
                    }

                    override fun getParams(): LinearLayout.LayoutParams {
                        return param
                    }

                    override fun onItemClick(position: Int, data: NpMajorItem) {
                        super.onItemClick(position, data)
                        selectItem(position, data)
                        // Click position is reported offset by 101, so the third item (position 2)
                        // is sent as 103.
                        traceDataMajor.positionThi = 101 + position.toLong()
                        TraceDataUtil.traceClickEvent(traceDataMajor)
                    }
                }

                // The first item is selected by default whenever a non-empty list is bound.
                selectItem(0, npMajorItems!![0])
            }else{
                // Clears the list, selection, quote, avatar and job area so nothing from the
                // previous data stays visible.
                npMajorItems = null
                selectIndex = -1
                mRvResource?.visibility = View.GONE
                tvContent?.text = ""
                imgLogo?.setImageResource(R.drawable.default_head)
                setGone(R.id.famousItem, true)
                setGone(R.id.view, true)
                setGone(R.id.tvNotice, true)
            }
            // Stored only after the rebuild, so the comparison above sees the previously bound
            // data.
            npMajor = data
        }
    }

    /**
     * Fills the shared quote and job area from one item; called on rebuild and on strip clicks.
     */
    private fun selectItem(position: Int, majorItem: NpMajorItem){
        setMajorTopSelect(position)
        ImageLoaderHolder.getLoader().displayCircleWithBorderImage(getView<ImageView>(R.id.imgLogo), majorItem.userImage, 0f,0, R.drawable.default_head,
            R.drawable.default_head)
        setContent(majorItem.userName, majorItem.userContent)

        // Everything is hidden first, so an item without a job or notice does not inherit the
        // previous item's views.
        setGone(R.id.famousItem, true)
        setGone(R.id.view, true)
        setGone(R.id.tvNotice, true)
        // Passed to setPadding as the bottom value; with a notice it becomes three quarters of
        // pad, for example 48px gives 36px.
        var topPad = pad
        // Items with partJobId of 0 or less get no job card, no notice and no exposure report.
        if(majorItem.partJobId > 0){
            setVisible(R.id.famousItem, true)
            // Type 0 shows a full job card that can be clicked; any other type shows the
            // not-clickable no-job message built from contentPre and content.
            if(majorItem.type == 0){
                famousItem?.let {famousJobItemViewTransit ->
                    famousJobItemViewTransit.setClickable(true)
                    famousJobItemViewTransit.setType(majorItem.type)
                    famousJobItemViewTransit.setTitle(majorItem.title)
                    famousJobItemViewTransit.setJobDesc(StringUtil2.spliceJobLocation2(majorItem.distance, majorItem.addressDetail))
                    famousJobItemViewTransit.setPrice(majorItem.salary)
                    famousJobItemViewTransit.setTags(majorItem.labels)
                    famousJobItemViewTransit.setLogoUrl(majorItem.loginImage)
                }
                // The notice and its divider appear only for type-0 items with non-empty content.
                if(!TextUtils.isEmpty(majorItem.content)){
                    setVisible(R.id.view, true)
                    setVisible(R.id.tvNotice, true)
                    setText(R.id.tvNotice, majorItem.content)
                    topPad = pad * 3 / 4
                }
            }else{
                famousItem?.let {famousJobItemViewTransit ->
                    famousJobItemViewTransit.setClickable(false)
                    famousJobItemViewTransit.setType(majorItem.type)
                    famousJobItemViewTransit.setNoJob(majorItem.contentPre, majorItem.content)
                    famousJobItemViewTransit.setLogoUrl(majorItem.loginImage)
                }
            }
            // The traceDataJob object is shared across selections, and an empty sourceId, distance
            // or dataSource leaves the value from an earlier item in place.
            if(!TextUtils.isEmpty(majorItem.sourceId)) traceDataJob.sourceId = majorItem.sourceId!!
            if(!TextUtils.isEmpty(majorItem.distance)) traceDataJob.distance = majorItem.distance
            traceDataJob.businessType = 1
            traceDataJob.businessId = majorItem.partJobId
            if(!TextUtils.isEmpty(majorItem.dataSource))traceDataJob.dataSource = majorItem.dataSource!!
            traceDataJob.isStart = true
            // famousItem is re-registered with the same object, so its click tracking reflects the
            // fields just written.
            registerPartHolderView(R.id.famousItem, traceDataJob)
            TraceDataUtil.traceExposureEvent(traceDataJob)
        }
        getView<LinearLayout>(R.id.llContent)?.setPadding(pad, pad, pad, topPad)
    }

    /**
     * Builds "name：content" with a full-width colon; a null name or content becomes empty text.
     */
    private fun setContent(nameStr: String?, contentStr: String?){
        val name = (nameStr ?: "") + "："
        val content = SpannableString(name + (contentStr ?: ""))
        if(content.isEmpty()) return

        // The 20dp indent applies only to the first line (rest margin 0); the name style covers
        // the name and its colon, for example indices 0 to 3 for "Xyz：".
        content.setSpan(LeadingMarginSpan.Standard(DensityUtil.dip2px(context, 20f), 0), 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        content.setSpan(TextAppearanceSpan(context, R.style.NpMajorSuitNameStyle), 0, name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        getView<TextView>(R.id.tvContent)?.text = content
    }

    /**
     * Unhighlights the view at the old index, highlights the new one, stores the index and scrolls
     * the strip to it.
     */
    private fun setMajorTopSelect(position: Int){
        mRvResource?.let {
            var preView = it.getViewByIndex(selectIndex)
            if(preView is NpMajorItemView){
                preView.setSelect(false)
            }
            preView = it.getViewByIndex(position)
            if(preView is NpMajorItemView){
                preView.setSelect(true)
            }
            selectIndex = position
            it.scrollToPostion(position)
        }
    }

    /**
     * Implemented by the holder's callback to start the location permission request when tvOpenGps
     * is clicked.
     */
    interface NpMajorSuitCallBack: LoadMoreMarker {
        fun askLocationPerssion()
    }

    /**
     * Declared after its use but lazy, so it is created on the first selection of an item with a
     * job and reused afterwards.
     */
    private val traceDataJob by lazy {
        TraceData(1038L, 1003L, 2L)
    }
}
