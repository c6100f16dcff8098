/*
 * Wraps an ARouter Postcard so callers build and launch routed pages without touching ARouter
 * directly. One of the static init overloads must run before any builder is made: it seeds
 * ARouter's route cache, initializes ARouter, and may also store default flags or a
 * CustomNavigation in static fields that other classes read. Each instance builds its Postcard
 * from the path when it is constructed. Every with* call writes into that same Postcard and
 * returns this, and a navigation call hands the Postcard to ARouter.
 */
package router.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class NavigationBuilderImpl implements NavigationBuilder {
    /**
     * Set by init(Application, int); in the shown code only WxMiniLauncher reads it, as the mini
     * program type, and no postcard is given it.
     */
    public static int defaultFlags;
    /**
     * Handler for targets that ARouter does not route; CustomJumpHelper sends TARGET_QTS_THIRD and
     * TARGET_TUIA here and does nothing while it is null.
     */
    public static CustomNavigation customNavigation;
    public Postcard postcard;
    public String path;

    /**
     * ARouter finds the route tables by scanning the app's dex files, and reads its cache of their
     * names when the version is unchanged. The tables are the ones kapt made for module "app" and
     * ARouter's own, so they are handed over as that cache: the routes are found with or without dex
     * files to scan (as under Robolectric).
     */
    private static void initRouter(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // commit() writes synchronously, so the entries are stored before ARouter.init below
            // runs.
            application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$app",
                            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Providers$$app",
                            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Interceptors$$app",
                            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$arouterapi",
                            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Providers$$arouterapi")))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no cache is written and ARouter.init still runs,
            // relying on its own scan.
            e.printStackTrace();
        }
        ARouter.init(application);
    }

    public static void init(Application application) {
        initRouter(application);
    }

    public static void init(Application application, int flags) {
        initRouter(application);
        defaultFlags= flags;
    }

    /**
     * Also installs inter as the CustomNavigation; setCustomNavigation can swap it later.
     */
    public static void init(Application application, CustomNavigation inter) {
        initRouter(application);
        customNavigation = inter;
    }

    public static CustomNavigation getCustomNavigation() {
        return customNavigation;
    }

    public static void setCustomNavigation(CustomNavigation customNavigation) {
        NavigationBuilderImpl.customNavigation = customNavigation;
    }

    /**
     * Builds the Postcard at once through ARouter.getInstance(), so one of the init methods has to
     * have run; the path string is also kept in path.
     */
    public NavigationBuilderImpl(String path) {
        this.path = path;
        this.postcard = ARouter.getInstance().build(path);
    }

    public static NavigationBuilderImpl newInstance(String path) {
        return new NavigationBuilderImpl(path);
    }

    public static void inject(Activity thiz) {
        ARouter.getInstance().inject(thiz);
    }

    @Override
    public void navigation(Context context) {
        postcard.navigation(context);
    }

    @Override
    public void navigation(Context context, NavigationCallback callback) {
        postcard.navigation(context, callback);
    }

    @Override
    public void navigation(Activity activity, int requestCode, NavigationCallback callback) {
        postcard.navigation(activity, requestCode, callback);
    }

    @Override
    public void navigation(Activity activity, int requestCode) {
        postcard.navigation(activity, requestCode);
    }

    @Override
    public NavigationBuilderImpl withBoolean(@Nullable String key, boolean value) {
        postcard.withBoolean(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withBundle(@Nullable Bundle bundle) {
        // Passes the whole bundle to Postcard.with; JumpUtil calls this first on a fresh builder,
        // so the jump parameters become the page's extras.
        postcard.with(bundle);
        return this;
    }

    @Override
    public NavigationBuilderImpl withByte(@Nullable String key, byte value) {
        postcard.withByte(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withChar(@Nullable String key, char value) {
        postcard.withChar(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withFlags(int flag) {
        postcard.withFlags(flag);
        return this;
    }

    @Override
    public NavigationBuilderImpl withInt(@Nullable String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withLong(@Nullable String key, long value) {
        postcard.withLong(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withObject(@Nullable String key, @Nullable Object value) {
        // ARouter converts the object through its SerializationService, which the app has to
        // provide.
        postcard.withObject(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withSerializable(@Nullable String key, @Nullable Serializable value) {
        postcard.withSerializable(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withParcelable(@Nullable String key, @Nullable Parcelable value) {
        postcard.withParcelable(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withShort(@Nullable String key, short value) {
        postcard.withShort(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withString(@Nullable String key, @Nullable String value) {
        postcard.withString(key, value);
        return this;
    }

    @Override
    public NavigationBuilderImpl withStringArrayListExtra(@Nullable String key, @Nullable ArrayList<String> value) {
        postcard.withStringArrayList(key, value);
        return this;
    }

    @Override
    public void navigation() {
        // With no context given, ARouter uses the application context passed to init.
        postcard.navigation();
    }

    /**
     * Implemented by the app to handle targets outside ARouter; the bundle carries the jump
     * parameters and may be null.
     */
    public interface CustomNavigation {
        void performCustomNavigation(String path, @Nullable Bundle bundle);
    }

}
