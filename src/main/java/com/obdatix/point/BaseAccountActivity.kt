/*
 * Base activity that inflates a fixed page layout and fills its stub with the subclass's layout.
 * It then passes a frame in the page to setPageStateView, and calls initView and then
 * dataObserver. The paging fields start at page 1 with 20 rows per page for subclasses' use.
 * initTitleBar, which sets the title text and a back button, runs only if a subclass calls it.
 */
package com.obdatix.point

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import app.tracking.ClickTracker
import com.obdatix.lib.base.mvvm.BaseViewModelActivity

/**
 * 账户页的基类：标题栏，子类给出的顶部区域，下方分页的明细列表
 */
abstract class BaseAccountActivity : BaseViewModelActivity() {
    var page = 1
    val pageSize = 20
    var isLoading = false
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.point_activity_account)
        // The subclass's top area goes above the list.
        findViewById<ViewStub>(R.id.vs_account_top).run {
            // A ViewStub can inflate only once, so the layout must be set before inflate.
            layoutResource = inflatedId()
            inflate()
        }
        // Empty and error states are shown over the list, not over the whole page.
        setPageStateView(findViewById<FrameLayout>(R.id.page_status))
        initView()
        dataObserver()
    }

    fun initTitleBar() {
        findViewById<TextView>(R.id.tv_account_title).text = title()
        findViewById<View>(R.id.iv_account_back).setOnClickListener {
            ClickTracker.onClick(it)
            finish()
        }
    }

    abstract fun inflatedId(): Int

    abstract fun title(): String

    abstract fun initView()

    abstract fun dataObserver()
}
