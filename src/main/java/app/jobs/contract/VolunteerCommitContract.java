/*
 * Volunteer commit contract built on the photo contract: the presenter fetches tip status and
 * detail by job id and commits name, phone, ID card and start and end times as longs; the view
 * shows location, tips, detail and success.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;

import common.countdown.PhotoContract;

public interface VolunteerCommitContract {
    interface VolunteerCommitView extends PhotoContract.PhotoView2<VolunteerCommitPresenter> {

        void showLocation(String address);

        void showCommitSuccess();

        void showTips(boolean isInLocation);

        void showDetail(VolunteerDetailResp resp);
    }

    interface VolunteerCommitPresenter extends PhotoContract.PhotoPresenter {
        void fetchTipsStatus(String jobId);

        void performCommit(long jobId, String name, String phone, String idCard, long startTime, long endTime);

        void fetchDetail(String jobId);
    }
}
