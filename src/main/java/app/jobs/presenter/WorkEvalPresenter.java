/*
 * Sends a job evaluation as a multipart form of text fields through JobApi and asks the server for
 * a company count that drives the view's good-model display. Photo paths come from the
 * PhotoUploadPresenter base through getPhotos(), and both requests are bound to the view's
 * lifecycle. Results reach the view only through submitWorkEvalResult and showGoodModel.
 */
package app.jobs.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.response.BaseResponse;

import com.obdatix.common.http.HttpResponseTransformer;
import app.jobs.contract.WorkEvalContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WorkEvalPresenter extends PhotoUploadPresenter<WorkEvalContract.WorkEvalView> implements WorkEvalContract.WorkEvalPresenter {
    public JobApi jobService;

    public WorkEvalPresenter(WorkEvalContract.WorkEvalView view) {
        super(view);
        jobService = ApiFactory.create(JobApi.class);
    }

    /**
     * 本地图片路径转成上传表单项，遇到不存在的文件即停止
     */
    private ArrayList<MultipartBody.Part> buildPhotoParts(List<String> paths) {
        // Builds one "photo" part per path, stopping at the first file that does not exist and
        // returning the parts made so far; e.g. paths a, b, c with b missing give only a part for
        // a.
        ArrayList<MultipartBody.Part> photoParts = new ArrayList<>();
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                if (!file.exists()) {
                    return photoParts;
                }
                RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                photoParts.add(MultipartBody.Part.createFormData("photo", file.getName(), photo));
            }
            return photoParts;
        }
        return photoParts;
    }

    @Override
    public void task() {

    }

    @Override
    public void submitWorkEval(Context context, String partJobId, String starCount, String workEvalComll, List<String> photos) {
        // Joins the paths from getPhotos() with commas, the separator going before every path but
        // the first, e.g. "p1", "p2" become "p1,p2"; with no photos the field is an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        List<String> paths = getPhotos();
        if (paths != null) {
            for (String path : paths) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    stringBuilder.append(",");

                }
                stringBuilder.append(path);
            }
        }
        List<MultipartBody.Part> parts = null;
        parts = new ArrayList<>();
        //        图片提交
        RequestBody mapurl = RequestBody.create(MediaType.parse("text/plain"), stringBuilder.toString());
        // The paths are sent as one text field rather than as file uploads; each value is a
        // text/plain part with no file name.
        parts.add(MultipartBody.Part.createFormData("evaluationPhotos", null, mapurl));
        //        一些参数
        RequestBody jobId = RequestBody.create(MediaType.parse("text/plain"), partJobId);
        parts.add(MultipartBody.Part.createFormData("partJobApplyId", null, jobId));
        RequestBody workEval = RequestBody.create(MediaType.parse("text/plain"), workEvalComll);
        parts.add(MultipartBody.Part.createFormData("evaluationDesc", null, workEval));
        RequestBody star = RequestBody.create(MediaType.parse("text/plain"), starCount);
        parts.add(MultipartBody.Part.createFormData("starCount", null, star));
        jobService.submitWorkEval(parts.toArray(new MultipartBody.Part[parts.size()]))
                .compose(new HttpResponseTransformer<BaseResponse<String>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<String>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The view is notified on each emitted response without checking its
                        // success flag.
                        view.submitWorkEvalResult();
                    }
                });
    }

    @Override
    public void isGoodModel(String companyId) {
        // An empty or null company id shows false without sending any request.
        if (!TextUtils.isEmpty(companyId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("companyId", companyId);
            jobService.getGoodCount(params)
                    .compose(new HttpResponseTransformer<BaseResponse<Integer>>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<Integer>>(view.getViewActivity()) {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(BaseResponse<Integer> response) {
                            if (response.getSuccess() && response.getData() != null) {
                                // A successful non-null count of zero shows false and any other
                                // count true; a failed response also shows false.
                                view.showGoodModel(response.getData() != 0);
                            } else {
                                view.showGoodModel(false);
                            }
                        }
                    });
        } else {
            view.showGoodModel(false);
        }
    }
}
