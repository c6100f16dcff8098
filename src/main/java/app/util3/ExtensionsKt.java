/*
 * Static helpers in Kotlin extension-function form. The first parameter acts as the receiver and
 * is checked with Intrinsics, which throws on null. They cover dp-to-pixel conversion, HTML
 * parsing that depends on API level, ViewModel lookup for a fragment or activity, and toolbar
 * setup.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extension functions.
 */
public final class ExtensionsKt {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28px.
     */
    public static final int dp2px(@NotNull Context dp2px, int dp) {
        Intrinsics.checkParameterIsNotNull(dp2px, "$this$dp2px");
        Resources resources = dp2px.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        float scale = resources.getDisplayMetrics().density;
        return (int) ((float) dp * scale + 0.5f);
    }

    /**
     * Same rounding for fractional dp. For example, 1.5dp at density 3 gives 4.5 + 0.5 = 5.0,
     * which becomes 5px.
     */
    public static final int dp2px(@NotNull Context dp2px, float dp) {
        Intrinsics.checkParameterIsNotNull(dp2px, "$this$dp2px");
        Resources resources = dp2px.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        float scale = resources.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reads resources through the fragment, which needs the fragment attached to a context.
     */
    public static final int dp2px(@NotNull Fragment dp2px, float dp) {
        Intrinsics.checkParameterIsNotNull(dp2px, "$this$dp2px");
        Resources resources = dp2px.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        float scale = resources.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @NotNull
    public static final Spanned fromHtml(@NotNull String fromHtml) {
        Intrinsics.checkParameterIsNotNull(fromHtml, "$this$fromHtml");
        Spanned fromHtml2;
        // API 24 and above requires the flags overload. Older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromHtml2 = Html.fromHtml(fromHtml, Html.FROM_HTML_MODE_LEGACY);
            Intrinsics.checkExpressionValueIsNotNull(fromHtml2, "Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)");
        } else {
            fromHtml2 = Html.fromHtml(fromHtml);
            Intrinsics.checkExpressionValueIsNotNull(fromHtml2, "Html.fromHtml(this)");
        }
        return fromHtml2;
    }

    @NotNull
    public static final <T extends ViewModel> T getViewModel(@NotNull Fragment getViewModel, @NotNull Class<T> c) {
        Intrinsics.checkParameterIsNotNull(getViewModel, "$this$getViewModel");
        Intrinsics.checkParameterIsNotNull(c, "c");
        // The instance is scoped to the fragment, so repeated calls with the same class return the
        // same ViewModel while that fragment's store lives.
        T t = ViewModelProviders.of(getViewModel).get(c);
        Intrinsics.checkExpressionValueIsNotNull(t, "ViewModelProviders.of(this).get(c)");
        return t;
    }

    @NotNull
    public static final <T extends ViewModel> T getViewModel(@NotNull AppCompatActivity getViewModel, @NotNull Class<T> c) {
        Intrinsics.checkParameterIsNotNull(getViewModel, "$this$getViewModel");
        Intrinsics.checkParameterIsNotNull(c, "c");
        // This one is scoped to the activity, so every fragment calling this overload with the
        // same activity and class shares one instance.
        T t = ViewModelProviders.of(getViewModel).get(c);
        Intrinsics.checkExpressionValueIsNotNull(t, "ViewModelProviders.of(this).get(c)");
        return t;
    }

    /**
     * The toolbar becomes the support action bar first, and only then is the resulting bar passed
     * to action. If getSupportActionBar returns null, action is skipped.
     */
    public static final void setupActionBar(@NotNull AppCompatActivity setupActionBar, @Nullable Toolbar toolbar, @NotNull Function1<? super ActionBar, Unit> action) {
        Intrinsics.checkParameterIsNotNull(setupActionBar, "$this$setupActionBar");
        Intrinsics.checkParameterIsNotNull(action, "action");
        setupActionBar.setSupportActionBar(toolbar);
        ActionBar supportActionBar = setupActionBar.getSupportActionBar();
        if (supportActionBar != null) {
            action.invoke(supportActionBar);
        }
    }
}
