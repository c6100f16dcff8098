/*
 * Uploads log groups to a remote log service through a shared static client. init stores the
 * context, builds a client configuration and starts an asynchronous credential fetch. When that
 * fetch returns data, the key pair and security token become a credential provider, and a new
 * client replaces the static one. updateLog posts a group asynchronously through that client, so
 * an upload made before a successful fetch throws, is caught and is only printed. All state is
 * static, so one configuration serves the whole process.
 */
package e.g0.h.common.log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.log.QLogEntity;

import app.http.ApiFactory;
import app.http.error.HttpObserver;

/**
 * 日志上传管理器
 */
public class LogUploader {
    public static LogKeyApi logKeyApi;
    public static final String ENDPOINT = "http://cn-hangzhou.sls.aliyuncs.com";
    public static final String PROJECT = "qts-app-log";
    public static final String LOG_STORE = "qts-app-log";
    /**
     * Filled in from the fetched credentials; a successful fetch is the only thing here that
     * updates them.
     */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";
    public static Context context;
    /**
     * Null until the first successful credential fetch; each later successful fetch swaps in a
     * fresh client.
     */
    public static LOGClient client;

    public static LOGClient setClient(LOGClient client) {
        LogUploader.client = client;
        return client;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The API instance is created lazily on the first call and reused by later fetches.
     */
    public static void fetchLogKey(ClientConfiguration conf){
        if (logKeyApi == null) {
            logKeyApi = ApiFactory.create(LogKeyApi.class);
        }
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the static fields are written.
        logKeyApi.getLogKeyRelease()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseResponse<QLogEntity>>(context) {
                    // Errors are only printed; the client stays as it was and may still be null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse<QLogEntity> qLogEntityBaseResponse) {
                        QLogEntity qLogEntity = qLogEntityBaseResponse.getData();
                        // A response without data leaves the previous client in place.
                        if (qLogEntity != null){
                            accessKeyId = qLogEntity.getAccessKeyId();
                            accessKeySecret = qLogEntity.getAccessKeySecret();
                            StsTokenCredentialProvider credentialProvider = new StsTokenCredentialProvider(accessKeyId, accessKeySecret,qLogEntity.getSecurityToken());
                            setClient(new LOGClient(LogUploader.getContext(), ENDPOINT, credentialProvider, conf));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void init(Context context) {
        LogUploader.context = context;
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WIFI_ONLY);

        fetchLogKey(conf);
    }

    public static void updateLog(LogGroup log) {
        try {
            PostLogRequest request = new PostLogRequest(PROJECT, LOG_STORE, log);
            // The request is built before this check, but nothing is sent without a client; the
            // thrown exception is caught below and only printed.
            if (client == null) {
                throw new RuntimeException("请先调用init初始化配置后再上传");
            }
            client.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {

                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    String finalP = "onFailure" + exception.getErrorCode() + exception.getErrorMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
