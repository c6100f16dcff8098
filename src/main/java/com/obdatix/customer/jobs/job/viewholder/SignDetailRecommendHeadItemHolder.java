/*
 * Binds a plain string as the heading of the recommended-jobs section; a null string leaves the
 * view unchanged, and nothing in this holder calls HeadCallback.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.customer.jobs.R;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignDetailRecommendHeadItemHolder extends DataEngineSimpleHolder<String> {
    /**
     * Kept from the last bind; null before the first bind.
     */
    public String headText;

    public SignDetailRecommendHeadItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.item_sign_recommend_head_message);
    }

    @Override
    public void onBindViewHolder(@NotNull String data, int position) {
        if (data == null) return;
        headText = data;

        setText(R.id.tv_head, headText);
    }

    public interface HeadCallback extends LoadMoreMarker {
        void onMessageClick();
    }
}
