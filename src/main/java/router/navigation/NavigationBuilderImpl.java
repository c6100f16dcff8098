package router.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

public class NavigationBuilderImpl implements NavigationBuilder {
    /**
     * Set only by init(Application, int). WxMiniLauncher reads it as the mini-program type, and
     * route navigation here never applies it. It stays 0 unless set.
     */
    public static int defaultFlags;
    /**
     * Null unless set by init or the setter. While null, CustomJumpHelper drops custom targets
     * without any error.
     */
    public static CustomNavigation customNavigation;
    public Postcard postcard;
    public String path;

    /**
     * ARouter must be initialised before any builder is created, because the constructor asks
     * ARouter for a postcard.
     */
    public static void init(Application application) {
        ARouter.init(application);
    }

    public static void init(Application application, int flags) {
        ARouter.init(application);
        defaultFlags= flags;
    }

    public static void init(Application application, CustomNavigation inter) {
        ARouter.init(application);
        customNavigation = inter;
    }

    public static CustomNavigation getCustomNavigation() {
        return customNavigation;
    }

    public static void setCustomNavigation(CustomNavigation customNavigation) {
        NavigationBuilderImpl.customNavigation = customNavigation;
    }

    /**
     * The postcard is built at once and every with-call writes into it, so one builder carries one
     * route and its extras.
     */
    public NavigationBuilderImpl(String path) {
        this.path = path;
        this.postcard = ARouter.getInstance().build(path);
    }

    public static NavigationBuilderImpl newInstance(String path) {
        return new NavigationBuilderImpl(path);
    }

    /**
     * Lets ARouter fill the activity's injected fields from its extras.
     */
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
        // When the bundle is non-null, ARouter replaces the extras set so far instead of merging,
        // so call this before other with-methods.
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
        // Replaces any earlier flags, so OR them together first, e.g. NEW_TASK | CLEAR_TOP.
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
        // With no context given, ARouter starts the route from the application context.
        postcard.navigation();
    }

    /**
     * Handles targets that are not routes or classes. It receives the target name and the jump's
     * bundle.
     */
    public interface CustomNavigation {
        void performCustomNavigation(String path, @Nullable Bundle bundle);
    }

}
