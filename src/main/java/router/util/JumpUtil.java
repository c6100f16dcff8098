/*
 * Resolves a jump key to a list of targets and tries them in order until one launches. The static
 * jumpMap maps each key to a string of targets separated by "|"; a JumpMapInitializer or updateMap
 * fills it. jump looks the key up, builds the parameter bundle from the entity, and jumpLoop walks
 * the targets. A target is a mini program launch, a custom target handed to CustomNavigation, an
 * ARouter path starting with "/", or else an activity class name. An ARouter miss or an unknown
 * class moves on to the next target, and running out of targets reports onFailed.
 */
package router.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.config.JumpConfig;
import router.navigation.NavigationBuilderImpl;

public class JumpUtil {
    public static final String TAG = "JumpUtil";

    /**
     * Shared by every jump; putJumpUrls overwrites entries with the same key, and jump reloads the
     * map through jumpMapInitializer only when it is empty.
     */
    public static Map<String, String> jumpMap = new HashMap<>();
    public static JumpMapInitializer jumpMapInitializer = null;


    /**
     * Same as jumpLoop; the ARouter onLost callback re-enters through here.
     */
    public static void startLoop(final Context context, final String[] arr, final int i, Bundle params, final JumpCallback callback, final int requestCode) {
        jumpLoop(context, arr, i, params, callback, requestCode);
    }

    public static void jumpLoop(final Context context, final String[] arr, final int i,
                                 Bundle params, final JumpCallback callback, final int requestCode) {
        // Past the last target, e.g. i = 2 for two targets, nothing has launched, so the caller
        // hears onFailed.
        if (arr.length <= i) {
            if (callback != null) {
                callback.onFailed();
            }
        } else {
            String targetUrl = arr[i];
            Logger.i(TAG, "jumpLoop start jump targetUrl = " + targetUrl);
            if (targetUrl.equals(JumpConfig.TARGET_WX_MINI)) {
                // Mini program and custom targets end the loop at once: neither onSuccess nor
                // onFailed is called, and later targets are not tried.
                WxMiniLauncher.jumpToWXMini(context,  params.getString(JumpConfig.KEY_USER_NAME),params.getString(JumpConfig.KEY_PATH), params.getString(JumpConfig.KEY_APP_ID));
            }  else if(targetUrl.equals(JumpConfig.TARGET_QTS_THIRD)){
                CustomJumpHelper.jumpToCustom(JumpConfig.TARGET_QTS_THIRD,params);
            } else if(targetUrl.equals(JumpConfig.TARGET_TUIA)){
                CustomJumpHelper.jumpToCustom(JumpConfig.TARGET_TUIA,params);
            }else if (targetUrl.startsWith("/")) {
                NavigationBuilderImpl navigationBuilder = NavigationBuilderImpl.newInstance(targetUrl).withBundle(params);
                NavigationCallback navigationCallback = new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        startLoop(context, arr, i + 1, params, callback, requestCode);
                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                };
                // A non-negative requestCode starts the page for a result, but only from an
                // Activity; otherwise it is a plain launch.
                if (requestCode >= 0 && context instanceof Activity) {
                    navigationBuilder.navigation((Activity) context, requestCode, navigationCallback);
                } else {
                    navigationBuilder.navigation(context, navigationCallback);
                }
            } else {
                // Any other target is taken as a fully qualified activity class name; a class that
                // is missing or fails to start sends the loop on to the next target.
                boolean jumpWithActivityName = jumpByClassName(context, targetUrl, params, requestCode);
                if (jumpWithActivityName) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    jumpLoop(context, arr, i + 1, params, callback, requestCode);

                }
            }


        }
    }

    public static boolean jumpByClassName(Context context, String targetUrl, Bundle params, int requestCode) {
        try {
            // Class.forName throws ClassNotFoundException for an unknown name, including an empty
            // target from "a||b", and the method then returns false.
            Class<?> cls = Class.forName(targetUrl);
            Logger.i(TAG, "jumpWithActivityName class found = " + targetUrl);
            Intent intent = new Intent(context, cls);
            intent.putExtras(params);
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if(!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Logger.i(TAG,"jumpWithActivityName context is not activity ");
                }
                context.startActivity(intent);
            }

            return true;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.i(TAG, "jumpWithActivityName class not found");
        } catch (Exception e2) {
            // Any other failure, such as a class that is not a registered activity, also returns
            // false, so the caller can try the next target.
            Logger.i(TAG, "jumpWithActivityName other exception with " + e2);
        }
        return false;
    }

    /**
     * Expects a JSON array of key/value objects, e.g. [{"key":"id","value":"7"}] puts id="7".
     * Later duplicate keys overwrite earlier ones. Malformed JSON returns the bundle without
     * adding entries.
     */
    public static Bundle parseParams(String param, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!TextUtils.isEmpty(param)) {
            List<JumpParamEntity> list;
            try {
                Gson gson = new Gson();
                list = gson.fromJson(param, new TypeToken<List<JumpParamEntity>>() {
                }.getType());
            } catch (Exception ex) {
                return bundle;
            }
            if (list != null && list.size() > 0) {
                for (JumpParamEntity p : list) {
                    bundle.putString(p.key, p.value);
                }
            }
        }
        return bundle;
    }

    /**
     * An entry whose key is already present replaces the earlier target string; context is not
     * used.
     */
    public static void putJumpUrls(Context context, List<JumpUrlEntity> jumpUrls) {
        for (JumpUrlEntity entity : jumpUrls) {
            jumpMap.put(entity.jumpKey, entity.targetUrl);
        }
    }

    public static Map<String, String> getsJumpMap() {
        return jumpMap;
    }

    /**
     * Keeps the initializer so jump can refill an empty map later, and runs it now on the shared
     * map.
     */
    public static void initJumpMap(JumpMapInitializer jumpMapInitializer) {
        JumpUtil.jumpMapInitializer = jumpMapInitializer;
        if (jumpMapInitializer != null) {
            jumpMapInitializer.initJump(jumpMap);
        }
    }

    public interface JumpMapInitializer{
        void initJump(Map<String,String> jumpMap);

    }

    public interface JumpCallback {
        void onSuccess();

        void onFailed();
    }

    public static void jump(Context context, @NonNull BaseJumpEntity jumpEntity) {
        jump(context, jumpEntity, null, -1, null);
    }

    public static void jumpWithTargetUrl(Context context, String targetUrl, String param) {
        Bundle params = parseParams(param, null);
        jumpByClassName(context, targetUrl, params, -1);
    }

    /**
     * A non-empty jumpParam overwrites the entity's own param field before parsing, so jumpParam
     * wins when both are set; the result is never null.
     */
    public static Bundle parseBundleData(BaseJumpEntity jumpEntity, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
        if (!TextUtils.isEmpty(jumpEntity.shareImage)) {
            params.putString("shareImage", jumpEntity.shareImage);
        }
        if (!TextUtils.isEmpty(jumpEntity.jumpParam)) {
            jumpEntity.param = jumpEntity.jumpParam;
        }
        if (!TextUtils.isEmpty(jumpEntity.param)) {
            params = parseParams(jumpEntity.param, params);
        }
        return params;
    }

    public static void setWXAppId(String appId){
        JumpConfig.wxAppId = appId;
    }

    public static void updateMap(Context context, List<JumpUrlEntity> list) {
        // An empty list leaves the map untouched.
        if (list.size() > 0) {
            putJumpUrls(context, list);
        }
    }

    public static void jump(Context context,
                            @NonNull BaseJumpEntity jumpEntity,
                            final JumpCallback callback, int requestCode, Bundle params) {
        if (jumpEntity != null) {
            Logger.i(TAG, "start jump");

            String targetKey = jumpEntity.jumpKey;
            if (!TextUtils.isEmpty(targetKey) && !TextUtils.isEmpty(jumpMap.get(targetKey))) {
                // trim only strips the ends; "/a/b|com.x.MainActivity" splits into two targets
                // tried left to right, and spaces around a "|" stay in the targets.
                String url = jumpMap.get(targetKey).trim();
                Logger.i(TAG, "start jump jumpKey = " + targetKey);

                String[] targets = url.split("\\|");

                // The entity's parameters are merged into params, and a new bundle is created if
                // none was passed.
                params = parseBundleData(jumpEntity, params);

                jumpLoop(context, targets, 0, params, callback, requestCode);
            } else {
                Logger.i(TAG, "start isEmpty");
                if (callback != null) {
                    callback.onFailed();
                }
                // A miss on an empty map runs the initializer so a later jump can succeed; this
                // call has already failed.
                if(jumpMapInitializer!=null &&jumpMap.size()==0 ){
                    jumpMapInitializer.initJump(jumpMap);
                }
            }
        }
    }
}
