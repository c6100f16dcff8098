/*
 * Wheel adapter over an array: each item is shown as a code-built TextView with its CharSequence
 * or toString text, all at one size.
 */
package app.dialog.share.wheel;

import android.content.Context;

import app.core.common.ui.wheel.adapter.SelectorAdapter;

/**
 * 显示数组元素的滚轮adapter
 */
public class ArrayWheelAdapter<T> extends SelectorAdapter {

    private static final int TEXT_SIZE = 16;

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        // currentItem -1 matches no index, and both sizes are 16 anyway, so every item gets 16sp.
        super(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE, -1, TEXT_SIZE, TEXT_SIZE);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        // Out of range gives null.
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
