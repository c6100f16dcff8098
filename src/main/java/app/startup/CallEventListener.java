/*
 * Supplies an OkHttp EventListener factory that gives each call its own CallEventListener, which
 * passes each exported event log to the base class and then to QtsLogger at info level.
 */
package app.startup;

import app.http.event.BaseEventListener;

import app.log.QtsLogger;

import okhttp3.Call;
import okhttp3.EventListener;

public class CallEventListener extends BaseEventListener {


    public static EventListener.Factory get() {
        return new EventListener.Factory() {
            @Override public EventListener create(Call call) {
                return new CallEventListener();
            }
        };
    }

    @Override
    public void exportCallEvent(String log) {
        super.exportCallEvent(log);
        QtsLogger.info(log);
    }
}
