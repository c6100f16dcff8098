/*
 * Handles the "setStartEvent" bridge call from web pages. It parses the JSON params into an
 * EventEntity and copies its three position ids onto the start-position entity held by the
 * EventTracker builder. It then serializes a ResponseMessage and returns it through the JS
 * callback. Empty params or a parse failure produce a failure message and also send one diagnostic
 * record with device details to the log service through uploadStartEventLog.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.util.DBUtil;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.quanovan.qtracker.entity.EventEntity;

import app.util.AppUtil;
import app.util.CommonUtil;
import app.logging.DebugLog;
import app.tracker.EventTracker;
import e.g0.g.callback.JsHandler;
import e.g0.h.common.log.LogUploader;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设置起始点事件埋点
 */
public class SetStartEventHandler implements JsHandler {
    /**
     * Needed for the device-id lookups in uploadStartEventLog; when it is null, onCall does
     * nothing and the page gets no callback at all.
     */
    public Context context;
    public static final String TAG = "w";

    public SetStartEventHandler(Context context) {
        this.context = context;
    }


    /**
     * Builds one log record in a "topic"/"network" group holding device, OS and SDK details plus
     * the given reason appended to "SetStartEvent", e.g. "SetStartEventIsNull", and hands it to
     * LogUploader; any exception is only printed so the bridge reply still goes out.
     */
    private void uploadStartEventLog(String log) {
        try {
            LogGroup logEntry = new LogGroup("topic", "network");

            Log logContent = new Log();
            logContent.PutContent("platform", "android");
            logContent.PutContent("model", DBUtil.getSystemModel());
            logContent.PutContent("brand", DBUtil.getSystemBrand());
            logContent.PutContent("product", DBUtil.getSystemProduct());
            logContent.PutContent("imei", AppUtil.getDeviceImei(context));
            logContent.PutContent("oaid", AppUtil.getDeviceOaid(context));
            logContent.PutContent("androidid", AppUtil.getDeviceAndroidId(context));
            // Formatted in the device's default time zone, with a new formatter on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            logContent.PutContent("updateTime", sdf.format(new Date()));
            logContent.PutContent("osVersion", Build.VERSION.RELEASE);
            logContent.PutContent("appVersion", "1.1.1");
            logContent.PutContent("sdkversion", String.valueOf(DBUtil.getSdkVersion()));
            logContent.PutContent("QTracker", "SetStartEvent" + log);

            logEntry.PutLog(logContent);

            LogUploader.updateLog(logEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCall(RequestMessage message, CallBackFunction jsCallback) {
        if (context != null) {
            ResponseMessage<String> responseMessage = new ResponseMessage<String>();
            // Null or empty params skip parsing and are answered with failure.
            if (!TextUtils.isEmpty(message.getParams())) {
                DebugLog.d(TAG, "-->requestMsg.getParams() =" + message.getParams());

                try {
                    EventEntity eventEntity = JSON.parseObject(message.getParams(), EventEntity.class);
                    // All three position ids must be non-empty; otherwise no field is changed and
                    // the reply is sent with no message set.
                    if (eventEntity != null && !TextUtils.isEmpty(eventEntity.getPositionIdFir()) && !TextUtils.isEmpty(eventEntity.getPositionIdSec()) && !TextUtils.isEmpty(eventEntity.getPositionIdThi())) {
                        // 获取数据构建器实体对象
                        EventEntity mPositionStartEventBuilderEntity = EventTracker.getInstance().getBuilder().getStartPosition();
                        // If the builder has no start entity yet, nothing is stored, but the reply
                        // below still reports success.
                        if (mPositionStartEventBuilderEntity != null) {
                            mPositionStartEventBuilderEntity.setPositionIdFir(eventEntity.getPositionIdFir());
                            mPositionStartEventBuilderEntity.setPositionIdSec(eventEntity.getPositionIdSec());
                            mPositionStartEventBuilderEntity.setPositionIdThi(eventEntity.getPositionIdThi());
                            // Stores the entity back so the builder holds the updated ids.
                            EventTracker.getInstance().getBuilder().setStartPosition(mPositionStartEventBuilderEntity);
                        }
                        responseMessage.setMsg("操作成功");
                    }
                } catch (Exception e) {
                    // A malformed params string lands here: the reply reports failure and the
                    // exception message is logged remotely as "IsException:" followed by the
                    // message.
                    e.printStackTrace();
                    responseMessage.setMsg("操作失败");
                    uploadStartEventLog("IsException:" + e.getMessage());
                }
            } else {
                responseMessage.setMsg("操作失败");
                uploadStartEventLog("IsNull");
            }
            // Reached on each branch once context is set, so the page gets one callback per call.
            String json = CommonUtil.GsonString(responseMessage);
            DebugLog.d(TAG, "-->callBack json =" + json);
            jsCallback.onCallBack(json);
        }
    }

    @Override
    public String subscribe() {
        // Name the page uses to invoke this handler over the bridge.
        return "setStartEvent";
    }
}
