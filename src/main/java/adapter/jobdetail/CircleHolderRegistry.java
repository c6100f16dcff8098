/*
 * Builds and registers the view types of a multi-type list adapter for circle content.
 * assembleData wraps each element of a raw list as a recommend-job row. registerHolder maps the
 * four type ids to their holder and data classes, and attaches callbacks that carry the page type
 * and job type. Callers go through the shared Companion instance or the static forwarding methods,
 * which delegate to it.
 */
package adapter.jobdetail;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.customer.jobs.job.entity.JobEntity;
import com.obdatix.customer.jobs.job.viewholder.CircleEmptyViewHolder;
import com.obdatix.customer.jobs.job.viewholder.CircleRecommendJobHolder;
import com.obdatix.customer.jobs.job.viewholder.CircleViewHolder;
import com.obdatix.customer.jobs.job.viewholder.LoadMoreViewHolder;

import e.g0.b.f.footer.TemplateData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class CircleHolderRegistry {

    /**
     * Type ids used as adapter view-type keys; each id passed to registerItemHolder pairs with one
     * holder class and one data class.
     */
    public static final int TYPE_RECOMMEND_JOB = 0x01;

    public static final int TYPE_LOAD_MORE = 0x02;

    public static final int TYPE_CIRCLE = 0x03;

    public static final int TYPE_EMPTY = 0x04;

    public static final Companion Companion = new Companion(null);

    /**
     * Static forms of the Companion's methods, for Kotlin callers, which see Companion as the
     * nested class rather than this field.
     */
    @NotNull
    public static List<TemplateData> assembleData(@Nullable List<?> list) {
        return Companion.assembleData(list);
    }

    public static void registerHolder(@NotNull CommonMuliteAdapter adapter, int pageType, int jobType) {
        Companion.registerHolder(adapter, pageType, jobType);
    }

    /**
     * 主伴圈相关的holder解析工具类
     */
    public static final class Companion {
        @NotNull
        public final List<TemplateData> assembleData(@Nullable List<?> list) {
            // A null input gives an empty list, never null. Every element, whatever its class,
            // becomes a TYPE_RECOMMEND_JOB row with the element as its data, in input order.
            ArrayList<TemplateData> re = new ArrayList<>();
            if (list != null) {
                for (Object o : list) {
                    re.add(new TemplateData(TYPE_RECOMMEND_JOB, o));
                }
            }
            return re;
        }


        public final void registerHolder(@NotNull CommonMuliteAdapter adapter, final int pageType,
                                         final int jobType) {
            Intrinsics.checkParameterIsNotNull(adapter, "adapter");
            adapter.registerItemHolder(TYPE_RECOMMEND_JOB, CircleRecommendJobHolder.class,
                    JobEntity.class);
            adapter.registerItemHolder(TYPE_LOAD_MORE, LoadMoreViewHolder.class, Integer.class);
            adapter.registerItemHolder(TYPE_CIRCLE, CircleViewHolder.class, ArrayList.class);
            adapter.registerItemHolder(TYPE_EMPTY, CircleEmptyViewHolder.class, String.class);
            // Only the recommend-job and circle types get callbacks, so only holders of those two
            // types can read the page type given here.
            adapter.registerHolderCallBack(TYPE_RECOMMEND_JOB,
                    new CircleRecommendCallback(pageType, jobType));
            adapter.registerHolderCallBack(TYPE_CIRCLE, new CircleListCallback(pageType, jobType));
        }


        public Companion() {
        }

        /**
         * The marker argument is ignored; this form lets the static Companion field be built with
         * a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
