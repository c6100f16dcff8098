/*
 * Full-screen black viewer that pages through image strings passed in the intent and shows a
 * "current/total" counter at the top. It can also save the current page to the device gallery.
 * Intent extras give the list, the starting page and whether the save button appears. The pager
 * adapter makes one ImageView per page and hands its string to the shared image loader. The page
 * listener and a final call in onCreate both go through updateIndex, so the counter follows the
 * pager. Tapping an image closes the activity.
 */
package com.obdatix.mobile.qtsui.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.component.QtsViewPager;

import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.ToastUtil2;
import imageloader.ImageLoadCallback;

import java.util.ArrayList;

/**
 * 看大图：左右滑动浏览，显示当前页码，可把当前图片保存到相册；点图片关闭
 */
public class ViewImageActivity extends AppCompatActivity {

    /**
     * Starts empty, so the adapter and counter still work when the intent carries no list; the
     * intent's list replaces it by reference.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ViewPager viewPager;
    private TextView indexView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> extraImages = getIntent().getStringArrayListExtra("qts_ui_images");
        if (extraImages != null) {
            images = extraImages;
        }
        // Defaults to the first page; an out-of-range value is ignored further down.
        int index = getIntent().getIntExtra("qts_ui_index", 0);
        // The save button is shown unless the caller passes false.
        boolean showSave = getIntent().getBooleanExtra("qts_is_show_save", true);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new QtsViewPager(this);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Registered before setCurrentItem, so a jump to a non-zero starting page also updates the
        // counter.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indexView = new TextView(this);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = dp(40);
        root.addView(indexView, indexParams);

        if (showSave) {
            TextView saveView = new TextView(this);
            saveView.setText("保存");
            saveView.setTextColor(Color.WHITE);
            saveView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            saveView.setPadding(dp(16), dp(8), dp(16), dp(8));
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    saveCurrentImage();
                }
            });
            FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            saveParams.bottomMargin = dp(30);
            saveParams.rightMargin = dp(16);
            root.addView(saveView, saveParams);
        }
        setContentView(root);

        // Guards against a bad index: with 5 images, index 7 or -1 is skipped and the viewer opens
        // on the first page.
        if (index >= 0 && index < images.size()) {
            viewPager.setCurrentItem(index, false);
        }
        // Needed when no page change fires, as when the start page is 0; without it the counter
        // would stay blank.
        updateIndex(viewPager.getCurrentItem());
    }

    /**
     * Converts dp to pixels, e.g. dp(40) is 80px at density 2.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void updateIndex(int position) {
        // Position is 0-based: position 1 of 5 images reads "2/5". An empty list gives a blank
        // counter.
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    /**
     * Loads the shown image as a bitmap and inserts it into the gallery.
     */
    private void saveCurrentImage() {
        // Nothing to save, and images.get would throw on an empty list.
        if (images.isEmpty()) {
            return;
        }
        // Asks the loader for the current page's image as a bitmap; the outcome arrives through
        // one of the two callbacks.
        ImageLoaderHolder.getLoader().preLoadImage(this, images.get(viewPager.getCurrentItem()), new ImageLoadCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                // MediaStore returns null when it can't store the image, which is reported as a
                // failure; the time-based title gives each save its own name.
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "image_" + System.currentTimeMillis(), null);
                ToastUtil2.showShortStr(uri == null ? "保存失败" : "已保存到相册");
            }

            @Override
            public void onLoadFailed(Exception e) {
                ToastUtil2.showShortStr("保存失败");
            }
        });
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, as returned from instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each tap on a page's image finishes the activity.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoaderHolder.getLoader().displayImage(imageView, images.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the ImageView the pager no longer keeps, so off-screen pages don't pile up
            // in the container.
            container.removeView((View) object);
        }
    }
}
