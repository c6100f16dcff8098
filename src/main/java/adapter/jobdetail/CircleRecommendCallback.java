/*
 * Immutable callback for recommend-job holders that returns the page type and job type passed to
 * its constructor, so one registration fixes both values for every row of that type.
 */
package adapter.jobdetail;

import com.obdatix.customer.jobs.job.viewholder.CircleRecommendJobHolder;

public final class CircleRecommendCallback implements CircleRecommendJobHolder.JobHolderCallback {

    public final int pageType;

    public final int jobType;

    public CircleRecommendCallback(int pageType, int jobType) {
        this.pageType = pageType;
        this.jobType = jobType;
    }

    @Override
    public int pageType() {
        return pageType;
    }

    @Override
    public int jobType() {
        return jobType;
    }
}
