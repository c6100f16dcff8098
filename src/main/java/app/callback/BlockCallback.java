/*
 * Callback that reports completion through onComplete, or a reason string through onBlack.
 */
package app.callback;

public interface BlockCallback {

    void onComplete();

    void onBlack(String reason);
}
