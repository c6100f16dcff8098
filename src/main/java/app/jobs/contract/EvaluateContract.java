/*
 * Review page contract: the presenter loads review info for a work code, then fetches pages of
 * reviews for a page number and rating level, and clearAllFetch takes no arguments. The view shows
 * the average score, the tag types and each review list with an isMore flag.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.EvalBean;
import com.obdatix.customer.jobs.job.entity.EvalPageResp;
import com.obdatix.customer.jobs.job.entity.EvalTagBean;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface EvaluateContract {
    interface EvaluateView extends PresenterView<EvaluatePresenter> {
        void showScore(EvalPageResp.AvgBean avg);

        void showType(List<EvalTagBean> resp);

        void showList(List<EvalBean> resp, boolean isMore);
    }

    interface EvaluatePresenter extends Presenter {
        //获取评论信息
        void fetchEvaluateInfo(String workCode);

        //获取评论信息
        void fetchEvaluateListInfo(int currentPage, int ratingLevelId, String ratingLevelName);

        void clearAllFetch();
    }
}
