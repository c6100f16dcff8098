package app.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.util.DBUtil;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.qtspush.entity.PushTokenEvent;

import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.push2.QtsPush;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the device's push token with device details to the push center.
 */
public class PushTokenManager {

    /**
     * Holds a channel code, not a name: subscribePushToken sets it through resolveChannelCode, so
     * it is "1" or "7".
     */
    public static String channel = "1";

    /**
     * 注册推送
     */
    public static void registerPush(final Context context, final PushTokenEvent event, final String appId, final int master) {
        uploadPushToken(context, event, appId, master);
    }

    public static void uploadPushToken(final Context context, final PushTokenEvent event, final String appId, final int master) {
        String deviceId = "";
        // Any failure, including a missing phone-state permission, or a null id leaves deviceId as
        // "", and the upload still goes ahead.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
            if (deviceId == null) {
                deviceId = "";
            }
        } catch (Exception e) {
            deviceId = "";
        }

        final String DEVICE_ID = deviceId;

        Map<String, Object> maps = new HashMap<>();
        maps.put("pushId", event.token);
        maps.put("pushDeviceId", DEVICE_ID);
        // The channel name is sent as a code: "alibaba" becomes "7", anything else becomes "1".
        maps.put("pushChannel", getChannelCode(event.channel));
        maps.put("sp", Build.MODEL);
        maps.put("osv", Build.VERSION.RELEASE);
        maps.put("userId", DBUtil.getUserId(context));
        maps.put("sn", AppUtil.getIMEI(context));
        maps.put("appId", appId == null ? "" : appId);
        maps.put("master", master);
        // The response is not inspected; onNext and onComplete do nothing.
        ApiFactory.create(PushTokenApi.class).syncPush(maps)
                .compose(new ErrorHandlingSubscriber<>(context))
                .subscribe(new HttpObserver<BaseResponse>(context) {
                    @Override
                    public void onNext(@NonNull BaseResponse result) {
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    public interface PushTokenApi {
        @POST("pushCenter/syn/push/token")
        @FormUrlEncoded
        @Headers("Multi-Domain-Name:api")
        Observable<Response<BaseResponse>> syncPush(@FieldMap Map<String, Object> maps);
    }

    /**
     * alibaba 渠道为 7，其余为 1
     *
     * @param channel
     * @return
     */
    public static String getChannelCode(final String channel) {
        String code = "1";
        // channel must be non-null, because a switch on a null String throws NullPointerException.
        switch (channel) {
            case "alibaba":
                code = "7";
                break;
        }
        return code;
    }

    public static String setChannel(String channel) {
        PushTokenManager.channel = channel;
        return PushTokenManager.channel;
    }


    public static String getChannel() {
        return channel;
    }

    public static String resolveChannelCode(String channel) {
        return getChannelCode(channel);
    }


    public static PushTokenEvent loadDefaultPushToken(Context context) {
        return JSON.parseObject(DBUtil.getDefaultPushToken(context), PushTokenEvent.class);
    }

    public static PushTokenEvent loadPushToken(Context context) {
        return JSON.parseObject(DBUtil.getPushToken(context), PushTokenEvent.class);
    }

    public static void initPush(final Context context) {
        subscribePushToken(context);
    }

    public static void subscribePushToken(final Context context) {
        QtsPush.getPushToken().subscribe(new Observer<PushTokenEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The token is saved first so refreshPushToken can resend it later. It is then
            // uploaded with master 1, and the channel code is updated last.
            @Override
            public void onNext(@NonNull PushTokenEvent result) {
                DBUtil.setPushToken(context, JSON.toJSONString(result));
                registerPush(context, result, QtsPush.getAppId(), 1);
                setChannel(resolveChannelCode(result.channel));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Resends the last saved token. Does nothing when loadPushToken returns null.
     */
    public static void refreshPushToken(final Context context) {
        PushTokenEvent event = PushTokenManager.loadPushToken(context);
        if (event != null) {
            registerPush(context, event, QtsPush.getAppId(), 1);
        }
    }
}
