/*
 * Fills the first home page list with job rows and slots server-provided template rows (hot words,
 * refresh prompt, resource block, banner) in at fixed indices. setTemplateData should run before a
 * refresh load so that templateItems holds the rows. On reset or an empty list, setPartJobList
 * rebuilds pendingPositions in ascending order, then replaces or appends the job rows and calls
 * flushPendingItems. Insertion stops at the first pending index beyond the current row count, and
 * that index and the ones after it wait for the next appended page.
 */
package app.homepage.delegate;

import android.util.SparseArray;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.homepage.entity.HotWordEntity;
import com.obdatix.customer.homepage.entity.LocationResources;
import com.obdatix.customer.homepage.viewholder.firstpage.FpBannerHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpHotTipHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobRefreshHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpResourceHolder;

import app.util.ListUtils;

import e.g0.b.f.footer.TemplateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 逻辑：
 *  - 服务端返回的位置信息数据先存入 templateItems
 *  - 刷新职位列表时，通过 pendingPositions 收集待插入的位置
 *  - 在 setPartJobList 设置数据之后，检查 pendingPositions 逐条插入
 */
public class FirstPageDelegate extends BaseFirstPageDelegate {

    public FirstPageDelegate(CommonMuliteAdapter adapter) {
        super(adapter);

        // Tracking ids are set after super() returns; the callbacks registered there read these
        // fields only when called, so they see these values.
        jobListTrack = new TrackPositionIdEntity(1001L, 1014L);
        bannerTrack = new TrackPositionIdEntity(1001L, 1015L);
        resourceTrack = new TrackPositionIdEntity(1001L, 1016L);
        refreshTrack = new TrackPositionIdEntity(1001L, 1019L);
    }

    /**
     * 如果 templates 中有要插入的数据，将其置入
     */
    private void flushPendingItems() {
        // There is nothing to do without pending indices or with an empty list.
        if (  pendingPositions.size() == 0  || adapter.getDataCount() == 0) {
            return;
        }
        Iterator<Integer> iterator = pendingPositions.iterator();
        while (iterator.hasNext()) {
            int position = iterator.next();
            // 位置超出当前列表范围，留待下次加载
            if (position > adapter.getDataCount()) return;

            TemplateData data = templateItems.get(position);
            if (data != null) {
                // Indices are taken in ascending order and each insert shifts later rows by one,
                // so an index counts the template rows placed before it: with indices 2 and 5, the
                // row for 5 is added after the one for 2 is already in place.
                adapter.addData(position, data);
            }

            // The index is removed whether or not a template existed for it, so it is tried only
            // once per refresh.
            iterator.remove();
        }
    }

    private void collectSortedPositions() {
        // Cleared first, so a refresh drops any indices left over from the previous list.
        pendingPositions.clear();
        if (templateItems.size() == 0) return;

        for (int i = 0; i < templateItems.size(); i++) {
            pendingPositions.add(templateItems.keyAt(i));
        }

        // The sort guarantees the ascending order that flushPendingItems depends on.
        Collections.sort(pendingPositions, Integer::compareTo);
    }

    @Override
    public void registerHolders(CommonMuliteAdapter adapter) {
        adapter.registerItemHolder(typeJobItem, CommonJobItemHolder.class, WorkEntity.class);
        adapter.registerItemHolder(typeHotTip, FpHotTipHolder.class, ArrayList.class);
        adapter.registerItemHolder(typeJobRefresh, FpJobRefreshHolder.class, String.class);
        adapter.registerItemHolder(typeResource, FpResourceHolder.class, ArrayList.class);
        adapter.registerItemHolder(typeBanner, FpBannerHolder.class, ArrayList.class);
    }

    /**
     * 处理 Job 数据列表。
     * 如果是刷新，则重新收集插入位置并替换列表数据。
     * 否则将数据追加到列表末尾。
     * @param reset 是否为刷新
     * @param jobList 职位数据
     */
    public void setPartJobList(boolean reset, List<WorkEntity> jobList) {
        List<TemplateData> datas = new ArrayList<>();
        for (WorkEntity job : jobList) {
            datas.add(new TemplateData(typeJobItem, job));
        }

        // An empty adapter is handled like a refresh, so the first page always goes through
        // collectSortedPositions.
        if (adapter.getDataCount() == 0 || reset)  {
            // 列表为空或刷新时，重新收集插入位置并替换数据
            collectSortedPositions();
            adapter.setDatas(datas);
        } else {
            adapter.addDatas(datas);
        }

        flushPendingItems();
    }

    public void setTemplateData(SparseArray<Object> data) {
        // Clearing drops templates from an earlier response; indices still in pendingPositions
        // find no data in flushPendingItems and are simply removed.
        templateItems.clear();
        // 热词信息及刷新条目
        Object object = data.get(1048);

        if (object instanceof HotWordEntity) {
            HotWordEntity hotWordEntity = (HotWordEntity) object;
            if (ListUtils.isNotEmpty(hotWordEntity.getList())) {
                // Server locations are treated as 1-based and turned into list indices clamped at
                // 0: a classLocation of 3 becomes index 2, and 0 or less becomes 0.
                templateItems.put(Math.max(0, hotWordEntity.getClassLocation() - 1), new TemplateData(typeHotTip, hotWordEntity.getList()));
            }
            // The refresh row is placed even when the hot-word list is empty; if its index equals
            // the hot tip's index, put replaces the hot tip.
            templateItems.put(Math.max(0, hotWordEntity.getRefreshLocation() - 1), new TemplateData(typeJobRefresh, "JOB_REFRESH_ITEM"));
        }

        // 只负责结构生成
        object = data.get(1013);
        if (object instanceof LocationResources) {
            LocationResources hotTipsEntity = (LocationResources) object;
            if (ListUtils.isNotEmpty(hotTipsEntity.getListData())) {
                // Same index rule as above; a later put at the same index, such as the banner
                // below, overwrites this entry.
                templateItems.put(Math.max(0, hotTipsEntity.getLocation() - 1), new TemplateData(typeResource, hotTipsEntity.getListData()));
            }
        }
        // 运营资源位，只负责结构生成
        object = data.get(1014);
        if (object instanceof LocationResources) {
            LocationResources hotTipsEntity = (LocationResources) object;
            if (ListUtils.isNotEmpty(hotTipsEntity.getListData())) {
                templateItems.put(Math.max(0, hotTipsEntity.getLocation() - 1), new TemplateData(typeBanner, hotTipsEntity.getListData()));
            }
        }
    }
}
