/*
 * Builds a job feed from mixed entities and adds three fixed rows as the list grows: a refresh
 * row, a resume row and an online-status row. setPartJobList wraps each entity by its object type,
 * replaces or appends the adapter data, and then tries each insertion. Each insertion runs only
 * once the list holds at least its index and its flag is still zero. A full replace resets the
 * flags so that the rows are placed again.
 */
package app.homepage.delegate;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobOnLineHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobRefreshHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobResourcesHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobResumeHolder;

import e.g0.b.f.footer.TemplateData;

import java.util.ArrayList;
import java.util.List;

public class JobTypeFirstPageHelper extends BaseFirstPageDelegate {

    //插入item的位置
    public final int refreshPosition = 19;
    /**
     * Indexes 19, 35 and 47 count the rows inserted before them, because the rows are added in
     * that order. Example: a 20-job first page gets the refresh row at 19 (21 rows), and a second
     * 20-job page (41 rows) gets the resume row at 35, while 47 waits for more data.
     */
    public final int resumePosition = 35;
    public final int onlinePosition = 47;

    //插入状态,为了保证顺序[刷新位置，简历位置，在线状态位置]，各自保留一个插入标志
    public int resumeAdded = 0;
    /**
     * Each flag holds the index it used; any nonzero value means the row is already in the list.
     */
    public int onlineAdded = 0;
    public int refreshAdded = 0;

    //1：只插入在线状态，其他：插入简历和在线状态
    public int layoutMode = -1;

    public JobTypeFirstPageHelper(CommonMuliteAdapter adapter) {
        super(adapter);
        //设置trace对象
        jobListTrack = new TrackPositionIdEntity(1010L, 1001L);
        refreshTrack = new TrackPositionIdEntity(1010L, 1019L);
    }

    //数据足够时插入一次刷新item
    private void addRefreshItem(){
        // An index equal to the row count appends, so 19 rows are enough for index 19.
        if(refreshAdded!= 0 || adapter.getDataCount() < refreshPosition)return;
        refreshAdded = refreshPosition;
        adapter.addData(refreshPosition,new TemplateData(1,""));
    }

    private void addResumeAndOnlineItems(){
        if(layoutMode == 1){
            if(onlineAdded != 0 || adapter.getDataCount() < onlinePosition)return;
            onlineAdded = onlinePosition;
            adapter.addData(onlinePosition,new TemplateData(203,""));
        }else{
            // The resume row goes in before the online row so that the online row's index 47
            // includes it.
            if(resumeAdded == 0 && adapter.getDataCount() >= resumePosition){
                resumeAdded = resumePosition;
                adapter.addData(resumePosition,new TemplateData(202,""));
            }

            if(onlineAdded != 0 || adapter.getDataCount() < onlinePosition)return;
            onlineAdded = onlinePosition;
            adapter.addData(onlinePosition,new TemplateData(203, ""));
        }
    }

    /**
     * 插入的item重置
     */
    private void resetInsertFlags(){
        resumeAdded = 0;
        onlineAdded = 0;
        refreshAdded = 0;
    }

    /**
     * 注册holder
     * @param adapter
     */
    @Override
    public void registerHolders(CommonMuliteAdapter adapter) {
        adapter.registerItemHolder(204, CommonJobItemHolder.class, WorkEntity.class);
        adapter.registerItemHolder(201, FpJobResourcesHolder.class, WorkEntity.class);
        adapter.registerItemHolder(202, FpJobResumeHolder.class, String.class);
        adapter.registerItemHolder(203, FpJobOnLineHolder.class, String.class);
        adapter.registerItemHolder(1, FpJobRefreshHolder.class, String.class);
    }

    /**
     * 设置数据
     * @param isRefresh
     * @param workEntities
     */
    public void setPartJobList(boolean isRefresh, List<WorkEntity> workEntities){
        ArrayList<TemplateData> jobPiles = new ArrayList<>();
        // The list and its elements must be non-null; entities whose object type is neither 1 nor
        // 2 are dropped.
        for(WorkEntity entity : workEntities){
            if(entity.getObjectType() == 1){
                jobPiles.add(new TemplateData(204,entity));
            }else if(entity.getObjectType() == 2){
                jobPiles.add(new TemplateData(201,entity));
            }
        }

        if(adapter.getDataCount() == 0 || isRefresh){
            // The flags are reset before the data is replaced so that the new list can receive the
            // fixed rows again.
            resetInsertFlags();//重置已插入的标志
            adapter.setDatas(jobPiles);
        }else{
            adapter.addDatas(jobPiles);
        }

        //插入刷新item
        addRefreshItem();
        //插入简历和在线状态
        addResumeAndOnlineItems();
    }
}
