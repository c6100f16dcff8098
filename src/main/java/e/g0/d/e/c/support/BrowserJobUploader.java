/*
 * Reports a job view to the server when the launching Intent asks for it: uploadBrower checks the
 * browserJob extra and, when it is "1", sends the job id to CommonApiService.jobBrowser,
 * discarding the response. isNewUploadBrowser makes the same check on the newBrowserJob extra.
 */
package e.g0.d.e.c.support;

import android.app.Activity;

import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.CommonApiService;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

import java.util.HashMap;
import java.util.Map;

public class BrowserJobUploader {

    private void recordJobBrowse(PageActivity activity, long partJobId) {
        Map<String, Long> map = new HashMap<>();
        map.put("partJobId", partJobId);
        // The request is composed with the activity's ErrorHandlingSubscriber and bindUtilDestroy;
        // onNext and onComplete are empty, so a success has no visible effect here.
        ApiFactory.create(CommonApiService.class).jobBrowser(map)
                  .compose(new ErrorHandlingSubscriber<>(activity))
                  .compose(activity.bindUtilDestroy())
                  .subscribe(new HttpObserver<BaseResponse>(activity) {
                      @Override
                      public void onNext(BaseResponse response) {

                      }

                      @Override
                      public void onComplete() {

                      }
                  });
    }

    public boolean isNewUploadBrowser(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().hasExtra("newBrowserJob") && "1".equals(activity.getIntent().getStringExtra("newBrowserJob"));
    }

    public void uploadBrower(PageActivity activity, long jobId) {
        boolean flag = activity.getIntent() != null && activity.getIntent().hasExtra("browserJob") && "1".equals(activity.getIntent().getStringExtra("browserJob"));
        if (flag) {
            recordJobBrowse(activity, jobId);
        }
    }
}
