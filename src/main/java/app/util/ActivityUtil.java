package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.util.HashMap;
import java.util.Map;

import router.util.JumpUtil;

/**
 * 页面跳转工具类
 */
public class ActivityUtil {

    /**
     * True when the context is missing, or is an activity that is finishing or destroyed; any
     * other context counts as alive.
     */
    public static boolean assertISDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Outside an activity the page starts in a new task.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, null, requestCode);
    }

    /**
     * The context must be an activity, which gets the result.
     */
    public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The query parameters of a launch uri, e.g. scheme://host?jumpKey=K&param=P gives
     * {jumpKey=K, param=P}.
     */
    public static Map<String, String> splitParams(Uri uri) {
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * Opens the page that the jumpKey in params names, with its param list.
     */
    public static void jump(Map<String, String> params, Context context) {
        BaseJumpEntity jumpEntity = new BaseJumpEntity();
        jumpEntity.jumpKey = params.get("jumpKey");
        jumpEntity.param = params.get("param");
        JumpUtil.jump(context, jumpEntity);
    }
}
