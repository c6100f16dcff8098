/*
 * Base RecyclerView holder whose subclasses find their child views once, when built, and then fill
 * them for each item through updateUI.
 */
package com.obdatix.common.commonwidget.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);

        // This runs inside the super constructor chain, so subclass field initializers have not
        // run yet when initView is called.
        initView(itemView);
    }

    /**
     * initiate views
     */
    public abstract void initView(View itemView);

    /**
     * update ui
     */
    public abstract void updateUI(T data);
}
