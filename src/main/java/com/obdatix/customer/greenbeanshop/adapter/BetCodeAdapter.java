/*
 * Lists allotted codes as text rows and shows an icon only for beans of type 2. The items come
 * from dataSet in RecyclerViewBaseAdapter, and each bind runs the base bind before the holder
 * renders the bean.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.BillsBean;

public class BetCodeAdapter extends RecyclerViewBaseAdapter<BetCodeAdapter.BetCodeViewHolder, BillsBean> {
    @Override
    public int getItemCount( ) {
        // There is no null check here, so dataSet must exist before RecyclerView asks for the
        // count.
        return dataSet.size( );
    }

    @Override
    public void onBindViewHolder(@NonNull BetCodeViewHolder holder, int position) {
        super.onBindViewHolder( holder, position );
        holder.render(dataSet.get(position));
    }

    @Override
    public BetCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BetCodeViewHolder( LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.meldelio_item_bet_code, parent, false ) );
    }
    public class BetCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView codeText;
        public View iconView;
        public BetCodeViewHolder(View itemView) {
            super( itemView );
            codeText = itemView.findViewById( R.id.bet_code_item_title );
            iconView = itemView.findViewById( R.id.bet_code_item_icon );
            // The background and text color do not depend on the bean, so they are applied once
            // per holder rather than on each bind.
            codeText.setBackgroundResource(R.drawable.meldelio_item_bet_bg );
            codeText.setTextColor(ContextCompat.getColor(itemView.getContext( ), R.color.c_3c3c3c) );
        }
        public void render(BillsBean bean) {
            // GONE removes the icon's space entirely for every type other than 2.
            iconView.setVisibility(bean.getType( ) == 2 ?  View.VISIBLE : View.GONE);
            codeText.setText( bean.getAllotCode( ) );
        }
    }
}
