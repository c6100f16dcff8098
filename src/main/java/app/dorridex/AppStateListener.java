/*
 * Callbacks for the app going to foreground, going to background, and being destroyed.
 */
package app.dorridex;

public interface AppStateListener {

    void turnForeground();

    void turnBackground();

    void onAppDestory();

}
