/*
 * Shows an employer's evaluations: an average score with a star bar, a row of single-choice filter
 * tags, and a paged list with load-more. onCreateView constructs the presenter and reads
 * companyId, and onViewCreated wires the list and asks for the summary. The presenter then calls
 * showScore and showType, and showType builds the tags and loads page 1. Each tag click reloads
 * from page 1. pageIndex and mLoading are shared by loadEvaluateList, onLoadMore, showList and the
 * progress callbacks, so page-1 requests get the full progress UI and later pages do not.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.EvalListFooterAdapter;
import com.obdatix.customer.jobs.job.component.FixedQtTagFlowLayout;
import com.obdatix.customer.jobs.job.component.FixedTagFlowLayout;
import com.obdatix.customer.jobs.job.component.FlexibleRatingBar;
import com.obdatix.customer.jobs.job.entity.EvalBean;
import com.obdatix.customer.jobs.job.entity.EvalPageResp;
import com.obdatix.customer.jobs.job.entity.EvalTagBean;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.zhy.view.flowlayout.FlowLayout;

import app.jobs.contract.EvaluateContract;
import app.jobs.presenter.EvaluatePresenter;
import job.confirm.popup.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvalListFragment extends AbsFragment<EvaluateContract.EvaluatePresenter> implements EvaluateContract.EvaluateView, LoadMoreRecyclerView.OnLoadMoreListener {

    public FixedQtTagFlowLayout tagLayout;
    public LoadMoreRecyclerView evalRecycler;
    public FlexibleRatingBar ratingBar;
    public TextView contentText;
    public TextView scoreText;
    public View emptyView;
    public EvalListFooterAdapter footerAdapter;
    public List<EvalBean> evalItems;
    public TagAdapter<EvalTagBean> tagAdapter;

    /**
     * Guards onLoadMore against overlapping page requests. It is set when a request starts and
     * cleared in hideProgress.
     */
    public boolean mLoading = false;
    /**
     * One-based page of the latest request. The value 1 tells showList and the progress callbacks
     * that a fresh list is being loaded.
     */
    public int pageIndex = 0;
    /**
     * Key of the selected tag. onLoadMore reuses it so later pages stay on the same filter.
     */
    public int tagKey;
    /** 雇主id */
    public String companyId;


    /**
     * Restarts the list at page 1 after clearAllFetch on the presenter, so showList treats the
     * response as a new list and clears the old items.
     */
    private void loadEvaluateList(int key) {
        // Returns without fetching when no presenter exists.
        if (presenter == null) {
            return;
        }
        presenter.clearAllFetch();

        mLoading = true;
        pageIndex = 1;
        presenter.fetchEvaluateListInfo(key, pageIndex, companyId);
    }

    @Override
    public void hideProgress() {
        // Only page-1 requests showed the progress UI (see showProgress), so only they hide it.
        // mLoading is cleared for every page, which lets onLoadMore run again.
        if (pageIndex == 1) {
            super.hideProgress();
        }
        mLoading = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // creates the presenter for this view
        new EvaluatePresenter(this);
        // The arguments must be present and carry a "companyId" string; every fetch sends this
        // value.
        companyId = getArguments().getString("companyId");
        return inflater.inflate(R.layout.job_activity_eval_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clearAllFetch();
    }

    @Override
    public void onLoadMore() {
        // Ignores load-more while a request is outstanding, otherwise pageIndex would advance
        // twice. For example, after page 1 arrives, the next scroll requests page 2 with the
        // current tagKey.
        if (mLoading) {
            return;
        }
        mLoading = true;
        pageIndex++;
        presenter.fetchEvaluateListInfo(tagKey, pageIndex, companyId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagLayout = view.findViewById(R.id.tag);
        evalRecycler = view.findViewById(R.id.rv_eval);
        ratingBar = view.findViewById(R.id.sum_star);
        contentText = view.findViewById(R.id.tv_des);
        scoreText = view.findViewById(R.id.tv_score);
        emptyView = view.findViewById(R.id.empty);

        // The same list instance is given to the adapter; showList changes it in place and then
        // notifies.
        evalItems = new ArrayList<>();

        evalRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        footerAdapter = new EvalListFooterAdapter();
        footerAdapter.setDataSet(evalItems);
        // Footer and load-more stay off until showList learns from the last flag whether more
        // pages exist.
        footerAdapter.setShowFooter(false);
        evalRecycler.setAdapter(footerAdapter);
        evalRecycler.setLoadMore(false);
        evalRecycler.setOnLoadMoreListener(this);

        tagLayout.setLimitLines(false);
        // One selected tag at a time, so the tags act as a single filter.
        tagLayout.setMaxSelectCount(1);
        // The presenter answers through showScore and showType, and showType triggers the first
        // list load.
        presenter.fetchEvaluateInfo(companyId);
    }

    @Override
    public void showList(List<EvalBean> list, boolean last) {
        // Page 1 replaces the items and decides between the empty view and the list, while later
        // pages only append. In both cases load-more stays enabled only while last is false.
        if (pageIndex == 1) {
            evalItems.clear();
            if (last) {
                evalRecycler.setLoadMore(false);
            } else {
                evalRecycler.setLoadMore(true);
            }
            if (list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                evalRecycler.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                evalRecycler.setVisibility(View.VISIBLE);
            }

            evalItems.addAll(list);
            evalRecycler.notifyDataSetChanged();
        } else {
            if (last) {
                evalRecycler.setLoadMore(false);
            } else {
                evalRecycler.setLoadMore(true);
            }
            evalItems.addAll(list);
            evalRecycler.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress() {
        if (pageIndex == 1) {
            super.showProgress();
        }

    }

    @Override
    public void showScore(EvalPageResp.AvgBean avgBean) {
        if (avgBean != null) {
            // Stars are drawn 0.25 below the average and clamped at 0, while the text shows the
            // unadjusted average. For example, 4.5 gives 4.25 stars, and 0.2 gives 0. Disabling
            // the bar makes it display-only.
            float score = avgBean.getAvg() - 0.25f;
            if (score <= 0) score = 0;
            ratingBar.setRating(score);
            ratingBar.setEnabled(false);

            contentText.setText(avgBean.getContent());
            SpannableStringBuilder scoreBuild = new SpannableStringBuilder(String.valueOf(avgBean.getAvg()));
            SpannableString scoreUnit = new SpannableString("分");
            // The unit character is appended after the number at 80% of the text size.
            scoreUnit.setSpan(new RelativeSizeSpan(0.8f), 0, scoreUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            scoreText.setText(scoreBuild.append(scoreUnit));
        }
    }

    @Override
    public void showType(List<EvalTagBean> tagList) {
        // A null tag list becomes an empty one so the adapter and click listener are still set up.
        List<EvalTagBean> tags = tagList;
        if (tags == null) {
            tags = new ArrayList<>();
        }

        tagAdapter = new TagAdapter<EvalTagBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, EvalTagBean s) {
                View view = getLayoutInflater().inflate(R.layout.tag_eval, parent, false);
                TextView tvTag = view.findViewById(R.id.tvTag);
                // The label is the content and count joined with no separator. A tag whose content
                // equals the fixed label gets its own background.
                tvTag.setText(s.getContent() + s.getCount());
                if ("差评".equals(s.getContent())) {
                    tvTag.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.eval_tag_select_bad));
                }
                return view;
            }
        };

        // Position 0 starts selected. The initial load below uses key 0 whatever that tag's own
        // key is.
        tagAdapter.setSelectedList(0);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A click stores the clicked tag's key, so later load-more pages use it, and
                // reloads from page 1.
                tagKey = tagAdapter.getItem(position).getKey();
                loadEvaluateList(tagKey);
                return false;
            }
        });

        tagKey = 0;
        loadEvaluateList(tagKey);
    }
}
