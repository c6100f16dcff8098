/*
 * Receives DataModel values from an Rx stream and, for each one that is not null, posts a fresh
 * PlaceholderHolder on EventBus2; a null value posts nothing, and INSTANCE is a ready-made shared
 * consumer.
 */
package e.g0.d.e.c.callback;

import jobs.placeholder.PlaceholderHolder;
import app.model.entity.DataModel;
import app.eventbus.EventBus2;

import io.reactivex.functions.Consumer;

public final class ReloadEventConsumer<T> implements Consumer<DataModel> {

    public static final ReloadEventConsumer INSTANCE = new ReloadEventConsumer();

    public ReloadEventConsumer() {
    }

    @Override
    public final void accept(DataModel it) {
        if (!(it instanceof DataModel)) {
            it = null;
        }

        if (null != it) {
            EventBus2.getInstance().post(new PlaceholderHolder());
        }
    }
}
