/*
 * Builds RxJava ObservableTransformers that tie a request stream to the UI. Some set the page
 * state of a PageActivity or PageFragment, one disables views while the stream runs, and one shows
 * a shared LoadingDialog. The page-state variants check network availability at subscribe time and
 * record the result in a flag captured by the returned transformer. On error, that flag chooses
 * between STATE_NO_NET and STATE_ERROR. The dialog lives in one field of the object, so
 * loadingDialog creates it at compose time and the transformer shows and dismisses whatever that
 * field holds.
 */
package e.g0.b.pagestate

import android.app.Activity
import android.view.View
import com.obdatix.common.commonpage.PageActivity
import com.obdatix.common.commonpage.PageFragment
import com.obdatix.common.commonpage.control.PageStateControl
import app.common.base.widget.LoadingDialog
import app.util.NetworkUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 统一控制Activity、Fragment的页面状态
 *
 */
object PageStateHelper {

    /**
     * Shared by every loadingDialog call; each call replaces it, and DismissDialogAction sets it
     * back to null.
     */
    private var dialog: LoadingDialog? = null

    /**
     * 处理页面的正常/loading/异常三种状态
     * 请在网络请求流最外层使用此方法(compose)
     */
    fun <T> checkPageState(activity: PageActivity): ObservableTransformer<T, T> {
        // Captured by the transformer and never reset per subscription: once any subscribe sees no
        // network it stays true. Later errors on the same transformer then map to STATE_NO_NET
        // even after the network returns.
        var noNetwork = false//默认有网
        return object : ObservableTransformer<T, T> {
            override fun apply(tObservable: Observable<T>): Observable<T> {
                return tObservable.doOnSubscribe(object:Consumer<Disposable>{
                    override fun accept(t: Disposable?) {
                        // With network, this variant sets STATE_NONE at once rather than a loading
                        // state, and the empty doOnComplete leaves the state unchanged on success.
                        if (NetworkUtils.isNetAvailable(activity)) {//有网
                            activity.setPageState(PageStateControl.STATE_NONE)
                        } else {//无网状态
                            noNetwork = true
                        }
                    }
                }).doOnComplete {}.doOnError(object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // An error maps to STATE_NO_NET when no network was seen at subscribe,
                        // otherwise to STATE_ERROR.
                        if (noNetwork) {//网络连接错误
                            activity.setPageState(PageStateControl.STATE_NO_NET)
                        } else {//服务器错误
                            activity.setPageState(PageStateControl.STATE_ERROR)
                        }
                    }
                })
            }
        }
    }
    /**
     * Follows the same noNetwork rule as checkPageState: the flag is shared by every subscription
     * to the returned transformer and is never set back to false.
     */
    fun <T> checkPageStateV2(activity: PageActivity): ObservableTransformer<T, T> {
        var noNetwork = false//默认有网
        return object : ObservableTransformer<T, T> {
            override fun apply(tObservable: Observable<T>): Observable<T> {
                return tObservable.doOnSubscribe(object:Consumer<Disposable>{
                    override fun accept(t: Disposable?) {
                        if (NetworkUtils.isNetAvailable(activity)) {//有网，显示加载中
                            // Shows STATE_LOADING while loading and switches to STATE_NONE only on
                            // completion; without network nothing is set until the error.
                            activity.setPageState(PageStateControl.STATE_LOADING)
                        } else {//无网状态
                            noNetwork = true
                        }
                    }
                }).doOnComplete(object : Action{
                    override fun run() {
                        activity.setPageState(PageStateControl.STATE_NONE)
                    }
                }).doOnError(object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable?) {
                        if (noNetwork) {//网络连接错误
                            activity.setPageState(PageStateControl.STATE_NO_NET)
                        } else {//服务器错误
                            activity.setPageState(PageStateControl.STATE_ERROR)
                        }
                    }
                })
            }
        }
    }

    /**
     * 处理页面的正常/loading/异常三种状态
     * 请在网络请求流最外层使用此方法(compose)
     */
    fun <T> checkPageState(fragment: PageFragment): ObservableTransformer<T, T>{
        // As in the activity version, the flag outlives each subscription; here availability is
        // checked with fragment.context.
        var noNetwork = false//默认有网
        return object : ObservableTransformer<T, T> {
            override fun apply(tObservable: Observable<T>): Observable<T> {
                return tObservable.doOnSubscribe(object:Consumer<Disposable>{
                    override fun accept(t: Disposable?) {
                        if (NetworkUtils.isNetAvailable(fragment.context)) {//有网
                            fragment.setPageState(PageStateControl.STATE_NONE)
                        } else {//无网状态
                            noNetwork = true
                        }
                    }
                }).doOnComplete {}.doOnError(object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        if (noNetwork) {//网络连接错误
                            fragment.setPageState(PageStateControl.STATE_NO_NET)
                        } else {//服务器错误
                            fragment.setPageState(PageStateControl.STATE_ERROR)
                        }
                    }
                })
            }
        }
    }
    fun <T> checkPageStateV2(fragment: PageFragment): ObservableTransformer<T, T>{
        var noNetwork = false//默认有网
        return object : ObservableTransformer<T, T> {
            override fun apply(tObservable: Observable<T>): Observable<T> {
                return tObservable.doOnSubscribe(object:Consumer<Disposable>{
                    override fun accept(t: Disposable?) {
                        // Same as the activity checkPageStateV2: STATE_LOADING while loading,
                        // STATE_NONE on complete, STATE_NO_NET or STATE_ERROR on error.
                        if (NetworkUtils.isNetAvailable(fragment.context)) {//有网，显示加载中
                            fragment.setPageState(PageStateControl.STATE_LOADING)
                        } else {//无网状态
                            noNetwork = true
                        }
                    }
                }).doOnComplete(object : Action{
                    override fun run() {
                        fragment.setPageState(PageStateControl.STATE_NONE)
                    }
                }).doOnError(object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        if (noNetwork) {//网络连接错误
                            fragment.setPageState(PageStateControl.STATE_NO_NET)
                        } else {//服务器错误
                            fragment.setPageState(PageStateControl.STATE_ERROR)
                        }
                    }
                })
            }
        }
    }

    /**
     * 请求过程中按钮不可用，请求成功/失败时恢复可用状态
     */
    fun <T> disableButtons(vararg views: View): ObservableTransformer<T, T>{
        // Each subscription disables all the given views and restores them when it ends. If
        // several streams share the same views, the first one to end re-enables them while the
        // others still run.
        return object : ObservableTransformer<T, T>{
            override fun apply(tObservable: Observable<T>): Observable<T> {
                return tObservable.doOnSubscribe(object:Consumer<Disposable>{
                    override fun accept(t: Disposable?) {
                        // Views are re-enabled on complete, error or dispose.
                        views.forEach { it.isEnabled = false }
                    }
                }).doOnComplete(object : Action{
                    override fun run() {
                        views.forEach { it.isEnabled = true }
                    }
                }).doOnError(object : Consumer<Throwable?> {
                    override fun accept(t: Throwable?) {
                        views.forEach { it.isEnabled = true }
                    }
                }).doOnDispose(object : Action{
                    override fun run() {
                        views.forEach { it.isEnabled = true }
                    }
                })
            }
        }
    }

    /**
     * 显示加载进度框
     * 请在网络请求流的更外层使用此方法(compose)
     */
    fun <T> loadingDialog(activity: Activity): ObservableTransformer<T, T>{
        // Dismisses and drops a dialog still showing from an earlier call; a dialog that exists
        // but is hidden is simply replaced.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }
        // Built at compose time, so every stream using the transformer shows whichever dialog the
        // latest loadingDialog call created, including streams composed earlier.
        dialog = LoadingDialog(activity)
        dialog?.setCancelable(true)
        // LoadingDialogTransformer is one object typed for Any. The unchecked cast works because
        // it only adds side effects and passes items through unchanged.
        return LoadingDialogTransformer as ObservableTransformer<T, T>
    }

    private object LoadingDialogTransformer : ObservableTransformer<Any, Any>{
        override fun apply(tObservable: Observable<Any>): Observable<Any> {
            // When two streams run at once, whichever ends first dismisses the dialog and clears
            // the field, so the other stream's end finds null.
            return tObservable
                .doOnSubscribe(ShowDialogConsumer)
                .doOnTerminate(DismissDialogAction)
                .doOnDispose(DismissDialogAction)
        }

        private object ShowDialogConsumer : Consumer<Disposable>{
            override fun accept(t: Disposable?) {
                // Does nothing when the field is null, for example after an earlier stream's
                // dismiss cleared it.
                dialog?.show()
            }
        }

        private object DismissDialogAction : Action{
            override fun run() {
                // Runs on complete or error through doOnTerminate, and on dispose; clearing the field means a
                // resubscribe shows nothing until loadingDialog is called again.
                dialog?.dismiss()
                dialog = null
            }
        }
    }
}
