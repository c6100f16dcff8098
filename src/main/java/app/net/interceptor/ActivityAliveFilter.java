/*
 * RxJava predicate that lets a response through only while the context it was built with is still
 * reachable. When that context is an Activity, the Activity must also be neither finishing nor
 * destroyed; other contexts pass whenever they are reachable.
 */
package app.net.interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;

import retrofit2.Response;
/**
 * <p>
 * 如果当前页面已经挂了，就不再请求了
 */
public class ActivityAliveFilter<T extends Response> implements Predicate<T> {
    /**
     * Held weakly so that a pending request does not keep a closed screen in memory.
     */
    public WeakReference<Context> contextRef;

    public ActivityAliveFilter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean test(T tHttpResponse) throws Exception {
        if (contextRef.get() == null) {
            return false;
        }
        if (contextRef.get() instanceof Activity) {
            Activity activity = (Activity) contextRef.get();
            // isDestroyed exists only from API 17, so older devices check finishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return false;
                }
            } else if (activity.isFinishing()) {
                return false;
            }
        }

        return true;

    }
}
