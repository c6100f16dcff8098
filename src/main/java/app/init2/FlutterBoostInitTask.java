/*
 * Starts the FlutterBoost engine and connects it to native code in two directions. Page-open
 * requests from Flutter are turned into a BaseJumpEntity and handed to JumpUtil, so Flutter pages
 * navigate through the native router. Once the engine exists, a fixed set of handlers is
 * subscribed to the MethodRouter singleton. No privacy check gates this task.
 */
package app.init2;

import android.app.Application;
import android.content.Context;

import app.flutter.handler.FlutterProxyHandler;
import app.flutter.handler.GateWayErrorHandler;
import app.flutter.handler.PartJobListHandler;
import app.flutter.handler.TrackerHandler;
import app.flutter.handler.UserInfoHandler;
import app.net.interceptor.ApiInterceptor;
import app.processing.AppInitTask;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import flutter.handler.HttpRequestHandler;
import flutter.router.MethodRouter;
import io.flutter.embedding.android.FlutterView;
import router.util.JumpUtil;

import java.util.Map;

/**
 * @Description FlutterBoostInitTask
 */
public class FlutterBoostInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        initFlutterBoost(application);
    }

    @Override
    public String tag() {
        return "FlutterBoost";
    }

    @Override
    public boolean needPermission() {
        return false;
    }


    @Override
    public int process() {
        return 1;
    }

    private void initFlutterBoost(final Application application) {
        INativeRouter containerCallback = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {

                // A null map, an empty map or missing keys leave both fields as empty strings. A
                // key present with a null value yields null, and a non-String value fails the cast
                // with ClassCastException. Example: {"jumpKey":"x"} gives jumpKey "x" and param
                // "".
                String param = "";
                String jumpKey = "";
                if (urlParams != null && !urlParams.isEmpty()) {
                    if (urlParams.containsKey("param")) {
                        param = (String) urlParams.get("param");
                    }
                    if (urlParams.containsKey("jumpKey")) {
                        jumpKey = (String) urlParams.get("jumpKey");
                    }
                }
                BaseJumpEntity baseJumpEntity = new BaseJumpEntity();
                baseJumpEntity.jumpKey = jumpKey;
                baseJumpEntity.param = param;
                // requestCode and exts are ignored; only the two string values reach JumpUtil.
                JumpUtil.jump(context, baseJumpEntity);
            }
        };

        FlutterBoost.BoostLifecycleListener lifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {

            }

            @Override
            public void onEngineCreated() {

                // Registration waits for this callback, so handlers are added only after the
                // engine exists. The HTTP handler gets its own new ApiInterceptor over the
                // captured application.
                MethodRouter methodRouter = MethodRouter.getInstance();
                methodRouter.subscribe(new HttpRequestHandler(new ApiInterceptor(application)));
                methodRouter.subscribe(new UserInfoHandler());
                methodRouter.subscribe(new FlutterProxyHandler());
                methodRouter.subscribe(new PartJobListHandler());
                methodRouter.subscribe(new GateWayErrorHandler(application));
                methodRouter.subscribe(new TrackerHandler());
            }

            @Override
            public void onPluginsRegistered() {

            }

            @Override
            public void onEngineDestroy() {

            }
        };

        // The start timing is the builder constant m and rendering uses texture mode. The
        // lifecycle listener above is attached here, which is how its onEngineCreated gets called.
        Platform flutterBoostConfig = new FlutterBoost.ConfigBuilder(application, containerCallback)
                .isDebug(false)
                .whenEngineStart(FlutterBoost.ConfigBuilder.m)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(lifecycleListener)
                .build();

        FlutterBoost.instance().init(flutterBoostConfig);
    }

}
