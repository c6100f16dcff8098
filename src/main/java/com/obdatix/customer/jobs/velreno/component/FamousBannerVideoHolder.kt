/*
 * Binds a banner video item. render loads a video URL and cover image into the layout's video
 * view, keys the view by the famous id, and tries to start playback. The other methods are the
 * hooks the fragment uses to start, stop, pause and release that player. Playback starts only on
 * Wi-Fi and when almost the whole item is on screen. Exposure events go out through traceData,
 * while starts and stops are logged through one shared operationTraceData whose positionThi is
 * overwritten for each event. setupHolderFragment must run before render for the holder to be
 * registered with the fragment.
 */
package com.obdatix.customer.jobs.velreno.component

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.NetworkUtils
import app.core.common.video.VideoHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.video.view.ViewVideoPlayView
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.velreno.entity.FamousMediaBean
import com.obdatix.customer.jobs.velreno.ui.FamousMainFragment
import app.main.customer.jobs.famous.brand.TraceResumeListener

class FamousBannerVideoHolder(context: Context, parent: ViewGroup?) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(R.layout.item_brand_video, parent, false)
),
    VideoHolder, TraceResumeListener {

    /**
     * Reused by every visibility check, so no Rect is allocated per call.
     */
    private val rect = Rect()
    private val traceData: TraceData by lazy {
        TraceData().apply {
            positionFir = 2021L
            positionSec = 1003L
            positionThi = 1L
        }
    }
    /**
     * Shared and mutated by both activate and deactivate; a businessId set by an earlier call
     * stays in place when the key is empty.
     */
    private val operationTraceData: TraceData by lazy {
        TraceData().apply {
            positionFir = 2021L
            positionSec = 1003L
        }
    }
    /**
     * Set only at the end of render, so onTraceResume sends nothing for a holder that has never
     * been bound.
     */
    private var isRender: Boolean = false
    private var fragment: FamousMainFragment? = null

    override fun activate() {
        if (NetworkUtils.isWifiConnectedNew(itemView.context)) {
            // A video whose playback UI is already complete is not restarted by a later activate.
            if (itemView.findViewById<ViewVideoPlayView>(R.id.videoView).isUIComplete) return
            if (isVideoViewThreshold()) {
                itemView.findViewById<ViewVideoPlayView>(R.id.videoView).activate(true)
                // Sound is on only in fullscreen, so inline playback stays muted.
                itemView.findViewById<ViewVideoPlayView>(R.id.videoView).setMute(!itemView.findViewById<ViewVideoPlayView>(R.id.videoView).isFullscreen)
                TraceDataUtil.traceClickEvent(operationTraceData.apply {
                    if (itemView.findViewById<ViewVideoPlayView>(R.id.videoView).key.isNotEmpty()) {
                        businessId = itemView.findViewById<ViewVideoPlayView>(R.id.videoView).key.toLong()
                    }
                    positionThi = 2L
                })
            }
        }
    }


    override fun deactivate() {
        itemView.findViewById<ViewVideoPlayView>(R.id.videoView).deactivate()
        TraceDataUtil.traceClickEvent(operationTraceData.apply {
            if (itemView.findViewById<ViewVideoPlayView>(R.id.videoView).key.isNotEmpty()) {
                businessId = itemView.findViewById<ViewVideoPlayView>(R.id.videoView).key.toLong()
            }
            positionThi = 3L
        })
    }

    override fun getPlayerKey(): String {
        return itemView.findViewById<ViewVideoPlayView>(R.id.videoView).key
    }

    override fun isPlaying(): Boolean {
        return itemView.findViewById<ViewVideoPlayView>(R.id.videoView).isPlaying || itemView.findViewById<ViewVideoPlayView>(R.id.videoView).isPreparing
    }

    // The item counts as visible once its visible part exceeds the item height divided by 1.1
    override fun isVideoViewThreshold(): Boolean {
        // Cleared first so that a false result from getLocalVisibleRect cannot leave a stale
        // height behind.
        rect.setEmpty()
        if (itemView.isAttachedToWindow) {
            if (itemView.getLocalVisibleRect(rect)) {
                // For a 220 px item the bound is 220 / 1.1 = 200, so at least 201 px must be
                // visible.
                if (rect.height().toDouble() > itemView.height / 1.1) return true
            }
        }
        return false
    }

    override fun onPause(holderKey: String?): Boolean {
        var isPlaying = false
        // Only the player whose key matches holderKey acts; every other holder returns false.
        if (getPlayerKey() != null && getPlayerKey() == holderKey) {
            // Read before deactivate so the caller learns whether the video was playing at pause
            // time.
            isPlaying = itemView.findViewById<ViewVideoPlayView>(R.id.videoView).isPlaying
            deactivate()
        }
        return isPlaying
    }

    override fun onResume(holderKey: String?, isOnPauseWhenPlaying: Boolean) {
        if (getPlayerKey() != null && getPlayerKey() == holderKey) {
            // Only restores the cover and the center play button; playback itself is not restarted
            // here.
            if (!itemView.findViewById<ViewVideoPlayView>(R.id.videoView).isUIComplete) {
                itemView.findViewById<ViewVideoPlayView>(R.id.videoView).setCoverVisibility(View.VISIBLE, false)
                itemView.findViewById<ViewVideoPlayView>(R.id.videoView).setCenterPlayButtonVisibility(View.VISIBLE)
            }

        }
    }

    override fun onTraceResume() {
        if (isRender) {
            // Resends the exposure event with the businessId left from the last render.
            TraceDataUtil.traceExposureEvent(traceData)
        }
    }

    override fun release() {
        itemView.findViewById<ViewVideoPlayView>(R.id.videoView).release(false)
    }

    fun setupHolderFragment(famousMainFragment: FamousMainFragment?) {
        this.fragment = famousMainFragment
    }

    fun render(famousId: String, famousMediaBean: FamousMediaBean) {
        // The key is set before activate so that the activate trace reads this id as its
        // businessId.
        itemView.findViewById<ViewVideoPlayView>(R.id.videoView).key = famousId
        itemView.findViewById<ViewVideoPlayView>(R.id.videoView).setVideoUrl(famousMediaBean.videoUrl)
        itemView.findViewById<ViewVideoPlayView>(R.id.videoView).setCoverImage(famousMediaBean.image)
        activate()
        // Does nothing when setupHolderFragment has not supplied a fragment.
        fragment?.registerPlayerAttach(this)
        TraceDataUtil.traceExposureEvent(traceData.apply {
            if(famousId.isNotEmpty()){
                businessId = famousId.toLong()
            }
        })
        isRender = true
    }

}
