/*
 * Shows a title above a flow of tappable tags, one per SelectItemEntity, and supports single or
 * multiple selection. Tapping a tag copies that tag's checked state into the matching entity's
 * hasSelect flag. The getChoose methods read the selection back from those flags, not from the tag
 * layout. setItemList must be called before getChooseItem, getChooseItems, getChooseString or
 * setIsMultipleSelection, because each of them dereferences itemList.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.SelectItemEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import app.util.ListUtils;
import app.flowtag.view.adapter.FlowTagAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupSelectView extends LinearLayout {

    public TextView titleView;
    public TagFlowLayout tagLayout;

    public List<SelectItemEntity> itemList;
    public FlowTagAdapter<SelectItemEntity> adapter;

    /**
     * Boxed Boolean that drives the click handler and the tag layout's maximum selection count.
     */
    public Boolean multipleSelection = false; // 多选 默认单选
    public Context context;

    public GroupSelectView(Context context) {
        this(context, null);
    }

    public GroupSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no root, so the layout's own root params are dropped; that is why
        // MATCH_PARENT by WRAP_CONTENT is set explicitly just below.
        View view = LayoutInflater.from(context).inflate(R.layout.famous_choose_item, null);
        titleView = view.findViewById(R.id.tv_choose_title);
        tagLayout = view.findViewById(R.id.taglayout);
        // Single selection by default, matching multipleSelection being false.
        tagLayout.setMaxSelectCount(1);
        addView(view);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        // Clicks on tags are ignored while itemList is null or empty.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (!ListUtils.isEmpty(itemList)) {
                    if (multipleSelection) {
                        // In multiple mode, only the tapped entity changes; the others keep their
                        // flags.
                        itemList.get(position).setHasSelect(((TagView) view).isChecked());
                    } else {
                        // In single mode, every other entity is cleared, so at most one hasSelect
                        // is true afterwards.
                        for (int i = 0; i < itemList.size(); i++) {
                            if (i == position) {
                                itemList.get(position).setHasSelect(((TagView) view).isChecked());
                            } else {
                                itemList.get(i).setHasSelect(false);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Returns the first selected entity in list order, or null when none is selected; in multiple
     * mode, later selections are skipped.
     */
    public SelectItemEntity getChooseItem() {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isHasSelect()) {
                return itemList.get(i);
            }
        }
        return null;
    }

    /**
     * Always returns a new list, which is empty when nothing is selected.
     */
    public List<SelectItemEntity> getChooseItems() {
        List<SelectItemEntity> selectItemEntityList = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isHasSelect()) {
                selectItemEntityList.add(itemList.get(i));
            }
        }
        return selectItemEntityList;
    }

    /**
     * Same search as getChooseItem, but returns the attribute text, or null when nothing is
     * selected.
     */
    public String getChooseString() {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isHasSelect()) {
                return itemList.get(i).getAttribute();
            }
        }
        return null;
    }

    /**
     * Does nothing before setItemList has created the adapter. It only marks the tag as selected
     * in the adapter; the entities' hasSelect flags, which the getChoose methods read, stay
     * unchanged.
     */
    public void setChooseItem(int positon) {
        if (adapter != null) {
            adapter.setSelectedList(new int[]{positon});
        }
    }

    public void setChooseTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The multiple-mode limit is the list size at the time of the call; a later setItemList with a
     * longer list does not raise it.
     */
    public void setIsMultipleSelection(boolean isMultipleSelection) {
        this.multipleSelection = isMultipleSelection;
        if (multipleSelection) {
            tagLayout.setMaxSelectCount(itemList.size());
        } else {
            tagLayout.setMaxSelectCount(1);
        }
    }

    public void setItemList(List<SelectItemEntity> itemList) {
        this.itemList = itemList;
        // A new adapter is built on every call, and the tag views are rebuilt from the given list.
        adapter = new FlowTagAdapter<SelectItemEntity>(itemList) {
            @Override
            public View getView(FlowLayout parent, int position, SelectItemEntity choose) {
                // Inflated against the parent with attach set to false, so the flow layout's
                // params apply and the layout itself adds the view.
                View view = LayoutInflater.from(context).inflate(R.layout.famous_choose_item_text, parent, false);
                TextView tvItem = view.findViewById(R.id.tv_choose_item);
                tvItem.setText(getItem(position).getAttribute());
                // A tag's initial selected look comes from the entity's hasSelect flag.
                tvItem.setSelected(getItem(position).isHasSelect());
                return view;
            }
        };
        tagLayout.setAdapter(adapter);
    }
}
