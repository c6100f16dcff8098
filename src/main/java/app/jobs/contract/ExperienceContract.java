/*
 * Experience evaluation contract: the presenter loads data with a token and a first-request flag,
 * fetches recommended jobs from a job id string, and applies by job id. The view shows the data,
 * the apply result, recommended entries, or a bad network or empty state.
 */
package app.jobs.contract;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class ExperienceContract {
    public interface ExperiencePresenter extends Presenter {

        void getData(String token, boolean isFirstRequest);

        void getRecommendJob(String jobIds);

        void applyExperience(String jobId);
    }

    public interface ExperienceView extends PresenterView<ExperiencePresenter> {

        void showData(ExperienceEvaluationEntity data);

        void applySuccess(ExperienceEvaluationEntity data);

        void badNet();

        void emptyView();

        void showRecommendJob(List<JumpEntity> list);
    }
}
