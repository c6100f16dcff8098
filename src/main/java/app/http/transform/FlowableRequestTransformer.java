/*
 * Adapts a Flowable of Retrofit responses into a Flowable of response bodies, subscribed on the io
 * scheduler and delivered on the Android main thread. Without a cache key, each response only goes
 * through the conversion that CacheFunctions builds from this handler. With a key, each converted
 * response also passes through the cache-saving step. A copy read from the cache by that key is
 * emitted before the network result.
 */
package app.http.transform;

import android.content.Context;
import android.text.TextUtils;

import app.http.cache.CacheConfig;
import app.http.cache.CacheFunctions;

import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.reactivestreams.Publisher;

import retrofit2.Response;
public abstract class FlowableRequestTransformer<T extends Response<R>, R extends BaseResponse> implements FlowableTransformer<T, R>, ResponseStatusHandler {

    /**
     * Held weakly so the Context is not kept alive. get() may then return null, and that null is
     * what the cache functions receive.
     */
    public WeakReference<Context> contextRef;

    public CacheConfig cacheConfig;

    public FlowableRequestTransformer(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public FlowableRequestTransformer(Context context, CacheConfig cacheConfig) {
        this.contextRef = new WeakReference<>(context);
        this.cacheConfig = cacheConfig;
    }

    @Override
    public Publisher<R> apply(Flowable<T> upstream) {
        // A null config, a null key and an empty key all mean no caching.
        if (cacheConfig == null || TextUtils.isEmpty(cacheConfig.getCacheKey())) {
            return upstream
                    // 将网络返回的响应实例转换为目标响应实例
                    .map(CacheFunctions.newInstanceFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // contextRef and the key are read once, when apply builds the chain, not per item.
            return upstream
                    // 将网络返回的响应实例转换为目标响应实例
                    .map(CacheFunctions.newInstanceFunction(this))
                    .map(CacheFunctions.saveCacheFunction(contextRef.get(), cacheConfig.getCacheKey()))
                    .startWith(Flowable
                            .just(cacheConfig.getCacheKey())
                            .map(CacheFunctions.getCacheFunction(contextRef.get(), cacheConfig.getType()))
                            .filter(new Predicate<CacheEntity<R>>() {
                                @Override
                                public boolean test(CacheEntity<R> entity) {
                                    // Drops a nil entry, so with nothing cached only the network
                                    // result is emitted.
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
