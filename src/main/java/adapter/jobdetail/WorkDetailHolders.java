/*
 * Builds adapter rows for a job detail page and registers their holders: image detail rows, one
 * tab header row and recommended job rows. The assemble methods return TemplateData lists for the
 * caller to hand to the adapter. registerHolder must have run on that adapter for the three type
 * ids to resolve to holders.
 */
package adapter.jobdetail;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.ImageDetailItem;
import com.obdatix.customer.jobs.job.entity.RecommendTabLayoutEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailRecommendEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailRecommendItemEntity;
import com.obdatix.customer.jobs.job.viewholder.ClassOnLineImageHolder;
import com.obdatix.customer.jobs.job.viewholder.RecommendJobsViewHolder;
import com.obdatix.customer.jobs.job.viewholder.WorkDetailTabLayoutViewHolder;

import e.g0.b.f.footer.TemplateData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页中的adapter所要引用的holder，本类持有这些holer的数据集合结构和注册逻辑
 */
public final class WorkDetailHolders {

    public static final int TYPE_IMAGE_DETAIL = 0x01;

    public static final int TYPE_TAB_LAYOUT = 0x02;

    public static final int TYPE_RECOMMEND_ITEM = 0x03;

    public static final Companion Companion = new Companion(null);

    /**
     * 注册各种viewHolder
     */
    public static final class Companion {
        @Nullable
        public final List<TemplateData> assembleDetails(@Nullable List<ImageDetailItem> list) {
            // A null input gives null rather than an empty list, and an empty input gives an empty
            // list. Items keep their input order.
            if (list == null) {
                return null;
            }
            ArrayList<TemplateData> re = new ArrayList<>();
            for (ImageDetailItem detailItem : list) {
                re.add(new TemplateData(TYPE_IMAGE_DETAIL, detailItem));
            }
            return re;
        }

        /**
         * 组装推荐职位的数据列表
         *
         * @param recommendEntity 推荐话米选职位的原始数据
         */
        @Nullable
        public final ArrayList<TemplateData> assembleRecommendJobsData(
                @Nullable WorkDetailRecommendEntity recommendEntity, int startId) {
            // Returns null when either the entity or its first recommend list is null. A non-null
            // empty list still yields the single tab row.
            if (recommendEntity == null || recommendEntity.getRecommendWorkList1() == null) {
                return null;
            }

            // One TrackPositionIdEntity instance is shared by every item built below.
            TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1089L, 1004L);
            ArrayList<TemplateData> re = new ArrayList<>();
            RecommendTabLayoutEntity tabLayoutEntity = new RecommendTabLayoutEntity(false);
            re.add(new TemplateData(TYPE_TAB_LAYOUT, tabLayoutEntity));
            // pos counts items, so ids run upward from startId. For example, startId 5 with three
            // works gives ids 5, 6 and 7, and a result of four rows with the tab row first.
            int pos = 0;
            for (WorkEntity workEntity : recommendEntity.getRecommendWorkList1()) {
                re.add(new TemplateData(TYPE_RECOMMEND_ITEM,
                        new WorkDetailRecommendItemEntity(startId + pos++, workEntity, positionIdEntity)));
            }
            return re;
        }

        /**
         * Pairs each type id with its holder and expected data class; rows built by the assemble
         * methods use exactly these data classes.
         */
        public final void registerHolder(@NotNull CommonMuliteAdapter adapter) {
            Intrinsics.checkParameterIsNotNull(adapter, "adapter");
            adapter.registerItemHolder(TYPE_IMAGE_DETAIL, ClassOnLineImageHolder.class, ImageDetailItem.class);
            adapter.registerItemHolder(TYPE_TAB_LAYOUT, WorkDetailTabLayoutViewHolder.class,
                    RecommendTabLayoutEntity.class);
            adapter.registerItemHolder(TYPE_RECOMMEND_ITEM, RecommendJobsViewHolder.class,
                    WorkDetailRecommendItemEntity.class);
        }

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
