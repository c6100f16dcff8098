/*
 * Answers "getStartEvent" with the entry-point event recorded by EventTracker, enriched with the
 * app version, jwt token, device id, coordinates and channel. When no start event exists, the
 * reply carries only a failure message. In that case a device-information record is also uploaded
 * through LogUploader before the reply is sent. The reply JSON is built once and serves both to
 * decide on that upload and as the callback payload.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.quanovan.qtracker.entity.EventEntity;

import app.tracker.EventTracker;
import app.util.AppUtil;
import app.util.CommonUtil;
import app.util.ServerConfig;
import app.logging.DebugLog;
import e.g0.g.callback.JsHandler;
import e.g0.h.common.log.LogUploader;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Desc：getStartEvent获取用户进入页面的来源埋点
 */
public class GetStartEventHandler implements JsHandler {

    public static String TAG = "j";
    public Context context;

    public GetStartEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        // With a null context the whole body is skipped, including the callback.
        if (context != null) {
            ResponseMessage responseMessage = new ResponseMessage();
            EventEntity eventEntity = EventTracker.getInstance().getBuilder().getStartPosition();
            if (eventEntity != null) {
                try {
                    // Round-tripping through a JSON string turns the entity into a mutable
                    // JSONObject, so the extra keys can sit beside the entity's own fields. A
                    // field with the same name as one of the added keys is overwritten by it.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(eventEntity));
                    jsonObject.put("version", "1.1.1");
                    jsonObject.put("jwtToken", DBUtil.getJwt(context));
                    jsonObject.put("deviceId", AppUtil.getIMEI(context));
                    jsonObject.put("latitude", SPUtil.getLatitude(context));
                    jsonObject.put("longitude", SPUtil.getLongitude(context));
                    jsonObject.put("channel", ServerConfig.envFlag);
                    responseMessage.setData(jsonObject);
                    responseMessage.setMsg("操作成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    responseMessage.setMsg("操作失败");
                }
            } else {
                responseMessage.setMsg("操作失败");
            }
            String json = CommonUtil.GsonString(responseMessage);
            DebugLog.debug(TAG, "-->callBack");
            // Only a missing start event triggers the device report. An exception during
            // enrichment does not, because json is then non-null and is passed as it is.
            reportDeviceInfo(eventEntity == null ? null : json);
            callback.onCallBack(json);
        }
    }

    @Override
    public String subscribe() {
        return "getStartEvent";
    }

    // 回调数据为空时上报设备信息
    private void reportDeviceInfo(String json) {
        // The catch keeps a logging failure from propagating, since this runs before
        // callback.onCallBack and an escaping exception would stop the reply.
        try {
            // Besides null and empty text, the literal string "null" also counts as no data and
            // triggers the upload.
            if (TextUtils.isEmpty(json) || "null".equals(json)) {
                LogGroup logEntry = new LogGroup("topic", "network");

                Log logContent = new Log();
                logContent.PutContent("platform", "android");
                logContent.PutContent("model", DBUtil.getSystemModel());
                logContent.PutContent("brand", DBUtil.getSystemBrand());
                logContent.PutContent("product", DBUtil.getSystemProduct());
                logContent.PutContent("imei", AppUtil.getDeviceImei(context));
                logContent.PutContent("oaid", AppUtil.getDeviceOaid(context));
                logContent.PutContent("androidid", AppUtil.getDeviceAndroidId(context));
                // The timestamp is formatted with the device's default time zone and locale.
                logContent.PutContent("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                logContent.PutContent("osVersion", Build.VERSION.RELEASE);
                logContent.PutContent("appVersion", "1.1.1");
                logContent.PutContent("sdkversion", String.valueOf(DBUtil.getSdkVersion()));
                // Tags the record as the case in which no start event was found.
                logContent.PutContent("QTracker", "GetStartEventIsNull");

                logEntry.PutLog(logContent);
                LogUploader.updateLog(logEntry);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
