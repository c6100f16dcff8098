/*
 * Loads a company's evaluations through one getCompanyEval endpoint in two ways. fetchEvaluateInfo
 * asks for the first page with classification key TYPE_NONE and uses only the average score and
 * the classification list. fetchEvaluateListInfo asks for one page of one classification and hands
 * its results and end flag to the view. Both subscriptions go into the shared disposables
 * container, so clearAllFetch cancels whichever of them are still running.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.EvalPageResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.jobs.contract.EvaluateContract;
import app.countdown.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EvaluatePresenter extends BasePresenter<EvaluateContract.EvaluateView> implements EvaluateContract.EvaluatePresenter {
    /**
     * Values sent as classificationKey; only TYPE_NONE is referenced inside this class.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    public int pageIndex = 0;
    /**
     * Holds every request started by the two fetch methods; clear() disposes them but, unlike
     * dispose(), leaves the container usable for later fetches.
     */
    public CompositeDisposable disposables=new CompositeDisposable();

    public EvaluatePresenter(EvaluateContract.EvaluateView view) {
        super(view);
    }

    /**
     * Cancels all pending evaluation requests at once, summary and list alike.
     */
    @Override
    public void clearAllFetch() {
        disposables.clear();
    }

    /**
     * 请求评价总分和分类
     */
    @Override
    public void fetchEvaluateInfo(String companyIds) {
        // The summary request is fixed to page 1, size 10 and key TYPE_NONE, so its result does
        // not depend on which classification or page the list is showing.
        Map<String, String> map = new HashMap<>();
        map.put("companyIds", companyIds);
        map.put("pageNum", "1");
        map.put("pageSize", String.valueOf(10));
        map.put("classificationKey",String.valueOf(EvaluatePresenter.TYPE_NONE));

        disposables.add(ApiFactory.create(JobApi.class).getCompanyEval(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new Consumer<BaseResponse<EvalPageResp>>() {
                    @Override
                    public void accept(BaseResponse<EvalPageResp> response) throws Exception {
                        // Progress is hidden before branching, so a failed business response still
                        // clears it and then shows the server message.
                        view.hideProgress();
                        if (response.getSuccess() && response.getData() != null) {
                            view.showScore(response.getData().getAvg());
                            view.showType(response.getData().getClassificationList());
                        } else {
                            ToastUtil2.showShortStr(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or transform errors only hide the progress; no message is shown for
                    // the summary request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 失败时不提示
                        view.hideProgress();
                    }
                })
        );
    }


    /**
     * 根据状态请求相应的评价列表
     */
    @Override
    public void fetchEvaluateListInfo(int classificationKey, int pageNum, String companyIds) {
        // Paging follows the caller's pageNum with a fixed page size of 10; for example, pageNum 3
        // asks for items 21 to 30.
        Map<String, String> map = new HashMap<>();
        map.put("companyIds", companyIds);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(10));
        map.put("classificationKey", String.valueOf(classificationKey));

        disposables.add(ApiFactory.create(JobApi.class).getCompanyEval(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new Consumer<BaseResponse<EvalPageResp>>() {
                    @Override
                    public void accept(BaseResponse<EvalPageResp> response) throws Exception {
                        // The list is shown only when data, its pageInfo and the results all
                        // exist; a successful response without results toasts the empty-data hint
                        // instead of calling showList.
                        if (response.getSuccess() && response.getData() != null) {
                            if (response.getData().getPageInfo() != null && response.getData().getPageInfo().getResults() != null) {
                                // The end flag from pageInfo is passed together with the results.
                                view.showList(response.getData().getPageInfo().getResults(), response.getData().getPageInfo().isEnd());
                            } else {
                                ToastUtil2.showShortStr("暂无数据");
                            }
                        } else {
                            ToastUtil2.showShortStr(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure the stack trace is printed, a generic failure toast is shown and
                    // progress is hidden here, because the completion action below does not run
                    // after an error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil2.showShortStr("获取数据失败");
                        view.hideProgress();
                    }
                }, new Action() {
                    // Progress for the list request is hidden on completion rather than in onNext,
                    // so it stays visible until the stream ends.
                    @Override
                    public void run() throws Exception {
                        view.hideProgress();
                    }
                })
        );

    }
}
