/*
 * Loads one page of a company's detail through CompanyDetailApi and hands the result to the view.
 * getCompanyDetail sends the id and paging values as string parameters and passes the stream
 * through ErrorHandlingSubscriber. The observer then sorts each response into shown data, a toast,
 * or the empty view.
 */
package velreno.presenter;

import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;
import app.velreno.api.CompanyDetailApi;
import velreno.contract.CompanyDetailContract;

import java.util.HashMap;
import java.util.Map;

public class CompanyInfoPresenter extends BasePresenter<CompanyDetailContract.View2> implements CompanyDetailContract.Presenter {
    /**
     * Created once in the constructor, so every getCompanyDetail call reuses the same service.
     */
    public CompanyDetailApi api ;

    public CompanyInfoPresenter(CompanyDetailContract.View2 view) {
        super(view);
        api = ApiFactory.create(CompanyDetailApi.class);
    }



    @Override
    public void getCompanyDetail(String companyId, int pageNum ,int pageSize) {
        Map<String ,String> map  = new HashMap<>();
        map.put("id",companyId);
        // Paging values go over as strings, so pageNum 2 becomes "2".
        map.put("pageNum",pageNum+"");
        map.put("pageSize",pageSize+"");

        api.getCompanyDetail(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> {
                    // Only the first page shows the progress indicator; later pages load without
                    // it.
                    if (pageNum==1)mView.showProgress();})
                .subscribe(new BaseObserver<BaseResponse<CompanyDetailEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        mView.noNet();
                    }
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyDetailEntity> value) {
                        // A null response shows a toast and switches the view to its empty state.
                        if (value==null){
                            ToastUtil2.showShortStr("服务器出错");
                            mView.showEmptyView();
                        }else{
                            int code = value.getCode();
                            // 4000 is the only code treated as success; any other code only shows
                            // the server's message in a toast and leaves the view as it was.
                            if (code!=4000){
                                ToastUtil2.showShortStr(value.getMsg());
                            }else{
                                mView.showData(value.getData());
                            }
                        }
                    }

                });
    }
}
