/*
 * A dialog fragment that takes a redemption code typed by the user and hands it to a registered
 * listener. onCreateView inflates the layout, and onViewCreated finds the background, close,
 * confirm, input and tips views and routes their clicks to onClick. Confirm passes the trimmed
 * code to the listener only when it is non-empty. Close goes through dismiss, which also tells the
 * listener. The host updates the dialog afterwards through setTips and clearInputTxt, and both do
 * nothing until onViewCreated has run.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obdatix.customer.task.R;

import app.util.ToastUtil2;
import app.tracking.ClickTracker;

public class ExchangeCardDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Gets this fragment as its click listener, but onClick has no branch for it, so a tap here is
     * tracked and nothing else happens.
     */
    public View bgRoot;
    public View closeView;
    public View sureView;
    public EditText cardInput;
    public TextView tipsView;
    public ExchangeCardListener listener;

    public interface ExchangeCardListener{

        void onExchangeCardClick(String cardCode);
        void onDismiss();
    }

    /**
     * The fragment dismisses itself first and then notifies the listener; with no listener set it
     * only dismisses.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(listener!=null) {
            listener.onDismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout params are not applied
        // against a container.
        return inflater.inflate(R.layout.task_popup_exchange_card,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bgRoot=view.findViewById(R.id.bg_root);
        closeView = view.findViewById(R.id.iv_card_close);
        sureView = view.findViewById(R.id.tv_card_sure);
        cardInput = view.findViewById(R.id.et_card);
        tipsView=view.findViewById(R.id.tv_card_tips);

        bgRoot.setOnClickListener(this);
        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        // The code field is focused as soon as the views are wired, so it is ready for typing.
        cardInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker before dispatch, including the background and
        // empty-input clicks.
        ClickTracker.onClick(v);
        if (v==closeView) {
            dismiss();
        } else if (v == sureView) {
            // Trimming makes input of only spaces count as empty, so it shows the toast; "  AB12 "
            // is delivered as "AB12".
            String cardCode = cardInput.getText().toString().trim();
            if (TextUtils.isEmpty(cardCode)) {
                ToastUtil2.showShortStr("还未填写兑换码");
            } else {
                // With no listener, confirm does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onExchangeCardClick(cardCode);
                }
            }
        }

    }

    public void setOnExchangeCardClickListener(ExchangeCardListener listener){
        this.listener=listener;
    }

    public void setTips(String tips){
        // If this is called before onViewCreated, tipsView is still null and the tip is dropped
        // rather than kept for later.
        if(tipsView==null){
            return;
        }
        tipsView.setText(tips);
    }

    public void clearInputTxt(){
        if(cardInput!=null){
            cardInput.setText("");
        }
    }

}
