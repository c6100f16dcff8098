/*
 * Base class for ListView header helpers that holds the context and a LayoutInflater built from
 * it. fillView stores the model and hands it to the subclass's bindView.
 */
package job.confirm.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * ListView 的 HeaderAdapter
 */

public abstract class ListHeaderAdapter<T> {

    public LayoutInflater inflater;

    public Context context;

    public T data;

    public ListHeaderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /** 为 headerView 填充数据。子类需要在这里关联数据，为 sv 填充子项 */
    public abstract void bindView(T model, ListView sv);

    /**
     * A null model skips binding and returns false, leaving data and any existing header
     * unchanged. Otherwise data is set before bindView runs, and the call returns true.
     */
    public boolean fillView(T model, ListView sv) {
        if (model == null) {
            return false;
        }
        data = model;
        bindView(model, sv);
        return true;
    }


}
