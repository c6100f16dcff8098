/*
 * Builds and refreshes the row list of a multi-type list adapter for a sign-up detail screen: a
 * company row, a status or pay row, a leave-message row, an optional trailing pay row, then an
 * optional recommendation header and one row per recommended job. The constructor hands its own
 * list to the adapter and registers a holder class and data class per row type. setTemplateData
 * rebuilds that list in place and chooses which change notifications to send, while
 * upRecommendJobData adds job rows through the adapter itself.
 */
package adapter.jobdetail;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.customer.jobs.job.viewholder.SignDetailCompanyItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailLeaveMessageItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailPayItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailRecommendHeadItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailRecommendJobItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailStatusItemHolder;

import java.util.ArrayList;
import java.util.List;

import e.g0.b.f.footer.TemplateData;

public class SignDetailTemplate {
    /**
     * Row type keys; each is registered with a holder in initAdapterHolder and tagged on every
     * TemplateData entry.
     */
    public static final int TYPE_COMPANY = 1;
    public static final int TYPE_STATUS = 2;
    public static final int TYPE_LEAVE_MESSAGE = 3;
    public static final int TYPE_RECOMMEND_HEAD = 4;
    public static final int TYPE_RECOMMEND_JOB = 5;
    public static final int TYPE_PAY = 6;
    public CommonMuliteAdapter adapter;
    public List<TemplateData> templateData;

    public SignDetailTemplate(CommonMuliteAdapter adapter) {
        this.adapter = adapter;
        templateData = new ArrayList<>();
        // The list is given to the adapter while empty; setTemplateData later clears and refills
        // this same object rather than replacing it, so the list passed here is the one that
        // changes.
        adapter.setDatas(templateData);
        initAdapterHolder();
    }

    public void initAdapterHolder() {
        if (adapter == null){
            return;
        }
        adapter.registerItemHolder(TYPE_PAY, SignDetailPayItemHolder.class, SignDetailBean.class);
        adapter.registerItemHolder(TYPE_COMPANY, SignDetailCompanyItemHolder.class, SignDetailBean.class);
        adapter.registerItemHolder(TYPE_STATUS, SignDetailStatusItemHolder.class, SignDetailBean.class);
        adapter.registerItemHolder(TYPE_LEAVE_MESSAGE, SignDetailLeaveMessageItemHolder.class, SignDetailBean.class);
        // The header row carries a plain String title, not the detail bean, so its data class
        // differs from the rows above.
        adapter.registerItemHolder(TYPE_RECOMMEND_HEAD, SignDetailRecommendHeadItemHolder.class, String.class);
        adapter.registerItemHolder(TYPE_RECOMMEND_JOB, SignDetailRecommendJobItemHolder.class, RecommendWorkEntity.class);
    }

    public void setTemplateData(SignDetailBean data, List<RecommendWorkEntity> recommendWorkBeanList) {
        // Stays 0 when the bean, its order or its pay status is null; 0 matches neither 20 nor 30,
        // so the status row is shown and no pay row.
        int payStatus = 0;
        if (data != null && data.userApplyOrderVO != null && data.userApplyOrderVO.getPayStatus() != null) {
            payStatus = data.userApplyOrderVO.getPayStatus();
        }
        if (adapter != null) {
            if (templateData.size() != 0) {
                int oldDataSize = templateData.size();
                templateData.clear();
                templateData.add(new TemplateData(TYPE_COMPANY, data));
                // Pay status 20 puts the pay row in the second slot instead of the status row; 30
                // keeps the status row and adds the pay row after the leave message. Example:
                // status 30 with three recommendations gives company, status, leave message, pay,
                // header and three jobs, eight rows.
                if (20 == payStatus) {
                    templateData.add(new TemplateData(TYPE_PAY, data));
                } else {
                    templateData.add(new TemplateData(TYPE_STATUS, data));
                }
                templateData.add(new TemplateData(TYPE_LEAVE_MESSAGE, data));
                if (30 == payStatus) {
                    templateData.add(new TemplateData(TYPE_PAY, data));
                }
                if (null != recommendWorkBeanList && recommendWorkBeanList.size() != 0) {
                    templateData.add(new TemplateData(TYPE_RECOMMEND_HEAD, "相似推荐"));
                    for (WorkEntity workBean : recommendWorkBeanList) {
                        templateData.add(new TemplateData(TYPE_RECOMMEND_JOB, workBean));
                    }
                    // Notifications compare old and new counts: old 5, new 8 sends inserted(5, 3)
                    // then changed(0, 8); old 9, new 6 sends removed(6, 3) then changed(0, 6);
                    // equal counts fall back to a full refresh.
                    int newDataSize = templateData.size();
                    if (newDataSize > oldDataSize) {
                        adapter.notifyItemRangeInserted(oldDataSize, newDataSize - oldDataSize);
                        adapter.notifyItemRangeChanged(0, newDataSize);
                    } else if (newDataSize == oldDataSize) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeRemoved(newDataSize, oldDataSize - newDataSize);
                        adapter.notifyItemRangeChanged(0, newDataSize);
                    }
                } else {
                    // Without recommendations a full refresh is sent whatever the size change.
                    adapter.notifyDataSetChanged();
                }
            } else {
                // First fill into the empty list: same row order as above, followed by a single
                // full refresh.
                templateData.add(new TemplateData(TYPE_COMPANY, data));
                if (20 == payStatus) {
                    templateData.add(new TemplateData(TYPE_PAY, data));
                } else {
                    templateData.add(new TemplateData(TYPE_STATUS, data));
                }
                templateData.add(new TemplateData(TYPE_LEAVE_MESSAGE, data));
                if (30 == payStatus) {
                    templateData.add(new TemplateData(TYPE_PAY, data));
                }
                if (null != recommendWorkBeanList && recommendWorkBeanList.size() != 0) {
                    templateData.add(new TemplateData(TYPE_RECOMMEND_HEAD, "相似推荐"));
                    for (WorkEntity workBean : recommendWorkBeanList) {
                        templateData.add(new TemplateData(TYPE_RECOMMEND_JOB, workBean));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void upRecommendJobData(List<RecommendWorkEntity> recommendWorkBeanList) {
        if (adapter != null) {
            if (null != recommendWorkBeanList && recommendWorkBeanList.size() != 0) {
                // Passes the constant TYPE_RECOMMEND_HEAD to adapter.remove, then appends one job
                // row per entity via adapter.addData; a null or empty list does nothing, and
                // templateData is not edited directly here.
                adapter.remove(TYPE_RECOMMEND_HEAD);
                for (WorkEntity workBean : recommendWorkBeanList) {
                    adapter.addData(new TemplateData(TYPE_RECOMMEND_JOB, workBean));
                }
            }
        }
    }
}
