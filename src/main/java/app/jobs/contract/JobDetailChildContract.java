/*
 * Child job detail presenter and view that add no members and only fix the view's presenter type.
 */
package app.jobs.contract;

public class JobDetailChildContract {

    /**
     * 约束JobDetailPresenter
     */
    public interface JobDetailChildPresenter extends JobDetailContract.JobDetailPresenter {

    }

    public interface JobDetailChildView extends JobDetailContract.JobDetailView<JobDetailChildPresenter> {
    }
}
