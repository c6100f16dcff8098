/*
 * Lets Flutter record native tracking events. The argument map becomes a FlutterTrackerEntity,
 * createEntity converts it, TrackEventUtil.addEvent records the result, and the call then gets a
 * null success reply.
 */
package app.flutter.handler;

import com.qt.customer.flutter.plugins.FlutterTrackerEntity;

import e.g0.g.json.GsonUtil;
import app.util.TrackEventUtil;

import flutter.handler.MethodHandler;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class TrackerHandler implements MethodHandler<Map<String, Object>> {
    /**
     * 供flutter调用原生埋点
     */
    @Override
    public void onCall(Map<String, Object> arg, MethodChannel.Result result) {
        // Writing the map to a JSON string and reading it back fills the entity's fields by Gson's
        // field-name matching.
        FlutterTrackerEntity flutterTrackerEntity = GsonUtil.GsonToBean(GsonUtil.GsonString(arg), FlutterTrackerEntity.class);
        TrackEventUtil.addEvent(flutterTrackerEntity.createEntity());
        result.success(null);
    }

    @Override
    public String subscribe() {
        return "tracker";
    }
}
