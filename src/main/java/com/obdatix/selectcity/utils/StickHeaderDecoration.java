/*
 * Groups the rows of a CityListAdapter by sort letter and paints a grey band holding that letter
 * above the first row of each group. getItemOffsets reserves a headerHeight gap above each group's
 * first row, and onDrawOver paints into those gaps after the rows are drawn. The topmost visible
 * row always gets a header pinned at the top, which slides up as the next group's first row pushes
 * in.
 */
package com.obdatix.selectcity.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.selectcity.adapter.CityListAdapter;

import app.util.ScreenUtil2;

/**
 * Draws each group's sort letter (or the "当前定位" / "热门城市" tag) as a header above its first
 * row, and keeps the header of the top group pinned, pushed up by the next group's header.
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {
    public int headerHeight;
    public int textLeft;
    public Paint backgroundPaint = new Paint();
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickHeaderDecoration(Context context) {
        // Sizes are converted from dp once, here: a 30dp band, text 16dp in from the left padding,
        // and 14dp text.
        headerHeight = ScreenUtil2.dp2px(context, 30);
        textLeft = ScreenUtil2.dp2px(context, 16);
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(ScreenUtil2.dp2px(context, 14));
    }

    private String getGroup(RecyclerView parent, int position) {
        // Needs the RecyclerView's adapter to be a CityListAdapter and every item to have a
        // non-null sort letter, since isGroupStart calls equals on it.
        return ((CityListAdapter) parent.getAdapter()).getItem(position).getSortLetter();
    }

    private boolean isGroupStart(RecyclerView parent, int position) {
        // Position 0 always starts a group. After that, a group starts wherever the letter differs
        // from the row above, so rows with one letter must sit together to share one header.
        return position == 0 || !getGroup(parent, position).equals(getGroup(parent, position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupStart(parent, position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (i == 0) {
                // The top group's header stays at the top until the next group's header reaches it.
                int bottom = headerHeight;
                // The pinned header is pushed up only when the row below starts a new group. With
                // a 90px band and this row's bottom at 60px, the band spans -30 to 60 and slides
                // off as the next header arrives.
                if (position + 1 < parent.getAdapter().getItemCount() && isGroupStart(parent, position + 1)) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                drawHeader(canvas, parent, getGroup(parent, position), bottom);
            } else if (isGroupStart(parent, position)) {
                // Every other group start draws its header in the gap that getItemOffsets left,
                // with the band's bottom on the row's top edge.
                drawHeader(canvas, parent, getGroup(parent, position), child.getTop());
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, String group, int bottom) {
        canvas.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the text vertically in the band. The middle lies headerHeight/2 above bottom,
        // and subtracting the mean of the negative ascent and the descent places the baseline so
        // the glyphs straddle that middle.
        float baseline = bottom - headerHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(group, parent.getPaddingLeft() + textLeft, baseline, textPaint);
    }
}
