/*
 * Callback for circle view holders that answers pageType() with the value given at construction,
 * and also keeps a jobType field.
 */
package adapter.jobdetail;

import com.obdatix.customer.jobs.job.viewholder.CircleViewHolder;

public final class CircleListCallback implements CircleViewHolder.CircleCallback {

    public CircleListCallback(int pageType, int jobType) {
        this.pageType = pageType;
        this.jobType = jobType;
    }

    public final int pageType;

    public final int jobType;

    @Override
    public int pageType() {
        return pageType;
    }

}
