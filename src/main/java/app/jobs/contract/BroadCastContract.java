/*
 * Extends the job detail presenter and view with one call that fetches broadcast data for a job id
 * and one that displays it.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.velreno.entity.FamousBroadCastEntity;

public class BroadCastContract {

    public interface BroadCastPresenter extends JobDetailContract.JobDetailPresenter {
        void getBoradCast(String jobId);
    }

    public interface BroadCastView extends JobDetailContract.JobDetailView<BroadCastPresenter> {
        void setBoradCast(FamousBroadCastEntity data);
    }
}
