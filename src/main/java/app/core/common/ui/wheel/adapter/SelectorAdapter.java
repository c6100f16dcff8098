/*
 * Base for wheel-selector text adapters. A subclass supplies item text and count; getItem creates
 * or reuses an item view, finds its TextView, sets text, position tag and size, and records each
 * distinct TextView in the list that getTestViews returns.
 */
package app.core.common.ui.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字adapter：当前项用大字号，其余用小字号；每个条目的TextView用tag记下它的位置
 */
public abstract class SelectorAdapter {

    /**
     * Item resource meaning "a plain TextView made in code".
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * As an item resource, NO_RESOURCE also yields a code-built TextView; as the text resource it
     * means the item view itself is the TextView.
     */
    public static final int NO_RESOURCE = 0;

    public final Context context;
    private final int itemResourceId;
    /**
     * Not final: setItemTextResource may change it, which affects only later getItem calls.
     */
    private int itemTextResourceId;
    /**
     * The item shown large, and the two text sizes in sp.
     */
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;
    /**
     * Every item TextView this adapter has filled.
     */
    private final ArrayList<View> testViews = new ArrayList<>();

    public SelectorAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 已经填充过的条目TextView
     */
    public ArrayList<View> getTestViews() {
        return testViews;
    }

    /**
     * Returns the view for the item at index, reusing convertView when given, or null out of range.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = createView(parent);
        }
        // The item view itself is used only when no text resource is set and it is a TextView;
        // otherwise the TextView is looked up by id, and if none is found the view is returned
        // unfilled.
        TextView textView = itemTextResourceId == NO_RESOURCE && convertView instanceof TextView
                ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            textView.setText(getItemText(index));
            textView.setTag(index);
            // Example: with currentItem 2, max 20 and min 14, index 2 gets 20sp and every other
            // index gets 14sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? maxTextSize : minTextSize);
            // The contains check stops a reused view's TextView from being recorded twice; the
            // list only grows for the adapter's lifetime.
            if (!testViews.contains(textView)) {
                testViews.add(textView);
            }
        }
        return convertView;
    }

    private View createView(ViewGroup parent) {
        // Both -1 and 0 give a centered single-line TextView in a fixed dark colour; its size is
        // set later by getItem.
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE || itemResourceId == NO_RESOURCE) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#111E38"));
            textView.setSingleLine(true);
            return textView;
        }
        return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
    }
}
