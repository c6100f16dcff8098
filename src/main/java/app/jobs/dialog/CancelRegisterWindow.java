/*
 * Full-screen popup that dims the host Activity and lets the user pick one reason from a tag flow,
 * then report it through OnCancelListener. The constructor copies the tags, inflates the layout,
 * sets window alpha 0.4 and binds the views; any dismissal restores alpha 1. As the adapter builds
 * each tag, its TextView is collected in tagViews. A tag click moves the green check to that
 * position, enables the cancel button and stores the tag text in selectedTag, which the cancel
 * button passes to the listener. Tapping outside the content or the close button only dismisses.
 */
package app.jobs.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.FixedQtTagFlowLayout;
import com.obdatix.customer.jobs.job.component.FixedTagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;

import app.tracking.ClickTracker;
import job.confirm.popup.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelRegisterWindow extends PopupWindow {
    public FrameLayout outsideLayout;
    public TextView closeView;//关闭按钮
    public FixedQtTagFlowLayout tagLayout;
    public TextView cancelView;
    /**
     * Own copy of the caller's list; tag-click positions index into it, so it must stay in adapter
     * order.
     */
    public List<String> tags = new ArrayList<>();
    public View contentView;
    public OnCancelListener cancelListener;
    /**
     * Filled in the order the adapter creates views; highlightTag treats an index in this list as
     * the tag position.
     */
    public ArrayList<TextView> tagViews = new ArrayList<>();
    /**
     * Null until the first tag click, and then the text of the last tag clicked.
     */
    public String selectedTag;

    public void setCancelRegisterListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public CancelRegisterWindow(final Context context, List<String> tags) {
        this.tags.addAll(tags);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        contentView = mLayoutInflater.inflate(R.layout.cancel_regist_window, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);    //设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);    //设置弹出窗口的高
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The cast requires the inflating context to be an Activity; the window is dimmed while
        // the popup is built, before it is shown.
        setBackgroundAlpha((Activity) contentView.getContext(), 0.4f);
        // A background drawable is set so that, with setOutsideTouchable, touches outside the
        // popup dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());      //设置弹出窗口的背景
        bindViews(context);
        // Restores full opacity on every dismissal path: outside tap, close button or back key.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha((Activity) contentView.getContext(), 1f);
            }
        });
    }

    /**
     * Visits every collected tag view: clears the drawables on all but position and puts the green
     * check on the right of that one. For example, position 2 of 4 leaves views 0, 1 and 3 plain.
     * Bounds are set to the drawable's minimum size because setCompoundDrawables uses the bounds
     * it is given.
     */
    private void highlightTag(int position, Context context) {
        for (int i = 0; i < tagViews.size(); i++) {
            if (i != position) {
                tagViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable check = ContextCompat.getDrawable(context, R.drawable.icon_green_select);
                check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                tagViews.get(i).setCompoundDrawables(null, null, check, null);
            }
        }
    }

    /**
     * Must run after setContentView, since every lookup expects the ids from the inflated layout.
     */
    private void bindViews(final Context context) {
        outsideLayout = contentView.findViewById(R.id.fl_out);
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        closeView = contentView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        cancelView = contentView.findViewById(R.id.cancel_register);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v );
                if (cancelListener != null) {
                    cancelListener.onCancel(selectedTag);
                }
            }
        });
        tagLayout = contentView.findViewById(R.id.flowTag);
        // Single-choice setup: no margin, no line limit and at most one selected tag.
        tagLayout.setMarginParam(0);
        tagLayout.setLimitLines(false);
        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_complain, parent, false);
                TextView tagText = tagView.findViewById(R.id.tvTag);
                tagText.setText(t);
                // Kept so highlightTag can reach this view by its position.
                tagViews.add(tagText);
                return tagView;
            }
        });
        tagLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                highlightTag(position, view.getContext());
                cancelView.setEnabled(true);
                // Looked up in the window's own copy of the tags, using the clicked position.
                selectedTag = tags.get(position);
                return false;
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1.0 clears the dim-behind flag; any other value, such as the constructor's 0.4,
        // adds it.
        if (bgAlpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Receives the selected tag text, or null if no tag was clicked before cancel.
     */
    public interface OnCancelListener {
        void onCancel(String tag);
    }
}
