/*
 * Presenter that loads the fast-reward task home data and picks which layout the view shows:
 * content, no data, or no network. The request sends a fixed device OS, goes through
 * ErrorHandlingSubscriber, is bound to the view's lifecycle, and is unwrapped to its data. Swipe
 * progress is shown on subscribe and hidden on completion.
 */
package app.task.presenter;

import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.task.api.NewTaskApi;
import app.http.error.BaseObserver;
import app.task.ticket.FastRewardContract;
import app.countdown.BasePresenter;
import app.http.ApiFactory;

import java.util.HashMap;
import java.util.Map;

public class FastRewardTaskPresenter extends BasePresenter<FastRewardContract.FastRewardView> implements FastRewardContract.FastRewardPresenter {

    /**
     * Created once in the constructor and used by every call to queryFastRewardTaskList.
     */
    public NewTaskApi homeApi;

    public FastRewardTaskPresenter(FastRewardContract.FastRewardView view) {
        super(view);
        homeApi = ApiFactory.create(NewTaskApi.class);
    }

    @Override
    public void queryFastRewardTaskList() {
        Map<String, String> param = new HashMap<>();
        // A fixed value; this request sends no other parameters.
        param.put("deviceOS", "Android");
        homeApi.getNewTaskHome(param)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showSwipeProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<NewTaskHomeBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(NewTaskHomeBean entity) {
                        if (entity != null) {
                            //---有一种任务有列表就显示列表
                            if (entity.play == null || (ListUtils.isEmpty(entity.play.tasks) && ListUtils.isEmpty(entity.play.yytTasks))) {
                                if (entity.read == null || (ListUtils.isEmpty(entity.read.tasks) && ListUtils.isEmpty(entity.read.yytTasks))) {
                                    if (entity.question == null || (ListUtils.isEmpty(entity.question.tasks) && ListUtils.isEmpty(entity.question.yytTasks))) {
                                        mView.showNoDataLayout();
                                        return;
                                    }
                                }
                            }
                            mView.showContentLayout(entity);
                        } else {
                            // A null payload is treated the same as one where every group is
                            // empty.
                            mView.showNoDataLayout();
                        }

                    }

                    @Override
                    public void onBadNetError(Throwable throwable) {
                        super.onBadNetError(throwable);
                        // Runs after the base handling so the view swaps to the no-network layout
                        // when the request fails for network reasons.
                        mView.showNoNetLayout();
                    }

                    @Override
                    public void onComplete() {
                        // Hides the swipe indicator shown on subscribe; this is the only place in
                        // this chain that hides it.
                        mView.hideSwipeProgress();
                    }
                });
    }
}
