package app.tracker.init;

import android.content.Context;

import app.tracker.storage.SessionPrefs;

/**
 * The tracker's start-up step: each launch of the app begins a new tracking session, so the
 * first event after init gets a fresh session id from EventTracker.getSessionId.
 */
public class InitHelper {

    private static final InitHelper instance = new InitHelper();

    public static InitHelper getInstance() {
        return instance;
    }

    public void init(Context context, boolean debug) {
        SessionPrefs.setSessionCreateTime(context, 0L);
    }
}
