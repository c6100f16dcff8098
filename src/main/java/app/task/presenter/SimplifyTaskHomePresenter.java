package app.task.presenter;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.SimplifyTaskHomeBean;
import com.obdatix.customer.task.entity.SimplifyTaskListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.ticket.SimplifyTaskHomeContract;
import app.task.api.NewTaskApi;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Presenter for the simplified task home. It zips the home data with the resource list like
 * TaskHomePresenter, but makes no tab, popup or entrance follow-up calls.
 */
public class SimplifyTaskHomePresenter extends BasePresenter<SimplifyTaskHomeContract.SimplifyTaskHomeView> implements SimplifyTaskHomeContract.SimplifyTaskHomePresenter {
    public NewTaskApi taskApi;
    public Boolean newUserFlag;

    public SimplifyTaskHomePresenter(SimplifyTaskHomeContract.SimplifyTaskHomeView view) {
        super(view);
        taskApi = ApiFactory.create(NewTaskApi.class);
    }

    @Override
    public void getNewTaskHome(boolean refresh) {
        Map<String, String> header = new HashMap<>();
        // Both requests share this header map.
        header.put("deviceOS", "Android");
        taskApi.getSimplifyNewTaskHome(header).compose(new ErrorHandlingSubscriber<BaseResponse<SimplifyTaskListBean>>(view.getViewActivity()))
                .zipWith(taskApi.getSimplifyResource(header).compose(new ErrorHandlingSubscriber<BaseResponse<List<JumpEntity>>>(view.getViewActivity())), new BiFunction<BaseResponse<SimplifyTaskListBean>, BaseResponse<List<JumpEntity>>, SimplifyTaskHomeBean>() {
                    @Override
                    public SimplifyTaskHomeBean apply(BaseResponse<SimplifyTaskListBean> newTaskHomeBeanResponse, BaseResponse<List<JumpEntity>> jumpEntityListResponse) throws Exception {
                       SimplifyTaskHomeBean zipBean = new SimplifyTaskHomeBean();
                        if (jumpEntityListResponse != null&&jumpEntityListResponse.getData()!=null){
                            zipBean.resourceList = jumpEntityListResponse.getData();
                        }
                        // Only money and tasks are copied. A null response or null data leaves
                        // them at their defaults, while resourceList may still be filled.
                        if (newTaskHomeBeanResponse != null&&newTaskHomeBeanResponse.getData()!=null){
                            zipBean.money = newTaskHomeBeanResponse.getData().money;
                            zipBean.tasks = newTaskHomeBeanResponse.getData().tasks;
                        }

                        return zipBean;
                    }
                }).compose(view.<SimplifyTaskHomeBean>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The spinner appears only on refresh. Error screens likewise appear only
                        // on refresh, so other loads fail with just the base handler.
                        if (refresh) {
                            view.showSwipeProgress();
                        }
                    }
                })
                .subscribe(new BaseObserver<SimplifyTaskHomeBean>(view.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        if (refresh) {
                            view.hideSwipeProgress();
                            view.showBadNet();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Called on every completion, including loads that showed no spinner.
                        view.hideSwipeProgress();
                    }

                    @Override
                    public void onServerError(Throwable e) {
                        super.onServerError(e);
                        if (refresh) {
                            view.hideSwipeProgress();
                            view.severError();
                        }
                    }

                    @Override
                    public void onNext(SimplifyTaskHomeBean data) {

                        view.updateData(data);
                    }
                });
    }
}
