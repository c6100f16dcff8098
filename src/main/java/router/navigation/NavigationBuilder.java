/*
 * Describes a chainable route request: each with* call adds one extra, or the intent flags, and
 * returns the builder, and a navigation overload then starts it. Every with* method returns the
 * concrete NavigationBuilderImpl, so a chain keeps that type and the interface has no other kind
 * of builder to return. The navigation overloads differ in the context used, in whether a request
 * code starts the page for a result, and in whether a NavigationCallback hears the outcome of the
 * route lookup.
 */
package router.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.io.Serializable;
import java.util.ArrayList;

public interface NavigationBuilder {
    NavigationBuilderImpl withByte(@Nullable String key, byte value);

    NavigationBuilderImpl withLong(@Nullable String key, long value);

    NavigationBuilderImpl withStringArrayListExtra(@Nullable String key, @Nullable ArrayList<String> value);

    NavigationBuilderImpl withObject(@Nullable String key, @Nullable Object value);

    NavigationBuilderImpl withFlags(int flag);

    NavigationBuilderImpl withParcelable(@Nullable String key, @Nullable Parcelable value);

    NavigationBuilderImpl withString(@Nullable String key, @Nullable String value);

    void navigation();

    NavigationBuilderImpl withSerializable(@Nullable String key, @Nullable Serializable value);

    NavigationBuilderImpl withChar(@Nullable String key, char value);

    NavigationBuilderImpl withShort(@Nullable String key, short value);

    NavigationBuilderImpl withBundle(@Nullable Bundle bundle);

    void navigation(@Nullable Context mContext);

    void navigation(Activity mContext, int requestCode);

    void navigation(Context context, NavigationCallback callback);

    NavigationBuilderImpl withInt(@Nullable String key, int value);

    void navigation(Activity context, int requestCode, @Nullable NavigationCallback callback);

    NavigationBuilderImpl withBoolean(@Nullable String key, boolean value);

}
