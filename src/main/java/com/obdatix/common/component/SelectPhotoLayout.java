/*
 * Shows up to nine photo paths as square cells in a four-column grid, followed by an add cell that
 * asks the listener for a new photo. The path list data and the child views are kept in step:
 * child i shows data entry i, and the add cell is kept after every photo cell. Photos are added
 * through addLocalPath and removed through deletePhotoView, and each of these hides the add cell
 * once nine photos are shown. Taps on a photo and on its delete badge go to the listener, which
 * may take over the deletion.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的九宫格：已选图片可预览、删除，最后一格点击去拍照或选图
 */
public class SelectPhotoLayout extends ViewGroup {

    /**
     * Upper limit on photos. addLocalPath ignores paths beyond it, and the add cell is hidden once
     * the limit is reached.
     */
    public static final int MAX_PHOTO_COUNT = 9;
    private static final int COLUMNS = 4;

    /**
     * Paths of the photos shown, local files or urls, in the order of the cells.
     */
    private final ArrayList<String> data = new ArrayList<>();
    /**
     * The add cell is added first and stays last, because each photo cell is inserted before it.
     */
    private final View addView;
    private final int spacing;
    @Nullable
    private OnSelectPhotoListener onSelectPhotoListener;

    public SelectPhotoLayout(Context context) {
        this(context, null);
    }

    public SelectPhotoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPhotoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(8);
        TextView add = new TextView(context);
        add.setText("+");
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        add.setTextColor(Color.parseColor("#AEB2BB"));
        add.setGravity(Gravity.CENTER);
        add.setBackground(roundRect(Color.parseColor("#F6F7FB")));
        // The add cell only reports the tap. Picking a photo and then calling addFile or
        // addLocalPath is the listener's job.
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (onSelectPhotoListener != null) {
                    onSelectPhotoListener.onCameraSelect();
                }
            }
        });
        addView = add;
        addView(addView);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    public void setOnSelectPhotoListener(@Nullable OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    /**
     * With this listener a deleted photo is removed at once and then reported by its path.
     */
    public void setOnSelectPhotoListener(@Nullable final SelectPhotoListener selectPhotoListener) {
        // A null listener clears any earlier one, so a delete tap then falls back to removing the
        // cell here.
        if (selectPhotoListener == null) {
            this.onSelectPhotoListener = null;
            return;
        }
        this.onSelectPhotoListener = new OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                selectPhotoListener.onCameraSelect();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> paths, int position) {
                selectPhotoListener.onPhotoClick(imageView, paths, position);
            }

            @Override
            public boolean onPhotoDelete(View view, String path) {
                // The cell is removed before the caller hears of it, so inside onPhotoDelete
                // getData no longer holds the path.
                deletePhotoView(view, path);
                selectPhotoListener.onPhotoDelete(path);
                return true;
            }
        };
    }

    /**
     * Returns the live list that the cells mirror. The cells themselves change only through
     * addLocalPath and deletePhotoView.
     */
    public ArrayList<String> getData() {
        return data;
    }

    public void addFile(File file) {
        if (file != null) {
            addLocalPath(file.getAbsolutePath());
        }
    }

    /**
     * 添加一张图片（本地路径或网络地址），超过上限时忽略
     */
    public void addLocalPath(String path) {
        // A null path or a full grid leaves both data and the views as they are.
        if (path == null || data.size() >= MAX_PHOTO_COUNT) {
            return;
        }
        data.add(path);
        // Index data.size() - 1 puts the new cell just before the add cell, so child i still
        // matches data entry i. With two photos, the third goes in at index 2 and the add cell
        // moves to 3.
        addView(createPhotoView(path), data.size() - 1);
        // At nine photos the add cell is GONE. onMeasure and onLayout skip it, so the grid shows
        // exactly nine cells.
        addView.setVisibility(data.size() >= MAX_PHOTO_COUNT ? GONE : VISIBLE);
    }

    /**
     * 删除一张图片；view是onPhotoDelete收到的那一格
     */
    public void deletePhotoView(View view, String path) {
        // A cell's child index equals its data index, so both are removed at the same position,
        // and a duplicate path elsewhere in the list is left alone.
        int index = indexOfChild(view);
        if (index >= 0 && index < data.size()) {
            data.remove(index);
            removeViewAt(index);
        } else {
            // When the view is not one of this layout's photo cells, the first entry equal to path
            // is removed from data and no view is removed.
            data.remove(path);
        }
        addView.setVisibility(data.size() >= MAX_PHOTO_COUNT ? GONE : VISIBLE);
    }

    private View createPhotoView(final String path) {
        final FrameLayout cell = new FrameLayout(getContext());
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The image loader draws the rounded corners. The image fills the whole square that
        // onMeasure gives the cell.
        ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, path);

        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        GradientDrawable deleteBg = new GradientDrawable();
        deleteBg.setShape(GradientDrawable.OVAL);
        deleteBg.setColor(Color.parseColor("#99000000"));
        delete.setBackground(deleteBg);
        cell.addView(delete, new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.TOP | Gravity.END));

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The index is looked up at click time because earlier deletions shift the cells;
                // -1 means this cell has already been removed.
                int index = indexOfChild(cell);
                if (onSelectPhotoListener != null && index >= 0) {
                    // The listener gets a copy of the paths, so changes it makes to that list
                    // leave this layout unchanged.
                    onSelectPhotoListener.onPhotoClick(imageView, new ArrayList<>(data), index);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // A listener returning true removes the cell itself later, through deletePhotoView.
                if (onSelectPhotoListener == null || !onSelectPhotoListener.onPhotoDelete(cell, path)) {
                    deletePhotoView(cell, path);
                }
            }
        });
        return cell;
    }

    /**
     * Square cells, COLUMNS to a row, spacing between them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With a width of 1080 px, no padding and 24 px spacing (8 dp at density 3), each cell is
        // (1080 - 72) / 4 = 252 px.
        int cellSize = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cellSize, 0), MeasureSpec.EXACTLY);
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(cellSpec, cellSpec);
                visible++;
            }
        }
        // Rows round up: five visible cells give (5 + 3) / 4 = 2 rows.
        int rows = (visible + COLUMNS - 1) / COLUMNS;
        // Two rows of 252 px with 24 px spacing need 2 * 252 + 24 = 528 px plus vertical padding.
        // resolveSize then fits that to the parent's limit.
        int height = getPaddingTop() + getPaddingBottom() + rows * cellSize + Math.max(rows - 1, 0) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int size = child.getMeasuredWidth();
            // Cells fill each row left to right. The sixth visible cell, index 5, sits in column 1
            // of row 1, at left = padding + 276 when cells are 252 px and spacing is 24 px.
            int left = getPaddingLeft() + (index % COLUMNS) * (size + spacing);
            int top = getPaddingTop() + (index / COLUMNS) * (size + spacing);
            child.layout(left, top, left + size, top + size);
            index++;
        }
    }

    public interface OnSelectPhotoListener {
        /**
         * 点击添加格，去拍照或选图
         */
        void onCameraSelect();

        void onPhotoClick(ImageView imageView, List<String> paths, int position);

        /**
         * 点击删除；返回true表示由调用方稍后调用deletePhotoView删除
         */
        default boolean onPhotoDelete(View view, String path) {
            return false;
        }
    }

    public interface SelectPhotoListener {
        void onCameraSelect();

        void onPhotoClick(ImageView imageView, List<String> paths, int position);

        /**
         * 图片已删除
         */
        void onPhotoDelete(String path);
    }
}
