/*
 * Loads a paged job list through module 1041 of a module-list request and passes the results to
 * the view. Subclasses supply the base query parameters through createBaseParams. Both
 * fetchJobList and loadMoreJobList add paging and the stored location city id to those parameters,
 * wrap them in a GeneralModule and read back the 1041 entry of the grouped response. pageNum is
 * the state they share: fetchJobList resets it to 1, and each accepted response advances it so the
 * next loadMoreJobList asks for the following page.
 */
package app.jobs.presenter;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import api.jobdetail.JobApi;
import app.jobs.contract.IconJobListContract;

import java.util.Map;

abstract public class JobListPresenter extends BasePresenter<IconJobListContract.IconJobListView> implements IconJobListContract.IconJobListPresenter {

    public static final int PAGE_SIZE = 20;

    public JobApi jobApi;

    /**
     * Page to request next. fetchJobList resets it to 1, and it grows by one only after a response
     * carrying module 1041 data is accepted.
     */
    public int pageNum;

    public JobListPresenter(IconJobListContract.IconJobListView view) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
    }

    /**
     * 根据不同入口，实现对应的查询参数
     */
    public abstract Map<String, String> createBaseParams();

    @Override
    public void fetchJobList() {
        pageNum = 1;
        // createBaseParams must return a new mutable map on each call, because the paging and
        // location keys are put into it here.
        Map<String, String> params = createBaseParams();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + PAGE_SIZE);
        params.put("actualTownId", "" + SPUtil.getLocationCityId(view.getViewActivity()));

        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1041, params);

        composeResponse(jobApi.getModuleList(generalModule.getModuleJsonData()))
                .subscribe(new ContextGroupResponseCallback<JobModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onResult(@Nullable SparseArray<BaseResponse> data) {
                        // The grouped response is keyed by module id, so only entry 1041 is read.
                        // If that entry is missing, neither the list nor the empty state is
                        // updated.
                        if (data != null && data.size() != 0 && data.get(1041) != null) {
                            WorkListEntity workListEntity = getRespCast(data.get(1041));
                            if (workListEntity != null && workListEntity.getResults() != null && workListEntity.getResults().size() > 0) {
                                // After page 1 succeeds, pageNum becomes 2, so the first
                                // loadMoreJobList requests page 2.
                                pageNum++;
                                // isEnd is inverted here: when the server marks the last page,
                                // further loading is turned off.
                                view.loadMoreAble(!workListEntity.isEnd());
                                view.showIconJobList(workListEntity.getResults());
                            } else {
                                view.showEmpty();
                            }
                        }
                    }


                    @Override
                    public void onComplete() {
                        view.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first load is shown as an empty list once the base error
                        // handling has run.
                        view.showEmpty();
                    }
                });
    }

    @Override
    public void loadMoreJobList() {
        // pageNum is not reset here, and this callback overrides neither onComplete nor onError. A
        // failed page therefore leaves pageNum unchanged, and a retry requests the same page.
        Map<String, String> params = createBaseParams();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + PAGE_SIZE);
        params.put("actualTownId", "" + SPUtil.getLocationCityId(view.getViewActivity()));

        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1041, params);

        composeResponse(jobApi.getModuleList(generalModule.getModuleJsonData()))
                .subscribe(new ContextGroupResponseCallback<JobModuleEntry>(view.getViewActivity()) {

                    @Override
                    public void onResult(@Nullable SparseArray<BaseResponse> data) {
                        if (data != null && data.size() != 0 && data.get(1041) != null) {

                            WorkListEntity workListEntity = getRespCast(data.get(1041));
                            // Unlike the first load, an empty results list still advances pageNum
                            // and is passed to the view. Only a null entity stops the update.
                            if (workListEntity != null) {
                                pageNum++;

                                view.loadMoreAble(!workListEntity.isEnd());
                                view.loadMoreIconJobList(workListEntity.getResults());
                            }

                        }
                    }

                });

    }

}
