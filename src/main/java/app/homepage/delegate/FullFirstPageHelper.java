/*
 * Builds the mixed row list of a job feed: job entries become type-2 rows, and template rows
 * (refresh prompt, category, rank, banner, resource) are spliced in at fixed indexes.
 * setTemplateData fills the inherited templateItems, keyed by target index. setPartJobList loads a
 * page into the adapter, and on refresh it first copies those keys into pendingPositions.
 * insertPendingItems then places every pending template whose index the list has reached and keeps
 * the rest for later pages. makeTraceData copies baseTraceId, so it must run after that field is
 * set.
 */
package app.homepage.delegate;

import android.util.SparseArray;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.RankJobsEntity;
import com.obdatix.common.entity.RankJobsResponse;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.LocationResources;
import com.obdatix.customer.homepage.viewholder.FpCategoryHolder;
import com.obdatix.customer.homepage.viewholder.FpRankHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpBannerHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobRefreshHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpResourceHolder;

import app.util.ListUtils;

import e.g0.b.f.footer.TemplateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FullFirstPageHelper extends BaseFirstPageDelegate {

    /**
     * Keys into the SparseArray given to setTemplateData; each picks the entry that supplies one
     * kind of template row.
     */
    public int resourceIndex = 0;
    public int bannerIndex = 0;

    public int jobListIndex = 0;
    public int categoryIndex = 0;
    public int rankIndex = 0;

    /**
     * The rank and category callbacks read this field on every call, so later changes reach them;
     * makeTraceData copies it only once.
     */
    public long baseTraceId = 0L;

    public FullFirstPageHelper(CommonMuliteAdapter adapter) {
        super(adapter);
    }

    //按位置顺序插入模板item
    private void insertPendingItems(){
        // Nothing happens until there is at least one pending index and one row to place it
        // against.
        if(pendingPositions.size() == 0 || adapter.getDataCount() == 0)return;
        Iterator<Integer> iterator = pendingPositions.iterator();
        while (iterator.hasNext()){
            int pos = iterator.next();
            // The keys are ascending, so each template lands at its key index in the final list,
            // with earlier inserts already counted. Example: 20 rows and pending [0, 5, 25] insert
            // at 0 and 5 (22 rows), while 25 waits for a later page.
            if(pos > adapter.getDataCount())break;
            TemplateData data = templateItems.get(pos);
            if(data != null){
                adapter.addData(pos,data);
            }
            // The position is dropped even when no template exists at that key, so it is tried
            // only once per refresh.
            iterator.remove();
        }
    }

    private void collectPendingPositions(){
        pendingPositions.clear();
        if(templateItems.size() == 0)return;
        for(int i =0; i<templateItems.size(); i++){
            pendingPositions.add(templateItems.keyAt(i));
        }
        // The sort is needed because insertPendingItems stops at the first index beyond the row
        // count.
        Collections.sort(pendingPositions, Integer::compareTo);
    }

    /**
     * 注册holder
     * @param adapter
     */
    @Override
    public void registerHolders(CommonMuliteAdapter adapter) {
        if(adapter == null)return;

        // These view-type numbers must match the first argument of the TemplateData rows built in
        // this class.
        adapter.registerItemHolder(302, FpCategoryHolder.class, ArrayList.class);
        adapter.registerItemHolder(303, FpRankHolder.class, RankJobsEntity.class);
        adapter.registerItemHolder(2, CommonJobItemHolder.class, WorkEntity.class);
        adapter.registerItemHolder(5, FpResourceHolder.class, ArrayList.class);
        adapter.registerItemHolder(3, FpBannerHolder.class, ArrayList.class);
        adapter.registerItemHolder(1, FpJobRefreshHolder.class, String.class);

        adapter.registerHolderCallBack(303, new FpRankHolder.FpRankHolderCallback(){
            @Override
            public long tracePositionFir() {
                return baseTraceId;
            }
        });

        adapter.registerHolderCallBack(302, new FpCategoryHolder.FpCategoryHolderCallback(){
            @Override
            public long tracePositionFir() {
                return baseTraceId;
            }
        });
    }

    /**
     * 打点数据
     */
    public void makeTraceData(){
        jobListTrack = new TrackPositionIdEntity(baseTraceId, 1014L);
        bannerTrack = new TrackPositionIdEntity(baseTraceId, 1015L);
        resourceTrack = new TrackPositionIdEntity(baseTraceId, 1016L);
        refreshTrack = new TrackPositionIdEntity(baseTraceId, 1019L);

        adapter.registerHolderCallBack(2, new CommonJobItemHolder.CommonJobItemCallback() {
            @Override
            public TrackPositionIdEntity getTrackPositionIdEntity() {
                return jobListTrack;
            }

            @Override
            public int leftTopIcon(int position) {
                // Example: position 2 gets the burst icon and 5 gets the hot icon; position 0 and
                // 7 onward return 0.
                if (position >= 1 && position <= 3) {
                    return R.drawable.icon_anchor_burst;
                } else if (position >= 4 && position <= 6) {
                    return R.drawable.icon_anchor_hot;
                }
                return 0;
            }
        });
    }

    /**
     * 设置列表数据
     * @param isRefresh
     * @param workListEntity
     * @return 添加的职位数量
     */
    public int setPartJobList(boolean isRefresh, WorkListEntity workListEntity) {
        int jobSize = 0;
        ArrayList<TemplateData> jobPiles = new ArrayList<>();
        // Only a refresh collects pending positions again; appended pages keep filling the
        // positions left from the last refresh.
        if(isRefresh)collectPendingPositions();
        // Null or empty results add nothing, and null entries are skipped, so the returned count
        // equals the job rows built.
        if (ListUtils.isNotEmpty(workListEntity.getResults())) {
            for(WorkEntity entity : workListEntity.getResults()){
                if(entity == null)continue;
                jobPiles.add(new TemplateData(2,entity));
                jobSize++;
            }
        }
        // An empty adapter is replaced rather than appended to, even when this is not a refresh.
        if(adapter.getDataCount() == 0 || isRefresh){
            adapter.setDatas(jobPiles);
        }else{
            adapter.addDatas(jobPiles);
        }
        insertPendingItems();
        return jobSize;
    }

    /**
     * 设置插入的item数据
     * @param sparseArray
     */
    public void setTemplateData(SparseArray<Object> sparseArray){
        templateItems.clear();
        // The stored index is 1-based and Math.max turns 0 or less into key 0; a stored value of
        // 10 gives key 9.
        int flushIndex = SPUtil.getJobsRefreshIndex(adapter.getContext());
        templateItems.put(Math.max(0,flushIndex-1),new TemplateData(1,"JOB_REFRESH_ITEM"));
        // Category and rank take keys 0 and 1 in that order; without a category, the rank takes
        // key 0.
        int extraOffset = 0;

        //category
        Object category = sparseArray.get(categoryIndex);
        if(category instanceof List && ListUtils.isNotEmpty((List) category)) {
            // SparseArray.put replaces any item already at the key, so a refresh prompt stored at
            // index 1 (key 0) is replaced here by the category.
            templateItems.put(extraOffset++, new TemplateData(302, category));
        }

        //rank
        Object rank = sparseArray.get(rankIndex);
        if(rank instanceof RankJobsResponse){
            RankJobsEntity entity = ((RankJobsResponse) rank).getData();
            // A rank row is added only when the response carries more than two jobs.
            if(entity != null && entity.getJobs() != null && entity.getJobs().size() > 2){
                templateItems.put(extraOffset++, new TemplateData(303, entity));
            }
        }

        //banner
        Object banner = sparseArray.get(bannerIndex);
        if(banner instanceof LocationResources){
            LocationResources locationResources = (LocationResources) banner;
            if(ListUtils.isNotEmpty(locationResources.getListData()) && ListUtils.isNotEmpty(locationResources.getListData())){
                // The 1-based location becomes the key; the resource row is put afterwards, so at
                // an equal location it replaces the banner.
                templateItems.put(Math.max(0,locationResources.getLocation()-1),new TemplateData(3,locationResources.getListData()));
            }
        }

        //resource
        Object resource = sparseArray.get(resourceIndex);
        if(resource instanceof LocationResources){
            LocationResources locationResources = (LocationResources) resource;
            if(ListUtils.isNotEmpty(locationResources.getListData())){
                templateItems.put(Math.max(0,locationResources.getLocation()-1),new TemplateData(5,locationResources.getListData()));
            }
        }
    }
}
