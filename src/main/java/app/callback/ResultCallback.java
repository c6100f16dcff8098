/*
 * Deprecated callback that reports plain success, or an error code and message.
 */
package app.callback;

@Deprecated
public interface ResultCallback {

    void onSuccess();

    void onError(int errorCode, String msg);
}
