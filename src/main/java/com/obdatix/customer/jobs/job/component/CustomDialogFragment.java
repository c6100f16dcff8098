/*
 * Shows a dialog with a title, content and one or two buttons. createDialog stores the texts in
 * the arguments, attaches the listener and shows the fragment. When the view is created, the texts
 * are read back from the arguments and bound. The second button and its divider appear only when a
 * second text was given. Button clicks are forwarded to the listener by view id and do not dismiss
 * the dialog. The listener lives in a field, not in the arguments, so a fragment recreated by the
 * framework has none and its clicks do nothing.
 */
package com.obdatix.customer.jobs.job.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.tracking.ClickTracker;

import com.obdatix.customer.jobs.R;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {


    public static final String TAG = "CustomDialogFragment";

    public static final String TITLE_KEY = "title";
    public static final String CONTENT_KEY = "content";
    public static final String BUTTON1_KEY = "buttonStr1";
    public static final String BUTTON2_KEY = "buttonStr2";

    public OnDialogButtonClickListener listener;

    public TextView titleView;
    public TextView contentView;
    public TextView button1;
    public TextView button2;
    public View dividerLine;
    public String title;
    public String content;
    public String buttonText1;
    public String buttonText2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.jobs_dialog_custom, container, false);

        findViews(view);
        return view;
    }


    private void findViews(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        contentView = view.findViewById(R.id.dialog_content);
        button1 = view.findViewById(R.id.dialog_tv_button_1);
        dividerLine = view.findViewById(R.id.dialog_divide_line_1);
        button2 = view.findViewById(R.id.dialog_tv_button_2);
        // This depends on the views found above, so it has to stay after the lookups.
        bindContent();
    }

    private void bindContent() {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their current values, which are null at first, so the
        // views show empty text.
        if (bundle != null) {
            title = bundle.getString(TITLE_KEY);
            content = bundle.getString(CONTENT_KEY);
            buttonText1 = bundle.getString(BUTTON1_KEY);
            buttonText2 = bundle.getString(BUTTON2_KEY);
        }
        titleView.setText(title);
        contentView.setText(content);
        button1.setText(buttonText1);
        button1.setOnClickListener(this);
        // Only null hides the second button; an empty string still shows it with its divider.
        if (buttonText2 != null) {
            button2.setText(buttonText2);
            dividerLine.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button2.setOnClickListener(this);
        } else {
            dividerLine.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }

    }


    /**
     * This is private, so a listener can only be attached through createDialog.
     */
    private void setListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }


    public static CustomDialogFragment createDialog(FragmentManager fragmentManager,
                                                    String title,
                                                    String content,
                                                    String buttonStr1,
                                                    String buttonStr2,
                                                    OnDialogButtonClickListener listener
    ) {
        CustomDialogFragment cdf = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(CONTENT_KEY, content);
        bundle.putString(BUTTON1_KEY, buttonStr1);
        bundle.putString(BUTTON2_KEY, buttonStr2);
        cdf.setArguments(bundle);
        cdf.setListener(listener);
        // show commits through the fragment manager, so the returned dialog's views are not
        // created yet when this method returns.
        cdf.show(fragmentManager, TAG);
        return cdf;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        final int id = v.getId();
        if(id == R.id.dialog_tv_button_1){
            if (listener != null) {
                listener.onClick1(this);
            }
        } else if(id == R.id.dialog_tv_button_2){
            if (listener != null) {
                listener.onClick2(this);
            }
        }

    }


    /**
     * Leaves onClick1 abstract and makes onClick2 a no-op, for dialogs with a single button.
     */
    public static abstract class SimpleDialogClickListener
            implements OnDialogButtonClickListener
    {

        @Override
        public void onClick2(CustomDialogFragment dialog) {
        }
    }


    /**
     * onClick1 is called for the first button and onClick2 for the second; each receives the
     * dialog instance.
     */
    public interface OnDialogButtonClickListener {
        void onClick1(CustomDialogFragment dialog);

        void onClick2(CustomDialogFragment dialog);
    }
}
