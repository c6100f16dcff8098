/*
 * Wraps one TraceScrollHolder per listener, forwarding area and view registration to it and
 * relaying its callbacks. showViews reaches onViewShow and onScrollToTrace reaches
 * onScrollToTraces, and both do nothing until a subclass overrides them.
 */
package com.obdatix.common.dataengine.listener

import android.graphics.Rect
import android.view.View
import androidx.annotation.IdRes
import com.obdatix.common.dataengine.datautil.TraceScrollHolder

abstract class ScrollTracelistener {

    open fun onViewShow(viewIds:MutableList<Int>){}

    open fun onScrollToTraces(){}

    // 设置参与统计的可见区域
    fun setArea(res0: Rect?){
        traceHolder.setArea(res0)
    }


    /**
     *  新增检测控件
     */
    fun registerView(@IdRes res: Int, view: View){
        traceHolder.registerView(res,view)
    }

    fun removeAllRegisterView(){
        traceHolder.removeAllRegisterView()
    }
    fun removeRegisterView(res: Int){
        traceHolder.removeRegisterView(res)
    }

    /**
     * Created lazily, so the holder is first built by whichever call touches it first, which may
     * be onPageResume.
     */
    protected val traceHolder by lazy {
        return@lazy TraceScrollHolder(object :TraceScrollHolder.ExposureCallback{
            override fun showViews(ids: MutableList<Int>) {
               this@ScrollTracelistener.onViewShow(ids)
            }

            override fun onScrollToTrace() {
                this@ScrollTracelistener.onScrollToTraces()
            }
        })
    }

    // 页面恢复时尝试显示当前已登记的可见view
    fun onPageResume(){
        traceHolder.tryToShowSignViews()
    }
}
