/*
 * Overlays one inflated state page on the caller's container and switches it between loading,
 * empty, no-network and error displays, with setPageState as the only public entry. The page is
 * inflated once in init. It is attached to stateContainer at full size by the first non-none state
 * and removed again by STATE_NONE. Each show method toggles the progress bar against the empty
 * view, and the non-loading states refill the empty view's image, title and text from resources.
 */
package com.obdatix.common.commonpage.control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.IntDef
import androidx.core.widget.NestedScrollView
import com.obdatix.common.R
import com.obdatix.mobile.qtsui.layout.QtsEmptyView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 在容器上叠加状态页，切换加载中、空数据、无网络、错误等状态
 */
class PageStateControl(val stateContainer: ViewGroup, val context: Context) {
    companion object {
        /**
        正常情况
         */
        const val STATE_NONE = 0
        /**
        于无网络
         */
        const val STATE_NO_NET = 1
        /**
        错误
         */
        const val STATE_ERROR = 2
        /**
        数据为空
         */
        const val STATE_EMPTY = 3
        /**
        加载中
         */
        const val STATE_LOADING = 4
    }

    /**
     * Holds the last state set through setPageState; assigning it directly changes no views.
     */
    @PageState
    var pageStates = STATE_NONE

    /**
     * Inflated once and reused across every switch; whether its parent is null tells the show
     * methods if it is already attached.
     */
    private var contentView: View? = null

    private var loadingView: ProgressBar? = null

    /**
     * Exposed so callers can reach the scroll area inside the state page; only init assigns it.
     */
    var flContent: NestedScrollView? = null
        private set

    var emptyView: QtsEmptyView? = null
        private set


    init {
        // Inflated without a root and not attached, so nothing covers the container until a state
        // needs it; addView supplies the size later.
        contentView = LayoutInflater.from(context).inflate(R.layout.common_layout_statepage, null, false)
        contentView?.let {
            emptyView = it.findViewById(R.id.emptyView)
            flContent = it.findViewById(R.id.flContent)
            loadingView = it.findViewById(R.id.loading)
        }
    }

    /**
     * Source retention makes this a lint-time check only: at runtime any Int is accepted, and
     * values outside 0..4 match no branch in setPageState and change nothing.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        PageStateControl.STATE_NONE,
        PageStateControl.STATE_NO_NET,
        PageStateControl.STATE_ERROR,
        PageStateControl.STATE_EMPTY,
        PageStateControl.STATE_LOADING
    )
    annotation class PageState


    private fun showLoading() {
        pageStates = STATE_LOADING

        // Adding a view that already has a parent throws, so repeated calls attach it only once;
        // the width and height ints let the container build its own layout params.
        if (contentView?.parent == null) {
            stateContainer.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        // Loading is the only state that hides the empty view; every other show method hides the
        // progress bar instead.
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        pageStates = STATE_EMPTY
        if (contentView?.parent == null) {
            stateContainer.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE

        // Image and texts are rewritten on every call because the empty, no-network and error
        // states share this one empty view.
        emptyView?.setImage(R.drawable.img_empty_no_data)
        emptyView?.setTitle(context.getString(R.string.page_state_empty))
        emptyView?.setContent(context.getString(R.string.page_state_empty_content))
    }


    private fun showNoNet() {
        pageStates = STATE_NO_NET
        if (contentView?.parent == null) {
            stateContainer.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE

        emptyView?.setImage(R.drawable.img_empty_error)
        emptyView?.setTitle(context.getString(R.string.page_state_nonet))
        emptyView?.setContent(context.getString(R.string.page_state_nonet_content))

    }


    private fun resetState() {
        contentView?.let {
            // Removing a view that is not a child does nothing, so repeated STATE_NONE calls are
            // harmless.
            stateContainer.removeView(it)
            pageStates = STATE_NONE
        }
    }

    private fun showError() {
        pageStates = STATE_ERROR

        if (contentView?.parent == null) {
            stateContainer.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE

        emptyView?.setImage(R.drawable.img_empty_error)
        emptyView?.setTitle(context.getString(R.string.page_state_error))
        emptyView?.setContent(context.getString(R.string.page_state_error_content))
    }

    /**
     * For example, setPageState(STATE_ERROR) attaches the page if needed, hides the progress bar
     * and shows the error texts.
     */
    fun setPageState(@PageState state: Int) {
        when (state) {
            STATE_NONE -> resetState()
            STATE_NO_NET -> showNoNet()
            STATE_ERROR -> showError()
            STATE_EMPTY -> showEmpty()
            STATE_LOADING -> showLoading()
        }
    }

}
