/*
 * A job-detail card that shows a work address. bindData stores the entity and picks one of three
 * layouts: location-unrestricted, location on with a distance, or a prompt to enable location.
 * fillDistanceRoute later refreshes the route text and distance from that stored entity. The nav
 * icon opens the map screen through showLocation. Every show and click is reported through one
 * shared traceData object whose position fields are overwritten on each report.
 */
package com.obdatix.customer.jobs.job.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.view.IconFontTextView
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.ui.CommonWorkDetailFragment
import com.obdatix.customer.jobs.job.util.WorkDetailTraceDataUtil

import app.util.AppUtil
import app.util.StringUtil2
import app.util.ToastUtil2
import router.navigation.NavigationBuilderImpl
import app.tracking.ClickTracker

class QtWorkAddressWidget : FrameLayout {
    /**
     * Set only by bindData. showLocation and fillDistanceRoute read it and do nothing useful until
     * bindData has run.
     */
    private var workDetail: WorkDetailEntity? = null
    /**
     * Created on first use and reused for every event. positionSec and positionThi keep the values
     * of the last event sent.
     */
    val traceData: TraceData by lazy {
        return@lazy TraceData().apply {
            positionFir = 1062L
            businessType = 1
            positionSec = 1001L
        }
    }

    /**
     * Each constructor inflates the same layout with attachToRoot true, so the child views exist
     * for findViewById right after construction.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.jobs_view_work_address_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.jobs_view_work_address_layout, this, true)

    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.jobs_view_work_address_layout, this, true)
    }

    /**
     * Checks only the runtime permission. Whether the device location service is on is checked
     * separately through AppUtil.isLocationAble.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Opens the map only when both coordinates are non-zero; otherwise it shows a short toast. A
     * null workDetail does nothing.
     */
    private fun showLocation() {
        val detailEntity = workDetail
        if (detailEntity != null) {
            val bundle = Bundle()
            bundle.putSerializable("detail", detailEntity)
            bundle.putString("jobTitle", detailEntity.title)
            bundle.putDouble("latitude", detailEntity.latitude)
            bundle.putDouble("longitude", detailEntity.longitude)
            // The building is put in front of the detail, separated by a space. For example,
            // building "Tower B" and detail "12 Main St" give "Tower B 12 Main St"; an empty
            // building gives "12 Main St".
            val adr = if (StringUtil2.isEmpty(detailEntity.addressBuilding)) detailEntity.addressDetail else "${detailEntity.addressBuilding} ${detailEntity.addressDetail}"
            bundle.putString("adr", adr)
            if (detailEntity.latitude != 0.0 && detailEntity.longitude != 0.0) {
                NavigationBuilderImpl.newInstance("/jobs/work_map").withBundle(bundle).navigation(context)
            } else {
                ToastUtil2.showShortStr("我们还未收录该单位位置信息")
            }
        }
    }

    /**
     * Used for non-matching job types and incomplete addresses. It replaces the title text and
     * hides the distance row, nav icon, building line and location prompt.
     */
    private fun showOfflineAddress() {
        findViewById<TextView>(R.id.tv_title).text = "不限工作地点"
        findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_nav).visibility = View.GONE
        findViewById<TextView>(R.id.tv_address_detail).visibility = View.GONE
        findViewById<TextView>(R.id.goto_location).visibility = View.GONE
    }

    fun bindData(addressEntity: WorkDetailEntity?) {
        workDetail = addressEntity
        // Runs before the null check, so a null entity still updates positionFir from the util.
        traceData.positionFir = WorkDetailTraceDataUtil.getTraceDataPositionFir(addressEntity)
        if (addressEntity == null) {
            return
        }
        // Falls back when jobLineType is not 2, when both coordinates are exactly 0.0, or when the
        // detail is empty. Latitude 0.0 with longitude 116.4 passes here, but showLocation would
        // still show the toast.
        if (addressEntity.jobLineType != 2 || (addressEntity.latitude == 0.0 && addressEntity.longitude == 0.0) || TextUtils.isEmpty(addressEntity.addressDetail)) {
            showOfflineAddress()
        } else {
            findViewById<TextView>(R.id.tv_title).text = addressEntity.addressDetail
            if (!TextUtils.isEmpty(addressEntity.addressBuilding)) {
                findViewById<TextView>(R.id.tv_address_detail).text = addressEntity.addressBuilding
                findViewById<TextView>(R.id.tv_address_detail).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_address_detail).visibility = View.GONE
            }
            // Both the location service and the permission must be on for the distance view;
            // otherwise the prompt branch below is used.
            if (AppUtil.isLocationAble(context) && hasLocationPermission()) {
                val distance = addressEntity?.distance?.distance
                if (!TextUtils.isEmpty(distance)) {
                    findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_distance).text = distance
                    findViewById<TextView>(R.id.tv_distance).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_distance).visibility = View.GONE
                }
                findViewById<ImageView>(R.id.iv_nav).visibility = View.VISIBLE
                findViewById<TextView>(R.id.goto_location).visibility = View.GONE
                // Exposure for the nav-icon state. The else branch reports third position 7
                // instead.
                onViewShow(1001L, 8L)
            } else {
                findViewById<TextView>(R.id.goto_location).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_content).text = "开启定位，看看我们相距多远？"
                onViewShow(1001L, 7L)
                // Each bindData call replaces the previous listener. The settings screen is
                // started for result with REQUEST_LOCATION, so the hosting activity receives the
                // return.
                findViewById<TextView>(R.id.goto_location).setOnClickListener {
                    ClickTracker.onClick(it)
                    if (context is Activity) {
                        // Without the permission, the app's details settings page is opened. If
                        // that launch throws, the general manage-applications settings screen is
                        // opened instead.
                        if (!hasLocationPermission()) {
                            try {
                                val intent = Intent()
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                val uri = Uri.parse("package:" + context.packageName)
                                intent.data = uri
                                (context as Activity).startActivityForResult(intent, CommonWorkDetailFragment.REQUEST_LOCATION)
                            } catch (e: Exception) {
                                (context as Activity).startActivityForResult(
                                        Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS),
                                        CommonWorkDetailFragment.REQUEST_LOCATION)
                            }
                        } else {
                            // The permission is granted here, so the location service must be what
                            // is off; AppUtil.toLocation handles that case.
                            AppUtil.toLocation((context as Activity), CommonWorkDetailFragment.REQUEST_LOCATION)
                        }
                    }
                    // Logged on every click, including when the context is not an Activity and
                    // nothing is launched.
                    onViewClick(1001L, 7L)
                }
                findViewById<ImageView>(R.id.iv_nav).visibility = View.GONE
            }

            // Set in both branches, even while the icon is GONE, so it works once
            // fillDistanceRoute makes the icon visible.
            findViewById<ImageView>(R.id.iv_nav).setOnClickListener {
                ClickTracker.onClick(it)
                showLocation()
                onViewClick(1001L, 8L)
            }
        }

    }

    /**
     * Can run after bindData, for example when returning from settings, to reflect the current
     * location state without rebinding.
     */
    fun fillDistanceRoute(route: String?) {
        // A null route leaves the current content text as it is.
        if (route != null) {
            findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content).text = route
        }
        // Only switches to the nav-icon state; it never switches back to the prompt if location is
        // still off.
        if (AppUtil.isLocationAble(context) && hasLocationPermission()) {
            findViewById<TextView>(R.id.goto_location).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_nav).visibility = View.VISIBLE
        }

        // Uses the distance from the entity stored by bindData, not a newly computed one.
        if (workDetail != null) {
            val distance = workDetail?.distance?.distance
            if (!TextUtils.isEmpty(distance)) {
                findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_distance).text = distance
                findViewById<TextView>(R.id.tv_distance).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_distance).visibility = View.GONE
            }
        }
    }


    /**
     * Overwrites the shared secondary and third positions, then sends a click event with the
     * current positionFir.
     */
    fun onViewClick(positionSec: Long, positionThi: Long) {
        traceData.positionSec = positionSec
        traceData.positionThi = positionThi
        TraceDataUtil.traceClickEvent(traceData)
    }

    /**
     * Same as onViewClick, but sends an exposure event.
     */
    fun onViewShow(positionSec: Long, positionThi: Long) {
        traceData.positionSec = positionSec
        traceData.positionThi = positionThi
        TraceDataUtil.traceExposureEvent(traceData)
    }

    /**
     * Null leaves the existing text unchanged; setTitle follows the same rule.
     */
    fun setContent(content: CharSequence?) {
        if (content != null) {
            findViewById<TextView>(R.id.tv_content).text = content
        }
    }

    fun setContentMaxLines(lines: Int) {
        findViewById<TextView>(R.id.tv_content).maxLines = lines
    }

    /**
     * Shows or hides the whole address row, which contains tv_content.
     */
    fun setContentVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.ll_address).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setIconFont(@StringRes res: Int) {
        findViewById<IconFontTextView>(R.id.icft).setText(res)
    }


    fun setTitle(title: CharSequence?) {
        if (title != null) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }
}
