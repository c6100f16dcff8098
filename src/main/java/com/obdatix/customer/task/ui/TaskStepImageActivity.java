/*
 * Shows a swipeable, full-screen gallery of task step images passed in the launching intent, and
 * keeps a step title, a detail text and an "n/total" counter in sync with the current page.
 * initView reads the extras and finds the views, then initData builds one page view per entry up
 * front and gives the whole list to ImagePagerAdapter. Tapping an image slides the title and
 * bottom bars out or back in. Long-pressing opens a bottom popup that can decode a QR code from
 * the image on a background task or save it, asking for storage permission where the platform
 * needs it. The popup, its text views and the dim animator are created once and reused.
 */
package com.obdatix.customer.task.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.photoview.PhotoView;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.common.util.entity.InterpolatorWithAnim;
import com.obdatix.common.view.MaxHeightScrollView;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskStepImageBean;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.common.component.QtsViewPager;

import app.util.ListUtils;
import app.util.PictureUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.ImageUrlUtil;
import app.jobs.contract.BlankContract;
import app.photo.preview.QrCodeDecoder;
import e.g0.h.common.permission.PermissionCallback;
import app.tracking.ClickTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务  步骤 流程 图
 */
@Route(path = "/task/stepimage")
public class TaskStepImageActivity extends AbsActivity<BlankContract.StepImagePresenter> implements BlankContract.StepImageView {

    public QtsViewPager viewPager;
    public TextView stepTitleView;
    public TextView stepDetailView;
    public TextView indexView;
    /**
     * Entries from the "stepImageList" extra; initView finishes the activity before initData runs
     * if this is null or empty.
     */
    public ArrayList<TaskStepImageBean> stepImages;
    /**
     * Step number from the "position" extra, used only for the title shown before the first page
     * change.
     */
    public int position;
    /**
     * Page shown first. It indexes both the pager and stepImages, so it must be below
     * stepImages.size().
     */
    public int index;
    public Context context;
    /**
     * One view per stepImages entry, in the same order, so pager position i always matches
     * stepImages.get(i).
     */
    public List<View> pageViews = new ArrayList<>();
    /**
     * Cached bar heights; 0 means not measured yet, and toggleBars fills them on first use.
     */
    public float titleBarHeight;
    public float bottomBarHeight;
    public RelativeLayout titleBar;
    public LinearLayout bottomBar;
    public MaxHeightScrollView maxHeightScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_step_image;
    }

    @Override
    public void initView() {
        context = this;
        // Without extras there is nothing to show, so the activity closes after a toast.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            showToast(getString(R.string.extras_error));
            finish();
            return;
        }
        // Unchecked cast: the caller must put an ArrayList of TaskStepImageBean under this key as
        // a Serializable.
        stepImages = (ArrayList<TaskStepImageBean>) extras.getSerializable("stepImageList");
        position = extras.getInt("position", 0);
        index = extras.getInt("index", 0);
        if (ListUtils.isEmpty(stepImages)) {
            showToast(getString(R.string.extras_error));
            finish();
            return;
        }
        viewPager = findViewById(R.id.task_step_img_vp);
        stepTitleView = findViewById(R.id.step_title_tv);
        stepDetailView = findViewById(R.id.step_detail_tv);
        indexView = findViewById(R.id.m_task_image_preview_index_tv);

        titleBar = findViewById(R.id.rlTitle);
        bottomBar = findViewById(R.id.llBottomDetail);
        maxHeightScrollView = findViewById(R.id.slvMaxHeight);
        // Caps the detail area at 144 dp, so long step text scrolls inside the bottom bar instead
        // of growing it.
        maxHeightScrollView.setMaxHeight(ScreenUtil2.dp2px(this, 144));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });
        // initData needs viewPager and the three text views found above.
        initData();
    }

    private void initData() {
        for (int i = 0; i < stepImages.size(); i++) {
            // Each page is inflated once and kept for the activity's life; the adapter only
            // attaches and detaches these views.
            final View pageView = LayoutInflater.from(context).inflate(R.layout.task_step_process_img_view, null);
            final PhotoView photoView = pageView.findViewById(R.id.task_step_img);
            final ProgressBar progressBar = (ProgressBar) pageView.findViewById(R.id.task_step_progressbar);
            // Only URLs starting with "http" after ImageUrlUtil processing are loaded; any other
            // entry gets the placeholder layout, which is still added so positions stay aligned.
            String imgUrl = ImageUrlUtil.dealScaleImgUrl(stepImages.get(i).imageUrl);
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
                final Uri uri = Uri.parse(imgUrl);
                final String finalImgUrl = imgUrl;
                // Both callbacks only hide the spinner; returning false lets Glide still put the
                // image, or the pictures_no error drawable, into the PhotoView.
                Glide.with(context).load(uri).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        pageView.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        pageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).apply(new RequestOptions().error(R.drawable.pictures_no)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(photoView);
                photoView.setOnClickListener(v -> {
                    toggleBars();
                });

                photoView.setOnLongClickListener(v -> {
                    String fileName = finalImgUrl;
                    // drop the query string before taking the last path segment
                    if (fileName.contains("?")) {
                        fileName = fileName.substring(0, fileName.indexOf("?"));
                    }
                    fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                    showSavePopup(uri, TextUtils.isEmpty(fileName) ? "qts_save_" + System.currentTimeMillis() + ".jpg" : fileName, context);
                    return true;
                });
                pageViews.add(pageView);
            } else {
                View errorView = LayoutInflater.from(context).inflate(R.layout.task_step_defaut_img_view, null);
                pageViews.add(errorView);
            }
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // Set before the page listener is added below, so the labels for the first page are filled
        // in by hand on the next three lines.
        viewPager.setCurrentItem(index);
        setStepNumberText(position);
        stepDetailView.setText(stepImages.get(index).stepDetail);
        // E.g. index 2 with 5 images shows "3/5".
        indexView.setText((index + 1) + "/" + stepImages.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After a swipe, the title comes from the entry's stepTitle, not from the
                // "position" extra.
                setStepNumberText(stepImages.get(position).stepTitle);
                stepDetailView.setText(stepImages.get(position).stepDetail);
                indexView.setText((position + 1) + "/" + stepImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 图片适配器
     */
    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * The same list instance as pageViews, handed over by initData.
         */
        public List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is also the page key, which is why isViewFromObject compares by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            String message = "position: " + position;
            /**
             * "position % views.size()" 是防止position越界
             */
            container.removeView(views.get(position % views.size()));
        }
    }

    public InterpolatorWithAnim animator;

    /**
     * Changes the alpha of the whole activity window; 0.5 darkens it behind the popup, and 1
     * restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    private void toggleBars() {
        // Heights are read on first tap because views report 0 before layout; once positive they
        // are kept.
        if (titleBarHeight <= 0) {
            titleBarHeight = titleBar.getHeight();
        }
        if (bottomBarHeight <= 0) {
            bottomBarHeight = bottomBar.getHeight();
        }
        boolean shouldBeVisible = false;
        // The title bar's visibility alone decides the direction; the bottom bar always follows
        // it.
        if (titleBar.getVisibility() == View.GONE) {
            shouldBeVisible = true;
        }
        // The title bar slides up by its own height (negative offset), while the bottom bar slides
        // down by its height.
        animateBar(titleBar, shouldBeVisible, -titleBarHeight);
        animateBar(bottomBar, shouldBeVisible, bottomBarHeight);
    }

    @Override

    public void onDestroy() {

        // Dismisses a showing popup so its window is not left attached to a destroyed activity.
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();

        }

        super.onDestroy();

    }


    public PopupWindow popupWindow;
    public TextView recognizeQrView;
    public TextView saveImageView;
    public TextView cancelView;

    private void showSavePopup(final Uri uri, final String fileName, Context context) {
        // Built on first long press only. The local saveImageView shadows the field, hence
        // this.saveImageView below.
        if (popupWindow == null) {
            View saveImageView = LayoutInflater.from(context).inflate(R.layout.notice_company_pop, null);
            popupWindow = new PopupWindow(saveImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);

            recognizeQrView = saveImageView.findViewById(R.id.first);
            recognizeQrView.setText("识别图中二维码");
            TextView sec = saveImageView.findViewById(R.id.sec);
            sec.setVisibility(View.GONE);

            this.saveImageView = saveImageView.findViewById(R.id.thrid);
            this.saveImageView.setText("保存图片");

            cancelView = saveImageView.findViewById(R.id.foure);
            popupWindow.setAnimationStyle(R.style.popupWindowAnimationToDown);

            // Any dismissal, including a tap outside the focusable popup, fades the window back to
            // full brightness.
            popupWindow.setOnDismissListener(()->{
                brightenWindow();
            });
        }
        // Listeners are rebound on every call because uri and fileName belong to the page that was
        // long-pressed.
        recognizeQrView.setOnClickListener(v -> {
            popupWindow.dismiss();
            new QrDecodeTask().execute(uri.toString());
        });

        saveImageView.setOnClickListener(v -> {
            popupWindow.dismiss();
            savePictureWithPermission(uri, fileName);
        });

        cancelView.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        // Skips showing on a finishing activity or when already shown; the anchor view only
        // supplies the window token.
        if (!isFinishing() && !isDestroyed() && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(recognizeQrView, Gravity.BOTTOM, 0, 0);
            dimWindow();
        }
    }

    private void savePictureWithPermission(Uri uri, String filename) {
        // A runtime WRITE_EXTERNAL_STORAGE grant is requested only on API 23 through 28; on other
        // versions the image is saved directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestRunPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onDenied(List<String> list) {
                    // On denial the dialog's callback re-checks the permission and saves only if
                    // it has been granted by then.
                    showPermissionDenyDialog(uri, filename);
                }

                @Override
                public void onGranted() {
                    popupWindow.dismiss();
                    PictureUtils.savePicture(uri, filename, TaskStepImageActivity.this);
                }
            });
        } else {
            popupWindow.dismiss();
            PictureUtils.savePicture(uri, filename, TaskStepImageActivity.this);
        }
    }

    private void setStepNumberText(int position) {
        String stepNumber = "";
        // Maps 0 to 8 to the Chinese numerals one to nine; any other value leaves the suffix
        // empty, so only the prefix shows.
        switch (position) {
            case 0:
                stepNumber = "一";
                break;
            case 1:
                stepNumber = "二";
                break;
            case 2:
                stepNumber = "三";
                break;
            case 3:
                stepNumber = "四";
                break;
            case 4:
                stepNumber = "五";
                break;
            case 5:
                stepNumber = "六";
                break;
            case 6:
                stepNumber = "七";
                break;
            case 7:
                stepNumber = "八";
                break;
            case 8:
                stepNumber = "九";
                break;
        }
        stepTitleView.setText("步骤" + stepNumber);
    }

    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }

    private void showPermissionDenyDialog(Uri uri, String filename) {
        // The dialog's listener closes it and saves only when the permission is now granted;
        // otherwise the dialog stays open.
        PermissionDenyDialog permissionDialog = new PermissionDenyDialog();
        permissionDialog.setPermissionDialogListener(() -> {
            if (ContextCompat.checkSelfPermission(TaskStepImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionDialog.dismiss();
                PictureUtils.savePicture(uri, filename, TaskStepImageActivity.this);
            }
        });
        permissionDialog.setSubTitle(getString(R.string.storage_denied_title));
        permissionDialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
    }

    private void dimWindow() {
        if (animator == null) {
            animator = new InterpolatorWithAnim();
        }
        // Fades the window alpha from 1 to 0.5 over 300 ms through setWindowAlpha. The animator
        // instance is shared with brightenWindow.
        animator.setValueAnimator(1f, 0.5f, 300);
        animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float progress) {
                setWindowAlpha(progress);
            }
        });
        animator.startAnimator();
    }


    private void brightenWindow() {

        if (animator == null) {
            animator = new InterpolatorWithAnim();
        }
        // Reverse of dimWindow: alpha goes from 0.5 back to 1 over 300 ms.
        animator.setValueAnimator(0.5f, 1f, 300);
        animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float progress) {
                setWindowAlpha(progress);
            }
        });
        animator.startAnimator();
    }

    public interface QrcodeDecodeListener {
        /**
         * Receives the text decoded from a QR code.
         */
        void onQrcodeDecode(String url);
    }

    /**
     * Decodes a QR code off the main thread from the image file PictureUtils finds in the cache,
     * using the page URL. It returns an empty string when the URL is null or no cached file is
     * found.
     */
    public class QrDecodeTask extends AsyncTask<String, Void, String> {

        public QrDecodeTask() {
        }

        @Override
        public String doInBackground(String... strings) {
            if (strings[0] != null) {
                File file = PictureUtils.getCachedImageOnDisk(TaskStepImageActivity.this, Uri.parse(strings[0]));
                if (file != null) {
                    return QrCodeDecoder.syncDecodeQRCode(file.getAbsolutePath());
                }
            }
            return "";
        }

        @Override
        public void onPreExecute() {
            // The loading dialog is shown on the main thread before background work starts and is
            // closed in onPostExecute.
            showLoadingDialog("正在识别二维码");
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String url) {
            super.onPostExecute(url);
            dismissLoadingDialog();
            // Only results starting with "http" are opened; an empty result or any other text
            // shows the advice toast instead.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                showToast("请保存图片到本地再使用微信进行扫码");
            } else {
                showToast(url);
                Uri content_url = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                // startActivity throws when no app can handle the intent; the catch shows the same
                // advice toast.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("请保存图片到本地再使用微信进行扫码");
                }
            }
        }
    }

    /**
     * E.g. hiding a title bar 120 px tall animates translationY to -120 and alpha to 0, then sets
     * it GONE; showing animates back to 0 and alpha 1.
     */
    private void animateBar(final View view, boolean visible, float offset) {
        if (view == null) {
            return;
        }
        // The view must be VISIBLE before fading in, or the animation would not be seen.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate()
                .translationY(visible ? 0 : offset)
                .alpha(visible ? 1 : 0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is set GONE only after a fade-out ends, so the hide animation
                        // stays visible until it finishes.
                        if (!visible) {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
