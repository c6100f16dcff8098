package app.dialog;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理多个DialogManager
 */
public class DialogManagerRegistry {
    public static Map<String, DialogQueueManager> managers = new HashMap<>();

    public static DialogQueueManager getInstance(Context context) {
        // Keyed by the simple class name, so two live instances of the same Activity class share
        // one queue.
        String key = context.getClass().getSimpleName();
        if (managers.containsKey(key)) {
            // A key mapped to null gets a fresh manager, just like a missing key.
            if (managers.get(key) != null) {
                return managers.get(key);
            } else {
                DialogQueueManager manager = new DialogQueueManager();
                managers.put(key, manager);
                return manager;
            }
        } else {
            DialogQueueManager manager = new DialogQueueManager();
            managers.put(key, manager);

            return manager;
        }
    }
}
