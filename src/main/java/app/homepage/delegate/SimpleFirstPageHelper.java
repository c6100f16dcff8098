/*
 * Shows a job list with refresh, resource and banner rows spliced in at configured indexes.
 * setTemplateData stores those rows in the inherited templateItems, keyed by target index.
 * setPartJobList collects the sorted keys into pendingPositions when the list is empty or
 * refreshed, loads the job rows, and then inserts each pending row whose index is within the
 * current row count. Rows whose index is not yet reached wait for later pages. setTrackData fixes
 * the tracking ids from the id it is given.
 */
package app.homepage.delegate;

import android.util.SparseArray;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.homepage.entity.LocationResources;
import com.obdatix.customer.homepage.viewholder.firstpage.FpBannerHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobRefreshHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpResourceHolder;

import app.util.ListUtils;

import e.g0.b.f.footer.TemplateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SimpleFirstPageHelper extends BaseFirstPageDelegate {

    public SimpleFirstPageHelper(CommonMuliteAdapter adapter) {
        super(adapter);
    }

    //插入banner,资源，刷新数据
    private void insertPendingItems(){
        if(pendingPositions.size() == 0 || adapter.getDataCount() == 0)return;
        Iterator<Integer> iterator = pendingPositions.iterator();
        while (iterator.hasNext()){
            int pos = iterator.next();
            // The ascending order lets each row land at its final index; the first index past the
            // row count ends the pass, and that index and any after it stay pending.
            if(pos > adapter.getDataCount())break;
            TemplateData data = templateItems.get(pos);
            if(data != null){
                adapter.addData(pos,data);
            }
            // The position is removed whether or not a template exists there, so it is inserted at
            // most once per collection.
            iterator.remove();
        }
    }

    private void collectPendingPositions(){
        pendingPositions.clear();
        if(templateItems.size() == 0)return;
        for(int i =0; i<templateItems.size(); i++){
            pendingPositions.add(templateItems.keyAt(i));
        }
        Collections.sort(pendingPositions, Integer::compareTo);
    }

    /**
     * 注册holder
     * @param adapter
     */
    @Override
    public void registerHolders(CommonMuliteAdapter adapter) {
        if(adapter == null)return;
        adapter.registerItemHolder(2, CommonJobItemHolder.class, WorkEntity.class);
        adapter.registerItemHolder(5, FpResourceHolder.class, ArrayList.class);
        adapter.registerItemHolder(3, FpBannerHolder.class, ArrayList.class);
        adapter.registerItemHolder(1, FpJobRefreshHolder.class, String.class);
    }

    /**
     * 设置列表数据
     * @param isRefresh
     * @param workListEntity
     */
    public void setPartJobList(boolean isRefresh, List<WorkEntity> workListEntity) {
        ArrayList<TemplateData> jobPiles = new ArrayList<>();
        // The list must be non-null, and every element becomes a type-2 row without filtering.
        for(WorkEntity entity : workListEntity){
            jobPiles.add(new TemplateData(2,entity));
        }
        if(adapter.getDataCount() == 0 || isRefresh){

            // Pending positions are rebuilt only here, so pages appended later fill the indexes
            // left from this load.
            collectPendingPositions();

            adapter.setDatas(jobPiles);
        }else{
            adapter.addDatas(jobPiles);
        }

        //插入其他数据
        insertPendingItems();
    }

    /**
     * 设置插入的item数据
     * @param resourceIndex
     * @param bannerIndex
     * @param sparseArray
     */
    public void setTemplateData(int resourceIndex,int bannerIndex,SparseArray<Object> sparseArray){
        templateItems.clear();
        int flushIndex = SPUtil.getJobsRefreshIndex(adapter.getContext());
        // The stored refresh index is 1-based and is clamped to 0; a stored value of 1 or less
        // gives key 0.
        templateItems.put(Math.max(0,flushIndex-1),new TemplateData(1,"JOB_REFRESH_ITEM"));

        Object resource = sparseArray.get(resourceIndex);
        if(resource instanceof LocationResources){
            LocationResources locationResources = (LocationResources) resource;
            if(ListUtils.isNotEmpty(locationResources.getListData())){
                templateItems.put(Math.max(0,locationResources.getLocation()-1),new TemplateData(5,locationResources.getListData()));
            }
        }

        Object banner = sparseArray.get(bannerIndex);
        if(banner instanceof LocationResources){
            LocationResources locationResources = (LocationResources) banner;
            if(ListUtils.isNotEmpty(locationResources.getListData())){
                // The banner is put after the resource, so at an equal location the banner
                // replaces it.
                templateItems.put(Math.max(0,locationResources.getLocation()-1),new TemplateData(3,locationResources.getListData()));
            }
        }
    }

    /**
     * 打点配置
     */
    public void setTrackData(long baseTrackId){
        // The id is copied into new entities, so a later call is needed for a new id to take
        // effect.
        jobListTrack = new TrackPositionIdEntity(baseTrackId, 1014L);
        bannerTrack = new TrackPositionIdEntity(baseTrackId, 1015L);
        resourceTrack = new TrackPositionIdEntity(baseTrackId, 1016L);
        refreshTrack = new TrackPositionIdEntity(baseTrackId, 1019L);
    }
}
