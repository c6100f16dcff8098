/*
 * Extends the shared photo view and presenter contract to evaluating a part job. The presenter
 * submits the text, an energy value and a list of score strings for a job id, and checks the
 * good-model state, which the view then shows.
 */
package app.jobs.contract;

import android.content.Context;

import java.util.List;

import common.countdown.PhotoContract;

/**
 * 文件描述：WorkEvalContract
 */
public class WorkEvalContract {
    public interface WorkEvalView extends PhotoContract.PhotoView2<WorkEvalPresenter>{
        void submitWorkEvalResult();
        void showGoodModel(boolean goodModel);
    }

    public interface WorkEvalPresenter extends PhotoContract.PhotoPresenter{
        void submitWorkEval(Context context,String partJobId,String content,
                            String energy,List<String> scoreStrList);
        void isGoodModel(String partJobId);
    }
}
