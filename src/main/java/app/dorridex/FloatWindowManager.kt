/*
 * Shows, moves and removes one overlay view drawn above other apps through the system
 * WindowManager, and feeds it batches of tracked events. The window manager, view and layout
 * params are created together in addFloatView and cleared together in removeFloatView; when all
 * three are null, a new view may be added. Events that arrive while no list layout is shown are
 * buffered in dataSet and handed to the list layout when it is built. The nested listeners tie the
 * overlay to foreground and background changes and to posted event data.
 */
package app.dorridex

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import app.tracker.EventTracker
import com.obdatix.common.dataengine.dev.dorridex.CircleFloatLayout
import com.obdatix.common.dataengine.dev.dorridex.FloatLayout
import com.quanovan.qtracker.entity.EventEntity

object FloatWindowManager {
    private var windowManager: WindowManager? = null
    private var floatLayout: FrameLayout? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Last saved window position, restored into the new layout params when the view is added
     * again, for example by switchCircleAndRound.
     */
    private var lastX: Int = 0
    private var lastY: Int = 0
    /**
     * Buffer of events received while the list layout is not showing.
     */
    private var dataSet: MutableList<EventEntity> = mutableListOf()

    fun addFloatView(context: Context, isCircle: Boolean) {
        // Repeated calls do nothing until removeFloatView has reset all three fields.
        if (windowManager == null && floatLayout == null && layoutParams == null) {
            // 设置WindowManager的LayoutParams
            windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            layoutParams = WindowManager.LayoutParams()
            // TYPE_APPLICATION_OVERLAY is required from Android O onward, and older versions use
            // TYPE_SYSTEM_ALERT; both window types need the draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                layoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            layoutParams?.format = PixelFormat.RGBA_8888
            //设置窗口标志：不获取焦点，不拦截窗口外的触摸
            layoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            //设置窗口重心
            layoutParams?.gravity = Gravity.TOP or Gravity.START
            //设置窗口指定位置坐标点
            layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams?.x = lastX
            layoutParams?.y = lastY
            if (isCircle) {
               floatLayout = CircleFloatLayout(context)
                // The circle layout takes no data, so the buffer is emptied.
                dataSet.clear()
            } else {
                // The list layout starts from the buffered events.
                floatLayout = FloatLayout(context)
                (floatLayout as FloatLayout).setAdapterDatas(dataSet)
            }
            windowManager?.addView(floatLayout, layoutParams)

        }

    }

    fun switchCircleAndRound(context: Context,isCircle: Boolean){
        layoutParams?.let {
            // Saved before removal because removeFloatView sets layoutParams to null.
            lastX = it.x
            lastY = it.y
        }
        removeFloatView()
        addFloatView(context,isCircle)
    }

    fun updateViewPosition(x: Float, y: Float) {
        if (windowManager != null && layoutParams != null && floatLayout != null) {
            layoutParams?.let {
                // Deltas are added rather than absolute coordinates, and they are truncated toward
                // zero: x = 12.7 moves 12 px, and x = -3.9 moves -3 px.
                it.x += x.toInt()
                it.y+= y.toInt()
            }
            windowManager?.updateViewLayout(floatLayout, layoutParams)
        }
    }
    fun removeFloatView() {
        // removeView is called only when a view exists; the fields are reset either way so
        // addFloatView can run again.
        if (windowManager != null && floatLayout != null) {
            windowManager?.removeView(floatLayout)
            floatLayout = null
        }
        windowManager = null
        floatLayout = null
        layoutParams = null

    }

     fun addData(data: MutableList<EventEntity>) {
        floatLayout.let {
            // When the list layout is shown, the data goes straight to its adapter; when the
            // layout is null or a circle layout, the data is buffered.
            if (it is FloatLayout) {
                it.setAdapterDatas(data)
            }else{
                // Once the buffer holds 50 or more entries, it is replaced by the new batch rather
                // than grown: 50 buffered plus 3 new gives 3 entries, while 10 buffered plus 3 new
                // gives 13.
                if(dataSet.size>=50){
                    dataSet = data
                }else{
                    dataSet.addAll(data)
                }
            }
        }
    }

    /**
     * 应用是否在前台改变的监听
     */
    class FloatWindowListener(context: Context) : AppStateListener {

        private val context: Context = context

        override fun turnBackground() {
            // Going to the background removes the overlay and drops the buffered events.
            removeFloatView()
            dataSet.clear()
        }

        override fun turnForeground() {
            // The overlay comes back in circle form, using the application context.
            addFloatView(this.context.applicationContext,true)
        }

        override fun onAppDestory() {
            removeFloatView()
            dataSet.clear()
        }

    }

    class FloatDataListener : EventTracker.DataPostListener {
        override fun onDataPost(list: MutableList<EventEntity>?) {
            list?.let{
                // Null or empty batches are ignored.
                if(it.size>0){
                    addData(it)
                }
            }
        }

    }

    fun registerDataObserve(context: Context){
    }

}
