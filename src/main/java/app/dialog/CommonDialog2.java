/*
 * A dialog built on one fixed layout with a top image, title, subtitle, content container, close
 * icon and three text buttons. The constructor inflates the layout and stores the child views in
 * public fields, and every setter below uses those fields. Each button setter attaches a handler
 * that first reports the click to ClickTracker. With a ButtonClickListener the handler passes this
 * dialog to it; without one the handler just dismisses. The negative and bottom negative buttons
 * exclude each other: setting one hides the other. Content views are stacked inside contentLayout.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.R;

import app.tracking.ClickTracker;

public class CommonDialog2 extends Dialog {
    public static final String TAG = CommonDialog2.class.getSimpleName();

    public TextView titleView, subTitleView, positiveView, negativeView, bottomNegativeView;

    public ImageView topImageView, closeImageView;
    public LinearLayout contentLayout;

    public Context context;

    public CommonDialog2(@NonNull Context context) {
        // The basedialog theme is applied here, and initView runs before the constructor returns,
        // so the view fields are set before any setter can be called.
        super(context, R.style.basedialog);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent because setContentView supplies the window as parent, so
        // layout params on the layout root are not applied.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.qts_dialog_normal_new, null);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        topImageView = view.findViewById(R.id.iv_top_img);
        titleView = view.findViewById(R.id.tv_title);
        contentLayout = view.findViewById(R.id.ll_content);
        subTitleView = view.findViewById(R.id.tvSubTitle);
        negativeView = view.findViewById(R.id.tv_negative);
        positiveView = view.findViewById(R.id.tv_positive);
        bottomNegativeView = view.findViewById(R.id.tv_bottom_negative);
        closeImageView = view.findViewById(R.id.iv_top_close);
        // Default close behavior is to track the click and then dismiss; setTopClose can replace
        // this handler.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        // A null or empty title is ignored, so titleView keeps its old text and visibility rather
        // than being cleared or hidden.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setSubTitlestr(@Nullable CharSequence title) {
        // Unlike the title, the subtitle is set even when empty, and its visibility is left
        // unchanged.
        if (subTitleView != null)
            subTitleView.setText(title);
    }

    /**
     * 添加内容
     *
     * @param view 要添加的View
     */
    public void addContentView(@NonNull View view) {
        // Views are appended, so repeated calls stack them in contentLayout in call order.
        contentLayout.addView(view);
    }

    /**
     * 移除内容
     */
    public void removeContentView() {
        contentLayout.removeAllViews();
    }

    /**
     * 先删除原有内容view，再加入新的内容
     *
     * @param view 新的view
     */
    public void replaceContentView(@NonNull View view) {
        // Clearing first leaves the container holding only the new view; for example, two earlier
        // adds followed by this call leave one child.
        removeContentView();
        contentLayout.addView(view);
    }

    /**
     * 设置顶部关闭按钮的图片
     *
     * @param drawable drawable
     */
    public void setTopCloseSrc(@NonNull Drawable drawable) {
        closeImageView.setImageDrawable(drawable);
    }

    /**
     * 显示关闭按钮
     */
    public void showClose() {
        closeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideClose() {
        closeImageView.setVisibility(View.GONE);
    }

    /**
     * 设置关闭点击事件
     *
     * @param clickListener onclick listener
     */
    public void setTopClose(View.OnClickListener clickListener) {
        // A null listener is ignored and the existing close handler stays, so this cannot be used
        // to remove the handler.
        if (clickListener == null) {
            return;
        }
        closeImageView.setOnClickListener(clickListener);
    }

    /**
     * 设置关闭按钮的显示状态
     *
     * @param visibility 显示状态
     */
    public void setTopCloseVisibility(int visibility) {
        closeImageView.setVisibility(visibility);
    }

    /**
     * 设置否定按钮的文本及对应点击事件
     *
     * @param rightText     按钮文本
     * @param clickListener click listener
     */
    public void setNegative(String rightText, final ButtonClickListener clickListener) {
        // Shows the side negative button and hides the bottom one, so the two are never both made
        // visible by these setters.
        bottomNegativeView.setVisibility(View.GONE);
        negativeView.setVisibility(View.VISIBLE);
        negativeView.setText(rightText);
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // With a listener, dismissing is left to the listener; without one the click only
                // dismisses.
                if (clickListener != null)
                    clickListener.onBtnClickListener(CommonDialog2.this);
                else
                    dismiss();
            }
        });
    }


    /**
     * 设置确认按钮的文本及对应点击事件
     *
     * @param leftText      按钮文本
     * @param clickListener click listener
     */
    public void setPositive(String leftText, final ButtonClickListener clickListener) {
        // Visibility is not touched, so after hidePositive this call changes text and handler but
        // the button stays hidden.
        positiveView.setText(leftText);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (clickListener != null)
                    clickListener.onBtnClickListener(CommonDialog2.this);
                else
                    dismiss();
            }
        });
    }

    /**
     * 隐藏确认按钮
     */
    public void hidePositive() {
        positiveView.setVisibility(View.GONE);
    }

    /**
     * 设置底部取消按钮文本及点击事件
     *
     * @param leftText      按钮文本
     * @param clickListener click listener
     */
    public void setTvBottomNegative(String leftText, final ButtonClickListener clickListener) {
        // Mirror of setNegative: hides the side negative button and shows the bottom one.
        negativeView.setVisibility(View.GONE);
        bottomNegativeView.setVisibility(View.VISIBLE);
        bottomNegativeView.setText(leftText);
        bottomNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (clickListener != null)
                    clickListener.onBtnClickListener(CommonDialog2.this);
                else
                    dismiss();
            }
        });
    }

    /**
     * The callback receives this dialog so it can read its views or dismiss it.
     */
    public interface ButtonClickListener {
        /**
         * 对话框按钮点击监听
         *
         * @param dialog 当前dialog
         */
        void onBtnClickListener(CommonDialog2 dialog);
    }
}
