// Stand-in for wx wheelview's WheelView (not on Maven Central): a list showing wheelSize rows whose middle row is the selection; it snaps to a row when a fling ends and styles the middle row.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    private BaseWheelAdapter<T> mWheelAdapter;
    private int mWheelSize = 3;
    private int mSelection;
    private int mItemHeight;
    private WheelViewStyle mStyle = new WheelViewStyle();

    /** Colours are ARGB ints, sizes are in sp; -1 leaves the row's own look. */
    public static class WheelViewStyle {
        /** text colour of the other rows */
        public int c = -1;
        /** text colour of the middle row */
        public int d = -1;
        /** text size of the other rows */
        public int e = -1;
        /** text size of the middle row */
        public int f = -1;
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View top = getChildAt(0);
                    int position = getFirstVisiblePosition();
                    if (mItemHeight > 0 && -top.getTop() > mItemHeight / 2) {
                        position++;
                    }
                    setSelection(position);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshStyle();
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        setAdapter(new PaddedAdapter());
    }

    public void setWheelData(List<T> list) {
        mWheelAdapter.setData(list);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        setSelection(mSelection);
    }

    /**
     * Any size is taken here, even ones too, unlike wx wheelview, which throws for an even size;
     * with an even size the two halves differ, e.g. 4 rows gives 2 blank rows at each end and
     * treats the third shown row as the middle.
     */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        setAdapter(new PaddedAdapter());
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        refreshStyle();
    }

    /** Puts the item at the middle row; with wheelSize / 2 blank rows above the data, it is the top list row. */
    @Override
    public void setSelection(int selection) {
        int count = mWheelAdapter == null ? 0 : mWheelAdapter.getCount();
        mSelection = Math.max(0, Math.min(selection, count - 1));
        super.setSelection(mSelection);
        refreshStyle();
    }

    public T getSelectionItem() {
        if (mWheelAdapter == null || mSelection >= mWheelAdapter.getCount()) {
            return null;
        }
        return mWheelAdapter.getItem(mSelection);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWheelAdapter != null && mWheelAdapter.getCount() > 0) {
            View item = mWheelAdapter.getView(0, null, this);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = item.getMeasuredHeight();
        }
        if (mItemHeight <= 0) {
            mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    private void refreshStyle() {
        int middle = getFirstVisiblePosition() + mWheelSize / 2;
        if (getChildCount() > 0 && mItemHeight > 0 && -getChildAt(0).getTop() > mItemHeight / 2) {
            middle++;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = findText(getChildAt(i));
            if (text == null) {
                continue;
            }
            boolean selected = getFirstVisiblePosition() + i == middle;
            int color = selected ? mStyle.d : mStyle.c;
            int size = selected ? mStyle.f : mStyle.e;
            if (color != -1) {
                text.setTextColor(color);
            }
            if (size != -1) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The data with wheelSize / 2 blank rows before and after, so that the first and last items can reach the middle. */
    private class PaddedAdapter extends BaseAdapter {

        private int padding() {
            return mWheelSize / 2;
        }

        @Override
        public int getCount() {
            return mWheelAdapter.getCount() + 2 * padding();
        }

        @Override
        public Object getItem(int position) {
            return getItemViewType(position) == 0 ? mWheelAdapter.getItem(position - padding()) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < padding() || position >= padding() + mWheelAdapter.getCount() ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                return mWheelAdapter.getView(position - padding(), convertView, parent);
            }
            View blank = convertView != null ? convertView : new View(parent.getContext());
            blank.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
            return blank;
        }
    }
}
