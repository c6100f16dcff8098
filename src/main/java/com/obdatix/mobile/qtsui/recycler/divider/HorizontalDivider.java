/*
 * Item decoration that leaves a gap of size pixels under every row except the last and paints it
 * in one color across the list's inner width. Offsets and drawing use the same test (adapter
 * position known and below the last index), so each painted line falls in a reserved gap. It is
 * built through Builder, which resolves a color resource and a height that defaults to 1px.
 * Without colorResId the color stays 0, which is fully transparent.
 */
package com.obdatix.mobile.qtsui.recycler.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目之间的横线，最后一条下面不画
 */
public class HorizontalDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDivider(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a gap; position 4 and rows being removed
        // (NO_POSITION) get none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Lines stop at the list's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding translationY keeps the line under a row while the row animates.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        /**
         * Height in pixels; 1 unless size is called.
         */
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(@ColorRes int colorResId) {
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        /**
         * 线的高度（px）
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDivider build() {
            return new HorizontalDivider(this);
        }
    }
}
