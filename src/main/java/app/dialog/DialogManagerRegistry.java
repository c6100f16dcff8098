package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理多个DialogManager
 */
public class DialogManagerRegistry {
    public static Map<String, DialogQueueManager> managers = new HashMap<>();

    public static DialogQueueManager getInstance(Context context) {
        // Keyed by the simple class name, so two live instances of the same Activity class share
        // one queue, until the screen that asked for it first is destroyed.
        String key = context.getClass().getSimpleName();
        if (managers.containsKey(key)) {
            // A key mapped to null gets a fresh manager, just like a missing key.
            if (managers.get(key) != null) {
                return managers.get(key);
            } else {
                DialogQueueManager manager = new DialogQueueManager();
                managers.put(key, manager);
                releaseOnDestroy(context, key, manager);
                return manager;
            }
        } else {
            DialogQueueManager manager = new DialogQueueManager();
            managers.put(key, manager);
            releaseOnDestroy(context, key, manager);

            return manager;
        }
    }

    /**
     * Drops the manager when its screen is destroyed, so the dialogs it queued, and the screen
     * they hold, are not kept by this map.
     */
    private static void releaseOnDestroy(Context context, final String key, final DialogQueueManager manager) {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY && managers.get(key) == manager) {
                        managers.remove(key);
                    }
                }
            });
        }
    }
}
