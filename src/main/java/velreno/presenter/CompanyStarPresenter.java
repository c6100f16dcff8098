/*
 * Loads the star-company list and then its banner, handing both to the view in one setCompanyList
 * call. initData, also run by task, fetches the list. Only when the list holds data does
 * loadCompanyStarBanner start, carrying the list along so the banner outcome decides the second
 * argument. Both requests run on the IO scheduler, deliver on the main thread and are bound to the
 * view's lifecycle.
 */
package velreno.presenter;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.velreno.entity.CompanyStarListEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.countdown.BasePresenter;
import app.velreno.api.FamousListService;
import velreno.contract.CompanyStarContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.HashMap;

/**
 * 明星企业presenter
 */
public class CompanyStarPresenter extends BasePresenter<CompanyStarContract.View2> implements CompanyStarContract.Presenter {
    public FamousListService api;

    public CompanyStarPresenter(CompanyStarContract.View2 view){
        super(view);
        api = ApiFactory.create(FamousListService.class);
    }


    /**
     * 加载明星企业精彩上新banner
     */
    private void loadCompanyStarBanner(CompanyStarListEntity listEntity){
        HashMap<String,String> data = new HashMap<>();
        api.getCompanyStarBanner(data)
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Response<BaseResponse<JumpEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.setCompanyList(listEntity,null);
                    }

                    @Override
                    public void onNext(Response<BaseResponse<JumpEntity>> jumpEntityHttpResponse) {
                        if (jumpEntityHttpResponse != null && jumpEntityHttpResponse.body() != null && jumpEntityHttpResponse.body().getData() != null){
                            mView.setCompanyList(listEntity,jumpEntityHttpResponse.body().getData());
                        } else {
                            mView.setCompanyList(listEntity,null);
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }


    @Override
    public void initData() {
        HashMap<String,String> data = new HashMap<>();
        api.getCompanyList(data)
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body)
                .subscribe(new HttpObserver<BaseResponse<CompanyStarListEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CompanyStarListEntity> entity) {
                        if (entity!=null && entity.getData()!=null){
                            CompanyStarListEntity data = entity.getData();
                            //加载精彩页面
                            loadCompanyStarBanner(data);
                        } else {
                            // A missing body or data shows empty view 3, while a network failure
                            // shows empty view 2.
                            mView.showEmptyView(3);
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Hides progress when the list request completes, separately from the
                        // banner request started in onNext.
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        mView.showEmptyView(2);
                    }
                });
    }

    @Override
    public void task() {
        initData();
    }
}
