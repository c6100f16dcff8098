/*
 * Shows a scrollable page built from two requests: first a list of NpStructure groups, then one
 * module-data request whose parameters depend on each group's id. NewPeopleDelegate turns the
 * structures and the returned SparseArray into rows of the shared adapter. A title bar fades in as
 * the list scrolls past the banner height and switches the back icon and status bar style at half
 * opacity. Pull-to-refresh, a HomeMarkerB event, activity result 200, granted location and the
 * shared needRefresh flag all go through pageResumeNeedRefresh. That method resets scrolling and
 * reloads the page; once the structures are cached, only the module data is fetched again.
 */
package com.obdatix.customer.homepage.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import e.g0.b.d.groupresult.ObjectGroupResultCallback
import app.net.interceptor.ErrorHandlingSubscriber
import e.g0.b.pagestate.PageStateHelper
import app.util.ImmersiveUtil
import app.util.ListUtils
import app.util.ScreenUtil2
import com.obdatix.common.amodularization.entity.GeneralModule
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonpage.PageFragment
import com.obdatix.common.util.SPUtil
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry
import homepage.api.HomeApi
import com.obdatix.customer.homepage.entity.NpStructure
import home.model.HomeMarkerB
import app.homepage.delegate.NewPeopleDelegate
import homepage.location.LocationPermission
import com.obdatix.customer.homepage.viewholder.newpeople.NpBannerHolder
import com.obdatix.customer.homepage.viewholder.newpeople.NpMajorSuitHolder
import com.obdatix.disciplehttp.response.BaseResponse
import app.http.ApiFactory
import app.http.error.BaseObserver
import app.eventbus.EventBus2
import app.tracking.ClickTracker
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.home_activity_new_people_link.*

class NewPeopleLinkFragment : PageFragment() {
    // Kept so that registerData subscribes to HomeMarkerB events only while no live subscription
    // exists.
    private var mRefreshDataDisposable: Disposable? = null
    // Filled once by getPageStructure and never cleared here, so later refreshes skip the
    // structure request and reuse this list.
    private val structures: MutableList<NpStructure> by lazy { ArrayList<NpStructure>() }
    // Running sum of vertical scroll deltas in pixels; it goes down when scrolling up and is reset
    // to 0 by pageResumeNeedRefresh.
    private var scrollDy = 0
    private var scrollAlpha = 0f
    // Scroll distance, 150dp in pixels, over which the title bar goes from transparent to fully
    // opaque.
    private val bannerHeight: Int by lazy { (ScreenUtil2.dp2px(context, 150)) }
    // Set after a refresh so the next visibility change skips the adapter's onPageResume once.
    private var refreshIgnoreTrace = false
    // Positions in structures of groups 1081 and 1079, or -1 until getPageData finds them;
    // onActivityResult rebinds these rows.
    private var majorIndex = -1
    private var bannerIndex = -1

    // Null if the fragment has no context when first read, which is why every use goes through ?.
    private val adapter by lazy {
        context?.let { CommonMuliteAdapter(it) }
    }
    private val transform by lazy {
        NewPeopleDelegate(adapter)
    }

    // True while the title bar is at most half opaque and the white back icon is shown.
    private var isWhiteStyle = true
    private var locationPermission: LocationPermission? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ImmersiveUtil.setImmersedMode(activity, false)
        return inflater.inflate(R.layout.home_activity_new_people_link, container, false)
    }

    // The page state view is set before any request so PageStateHelper.checkPageState has a
    // container to show states in; initData starts the requests.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageStateView(clContainor)
        initTitle()
        initData()
    }

    private fun initTitle() {
        val layoutParams = flLayout.layoutParams
        // The bar covers the status bar plus 50dp, because immersed mode draws content under the
        // status bar.
        layoutParams.height = ScreenUtil2.getStatusBarHeight(context) + ScreenUtil2.dp2px(context, 50)
        flLayout.layoutParams = layoutParams
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.green_v46))
        refreshLayout.setProgressViewOffset(true, 0, ScreenUtil2.dp2px(context, 60))
        imgBack.setOnClickListener { ClickTracker.onClick(it); activity?.finish() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDy += dy
                if (scrollDy > bannerHeight && scrollAlpha >= 1) { //防止快速滑动
                    return
                }
                setScroll()
            }
        })
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // A negative bottom offset of 60dp on the first row, when a banner exists, pulls
                // the next row up so it overlaps the banner.
                if (parent.getChildAdapterPosition(view) == 0 && transform.hasBanner) {
                    outRect.bottom = -ScreenUtil2.dp2px(context, 60)
                }

            }
        })
        refreshLayout.setOnRefreshListener { pageResumeNeedRefresh() }
    }

    // The adapter is attached before the requests so the delegate fills an adapter that is already
    // on screen.
    private fun initData() {
        recyclerView.adapter = adapter
        registerData()
        getPageStructure()
        registerAskLocation()
    }

    private fun setScroll() {
        // With bannerHeight 450px, scrollDy 225 gives 0.5, which keeps the white style; scrollDy
        // 300 gives about 0.67, which switches to the dark icon.
        val alpha = scrollDy * 1f / bannerHeight
        flLayout.alpha = alpha
        val state = (alpha <= 0.5)
        // Only a change of style updates the icon and status bar, so ordinary scroll events do not
        // restyle them.
        if (state != isWhiteStyle && activity != null) {
            isWhiteStyle = state
            imgBack.setImageResource(if (isWhiteStyle) R.drawable.back_white else R.drawable.back_dark)
            ImmersiveUtil.changeStatusBarColor(activity!!, isWhiteStyle)
        }
    }


    // With no cached structures, the structures are requested first and the module data is loaded
    // only after they arrive; otherwise the cached list is reused and the spinner is stopped at
    // once.
    private fun getPageStructure() {
        if (ListUtils.isEmpty(structures)) {
            ApiFactory.create(HomeApi::class.java).getNpPageStructure(1)
                .compose(ErrorHandlingSubscriber(context))
                .compose(PageStateHelper.checkPageState(this))
                .subscribe(object : BaseObserver<BaseResponse<List<NpStructure>>>(context) {
                    override fun onNext(t: BaseResponse<List<NpStructure>>) {
                        // A failed or empty response leaves structures empty, so the next refresh
                        // asks for them again.
                        if (t.success && ListUtils.isNotEmpty(t.data)) {
                            structures.addAll(t.data)
                            getPageData()
                        }
                    }

                    override fun onComplete() {
                        refreshLayout.isRefreshing = false
                    }
                })
        } else {
            getPageData()
            refreshLayout.isRefreshing = false
        }
    }

    private fun getPageData() {
        val module = GeneralModule()
        // Each group with a positive id adds one module entry; the four ids handled explicitly
        // carry a page size and some also carry the city; ids of 0 or below are skipped.
        for ((index, structure) in structures.withIndex()) {
            when (structure.groupId) {
                1082 -> {
                    val map = HashMap<String, String>()
                    map["pageSize"] = "3"
                    module.addModule(structure.groupId, map)
                }
                1083 -> {
                    val map = HashMap<String, String>()
                    map["pageSize"] = "3"
                    // The city id is read on every load, so a refresh after location is granted
                    // sends the new city.
                    map["actualTownId"] = SPUtil.getLocationCityId(context).toString()
                    module.addModule(structure.groupId, map)
                }
                1084 -> {
                    val map = HashMap<String, String>()
                    map["actualTownId"] = SPUtil.getLocationCityId(context).toString()
                    map["pageSize"] = "8"
                    module.addModule(structure.groupId, map)
                }
                1085 -> {
                    val map = HashMap<String, String>()
                    map["pageSize"] = "4"
                    module.addModule(structure.groupId, map)
                }
                else -> {
                    if (structure.groupId > 0) {
                        module.addModule(structure.groupId)
                        if (structure.groupId == 1079) {
                            bannerIndex = index
                        } else if (structure.groupId == 1081) {
                            majorIndex = index
                        }
                    }
                }
            }
        }
        // loadingDialog needs a live activity, so without one the request is not made.
        if (activity == null) {
            return
        }
        ApiFactory.create(HomeApi::class.java)
            .getModuleList(module.moduleJsonData)
            .compose(ErrorHandlingSubscriber(context))
            .compose(PageStateHelper.loadingDialog(activity!!))
            .compose(PageStateHelper.checkPageState(this))
            .subscribe(object : ObjectGroupResultCallback<HomePageModleEntry>(context) {
                override fun onResult(t: SparseArray<Any>?) {
                    // The raw result, which may be null, is passed with the structures and context
                    // to the delegate, which builds the rows.
                    transform.setData(structures, t, context)
                }
            })
    }

    private fun registerData() {
        // Guarded so that repeated calls do not stack subscriptions and trigger several refreshes
        // per event.
        if (mRefreshDataDisposable == null || mRefreshDataDisposable!!.isDisposed) {
            val disposable = EventBus2
                .getInstance()
                .toObservable(this, HomeMarkerB::class.java)
                .subscribe {
                    if (it is HomeMarkerB) {
                        pageResumeNeedRefresh()
                    }
                }
            mRefreshDataDisposable = disposable
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 200, the stored banner and 1081 rows are rebound first, then the whole
        // page is reloaded.
        if (requestCode == 200) {
            if (bannerIndex >= 0) {
                adapter?.notifyItemChanged(bannerIndex)
            }
            if (majorIndex >= 0) {
                adapter?.notifyItemChanged(majorIndex)
            }
            pageResumeNeedRefresh()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            if (needRefresh) pageResumeNeedRefresh()
            // After a refresh started by pageResumeNeedRefresh, the adapter's onPageResume is
            // skipped for one visibility change; the flag is cleared either way.
            if (!refreshIgnoreTrace) {
                adapter?.let { if (it.dataCount > 0) it.onPageResume() }
            }
            refreshIgnoreTrace = false
        }
    }

    override fun pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh()
        needRefresh = false
        // Scrolling to the top and zeroing scrollDy before setScroll makes the title transparent
        // and the style white again before the reload.
        recyclerView.scrollToPosition(0)
        scrollDy = 0
        setScroll()
        getPageStructure()
        refreshIgnoreTrace = true
    }

    override fun onPause() {
        super.onPause()
        // The pause is forwarded to the adapter only when it holds rows, matching the check made
        // on resume.
        adapter?.let {
            if (it.dataCount > 0) {
                it.apply { onPagePause() }
            }
        }
    }

    private fun registerAskLocation() {
        // Holders registered under 1081 and 1079 both route their location request to
        // askForPermission.
        adapter?.registerHolderCallBack(1081, object : NpMajorSuitHolder.NpMajorSuitCallBack {
            override fun askLocationPerssion() {
                askForPermission()
            }
        })
        adapter?.registerHolderCallBack(1079, object : NpBannerHolder.NpBannerCallBack {
            override fun askLocationPerssion() {
                askForPermission()
            }
        })
    }

    private fun askForPermission() {
        // The LocationPermission is created on first use and reused; a successful location grant
        // reloads the page with the new city.
        if (locationPermission == null) {
            locationPermission = LocationPermission(object : LocationPermission.LocationCallback {
                override fun locationSuccess() {
                    pageResumeNeedRefresh()
                }
            })
        }
        locationPermission?.askForPermission(activity)
    }

    companion object {
        /**
         * Companion field shared by all instances; when it is true as the fragment becomes
         * visible, a full refresh runs, and pageResumeNeedRefresh clears it.
         */
        var needRefresh = false
    }
}
