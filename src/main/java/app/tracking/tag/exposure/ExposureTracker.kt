/*
 * Walks a view tree breadth-first, collects tracking tags from visible views and reports an
 * exposure event for each tagged view that was not visible on the previous pass. The caller owns
 * the three lists and passes the same lastVisiable on every call. That list carries visibility
 * between passes, and each call replaces its contents with the names seen this time.
 */
package app.tracking.tag.exposure

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.tracking.tag.ViewTags
import app.util.ScreenUtil2
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.quanovan.qtracker.entity.EventEntity
import java.util.LinkedList

object ExposureTracker {


    private fun collectViewTag(
        view: View,
        currentVisiableData: MutableList<EventEntity>,
        nowVisiable: MutableList<String>,
        lastVisiable: List<String>
    ) {
        ViewTags.getTagName(view)
            ?.takeIf { !TextUtils.isEmpty(it) }
            ?.let {
                //当前精选可见
                ViewTags.getTagData(view)?.run {
                    // Data is queued only when the name is newly visible. The name itself is
                    // always recorded, so the next pass knows the view was still on screen.
                    if (!lastVisiable.contains(it))//上一次不可见
                        currentVisiableData.add(this)
                }
                nowVisiable.add(it)
            }
    }


    private fun reportExposure(
        currentVisiableData: List<EventEntity>
    ) {
        if (currentVisiableData.isEmpty())
            return
        currentVisiableData.forEach {
            "reportData:${it.positionId}"
            TraceDataUtil.traceExposureEvent(it)
        }
    }


    /**
     * Example: lastVisiable [a, b] and visible names [b, c] report only c, then lastVisiable
     * becomes [b, c]. If a scrolls back later, it is reported again.
     */
    fun findViewWithTagAndReport(
        view: View,
        currentVisiableData: MutableList<EventEntity>,
        nowVisiable: MutableList<String>,
        lastVisiable: MutableList<String>,
        clipRect: Rect? = null
    ) {


        try {


            val startMillis = System.currentTimeMillis()
            // The output lists are reset because they hold only this pass's results.
            currentVisiableData.clear()
            nowVisiable.clear()
            val vs2 = view
            // The root itself is never checked for visibility, but each child must pass
            // ScreenUtil2's check against clipRect. A child that fails is skipped along with its
            // whole subtree.
            if (view is ViewGroup) {
                val viewContainer = LinkedList<View>()
                viewContainer.add(vs2)
                // container为空说明所有View都已遍历完（每个节点都可能是个VG）
                while (!viewContainer.isEmpty()) {
                    // 拿出链表第一个节点
                    val viewGroup = viewContainer.removeFirst() as ViewGroup

                    collectViewTag(viewGroup, currentVisiableData, nowVisiable, lastVisiable)

                    // The group's own tag is still collected above, but none of its descendants
                    // are visited.
                    if (ViewTags.isIgnoreChild(viewGroup))
                        continue

                    for (i in 0 until viewGroup.childCount) {
                        val child = viewGroup.getChildAt(i)
                        if (ScreenUtil2.INSTANCE.checkViewIsVisiable(child, clipRect))
                            if (child is ViewGroup)
                                viewContainer.addLast(child)// 加入链表末尾
                            else {
                                collectViewTag(child, currentVisiableData, nowVisiable, lastVisiable)
                            }
                    }
                }
            } else {
                collectViewTag(vs2, currentVisiableData, nowVisiable, lastVisiable)
            }
            // lastVisiable is updated before reporting, so a failure in TraceDataUtil does not
            // cause those views to be reported again. Any exception from the walk or the report is
            // silently swallowed.
            lastVisiable.clear()
            lastVisiable.addAll(nowVisiable)

            val endMillis = System.currentTimeMillis()
            (endMillis - startMillis).toString()
            reportExposure(currentVisiableData)
        } catch (e: Exception) {

        }


    }

}
