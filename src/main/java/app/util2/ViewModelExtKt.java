/*
 * Fetches a ViewModel of the given class scoped to an activity or fragment via ViewModelProviders,
 * so repeated calls with the same owner and class return the same instance.
 */
package app.util2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import org.jetbrains.annotations.NotNull;

public final class ViewModelExtKt {

    @NotNull
    public static final <T extends ViewModel> T getViewModel(@NotNull AppCompatActivity activity, @NotNull Class<T> c) {
        return ViewModelProviders.of(activity).get(c);
    }

    @NotNull
    public static final <T extends ViewModel> T getViewModel(@NotNull Fragment fragment, @NotNull Class<T> c) {
        return ViewModelProviders.of(fragment).get(c);
    }
}
