/*
 * Adapts an Observable of Retrofit responses into an Observable of response bodies, subscribing on
 * the io scheduler and observing on the Android main thread. If no cache key is configured,
 * responses are only converted by the function CacheFunctions builds from this handler. Otherwise
 * each converted response is also sent through the cache-saving step. Before it, startWith emits a
 * response loaded from the cache under the same key, using the configured type.
 */
package app.http.transform;

import android.content.Context;
import android.text.TextUtils;

import app.http.cache.CacheConfig;
import app.http.cache.CacheFunctions;

import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import retrofit2.Response;
public abstract class ObservableRequestTransformer<T extends Response<R>, R extends BaseResponse> implements ObservableTransformer<T, R>, ResponseStatusHandler {

    /**
     * A weak reference, so the transformer does not keep the Context alive. Once it is collected,
     * get() returns null, and that null is passed on to the cache functions.
     */
    public WeakReference<Context> contextRef;

    public CacheConfig cacheConfig;

    public ObservableRequestTransformer(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public ObservableRequestTransformer(Context context, CacheConfig cacheConfig) {
        this.contextRef = new WeakReference<>(context);
        this.cacheConfig = cacheConfig;
    }

    @Override
    public ObservableSource<R> apply(Observable<T> upstream) {
        // Null config, null key or empty key all take this branch.
        if (cacheConfig == null || TextUtils.isEmpty(cacheConfig.getCacheKey())) {
            //不需要缓存
            return upstream
                    // 将网络返回的响应实例转换为目标响应实例
                    .map(CacheFunctions.newInstanceFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // The Context and the key are taken once here, when the chain is assembled.
            return upstream
                    // 将网络返回的响应实例转换为目标响应实例
                    .map(CacheFunctions.newInstanceFunction(this))
                    .map(CacheFunctions.saveCacheFunction(contextRef.get(), cacheConfig.getCacheKey()))
                    .startWith(Observable
                            .just(cacheConfig.getCacheKey())
                            .map(CacheFunctions.getCacheFunction(contextRef.get(), cacheConfig.getType()))
                            .filter(new Predicate<CacheEntity<R>>() {
                                @Override
                                public boolean test(CacheEntity<R> entity) {
                                    // Skips a nil cache entry, so a cache miss emits nothing ahead
                                    // of the network response.
                                    return !entity.isNil();
                                }
                            })
                            .map(new Function<CacheEntity<R>, R>() {
                                @Override
                                public R apply(CacheEntity<R> entity) {
                                    return entity.getResponse();
                                }
                            })
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
