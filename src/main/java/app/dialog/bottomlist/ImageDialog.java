/*
 * Shows a centered dialog with an optional top image, a title, either text content or a custom
 * content view, bottom tips, a confirm button and a close icon. The constructor inflates the
 * layout and finds every view at once, and the setters then change those views directly. Builder
 * collects values, and create() applies only those that were set, except for the two visibility
 * flags, which it always applies. show() resizes the window to a share of the screen width after
 * the dialog appears.
 */
package app.dialog.bottomlist;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image.transform.RoundedCornersTransformation2;
import app.tracking.ClickTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdatix.mobile.qtsui.R;

/**
 * 带有图片的dialog
 * 可以设置标题 内容 底部提示内容
 * <p>
 * 可以隐藏关闭按钮 ， 隐藏顶部图片
 */
public class ImageDialog extends Dialog {

    /**
     * Used for inflating, for Glide image loads and for the screen width in show().
     */
    public Context context;
    public TextView titleView;
    public ImageView topImgView;
    public TextView contentView;
    public TextView tipsView;
    public TextView confirmView;
    public LinearLayout contentLayout;
    public ImageView closeView;

    public ImageDialog(@NonNull Context context) {
        super(context, R.style.QtsUI_Dialog_Common_Style);
        this.context = context;
        intiView();
    }

    /**
     * Each of these getters returns a new detached view when its field is null, so callers never
     * receive null; edits to that new view never appear in the dialog.
     */
    public TextView getTvConfirm() {
        return confirmView == null ? new TextView(context) : confirmView;
    }

    public ImageView getIvClose() {
        return closeView == null ? new ImageView(context) : closeView;
    }

    public LinearLayout getLlContentView() {
        return contentLayout == null ? new LinearLayout(context) : contentLayout;
    }

    public ImageView getImgTop() {
        return topImgView == null ? new ImageView(context) : topImgView;
    }

    public TextView getTvContent() {
        return contentView == null ? new TextView(context) : contentView;
    }

    public TextView getTvTips() {
        return tipsView == null ? new TextView(context) : tipsView;
    }

    public TextView getTvTitle() {
        return titleView == null ? new TextView(context) : titleView;
    }

    /**
     * Runs from the constructor, so every view field is filled before any setter can be called.
     * The default close click only dismisses; setCloseListener replaces it.
     */
    public void intiView() {
        View view = LayoutInflater.from(context).inflate(R.layout.qts_ui_image_dialog_layout, null);
        titleView = view.findViewById(R.id.tv_title);
        topImgView = view.findViewById(R.id.img_top);
        contentView = view.findViewById(R.id.tv_content);
        tipsView = view.findViewById(R.id.tv_bottom_tips);
        confirmView = view.findViewById(R.id.tv_confirm);
        contentLayout = view.findViewById(R.id.ll_content_view);
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        // The title feature has to be requested before setContentView, because Android refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(view);
    }

    /**
     * Replaces the default close handler. The dialog is dismissed first, and the listener then
     * receives the clicked view and this dialog.
     */
    public void setCloseListener(ImageDialog.CloseListener listener) {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ImageDialog.this.dismiss();
                listener.onCloseClick(v, ImageDialog.this);
            }
        });
    }

    public void setCloseShow(boolean isShow) {
        if (isShow) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    public void setConfirmBgRes(int res) {
        confirmView.setBackgroundResource(res);
    }

    /**
     * Does not dismiss; the listener receives the dialog and has to dismiss it itself if needed.
     */
    public void setConfirmListener(ImageDialog.ConfirmListener listener) {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.onClick(v, ImageDialog.this);
            }
        });
    }

    /**
     * The custom view and the text content exclude each other: this hides the text and the tips,
     * shows the container and clears it, so only the newest view remains.
     */
    public void setLlContentView(View v) {
        contentView.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(v);
    }

    /**
     * Uses the same transformation as setTopImgUrl, with radius 8, so an image from a resource and
     * one from a URL are shaped alike. The drawable goes through Glide so that the transformation
     * applies.
     */
    public void setTopImgRes(int res) {
        RoundedCornersTransformation2 transformation = new RoundedCornersTransformation2(context, 8.0F);
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions options = new RequestOptions().transform(transformation);
        Glide.with(context).load(context.getResources().getDrawable(res)).apply(options).into(topImgView);
    }

    public void setTopImgShow(boolean isShow) {
        if (isShow) {
            topImgView.setVisibility(View.VISIBLE);
        } else {
            topImgView.setVisibility(View.GONE);
        }
    }

    public void setTopImgUrl(String url) {
        RoundedCornersTransformation2 transformation = new RoundedCornersTransformation2(context, 8.0F);
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions options = new RequestOptions().transform(transformation);
        Glide.with(context).load(url).apply(options).into(topImgView);
    }

    public void setTvConfirm(String confirm) {
        confirmView.setText(confirm);
    }

    /**
     * Counterpart of setLlContentView: it shows the text and hides the custom container, so
     * whichever of the two is called last decides what is visible.
     */
    public void setTvContent(CharSequence content) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the tips once set; a later setLlContentView hides them again.
     */
    public void setTvTips(String tips) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(tips);
    }

    public void setTvTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Width and gravity are set on the live window after super.show(). On a screen 1080 pixels
     * wide, 0.8293333333333334 × 1080 = 895.68, which the cast cuts to 895 pixels.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.8293333333333334 * context.getResources().getDisplayMetrics().widthPixels);
        getWindow().setAttributes(layoutParams);
    }

    public interface CloseListener {
        void onCloseClick(View v, ImageDialog dialog);
    }

    public interface ConfirmListener {
        void onClick(View v, ImageDialog dialog);
    }

    /**
     * Collects values and applies them only in create(), so a change made after create() does not
     * reach that dialog.
     */
    public static class Builder {

        public Context context;
        public String title;
        public CharSequence content;
        public View contentView;
        public String tips;
        public String confirmText;
        /**
         * A value of 0 means unset, and create() then leaves the layout's background; topImgRes
         * works the same way.
         */
        public int confirmBgRes;
        public ConfirmListener confirmListener;

        public boolean showTopImg = true;//是否显示图片 默认显示
        public boolean showClose = false;//是否显示关闭 默认不显示
        public int topImgRes;
        public String topImgUrl;
        public CloseListener closeListener;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new dialog, and the order matters when values compete. Text content is
         * applied before contentView, so with both set the custom view wins and the tips are
         * hidden even if given. topImgRes loads before topImgUrl, so the URL request into the same
         * image view replaces the resource request.
         */
        public ImageDialog create() {
            ImageDialog dialog = new ImageDialog(context);
            // Null or empty strings are skipped for the title, tips, confirm text and image URL.
            // content is only checked for null, so an empty CharSequence still makes the text view
            // visible.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTvTitle(title);
            }
            if (!TextUtils.isEmpty(tips)) {
                dialog.setTvTips(tips);
            }
            if (content != null) {
                dialog.setTvContent(content);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                dialog.setTvConfirm(confirmText);
            }
            if (confirmListener != null) {
                dialog.setConfirmListener(confirmListener);
            }
            if (topImgRes != 0) {
                dialog.setTopImgRes(topImgRes);
            }
            if (!TextUtils.isEmpty(topImgUrl)) {
                dialog.setTopImgUrl(topImgUrl);
            }
            if (confirmBgRes != 0) {
                dialog.setConfirmBgRes(confirmBgRes);
            }
            if (contentView != null) {
                dialog.setLlContentView(contentView);
            }
            if (closeListener != null) {
                dialog.setCloseListener(closeListener);
            }
            // These run after the image loads, so setShowTopImg(false) hides the image view even
            // when a resource or URL was given.
            dialog.setCloseShow(showClose);
            dialog.setTopImgShow(showTopImg);

            return dialog;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPosBtnRes(int confirmBgRes) {
            this.confirmBgRes = confirmBgRes;
            return this;
        }

        public Builder setPositiveButton(String confirmText, ConfirmListener confirmListener) {
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Keeps any close listener set earlier through the two-argument overload.
         */
        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setShowTopImg(boolean showTopImg) {
            this.showTopImg = showTopImg;
            return this;
        }

        public Builder setTipsText(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTopImgRes(int topImgRes) {
            this.topImgRes = topImgRes;
            return this;
        }

        public Builder setTopImgUrl(String topImgUrl) {
            this.topImgUrl = topImgUrl;
            return this;
        }

        /**
         * Sets the flag and the listener together; create() installs the listener even when
         * showClose is false, though the icon then stays hidden.
         */
        public Builder setShowClose(boolean showClose, CloseListener closeListener) {
            this.showClose = showClose;
            this.closeListener = closeListener;
            return this;
        }
    }
}
