/*
 * Tracks whether any activity of the app is started, remembers the most recently resumed activity,
 * and tells registered AppStateListener objects when the app moves between background and
 * foreground. The callbacks share a start/stop counter, a flag set on each stop, and the
 * top-activity reference. A stop that brings the counter to 0 fires turnBackground, and the next
 * resume with exactly one started activity after a stop fires turnForeground. Destroying one
 * specific activity class clears the listeners and unregisters the callbacks.
 */
package app.dorridex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.SoftReference
import java.util.ArrayList

/**
 * ================================================
 *
 * activity生命周期监听类
 *
 * ================================================
 */
object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Incremented on start and decremented on stop, so it reaches 0 as soon as the last activity
     * stops.
     */
    private var foregroundCount = 0

    /**
     * Held softly so the tracker does not keep a finished activity alive; getTopActivity returns
     * null once the activity is collected or after clearTopActivity.
     */
    private var topActivity: SoftReference<Activity>? = null

    /**
     * Set by every stop and cleared by every resume, so together with foregroundCount == 1 it
     * tells a return from background apart from the first launch.
     */
    private var wasBackgrounded = false

    /**
     * # 应用在前台变化的监听  # 应用销毁的监听
     */
    private val foregroundListeners = ArrayList<AppStateListener>()

    /**
     * 清空顶层活动
     */
    private fun clearTopActivity() {
        topActivity = null
        // Listeners are dropped together with the top activity, so each listener must be added
        // again after this runs.
        foregroundListeners.clear()
    }

    /**
     * 给应用的前后台切换添加监听
     *
     * @param listener 监听对象
     */
    fun addForegroundListener(listener: AppStateListener) {
        // ArrayList keeps duplicates, so adding the same listener twice makes it notified twice
        // per change.
        foregroundListeners.add(listener)
    }

    /**
     * 获取顶层的活动
     *
     * @return 返回顶层的活动
     */
    fun getTopActivity(): Activity? {
        return topActivity?.get()

    }

    // Activity 内存不足时，会走到这个回调
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // Only an activity whose runtime class name equals this fixed string triggers teardown;
        // other destroyed activities leave all state untouched.
        if (null != activity && "com.obdatix.customer.MainPageActivity" == activity.javaClass.name) {
            clearTopActivity()
            // Unregisters this object from the activity's Application, so no further lifecycle
            // callback reaches the tracker until it is registered again.
            ActivityLifecycleTracker.unregisterObserver(activity)
        }
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
        if (activity != null) {
            topActivity = SoftReference<Activity>(activity)
        }
        // 从后台回到前台时通知监听
        if (foregroundCount == 1 && wasBackgrounded) {
            for (listener in ActivityLifecycleTracker.foregroundListeners) {
                    listener.turnForeground()
            }
        }
        // Cleared after the check so only the first resume after a stop can notify. For example,
        // pressing Home makes the count 0 and sets the flag; on return, start makes the count 1,
        // the resume notifies once, and the flag resets.
        wasBackgrounded = false
    }

    override fun onActivityStarted(activity: Activity) {
        foregroundCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // Kept non-negative when stops outnumber starts.
        foregroundCount = Math.max(0, foregroundCount - 1)
        // 没有前台Activity时通知切到后台
        if (foregroundCount == 0) {
            // Fires on each stop that leaves the count at 0; with one started activity, a stop
            // takes the count from 1 to 0 and every listener gets turnBackground.
            for (listener in foregroundListeners) {

                listener.turnBackground()

            }
        }
        // Set on every stop, even when other activities are still started.
        wasBackgrounded = true
    }

    /**
     * 注册
     *
     * @param context context
     */
    fun registerObserver(context: Context) {
        // The cast throws ClassCastException if the application context is not an Application.
        val application = context.applicationContext as Application
        registerObserver(application)
    }

    fun registerObserver(app: Application) {

    }

    /**
     * 删除监听
     *
     * @param listener 监听
     */
    fun removeForegroundListener(listener: AppStateListener) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        foregroundListeners.remove(listener)
    }

    /**
     * 销毁
     *
     * @param context context
     */
    fun unregisterObserver(context: Context) {
        val application = context.applicationContext as Application
        application.unregisterActivityLifecycleCallbacks(this)
    }

}
