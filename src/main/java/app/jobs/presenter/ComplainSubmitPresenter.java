/*
 * Submits a complaint as one multipart request: photo file parts come first, then plain text
 * fields. Both overloads send it to the same API call. They differ only in which text fields they
 * append. Each shows progress on subscribe and hides it on completion, and passes the response
 * data to the view only when the response reports success.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.jobs.contract.ComplainTaskContract;
import api.jobdetail.JobApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ComplainSubmitPresenter extends BasePresenter<ComplainTaskContract.ComplainTaskView> implements ComplainTaskContract.ComplainTaskPresenter {
    /**
     * Created once in the constructor and shared by both overloads.
     */
    public JobApi jobApi;


    public ComplainSubmitPresenter(ComplainTaskContract.ComplainTaskView view) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
    }

    /**
     * Turns image paths into "complaintPhotos" parts in list order. A null or empty list yields an
     * empty list, which the callers still append text fields to.
     */
    private ArrayList<MultipartBody.Part> createPhotoParts(List<String> imgs) {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {//上传多张图片
                File file = new File(imgs.get(i));
                // Stops at the first missing file: for paths a, b, c with b missing, only a is
                // uploaded and c is dropped as well.
                if (!file.exists()) {
                    break;
                }
                // Each photo part takes the file's own name as its file name, with the content
                // type multipart/form-data.
                parts.add(MultipartBody.Part.createFormData("complaintPhotos", file.getName(),//接口中对应的参数名称
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        }
        return parts;
    }

    @Override
    public void postComplainTask(String partJobApplyId, String type, String complaint, List<String> imgs, String feedback, String cancelTime) {
        ArrayList<MultipartBody.Part> parts = createPhotoParts(imgs);
        // A null file name makes each text part a plain form field rather than a file.
        parts.add(MultipartBody.Part.createFormData("partJobApplyId", null,
                RequestBody.create(MediaType.parse("text/plain"), partJobApplyId)));
        parts.add(MultipartBody.Part.createFormData("complaint", null,
                RequestBody.create(MediaType.parse("text/plain"), complaint)));
        parts.add(MultipartBody.Part.createFormData("type", null,
                RequestBody.create(MediaType.parse("text/plain"), type)));
        // The feedback argument is sent under the field wage and cancelTime under paidAmount; the
        // form field names, not the parameter names, decide what the server receives.
        parts.add(MultipartBody.Part.createFormData("wage", null,
                RequestBody.create(MediaType.parse("text/plain"), feedback)));
        parts.add(MultipartBody.Part.createFormData("paidAmount", null,
                RequestBody.create(MediaType.parse("text/plain"), cancelTime)));

        // The list is copied into an array of its exact size, keeping photos ahead of the text
        // fields.
        jobApi.submitExtraChargeComplain(parts.toArray(new MultipartBody.Part[parts.size()]))
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<ComplainInfoResp>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();

                    }

                    @Override
                    public void onNext(BaseResponse<ComplainInfoResp> response) {
                        // A response with success false reaches no view callback from here;
                        // progress is still hidden in onComplete.
                        if (response.getSuccess()) {
                            view.showComplainResult(response.getData());
                        }
                    }
                });
    }

    @Override
    public void postComplainTask(String partJobApplyId, String type, String complaint, List<String> imgs, String salaryMonth, String phone, String pay, String name) {
        ArrayList<MultipartBody.Part> parts = createPhotoParts(imgs);
        parts.add(MultipartBody.Part.createFormData("partJobApplyId", null,
                RequestBody.create(MediaType.parse("text/plain"), partJobApplyId)));
        parts.add(MultipartBody.Part.createFormData("complaint", null,
                RequestBody.create(MediaType.parse("text/plain"), complaint)));
        parts.add(MultipartBody.Part.createFormData("type", null,
                RequestBody.create(MediaType.parse("text/plain"), type)));
        // Arguments map to fields as they stand: salaryMonth to companyContact, phone to
        // numberOfTasks, pay to receivingUserAccount and name to userQq.
        parts.add(MultipartBody.Part.createFormData("companyContact", null,
                RequestBody.create(MediaType.parse("text/plain"), salaryMonth)));

        parts.add(MultipartBody.Part.createFormData("numberOfTasks", null,
                RequestBody.create(MediaType.parse("text/plain"), phone)));
        parts.add(MultipartBody.Part.createFormData("receivingUserAccount", null,
                RequestBody.create(MediaType.parse("text/plain"), pay)));
        parts.add(MultipartBody.Part.createFormData("userQq", null,
                RequestBody.create(MediaType.parse("text/plain"), name)));

        jobApi.submitExtraChargeComplain(parts.toArray(new MultipartBody.Part[parts.size()]))
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<ComplainInfoResp>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();

                    }

                    @Override
                    public void onNext(BaseResponse<ComplainInfoResp> response) {
                        // As in the other overload, only successful responses are shown to the
                        // view.
                        if (response.getSuccess()) {
                            view.showComplainResult(response.getData());
                        }
                    }
                });
    }
}
