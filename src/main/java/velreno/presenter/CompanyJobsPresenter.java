/*
 * Loads paged job lists for a business area and hands the view a JobsAndResourceEntity; on the
 * first page the banner and nearby-area lists load alongside the jobs. setPageType must run before
 * getPageList, because it creates the service and picks which list request pageObservable wraps.
 * getPageList refills the shared params map and, for page 1, merges three requests and builds one
 * entity from whichever responses arrive. Later pages request only the list.
 */
package velreno.presenter;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.velreno.entity.AreaEntity;
import com.obdatix.customer.jobs.velreno.entity.DistrictEntity;
import com.obdatix.customer.jobs.velreno.entity.JobsAndResourceEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.countdown.BasePresenter;
import app.velreno.api.FamousListService;
import velreno.contract.FamousResourceContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class CompanyJobsPresenter extends BasePresenter<FamousResourceContract.View2> implements FamousResourceContract.Presenter {
    public FamousListService api;
    /**
     * The same map instance is handed to the list request in setPageType and refilled by each
     * getPageList call.
     */
    public HashMap<String, String> params = new HashMap<>();
    public Observable<Response<BaseResponse<AreaEntity>>> pageObservable;
    public CompanyJobsPresenter(FamousResourceContract.View2 view){
        super(view);

    }


    @Override
    public void getResource() {
    }

    @Override
    public void getNearByArea() {
    }

    @Override
    public void getPageList(int officeId, int actualTownId, int pageNum) {
        // Cleared and refilled in place rather than replaced, so the map already held by
        // pageObservable carries this call's values.
        params.clear();
        params.put("id", String.valueOf(officeId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "20");
        // The sortRules parameter carries the actualTownId argument; the page size is fixed at 20.
        params.put("sortRules", String.valueOf(actualTownId));
        //请求banner
        HashMap<String, String> bannerParams = new HashMap<>();
        bannerParams.put("resourceType", "44");
        //请求周边园区
        HashMap<String, String> neabyParams = new HashMap<>();
        neabyParams.put("bussinessAreaId", String.valueOf(officeId));
        if (pageNum == 1) {
            JobsAndResourceEntity entity = new JobsAndResourceEntity();
            // mergeDelayError runs the three requests together and holds back any error until the
            // others finish, so one failing source does not cut off the others' emissions. If any
            // source fails, onComplete is not reached and setJobsData is not called for this page.
            Observable.mergeDelayError(pageObservable.compose(new ErrorHandlingSubscriber<>(mView.getViewActivity())),
                    api.getFamousJobsBanner(bannerParams).compose(new ErrorHandlingSubscriber<>(mView.getViewActivity())),
                    api.getCompanyNearByArea(neabyParams).compose(new ErrorHandlingSubscriber<>(mView.getViewActivity())))
                    .compose(mView.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            mView.showProgress();
                        }
                    }).subscribe(new HttpObserver<BaseResponse<?>>(mView.getViewActivity()) {
                @Override
                public void onComplete() {
                    mView.hideProgress();
                    // Reached only after all three sources completed, so the entity holds every
                    // piece that arrived.
                    mView.setJobsData(entity);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.hideProgress();
                }

                // Responses are told apart by the runtime type of their data, not by which request
                // produced them. An AreaEntity is the job list; a non-empty list starting with a
                // JumpEntity is the banner; one starting with a DistrictEntity is the nearby
                // areas. A null or empty list matches nothing and leaves its field unset.
                @Override
                public void onNext(BaseResponse<?> r) {
                    if (r.getData() instanceof AreaEntity){
                        entity.setAreaJobs((AreaEntity) r.getData());
                    }
                    if (r.getData() instanceof List && !ListUtils.isEmpty((List<?>) r.getData())){
                        if (((List<?>) r.getData()).get(0) instanceof JumpEntity){
                            entity.setJumpEntitys((List<JumpEntity>) r.getData());
                        }
                        if (((List<?>) r.getData()).get(0) instanceof DistrictEntity){
                            //处理周边园区数据
                            entity.setDistrictEntity((List<DistrictEntity>) r.getData());
                        }
                    }
                }

                @Override
                public void onBadNetError(Throwable e) {
                    super.onBadNetError(e);
                    // A network failure on the first page switches the view to error fragment 2.
                    mView.showErrorFrag(2);
                }
            });
        } else {
            // Later pages skip the banner and nearby requests and send the view an entity holding
            // only the area list.
            pageObservable.compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                    .compose(mView.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            mView.showProgress();
                        }
                    })
                    .subscribe(new BaseObserver<BaseResponse<AreaEntity>>(mView.getViewActivity()) {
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
                        public void onNext(BaseResponse<AreaEntity> response) {
                            JobsAndResourceEntity entity = new JobsAndResourceEntity();
                            entity.setAreaJobs(response.getData());
                            mView.setJobsData(entity);
                        }
                    });
        }
    }

    @Override
    public void setPageType(int orderOfGeneral) {
        // The service is created here, not in the constructor, so api and pageObservable stay null
        // until this method runs.
        api = ApiFactory.create(FamousListService.class);
        // 1 selects getCompanyAreaList; any other value selects getCompanyNoBussinessList. Both
        // are built around params.
        if (orderOfGeneral == 1) {
            pageObservable = api.getCompanyAreaList(params);
        } else {
            pageObservable = api.getCompanyNoBussinessList(params);
        }
    }
}
