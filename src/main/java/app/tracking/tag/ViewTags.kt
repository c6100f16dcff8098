/*
 * Reads and writes tracking tags on Android Views, stored under fixed integer tag keys. makeTag
 * and makeTagExposure write a name, an EventEntity and optional flags. The getters and predicates
 * read them back, and each returns null or false when the view is null or the stored value has the
 * wrong type. A view counts as tagged only through its name tag, so both makers must write the
 * name for a view to be found.
 */
package app.tracking.tag

import android.view.View
import com.quanovan.qtracker.entity.EventEntity

object ViewTags {
    /**
     * Negative integers serve as the keys for View.setTag(int, Object) and View.getTag(int).
     */
    const val TAG_NAME_KEY = -2020
    const val TAG_DATA_KEY = -1023
    const val TAG_IGNORE_CHILD_KEY = -1029         //View标注，跳过对child的监听
    const val TAG_IGNORE_CLICK_KEY = -210118         //View标注，不触发点击

    fun getTagData(view: View?): EventEntity? {
        view?.let {
            val data = view.getTag(TAG_DATA_KEY)
            if (data is EventEntity) {
                return data
            }
        }
        return null
    }

    fun getTagName(view: View?): String? {
        view?.let {
            val data = view.getTag(TAG_NAME_KEY)
            if (data is String) {
                return data
            }
        }
        return null
    }

    fun isIgnoreClick(view: View?): Boolean {
        view?.let {
            val data = view.getTag(TAG_IGNORE_CLICK_KEY)
            if (data is Boolean) {

                return data
            }
        }
        return false
    }

    /**
     * True only when a String name was stored, so a view that has data but no name is not a tag
     * view.
     */
    fun isTagView(view: View?): Boolean {
        val name = getTagName(view)
        view?.let {
            return name is String
        } ?: return false
    }

    /**
     * 设定语义化TAG(带data数据），带name和bean
     */

    fun makeTag(view: View?, name: String, traceData: EventEntity, isIgnoreChild: Boolean = false) {
        if (view == null)
            return
        view.setTag(TAG_NAME_KEY, name)
        view.setTag(TAG_DATA_KEY, traceData)
        isIgnoreChild.let {
            if (isIgnoreChild) {
                view.setTag(TAG_IGNORE_CHILD_KEY, true)
            }
        }
    }

    /**
     * Same as makeTag, but also marks the view so that isIgnoreClick returns true for it.
     */
    fun makeTagExposure(view: View?, name: String, traceData: EventEntity, isIgnoreChild: Boolean = false) {
        if (view == null)
            return
        view.setTag(TAG_NAME_KEY, name)
        view.setTag(TAG_DATA_KEY, traceData)
        view.setTag(TAG_IGNORE_CLICK_KEY, true)

        isIgnoreChild.let {
            if (isIgnoreChild) {
                view.setTag(TAG_IGNORE_CHILD_KEY, true)
            }
        }
    }

    fun isIgnoreChild(view: View?): Boolean {
        view?.let {
            // Any non-null value counts. Only true is ever written here, so a false tag set
            // elsewhere would still count as ignoring children.
            return view.getTag(TAG_IGNORE_CHILD_KEY) != null
        } ?: return false
    }
}
