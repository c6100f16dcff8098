/*
 * Row adapter for filter popups, where each row is a FilterCheckedTextView inflated from
 * lv_item_filter. getView reuses convertView through a ViewHolder and refreshes the text from
 * provideText on each bind. Subclasses must supply provideText and may style rows in
 * setupItemView, which runs only when a row is first created.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.R;
import com.obdatix.common.component.dropmenu.view.FilterCheckedTextView;

import app.util.ScreenUtil2;

import java.util.List;

/**
 * 筛选弹窗每一行适配器基类
 */
public abstract class FilterListAdapter<T> extends BaseListAdapter<T> {
    public final LayoutInflater inflater;

    public FilterListAdapter(List<T> list, Context context) {
        super(list, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_filter, parent, false);
            holder = new ViewHolder();
            // The layout root is cast directly, so lv_item_filter's root must be a
            // FilterCheckedTextView.
            holder.textView = (FilterCheckedTextView) convertView;
            // Sets 15dp vertical padding, converted to pixels for this screen, with no horizontal
            // padding.
            holder.textView.setPadding(0, ScreenUtil2.dp2px(context, 15), 0, ScreenUtil2.dp2px(context, 15));
            // Styling runs only when a row is created, not on reuse, so per-item styling belongs
            // in the bind step instead.
            setupItemView(holder.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding every time keeps a recycled row from showing its previous item's text.
        T data = list.get(position);
        holder.textView.setText(provideText(data));
        return convertView;
    }

    public static class ViewHolder {
        public FilterCheckedTextView textView;
    }

    /**
     * 实现该方法为文本框初始化样式
     *
     * @param textView CheckedTextView实例
     */
    public void setupItemView(FilterCheckedTextView textView) {
    }

    /**
     * 实现该方法来提供每一行数据对应的文本
     *
     * @return 数据对应的文本
     */
    public abstract String provideText(T data);
}
