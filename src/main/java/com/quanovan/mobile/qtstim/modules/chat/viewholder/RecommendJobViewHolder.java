/*
 * Shows a recommended-job card with title, salary, distance, an optional row of tags and a fixed
 * view-job button. render extracts a RecommendJobMessage and fills the views. It hands the
 * part-job id to the listener's onClick when the button is tapped, and to onShow as soon as the
 * card is bound. Tags are drawn through the inner JobTagAdapter, which inflates one TextView per
 * tag string.
 */
package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.modules.message.RecommendJobMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.tracking.ClickTracker;
import app.callback.ViewHolderListener;

import java.util.List;

/**
 * 推荐岗位
 */
public class RecommendJobViewHolder extends BaseChatViewHolder{

    public TextView mTitle;
    public TextView mSalary;
    public TextView mDistance;
    public TextView mGotoDetail;
    public TagFlowLayout mTagFlowLayout;
    public View mTagLayout;

    /**
     * Optional; when null, neither taps nor impressions are reported.
     */
    public ViewHolderListener mJobViewHolderListener;

    public RecommendJobViewHolder(View itemView,ViewHolderListener viewHolderListener) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.title);
        mSalary = itemView.findViewById(R.id.salary);
        mDistance = itemView.findViewById(R.id.distance);
        mGotoDetail = itemView.findViewById(R.id.goto_detail);
        mTagFlowLayout = itemView.findViewById(R.id.tag_flow);
        mTagLayout = itemView.findViewById(R.id.tag_layout);

        mJobViewHolderListener = viewHolderListener;
    }

    @Override
    public void render(CustomCommonMessage data) {
        final RecommendJobMessage recommendJobMessage = data.getRealMessage(RecommendJobMessage.class);
        if (recommendJobMessage != null) {
            // A null or empty tag list hides the whole tag container, so a reused holder does not
            // keep showing the previous job's tags.
            if (recommendJobMessage.getTags() != null && recommendJobMessage.getTags().size() > 0 ) {
                mTagLayout.setVisibility(View.VISIBLE);
                mTagFlowLayout.setAdapter(new JobTagAdapter(recommendJobMessage.getTags()));
            } else {
                mTagLayout.setVisibility(View.GONE);
            }
            mTitle.setText(recommendJobMessage.getTitle());
            mSalary.setText(recommendJobMessage.getSalary());
            mDistance.setText(recommendJobMessage.getDistance());
            mGotoDetail.setText("查看岗位");
            // The click listener is replaced on every render, so a reused view reports the id of
            // the job bound last.
            mGotoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (mJobViewHolderListener != null) {
                        mJobViewHolderListener.onClick(recommendJobMessage.getPartJobId());
                    }
                }
            });
            // Runs on every call to render, so binding the same message again reports another
            // impression.
            if (mJobViewHolderListener != null) {
                mJobViewHolderListener.onShow(recommendJobMessage.getPartJobId());
            }
        }
    }

    public class JobTagAdapter extends TagAdapter<String> {

        public JobTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String tag) {
            // The cast requires the layout's root to be a TextView; passing parent with false
            // gives it the parent's layout params without attaching it.
            TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.qts_recommend_job_tag, parent, false);
            textView.setText(tag);
            return textView;
        }
    }
}
