/*
 * Keeps A/B test group ids for each layout number, fetched from the recommend-AB endpoint and
 * copied into SpCache under abTestKey plus the layout, such as "ABTest5". initABData must first be
 * given a non-null Application. It stores the Application in the static field, prepares SpCache
 * and starts the asynchronous request, whose list fills abArray. getABTestByLayout answers from
 * abArray once that is filled. Until then it starts another fetch and answers from the cache.
 */
package e.g0.b.d.abtest;

import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obdatix.common.entity.ABGroupBean;

import app.api2.CommonApiService;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.SpCache;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AbTestManager {
    public static Application application;
    public static String abTestKey = "ABTest";
    public static final AbTestManager INSTANCE;

    @NotNull
    public final String getABTestByLayout(int layout, @NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, "default");
        // An empty array means no answer has arrived yet. The value comes from the cache at once,
        // and the network result only serves later calls.
        if (abArray.size() == 0) {
            // If no Application was ever stored, this call returns without fetching, and the
            // cached or default value is still returned.
            initABData(application);
            return SpCache.INSTANCE.getString(abTestKey + layout, defaultValue);
        } else {
            String value = abArray.get(layout, defaultValue);
            Intrinsics.checkExpressionValueIsNotNull(value, "abArray.get(layout, default)");
            return value;
        }
    }

    public final void initABData(@Nullable Application context) {
        if(context == null){
            return ;
        }
        SpCache.INSTANCE.initCacheSp(context);
        application = context;
        ApiFactory.create(CommonApiService.class).getRecommedAB(
                new HashMap<>()).compose(new ErrorHandlingSubscriber<>(application)).
                map(GroupListExtractor.INSTANCE).subscribe(new HttpObserver<List<? extends ABGroupBean>>(application) {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(@NotNull List<? extends ABGroupBean> t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                if (ListUtils.isNotEmpty(t)) {
                    // Clearing happens only for a non-empty list, so an empty or null answer keeps
                    // the earlier values in memory.
                    abArray.clear();
                    Iterator iterator = t.iterator();

                    while (iterator.hasNext()) {
                        ABGroupBean abBean = (ABGroupBean) iterator.next();
                        // Entries with a layout of 0 or less, or with empty group ids, are
                        // skipped. For a repeated layout, the last entry wins in both the array
                        // and the cache.
                        if (abBean != null && abBean.getLayout() > 0 && !TextUtils.isEmpty(abBean.getGroupIds())) {
                            abArray.put(abBean.getLayout(), abBean.getGroupIds());
                            SpCache spCache = SpCache.INSTANCE;
                            String key = abTestKey + abBean.getLayout();
                            String groupIds = abBean.getGroupIds();
                            Intrinsics.checkExpressionValueIsNotNull(groupIds, "abBean.groupIds");
                            spCache.putString(key, groupIds);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by all callers for the life of the process and rebuilt on each successful fetch.
     */
    public static final SparseArray<String> abArray = new SparseArray<>();

    static {
        abTestKey = "ABTest";
        INSTANCE = new AbTestManager();
        abTestKey = "ABTest";
    }
}
