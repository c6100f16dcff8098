// Stand-in for hongyang's flowlayout TagFlowLayout (not on Maven Central): shows a TagAdapter's views as checkable tags in a FlowLayout, selects them on click up to maxSelectCount and reports clicks and selections.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import job.confirm.popup.TagAdapter;

/**
 * Shows an adapter's views as checkable tags and tracks their selection. Unlike the library's
 * TagFlowLayout, this stub saves no instance state, so the selected positions are not restored
 * when the view is recreated.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnChangedListener {

    private TagAdapter mTagAdapter;
    /** -1 selects without limit, 0 selects nothing. */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    /** Margin in dp around a tag that brings no layout params of its own. */
    protected int mTagMargin = 5;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * This stub ignores the layout attributes, so a max_select set in XML has no effect here. The
     * library reads that attribute, but here the limit stays unlimited until setMaxSelectCount is
     * called.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        if (mSelectedView.size() > count) {
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getSelectedSet();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                int margin = (int) (mTagMargin * getResources().getDisplayMetrics().density + 0.5f);
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            if (preChecked.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                tagViewContainer.setChecked(true);
                mSelectedView.add(i);
            }
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagViewContainer, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer preIndex = mSelectedView.iterator().next();
                ((TagView) getChildAt(preIndex)).setChecked(false);
                mSelectedView.remove(preIndex);
            } else if (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
        }
    }
}
