/*
 * Uploads the zipped app log for the one user named by the remote config key logUserId. The stored
 * user id must match that value, and the stored day of week must differ from today. The zip, the
 * phone number and the platform "1" are sent as multipart parts on the io scheduler. Only a
 * successful response clears the zip and records the day, so a failed attempt is retried on the
 * next call.
 */
package app.logging;

import android.content.Context;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.CommonApiService;
import app.http.ApiFactory;
import app.log.QtsLogger;
import app.remoteconfig.RemoteConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class LogUploader {
    /**
     * Default for the remote config lookup; when the key is absent or holds "0", no upload
     * happens, even for a stored user id of 0.
     */
    public static final String NO_USER_ID = "0";

    public static void tryUploadLog(Context context) {
        String value = RemoteConfig.getValue("logUserId", NO_USER_ID);
        if (!value.equals(NO_USER_ID) && String.valueOf(DBUtil.getUserId(context)).equals(value)) {
            // The day of the week is stored after a successful upload, so there is
            // at most one upload per day. A run exactly a week later, with no upload in between,
            // matches the stored value and is skipped.
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (!SPUtil.getLogUpdate(context).equals(String.valueOf(dayOfWeek))) {
                String phone = DBUtil.getPhone(context);
                try {
                    // The zip is named from the phone number, an underscore and the current
                    // millisecond time.
                    File file = new File(QtsLogger.getLogZip(phone + "_" + System.currentTimeMillis()));
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
                    arrayList.add(MultipartBody.Part.createFormData("mobile", (String) null, RequestBody.create(MediaType.parse("multipart/form-data"), phone)));
                    arrayList.add(MultipartBody.Part.createFormData("platform", (String) null, RequestBody.create(MediaType.parse("multipart/form-data"), "1")));
                    // No observeOn is applied, so both callbacks run on an io thread.
                    ApiFactory.create(CommonApiService.class).uploadLog((MultipartBody.Part[]) arrayList.toArray(new MultipartBody.Part[arrayList.size()])).subscribeOn(Schedulers.io()).subscribe(new Consumer<Response<BaseResponse>>() {
                        @Override
                        public void accept(Response<BaseResponse> httpResponse) throws Exception {
                            // A non-2xx status, a missing body or getSuccess false leaves the zip
                            // and the stored day untouched.
                            if (httpResponse.isSuccessful() && httpResponse.body() != null && httpResponse.body().getSuccess()) {
                                QtsLogger.clearZip();
                                SPUtil.setLogUpdate(context, String.valueOf(dayOfWeek));
                            }
                        }
                    }, (Consumer<Throwable>) new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
