/*
 * Wraps a multi-type adapter for job lists. The constructor registers a job row type and a title
 * row type. The set methods then turn WorkListEntity results into TemplateData rows and push them
 * into the adapter: page 1 goes through setDatas, and other pages, recommendations and titles go
 * through addDatas or addData.
 */
package adapter.jobdetail;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.homepage.viewholder.JobTitleSimpleHolder;

import e.g0.b.f.footer.TemplateData;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapterHelper {

    public static final int TYPE_JOB = 1;
    public static final int TYPE_TITLE = 2;


    public boolean recommended;
    public CommonMuliteAdapter adapter;
    public List<TemplateData> items;

    public JobListAdapterHelper(CommonMuliteAdapter adapter) {
        this.adapter = adapter;
        items = new ArrayList<>();
        initAdapterHolder();
    }

    public void initAdapterHolder() {
        // Registration is skipped when the adapter is null.
        if (adapter != null) {
            adapter.registerItemHolder(TYPE_JOB, CommonJobItemHolder.class, WorkEntity.class);
            adapter.registerItemHolder(TYPE_TITLE, JobTitleSimpleHolder.class, String.class);
        }
    }

    public void setJobs(WorkListEntity workListEntity,int pageNum) {
        List<TemplateData> jobs = new ArrayList<>();

        if (workListEntity!=null && ListUtils.isNotEmpty(workListEntity.getResults())) {
            for (WorkEntity item: workListEntity.getResults()) {
                jobs.add(new TemplateData(TYPE_JOB, item));
            }
        }

        // Page 1 is passed to setDatas and any other page number to addDatas. A null entity or
        // empty results still sends an empty list, so page 1 then sets an empty list.
        if(pageNum == 1){
            adapter.setDatas(jobs);
        }else{
            adapter.addDatas(jobs);
        }

    }

    public void setRecommed(WorkListEntity recommedWorks) {
        List<TemplateData> recommed = new ArrayList<>();
        for (WorkEntity item: recommedWorks.getResults()) {
            recommed.add(new TemplateData(TYPE_JOB, item));
        }
        adapter.addDatas(recommed);
    }

    public void setTemplateTitle(String title) {
        adapter.addData(new TemplateData(TYPE_TITLE, title));
    }
}
