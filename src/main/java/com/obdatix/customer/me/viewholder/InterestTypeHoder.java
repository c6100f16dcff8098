/*
 * Shows one interest tag as a selectable text item. Binding stores the tag and its adapter
 * position in fields so a later tap can use them. The holder never changes the tag's selection
 * itself; on a tap it asks the callback for the opposite of the current state.
 */
package com.obdatix.customer.me.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.customer.me.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import e.g0.b.f.listener.LoadMoreMarker;

public class InterestTypeHoder extends ItemViewHolder<ResumeBean.TagBean> {

    /**
     * Kept from the last bind so the click handler knows which row was tapped.
     */
    public int position;
    public ResumeBean.TagBean tagBean;

    public InterestTypeHoder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.me_holder_interest_type);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        // Only callbacks implementing OnItemSelectListener hear about taps. With any other
        // callback, the tap does nothing here. The request passes !tagBean.select, so a selected
        // tag asks to be deselected.
        if (getHolderCallback() instanceof OnItemSelectListener) {
            ((OnItemSelectListener) getHolderCallback()).onItemSelect(position, !tagBean.select);
        }
    }

    @Override
    public void onBindViewHolder(@Nullable ResumeBean.TagBean t, int position) {
        this.setOnClick(R.id.tvType);
        this.setText(R.id.tvType, t.tagName);
        ((TextView) getView(R.id.tvType)).setSelected(t.select);
        // These fields must be set before any tap, because onViewClick reads tagBean.select.
        this.position = position;
        this.tagBean = t;
    }

    public interface OnItemSelectListener extends LoadMoreMarker {

        void onItemSelect(int position, boolean select);

    }
}
