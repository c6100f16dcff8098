/*
 * Runs the daily lottery task screen. finish reports a completed task type and, once the server
 * replies, calls task to reload. task starts two separate requests at the same time: the task
 * list, which drives the progress, empty and net-error states, and the raffle card count, which
 * updates the count only when data is present. The two requests do not wait for each other, so
 * either may reach the view first.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.DailyLotteryCardNumEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.bririvio.api.LotteryApi;
import bririvio.contract.DailyTaskContract;
import app.http.ApiFactory;
import app.countdown.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class TaskPresenter extends BasePresenter<DailyTaskContract.DailyTaskView> implements DailyTaskContract.DailyTaskPresenter {

    /**
     * Shared by finish and task, both of which go through this one API instance.
     */
    public LotteryApi api = ApiFactory.create(LotteryApi.class);


    public TaskPresenter(DailyTaskContract.DailyTaskView view) {
        super(view);
    }


    /**
     * Reports the task type as text under taskType; the screen is refreshed only after the server
     * replies.
     */
    @Override
    public void finish(int taskType) {

        HashMap<String, String> params = new HashMap<>();
        params.put("taskType", String.valueOf(taskType));
        api.taskfinish(params)
                .compose(new HttpResponseTransformer<BaseResponse>(view.getViewActivity()))
                .compose(view.<BaseResponse>bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Reloads both the task list and the card count on any reply, without
                        // checking the success flag.
                        task();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Loads the task list and the raffle card count with two separate requests.
     */
    @Override
    public void task() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map, so the list request carries no filters.
        api.getLotteryTaskList(params)
                .compose(new HttpResponseTransformer<BaseResponse<List<DailyLotteryTaskEntity>>>(view.getViewActivity()))
                .compose(view.<BaseResponse<List<DailyLotteryTaskEntity>>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<List<DailyLotteryTaskEntity>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<DailyLotteryTaskEntity>> taskVoBaseResponse) {
                        // Only a null response leads to setNoData; a response with null data is
                        // still passed to onLoadList.
                        if (taskVoBaseResponse != null) {
                            view.onLoadList(taskVoBaseResponse.getData());
                        } else {
                            view.setNoData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base handling, progress is hidden first, because onComplete
                        // does not run after an error, and then the net-error state is shown.
                        super.onError(t);
                        view.hideProgress();
                        view.setNetError();
                    }
                });

        // Starts right after the list request without waiting for it, so the two replies can
        // arrive in either order.
        api.getLotteryNumCard(new HashMap<String, String>())
                .compose(new HttpResponseTransformer<BaseResponse<DailyLotteryCardNumEntity>>(view.getViewActivity()))
                .compose(view.<BaseResponse<DailyLotteryCardNumEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpObserver<BaseResponse<DailyLotteryCardNumEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<DailyLotteryCardNumEntity> baseResponse) {
                        // The count is updated only when both the response and its data are
                        // present; otherwise the view keeps its previous count.
                        if (baseResponse != null && baseResponse.getData()!=null) {
                            view.onLoadNumCard(baseResponse.getData().raffleCardCount);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
