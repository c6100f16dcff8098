/*
 * Abstract generic TagAdapter that only passes its item list to the parent constructor.
 */
package app.flowtag.view.adapter;

import job.confirm.popup.TagAdapter;

import java.util.List;

/**
 * 流式标签的数据区，即TagFlowLayout使用的TagAdapter
 */
public abstract class FlowTagAdapter<T> extends TagAdapter<T> {

    public FlowTagAdapter(List<T> items) {
        super(items);
    }
}
