/*
 * Sends extra-charge complaints to the job API and reports the result back to the view. One JobApi
 * instance is created with the presenter, and both requests use it. Each request is bound to the
 * view's lifecycle and goes through the shared error handler. Progress is shown when the request
 * is subscribed and hidden in onComplete. submitComplain clears the fields the user opted out of,
 * builds photo parts, and adds one plain-text part per complaint field. It posts them all as a
 * single multipart request, and the view gets the result only when the server reports success.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;
import com.obdatix.customer.jobs.job.entity.PartJobComplaintBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.jobs.contract.ComplainContract;
import app.countdown.BasePresenter;
import app.net.interceptor.ErrorHandlingSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ComplaintPresenter extends BasePresenter<ComplainContract.ComplainView> implements ComplainContract.ComplainPresenter {
    public JobApi jobApi = ApiFactory.create(JobApi.class);

    public ComplaintPresenter(ComplainContract.ComplainView view) {
        super(view);
    }

    @Override
    public void complainInit(){
        // The init request is sent with an empty parameter map.
        Map<String ,String> paramsBuilder = new HashMap<>();
        jobApi.initExtraChargeComplain(paramsBuilder)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<PartJobComplaintBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<PartJobComplaintBean> response) {

                    }
                });
    }

    @Override
    public void submitComplain(ExtraChargeEntity complainData, List<String> photoList) {
        // When a flag is false, its dependent field is overwritten with an empty string, so its
        // part is still sent but carries no value. This changes the caller's entity in place.
        if (!complainData.isInterview){
            complainData.interviewAddress = "";
        }
        if (!complainData.isPay){
            complainData.actualPay = "";
        }
        // Photo parts come first, and the text fields are appended after them. Each text part has
        // a null file name, and the two booleans go through String.valueOf, so they are sent as
        // "true" or "false".
        ArrayList<MultipartBody.Part> parts = buildPhotoParts(photoList);
        parts.add(MultipartBody.Part.createFormData("companyContact", null, RequestBody.create(MediaType.parse("text/plain"), complainData.companyContact)));
        parts.add(MultipartBody.Part.createFormData("partJobApplyId", null, RequestBody.create(MediaType.parse("text/plain"), complainData.partJobApplyId)));
        parts.add(MultipartBody.Part.createFormData("complaint", null, RequestBody.create(MediaType.parse("text/plain"), complainData.complaint)));
        parts.add(MultipartBody.Part.createFormData("type", null, RequestBody.create(MediaType.parse("text/plain"), complainData.type)));
        parts.add(MultipartBody.Part.createFormData("demandPay", null, RequestBody.create(MediaType.parse("text/plain"), complainData.demandPay)));
        parts.add(MultipartBody.Part.createFormData("isInterview", null, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(complainData.isInterview))));
        parts.add(MultipartBody.Part.createFormData("interviewAddress", null, RequestBody.create(MediaType.parse("text/plain"), complainData.interviewAddress)));
        parts.add(MultipartBody.Part.createFormData("isPay", null, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(complainData.isPay))));
        parts.add(MultipartBody.Part.createFormData("actualPay", null, RequestBody.create(MediaType.parse("text/plain"), complainData.actualPay)));
        // The list is copied into an array sized to its current length because the API method
        // takes the parts as an array.
        jobApi.submitExtraChargeComplain(parts.toArray(new MultipartBody.Part[parts.size()]))
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<ComplainInfoResp>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<ComplainInfoResp> response) {
                        // The view is called only for successful responses. A response that is not
                        // successful still ends in onComplete, which hides the progress indicator.
                        if (response.getSuccess()) {
                            view.showComplainResult(response.getData());
                        }
                    }
                });
    }

    /**
     * Turns each existing path into a "complaintPhotos" part named after the file. A null or empty
     * list gives an empty list, so the complaint is sent without photos.
     */
    private ArrayList<MultipartBody.Part> buildPhotoParts(List<String> photoList){
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                File file = new File(photoList.get(i));
                // Stops at the first missing file and keeps the parts already built. For paths [a,
                // missing, c], only a is uploaded.
                if (!file.exists())
                    return parts;
                else {
                    parts.add(MultipartBody.Part.createFormData("complaintPhotos", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
                }
            }
        }
        return parts;

    }

}
