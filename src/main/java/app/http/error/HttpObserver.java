package app.http.error;

import android.content.Context;

/**
 * Observer of one request that sorts its failures (see ErrorObserver) and says nothing itself:
 * for requests the user did not start.
 */
public abstract class HttpObserver<T> extends ErrorObserver<T> {

    private final Context context;

    public HttpObserver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
