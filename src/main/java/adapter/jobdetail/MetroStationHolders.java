/*
 * Turns a metro station response into adapter rows and registers the station view types.
 * assembleItemData first emits one station row per public station. When both branch lists are
 * non-empty, it moves the last public station to the head of branch one and appends a single
 * double-branch row holding both branch lists. MetroStationListener is the contract for asking
 * which station is selected and for reporting a selection.
 */
package adapter.jobdetail;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.customer.jobs.job.entity.HolderDoubleStationEntity;
import com.obdatix.customer.jobs.job.entity.HolderStationEntity;
import com.obdatix.customer.jobs.job.entity.StationEntity;
import com.obdatix.customer.jobs.job.entity.StationResp;
import com.obdatix.customer.jobs.job.viewholder.MetroBehindDoubleBranchViewHolder;
import com.obdatix.customer.jobs.job.viewholder.MetroFrontDoubleBranchViewHolder;
import com.obdatix.customer.jobs.job.viewholder.MetroStationViewHolder;

import e.g0.b.f.footer.TemplateData;
import e.g0.b.f.listener.LoadMoreMarker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

/**
 * 地铁站的注册进数据集合，含注册
 */
public final class MetroStationHolders {

    /**
     * Type ids for single-station rows and the two double-branch layouts; assembleItemData
     * produces only TYPE_STATION and TYPE_BEHIND_DOUBLE rows.
     */
    public static final int TYPE_STATION = 0x01;

    public static final int TYPE_FRONT_DOUBLE = 0x02;

    public static final int TYPE_BEHIND_DOUBLE = 0x03;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        @NotNull
        public final ArrayList<TemplateData> assembleItemData(@NotNull StationResp resp) {
            Intrinsics.checkParameterIsNotNull(resp, "resp");
            ArrayList<TemplateData> list = new ArrayList<>();

            ArrayList<StationEntity> oneBranchStationList = resp.getOneBranchStationList();
            ArrayList<StationEntity> publicStationList = resp.getPublicStationList();
            if (publicStationList != null) {
                int index = 0;
                for (Object item : publicStationList) {
                    int nextIndex = index + 1;
                    StationEntity publicStation = (StationEntity) item;
                    // The first flag is true only for index 0, when the list is still empty. The
                    // second flag is true only for the last public station, and only when branch
                    // one is null or empty.
                    list.add(new TemplateData(TYPE_STATION, new HolderStationEntity(publicStation,
                            index == 0 && list.isEmpty(),
                            (oneBranchStationList == null || oneBranchStationList.isEmpty()) && index == publicStationList.size() - 1,
                            index)));
                    index = nextIndex;
                }
            }

            // If either branch list is null or empty, only the public rows are returned. Example:
            // public [A,B,C] with no branch one gives rows A, B, C, with C flagged as last.
            if (oneBranchStationList == null || oneBranchStationList.isEmpty()
                    || resp.getTwoBranchStationList() == null || resp.getTwoBranchStationList().isEmpty()) {
                return list;
            }
            if (publicStationList != null && !publicStationList.isEmpty()) {
                // 将公共站的最后一站移到分支一的首位
                oneBranchStationList.add(0, publicStationList.remove(publicStationList.size() - 1));
                list.remove(list.size() - 1);
            }

            list.add(new TemplateData(TYPE_BEHIND_DOUBLE, new HolderDoubleStationEntity(oneBranchStationList,
                    resp.getTwoBranchStationList())));
            return list;
        }

        public final void registerHolder(@NotNull CommonMuliteAdapter adapter) {
            Intrinsics.checkParameterIsNotNull(adapter, "adapter");
            adapter.registerItemHolder(TYPE_STATION, MetroStationViewHolder.class, HolderStationEntity.class);
            adapter.registerItemHolder(TYPE_FRONT_DOUBLE, MetroFrontDoubleBranchViewHolder.class, HolderDoubleStationEntity.class);
            adapter.registerItemHolder(TYPE_BEHIND_DOUBLE, MetroBehindDoubleBranchViewHolder.class, HolderDoubleStationEntity.class);
        }

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 定义地铁站item点击事件
     */
    public interface MetroStationListener extends LoadMoreMarker {

        /**
         * 当前选中的站
         */
        @Nullable
        StationEntity currentStation();

        /**
         * 当选中回调
         */
        void onChecked(@Nullable Integer position, @Nullable StationEntity stationEntity);
    }
}
