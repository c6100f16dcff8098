/*
 * Resolves which job to show from the screen arguments, fetches its detail, and tells the view
 * which detail layout to open. parseBundle must run before getData, because getData reads the
 * partJobId and clickList that parseBundle sets. If no usable id can be found, the screen is
 * closed. Once the detail arrives, it is packed into the arguments bundle and passed on. The
 * anchor flag takes priority, then the template id, and otherwise the classification decides.
 */
package app.jobs.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.jobs.contract.PartJobDetailContract;
import app.countdown.BasePresenter;
import router.util.BundleUtils;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracker.EventTracker;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 岗位详情
 *   1.控制岗位详情模板切换   2.给岗位详情填充岗位模板数据   3.岗位详情数据本地校验
 *
 */

public class WorkDetailPresenter extends BasePresenter<PartJobDetailContract.PartJobDetailView> implements PartJobDetailContract.PartJobDetailPresenter {

    /**
     * The state below is shared between parseBundle, the request built in getData, and the
     * response handler. workDetail is replaced by each fetched response.
     */
    public WorkDetailEntity workDetail;
    public long partJobId;
    public String clickList;
    public boolean fromListFirstOpen;
    public Bundle arguments;

    public WorkDetailPresenter(PartJobDetailContract.PartJobDetailView view) {
        super(view);
    }

    @Override
    public void parseBundle(Bundle arguments) {
        this.arguments = arguments;
        if (arguments == null) {
            view.showToast(view.getViewActivity().getString(R.string.extras_error));
            view.finish();
            return;
        }
        // Arguments marked fromListFirstOpen must carry a workDetailBean with a nonzero job id.
        // Otherwise the screen closes before any other key is read.
        fromListFirstOpen = BundleUtils.parse(arguments, "fromListFirstOpen", false);
        if (fromListFirstOpen) {
            workDetail = (WorkDetailEntity) arguments.getSerializable("workDetailBean");
            if (workDetail == null || workDetail.getPartJobId() == 0) {
                view.showToast(view.getViewActivity().getString(R.string.extras_error));
                view.finish();
                return;
            }
            partJobId = workDetail.getPartJobId();
        }
        // Lookup falls back from the bean to "partJobId" and then to "id". For example, arguments
        // holding only id=42 leave partJobId at 42. Because partJobId is a field, a value already
        // set is kept by a later call.
        if (partJobId == 0) {
            partJobId = BundleUtils.parse(arguments, "partJobId", 0);
        }
        if (partJobId == 0) {
            partJobId = BundleUtils.parse(arguments, "id", 0);
        }
        if (partJobId == 0) {
            view.showToast(view.getViewActivity().getString(R.string.extras_error));
            view.finish();
            return;
        }
        // Falls back to "common" when the caller gave no list source.
        clickList = BundleUtils.parse(arguments, "clickList", "common");
    }

    @Override
    public void task() {
        getData();
    }

    @Override
    public void getData() {
        // Without a network connection, no request is made. The view is put into its error state
        // and the progress indicator is hidden directly, since onComplete will never run.
        if (!NetworkUtils.isNetWork(view.getViewActivity())) {
            view.showToast(view.getViewActivity().getString(R.string.net_work_msg));
            view.setNetError();
            view.hideProgress();
            return;
        }
        JobApi jobApi = ApiFactory.create(JobApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId + "");
        params.put("clickList", clickList);

        // positionId is added only when the tracker, its builder, its start position and a
        // non-empty event id are all present. Otherwise the parameter is omitted.
        if (EventTracker.getInstance() != null && EventTracker.getInstance().getBuilder() != null && EventTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(EventTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            params.put("positionId", EventTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }

        jobApi.getPartJobDetail(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<WorkDetailEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<WorkDetailEntity> response) {
                        // Ignores responses that arrive after the view is destroyed, so no layout
                        // is opened on a dead screen.
                        if (view.isDestroy()) {
                            return;
                        }
                        workDetail = response.getData();
                        // A missing payload is treated like a failed connection and can be
                        // retried. A payload without button status closes the screen instead.
                        if (workDetail == null) {
                            view.showToast(view.getViewActivity().getString(R.string.connect_server_fail_retry));
                            view.setNetError();
                            return;
                        }
                        if (workDetail.getButtonStatus() == null) {
                            view.showToast("服务器参数错误");
                            view.finish();
                            return;
                        }
                        // Reuses the original arguments so that keys passed in by the caller
                        // travel on to the chosen layout. "id" keeps the requested id, while
                        // "partJobId" takes the id from the response.
                        Bundle bundle = arguments;
                        if (bundle == null) {
                            bundle = new Bundle();
                        }

                        bundle.putSerializable("workDetailBean", workDetail);
                        bundle.putLong("id", partJobId);
                        bundle.putLong("partJobId",workDetail.getPartJobId());
                        bundle.putInt("channelId", workDetail.getChannelId());
                        if (workDetail.isAnchor()) {
                            view.showAnchor(bundle);
                        } else {
                            // Template ids 1, 2 and 3 each pick their own layout. Any other id
                            // falls through to the classification check.
                            switch (workDetail.getTemplate().getTemplateId()) {
                                case 1:
                                    view.showVolunteer(bundle);
                                    break;
                                case 2:
                                    // Marks the bundle so that a parseBundle given it takes the id
                                    // from workDetailBean.
                                    bundle.putBoolean("fromListFirstOpen", true);
                                    view.showPerfect(bundle);
                                    break;
                                case 3:
                                    view.showFamous(bundle);
                                    break;
                                default:
                                    // Only the two listed classification ids select showAppPlay. A
                                    // null classification or any other id opens the normal layout.
                                    if (workDetail.getClassification() != null
                                            && (workDetail.getClassification().getClassificationId() == 10197
                                            || workDetail.getClassification().getClassificationId() == 10223)) {
                                        view.showAppPlay(bundle);
                                    } else {
                                        view.showNomal(bundle);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public long getPartJobId() {
        return partJobId;
    }

}
