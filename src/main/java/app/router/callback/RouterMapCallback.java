/*
 * Receives a map from string keys to classes through putMap.
 */
package app.router.callback;

import java.util.Map;

public interface RouterMapCallback {
    public void putMap(Map<String, Class> routesSet);
}
