/*
 * Drives a two-type list on a CommonMuliteAdapter: one feature-area row at the top and job rows
 * below it. initAdapterHolder binds type 0 to DemFeatureHolder with FeatureAreaBean data and type
 * 1 to DemJobItemHolder with RecommendWorkEntity data. It also forwards clicks from those holders
 * to the optional FeatureCallback. setFeatureArea and setJobList share the featureItem field: the
 * first stores the newest feature row and can swap it in at index 0, and the second puts that row
 * back in front when it replaces the list.
 */
package app.point.feature;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonadapter.base.BaseAdapter;
import com.obdatix.point.entity.FeatureAreaBean;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.point.viewHolder.DemFeatureHolder;
import com.obdatix.point.viewHolder.DemJobItemHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import e.g0.b.f.footer.TemplateData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeatureJobManager {

    public static final Companion Companion = new Companion(null);
    /**
     * View-type keys used both to register holders and to wrap data in TemplateData, which keeps
     * the two paired.
     */
    public static final int TYPE_FEATURE = 0;
    public static final int TYPE_JOB = 1;

    public final CommonMuliteAdapter adapter;
    /**
     * The last feature row built by setFeatureArea, or null before its first call. It is matched
     * by identity, not equals, when the row is looked for in the adapter list.
     */
    public TemplateData featureItem;

    /**
     * While this is null, every forwarded click is dropped.
     */
    @Nullable
    public FeatureCallback functionCallback;

    public interface FeatureCallback {
        void regBagClick(int appTagId);
        void watchAdFun();
        void viewJobs();
        void jobItemClick(int id);

    }
    public FeatureJobManager(@NotNull CommonMuliteAdapter adapter2) {
        Intrinsics.checkParameterIsNotNull(adapter2, "adapter");
        adapter = adapter2;
    }

    @Nullable
    public final FeatureCallback getFunctionCallback() {
        return this.functionCallback;
    }

    public final void initAdapterHolder() {
        adapter.registerItemHolder(TYPE_FEATURE, DemFeatureHolder.class, FeatureAreaBean.class);
        adapter.registerItemHolder(TYPE_JOB, DemJobItemHolder.class, RecommendWorkEntity.class);
        // Each listener reads the callback at click time instead of capturing it, so a callback
        // set or cleared after initAdapterHolder still takes effect.
        adapter.registerHolderCallBack(TYPE_FEATURE, new DemFeatureHolder.FeatureClickListener() {
            @Override
            public void regBagClick(int appTagId) {
                FeatureCallback callback = FeatureJobManager.this.getFunctionCallback();
                if (callback != null) {
                    callback.regBagClick(appTagId);
                }
            }

            @Override
            public void videoEarnClick() {
                FeatureCallback callback = FeatureJobManager.this.getFunctionCallback();
                if (callback != null) {
                    callback.watchAdFun();
                }
            }

            @Override
            public void viewJobs() {
                FeatureCallback callback = FeatureJobManager.this.getFunctionCallback();
                if (callback != null) {
                    callback.viewJobs();
                }
            }
        });
        adapter.registerHolderCallBack(TYPE_JOB, new DemJobItemHolder.ItemClickListener() {
            @Override
            public void itemClick(int id) {
                FeatureCallback callback = FeatureJobManager.this.getFunctionCallback();
                if (callback != null) {
                    callback.jobItemClick(id);
                }
            }
        });
    }

    public final void onPause() {
        adapter.onPagePause();
    }

    public final void onResume() {
        adapter.onPageResume();
    }

    public final void setFeatureArea(@NotNull FeatureAreaBean data, boolean needSetAdapter) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Kept before overwriting so the old row can be found in the list below.
        TemplateData previousItem = this.featureItem;
        this.featureItem = new TemplateData(TYPE_FEATURE, data);
        // With needSetAdapter false only the field changes and the list is left as is. The new row
        // then appears on the next setJobList call with replace true.
        if (needSetAdapter) {
            // Replaces the stored feature row if it sits at index 0; otherwise the row is
            // inserted in front of the current rows.
            if (adapter.getDatas().size() > 0 && adapter.getDatas().get(0) == previousItem) {
                adapter.getDatas().remove(0);
            }
            List<TemplateData> datas = adapter.getDatas();
            TemplateData templateData = this.featureItem;
            if (templateData == null) {
                Intrinsics.throwNpe();
            }
            datas.add(0, templateData);
            BaseAdapter baseAdapter = adapter;
            if (baseAdapter != null) {
                // Hands the adapter its own list back after the in-place edit.
                baseAdapter.setDatas(baseAdapter.getDatas());
            }
        }
    }

    public final void setFunctionCallback(@Nullable FeatureCallback featureCallback) {
        this.functionCallback = featureCallback;
    }

    /**
     * With replace true the list is replaced, as for a first page or a refresh. With replace
     * false the jobs are appended after the current rows, as for the next page.
     */
    public final void setJobList(@NotNull List<RecommendWorkEntity> list, boolean replace) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        ArrayList<TemplateData> arrayList = new ArrayList<>();
        Iterator<RecommendWorkEntity> it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(new TemplateData(TYPE_JOB, it.next()));
        }
        // Example: with a feature row stored and three jobs, replace gives feature, job1, job2,
        // job3. An empty list gives just the feature row, or no rows when none is stored.
        if (replace) {
            adapter.setDatas(arrayList);
            TemplateData templateData = featureItem;
            if (templateData != null) {
                adapter.addData(0, templateData);
                return;
            }
            return;
        }
        // The append path leaves the existing rows, the feature row included, untouched.
        adapter.addDatas(arrayList);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
