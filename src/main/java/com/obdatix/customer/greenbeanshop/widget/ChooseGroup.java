/*
 * Shows one titled group of attribute tags in a TagFlowLayout limited to a single selection.
 * setItemList installs the list and an adapter. Tag clicks write the checked state back into each
 * entity's hasSelect flag, which getChooseString later reads, and selection changes report a
 * position to the listener. setItemList has to run before setChooseItem, which does nothing while
 * adapter is null, and before getChooseString, which reads itemList.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.GoodAttributeEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import app.util.ListUtils;
import job.confirm.popup.TagAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChooseGroup extends LinearLayout {

    public TextView titleView;
    public TagFlowLayout tagLayout;
    public TagAdapter<GoodAttributeEntity> adapter;
    public Context context;
    public OnTagSelectListener listener;
    public List<GoodAttributeEntity> itemList;

    public ChooseGroup(Context context,OnTagSelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        initView();
    }

    private void initView() {
        // The view is inflated without a parent, so its layout params are set here before it is
        // added.
        View view = LayoutInflater.from(context).inflate(R.layout.meldelio_choose_item, null);
        titleView = view.findViewById(R.id.tv_choose_title);
        tagLayout = view.findViewById(R.id.taglayout);
        // With single choice, at most one position appears in the selected set.
        tagLayout.setMaxSelectCount(1);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        addView(view);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> it = selectPosSet.iterator();
                // An empty set, which occurs when the chosen tag is unchecked, reports nothing to
                // the listener.
                if (it.hasNext()){
                    listener.tagSelect(it.next());
                }
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Keeps the flags exclusive: the clicked item takes the tag's checked state and
                // every other item is cleared.
                if (!ListUtils.isEmpty(itemList)) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (i == position) {

                            itemList.get(position).setHasSelect(((TagView)view).isChecked());
                        } else{
                            itemList.get(i).setHasSelect(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    public String getChooseString() {
        // Returns the attribute of the first flagged item, or null when no item is flagged.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isHasSelect()){
                return itemList.get(i).getAttribute();
            }
        }
        return null;
    }

    public void setChooseItem(int position) {
        if (adapter != null) {
            adapter.setSelectedList(new int[]{position});
        }
    }

    public void setChooseTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setItemList(List<GoodAttributeEntity> list) {
        this.itemList = list;
        adapter = new TagAdapter<GoodAttributeEntity>(list) {
            @Override
            public View getView(FlowLayout parent, int position, GoodAttributeEntity goodAttributeEntity) {
                View view = LayoutInflater.from(context).inflate(R.layout.meldelio_choose_item_textview, parent, false);
                TextView itemNameView = (TextView) view.findViewById(R.id.tv_choose_item);
                itemNameView.setText(getItem(position).getAttribute());
                // The text view's selected state starts from the entity's flag, so a preset flag
                // shows when the tag is built.
                itemNameView.setSelected(getItem(position).isHasSelect());
                return view;
            }
        };
        tagLayout.setAdapter(adapter);
    }

    public interface OnTagSelectListener {
        void tagSelect(int position);
    }
}
