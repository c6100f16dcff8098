/*
 * Presenter for a job's diary list page that calls JobApi through ApiFactory and pushes results to
 * DiaryContract.DiaryView. fetchDiaryList restarts paging at page 0 and fetchMoreDiaryList
 * continues from the shared pageNum. hasMore stops further requests once the server reports no
 * next page. collect toggles the job's favorite state, and fetchFloatState asks whether to show a
 * notice. Every request is bound to the view's lifecycle.
 */
package app.jobs.presenter;

import android.content.Context;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.DiaryItemListResp;
import com.obdatix.customer.jobs.job.entity.FloatStateResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.LoginUtil;
import app.util.ToastUtil2;
import router.navigation.NavigationBuilderImpl;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import api.jobdetail.JobApi;
import app.jobs.contract.DiaryContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class DiaryPresenter extends JobDetailPresenter<DiaryContract.DiaryView> implements DiaryContract.DiaryPresenter {

    /**
     * Next page index to request. fetchDiaryList sets it to 0, and it is incremented only after a
     * successful page, so a failed request leaves it unchanged and the same page is requested
     * again.
     */
    public int pageNum;
    public static final int PAGE_SIZE = 10;
    /**
     * Set from the server's hasNext flag after each successful page. While it is false,
     * fetchMoreDiaryList calls view.noMore() instead of sending a request.
     */
    public boolean hasMore = true;

    public DiaryPresenter(DiaryContract.DiaryView jobDetailView) {
        super(jobDetailView);
    }

    @Override
    public void fetchDetail() {

    }

    @Override
    public void collect(WorkDetailEntity detail, long businessId) {
        Context context = view.getViewActivity();
        // A logged-out user gets a toast and is sent to the login route, and no request is made.
        if (LoginUtil.isLogout(context)) {
            view.showToast(context.getString(R.string.should_login));
            NavigationBuilderImpl.newInstance("/login/login").navigation(context);
        } else {
            // The current favorite state picks the call: a favorited job is deleted by its
            // partJobFavoriteId, otherwise it is added by type PART_JOB and businessId.
            if (detail.isHasFavorite()) {
                Map<String, String> params = new HashMap<>();
                params.put("partJobFavoriteId", detail.getPartJobFavoriteId() + "");
                ApiFactory.create(JobApi.class).favoriteDelete(params)
                        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                        .compose(view.bindToLifecycle())
                        .doOnSubscribe(disposable -> view.showProgress())
                        .subscribe(new BaseObserver<BaseResponse>(context) {
                            @Override
                            public void onComplete() {
                                view.hideProgress();
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                if (baseResponse != null && baseResponse.getSuccess()) {
                                    ToastUtil2.showCustomizeToast(context, baseResponse.getMsg());
                                    // The view and the detail entity are updated only on a
                                    // successful response; after that, the next collect call takes
                                    // the add branch.
                                    view.setCollection(false);
                                    detail.setHasFavorite(false);
                                }
                            }
                        });
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("type", "PART_JOB");
                params.put("businessId", String.valueOf(businessId));
                ApiFactory.create(JobApi.class).favoriteAdd(params)
                        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                        .compose(view.bindToLifecycle())
                        .doOnSubscribe(disposable -> view.showProgress())
                        .subscribe(new BaseObserver<BaseResponse<String>>(context) {
                            @Override
                            public void onComplete() {
                                view.hideProgress();
                            }

                            @Override
                            public void onNext(BaseResponse<String> resp) {
                                if (resp != null && resp.getSuccess()) {
                                    ToastUtil2.showCustomizeToast(context, resp.getMsg());
                                    // The add response's data is parsed as an int favorite id and
                                    // stored on the detail, because the delete branch sends it
                                    // back as partJobFavoriteId.
                                    detail.setPartJobFavoriteId(Integer.parseInt(resp.getData()));
                                    view.setCollection(true);
                                    detail.setHasFavorite(true);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void fetchDiaryList(String id) {
        Map<String, String> params = new HashMap<>();
        // Starts over at page 0. The first success moves pageNum to 1, so the first
        // fetchMoreDiaryList call asks for page 1 with the same pageSize of 10.
        pageNum = 0;
        params.put("pageNum", pageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("partJobId", id);
        requestDiaryList(params).subscribe(new BaseObserver<BaseResponse<DiaryItemListResp>>(view.getViewActivity()) {

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<DiaryItemListResp> resp) {
                // Only a successful response with data advances paging and shows rows; hasMore
                // then follows the server's hasNext flag.
                if (resp.getSuccess() && resp.getData() != null) {
                    ++pageNum;
                    view.showDiaryList(resp.getData().getResults());
                    hasMore = resp.getData().isHasNext();
                }
            }
        });
    }

    /**
     * Shared chain for both diary calls: JobApi.getDetailList, then ErrorHandlingSubscriber, then
     * binding to the view lifecycle. The caller subscribes to it.
     */
    private Observable<BaseResponse<DiaryItemListResp>> requestDiaryList(Map<String, String> params) {
        return ApiFactory.create(JobApi.class).getDetailList(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle());
    }

    @Override
    public void fetchMoreDiaryList(String id) {
        if (hasMore) {
            Map<String, String> params = new HashMap<>();
            params.put("pageNum", pageNum + "");
            params.put("pageSize", PAGE_SIZE + "");
            params.put("partJobId", id);

            requestDiaryList(params).subscribe(new BaseObserver<BaseResponse<DiaryItemListResp>>(view.getViewActivity()) {

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(BaseResponse<DiaryItemListResp> resp) {
                    if (resp.getSuccess() && resp.getData() != null) {
                        ++pageNum;
                        // Results go to showMoreDiaryList rather than showDiaryList, which lets
                        // the view tell a next page from a fresh load.
                        view.showMoreDiaryList(resp.getData().getResults());
                        hasMore = resp.getData().isHasNext();
                    }
                }
            });
        } else {
            view.noMore();
        }
    }

    @Override
    public void fetchFloatState(String partJobId) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId);

        // This call skips ErrorHandlingSubscriber and handles the raw Response itself. It runs on
        // an IO thread and delivers results on the main thread.
        Observable<Response<BaseResponse<FloatStateResp>>> requestBuy =
                ApiFactory.create(JobApi.class).getFloatState(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

        requestBuy.compose(view.bindToLifecycle()).subscribe(response -> {
            // The notice shows only when the body is non-null and successful, has data, and its
            // flag is true. Any other outcome does nothing, and errors are only printed.
            if (response.body() != null) {
                BaseResponse<FloatStateResp> resp = response.body();
                if (resp.getSuccess() && resp.getData() != null) {
                    if (resp.getData().isFlag()) {
                        view.showNotice();
                    }
                }
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public void jobFlashFocus() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map, and the HttpObserver ignores the response.
        ApiFactory.create(JobApi.class).jobFlashFocus(params)
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Response<BaseResponse<Object>>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {


                    }

                });


    }

    @Override
    public void destroy() {

    }

}
