/*
 * Callback with three outcomes, none of which carries a payload.
 */
package app.task.api;

public interface ResultCallback {
    void onClose();

    void onComplete();

    void onFail();
}
