/*
 * Shows a full-screen error or empty state with an image, title and tip text, chosen by an integer
 * status code. Setters store each value in a field and push it to the empty view only once the
 * view exists. onCreateView inflates the layout and bindViews replays the stored text, image and
 * status, so values set before creation still appear. Clicking the root area calls the registered
 * OnRootClickListener.
 */
package com.obdatix.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obdatix.common.R;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.tracking.ClickTracker;

public class ErrorFragment extends BaseFragment implements View.OnClickListener {

    public interface OnRootClickListener {
        void onClickRoot();
    }

    public View rootLayout;
    public QtsEmptyView emptyView;

    /**
     * textTip, customizeTitle and imageResource are cached here so they can be applied in
     * bindViews.
     */
    public String textTip = null;
    public String customizeTitle = null;
    /**
     * -1 means no custom image.
     */
    public int imageResource = -1;
    /**
     * Status codes: 1 load error, 2 no network (the default), 3 no data, 4 empty data with an
     * optional custom title.
     */
    public int status = 2;

    public OnRootClickListener listener;

    private void bindViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.lay_error_root);
        emptyView = rootView.findViewById(R.id.empty);
        rootLayout.setOnClickListener(this);

        if (textTip != null) {
            emptyView.setContent(textTip);
        } else {
            // A null tip clears the content to an empty string.
            emptyView.setContent("");
        }

        if (imageResource != -1) {
            emptyView.setImage(imageResource);
        }

        // Runs after the custom image, so for statuses 1 to 4 the status image replaces
        // imageResource.
        refreshState();
    }

    private void showEmptyData(){
        emptyView.setImage(R.drawable.data_empty);
        // The custom title is only used for status 4 here; an empty or null one falls back to the
        // no-network string.
        if (TextUtils.isEmpty(customizeTitle)){
            emptyView.setTitle(getString(R.string.noNetError));
        }else {
            emptyView.setTitle(customizeTitle);
        }
    }

    private void showNoData(){
        emptyView.setImage(R.drawable.img_empty_no_data);
        emptyView.setTitle(getString(R.string.page_state_empty));
    }

    private void refreshState() {
        // Codes other than 1 to 4 match no case, leaving the image and title as they were.
        switch (status) {
            case 2:
                showNetError();
                break;
            case 1:
                showLoadError();
                break;
            case 3:
                showNoData();
                break;
            case 4:
                showEmptyData();
                break;
        }
    }

    private void showNetError() {
        emptyView.setImage(R.drawable.img_empty_error);
        emptyView.setTitle(getString(R.string.page_state_nonet));
    }

    private void showLoadError(){
        emptyView.setImage(R.drawable.img_empty_error);
        emptyView.setTitle(getString(R.string.page_state_error));
    }

    public OnRootClickListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Only clicks on the root layout are forwarded, and only when a listener is set.
        if (v == rootLayout && listener != null) {
            listener.onClickRoot();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.common_frag_error, container, false);
        bindViews(v);
        return v;
    }

    public void setButton(boolean show, String btnText, View.OnClickListener l) {
        // Before the view is created this does nothing, and nothing is stored for later.
        if (emptyView == null) return;

        emptyView.showButton(show);
        emptyView.setOnClickListener(l);
        emptyView.setButtonText(btnText);
    }

    public void setCustomizeTitle(String customizeTitle) {
        this.customizeTitle = customizeTitle;
        // The title is applied at once, whatever the current status.
        if (emptyView == null) return;
        emptyView.setTitle(customizeTitle);
    }

    public void setImageResource(int res) {
        imageResource = res;
        // Zero or negative ids are stored but not shown; bindViews only checks for -1, so a stored
        // 0 is still passed to setImage there.
        if (res <= 0) return;
        if (emptyView == null) return;
        emptyView.setImage(res);
    }

    public void setListener(OnRootClickListener listener) {
        this.listener = listener;
    }


    public void setStatus(int status) {
        this.status = status;

        if (emptyView == null) return;
        // refreshState calls getString, which needs the fragment to be attached to a context.
        if (getContext() == null) return;

        refreshState();
    }

    public void setTextTip(String content) {
        textTip = content;
        if (emptyView == null) return;
        emptyView.setContent(textTip);
    }
}
