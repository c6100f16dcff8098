/*
 * Receives an HTTP result as a non-null string, or signals for an error and for completion.
 */
package http.api;

import org.jetbrains.annotations.NotNull;

/**
 * des : Http回调接口
 * name : HttpCallback
 */
public interface HttpCallback {
    void onComplete();

    void onError();

    void onSuccess(@NotNull String data);
}
