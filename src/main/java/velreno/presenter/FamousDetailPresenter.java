/*
 * Loads a famous brand's detail and its job list, first together and then page by page.
 * getDetailData zips the detail and jobs requests so the view receives both in one
 * DetailAndJobsEntity, with progress shown around the load. getJobsData requests one page of jobs
 * for paging and stops the view's refresh when it fails.
 */
package velreno.presenter;

import com.obdatix.customer.jobs.velreno.entity.DetailAndJobsEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousJobList;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;
import app.velreno.api.FamousListService;
import velreno.contract.FamousDetailContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class FamousDetailPresenter extends BasePresenter<FamousDetailContract.View2> implements FamousDetailContract.Presenter {
    /**
     * Created in the constructor and shared by both request methods.
     */
    public FamousListService api;

    public FamousDetailPresenter(FamousDetailContract.View2 view){
        super(view);
        api = ApiFactory.create(FamousListService.class);
    }


    @Override
    public void getDetailData(String companyFamousBrandId) {
        HashMap<String,String> data = new HashMap<>();
        // The same map, holding only the brand id, feeds both zipped requests, so the jobs part
        // carries no paging parameters.
        data.put("companyFamousBrandId",companyFamousBrandId);
        // zip waits for one response from each request and pairs them, so setDetailData runs only
        // once both have arrived. The trailing true delays errors until both sources finish, and
        // any error means no combined entity is sent.
        Observable.zip(api.getCompanyStarDetail(data).compose(new ErrorHandlingSubscriber<>(mView.getViewActivity())),
                api.getCompanyStarJobs(data).compose(new ErrorHandlingSubscriber<>(mView.getViewActivity())),
                new BiFunction<BaseResponse<FamousDetailEntity>, BaseResponse<FamousJobList<RecommendWorkEntity>>, DetailAndJobsEntity>() {
                    @Override
                    public DetailAndJobsEntity apply(BaseResponse<FamousDetailEntity> famousDetailEntityBaseResponse, BaseResponse<FamousJobList<RecommendWorkEntity>> famousJobListBaseResponse) throws Exception {
                        DetailAndJobsEntity data = new DetailAndJobsEntity();
                        // Each side's data is copied as is, so a response without data leaves that
                        // part of the entity null.
                        data.setDetailEntity(famousDetailEntityBaseResponse.getData());
                        data.setJobList(famousJobListBaseResponse.getData());
                        return data;
                    }
                },true)
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<DetailAndJobsEntity>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(DetailAndJobsEntity detailAndJobsEntity) {
                        mView.setDetailData(detailAndJobsEntity);
                    }
                });
    }

    @Override
    public void getJobsData(String companyFamousBrandId, int pageNum) {
        HashMap<String,String> data = new HashMap<>();
        data.put("companyFamousBrandId",companyFamousBrandId);
        data.put("pageNum", String.valueOf(pageNum));
        data.put("pageSize","20");
        api.getCompanyStarJobs(data)
                .compose(mView.bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse<FamousJobList<RecommendWorkEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the refresh is stopped; no error view is shown here.
                        mView.setRefreshStop();
                    }

                    @Override
                    public void onNext(BaseResponse<FamousJobList<RecommendWorkEntity>> famousJobListBaseResponse) {
                        mView.setJobList(famousJobListBaseResponse.getData());
                    }
                });
    }
}
