/*
 * Shows a guide popup with a fixed title, a tip supplied by the caller and a fixed action button,
 * and reports exposure and click events against a tracking position given at construction.
 * initView binds the four text views and sends both buttons to onClick. newPeopleGuide must run
 * after initView, because it writes into those views and throws the uninitialized-property
 * exception otherwise. A close tap dismisses the popup, while a commit tap only forwards to the
 * listener and leaves closing to the caller. The action given to outDismiss runs after every
 * dismiss.
 */
package point.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.popup.base.BasePopup;

import app.tracking.ClickTracker;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 新人红包引导弹窗
 */
public final class NewPeopleGuidePop extends BasePopup implements View.OnClickListener {
    /**
     * The view fields stay null until initView binds them, despite the annotation, so code in this
     * class checks each one before use.
     */
    @NotNull
    public TextView titleTv;
    @NotNull
    public TextView tipsTv;
    @NotNull
    public TextView commitTv;
    @NotNull
    public TextView closeTv;


    /**
     * Optional; while null, commit taps do nothing and no click event is traced.
     */
    @Nullable
    public NewPeopleCommitListener commitClickListener;
    /**
     * Must be set through outDismiss or setRunnable before the first dismiss, because dismiss runs
     * it unconditionally and throws the uninitialized-property exception while it is null.
     */
    @NotNull
    public Runnable runnable;

    /**
     * Starts at -1 and is only stored and returned; no shown method in this class branches on it.
     */
    public int type;

    /**
     * Reported with code 4 for both the exposure in newPeopleGuide and the commit click in
     * onClick.
     */
    @NotNull
    public TrackPositionIdEntity trackRedBagGuidePop;


    public NewPeopleGuidePop(@NotNull Context mContext, @NotNull TrackPositionIdEntity trackRedBagGuidePop) {
        super(mContext);
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(trackRedBagGuidePop, "trackRedBagGuidePop");
        this.trackRedBagGuidePop = trackRedBagGuidePop;
        type = -1;
    }

    @Nullable
    public final NewPeopleCommitListener getCommitClickListener() {
        return commitClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_pop_new_people_guide;
    }

    /**
     * Throws instead of returning null when called before initView; the other view getters below
     * behave the same way.
     */
    @NotNull
    public final TextView getTitleTv() {
        TextView textView = this.titleTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTv");
        }

        return textView;
    }

    @NotNull
    public final TextView getTipsTv() {
        TextView textView = this.tipsTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipsTv");
        }

        return textView;
    }

    @NotNull
    public final TextView getCommitTv() {
        TextView textView = this.commitTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commitTv");
        }

        return textView;
    }

    @NotNull
    public final TextView getCloseTv() {
        TextView textView = this.closeTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");
        }

        return textView;
    }


    /**
     * Throws if neither outDismiss nor setRunnable has been called yet.
     */
    @NotNull
    public final Runnable getRunnable() {
        Runnable dismissAction = this.runnable;
        if (dismissAction == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
        }

        return dismissAction;
    }

    public final int getType() {
        return this.type;
    }

    @NotNull
    public final TrackPositionIdEntity getTrackRedBagGuidePop() {
        return this.trackRedBagGuidePop;
    }

    /**
     * The contentView argument is not used; each view is looked up through getContentView(). Each
     * lookup is null-checked before its cast, so a layout missing one of the four ids fails here
     * and not on first use. Both buttons share this instance as their listener, and onClick tells
     * them apart by identity.
     */
    @Override
    public void initView(@Nullable final View contentView) {
        this.setOutsideTouchable(false);
        View foundView = this.getContentView().findViewById(R.id.red_bag_guide_pop_title_tv);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "contentView.findViewById\u2026d_bag_guide_pop_title_tv)");
        this.titleTv = (TextView) foundView;
        foundView = this.getContentView().findViewById(R.id.red_bag_guide_pop_tip_tv);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "contentView.findViewById\u2026red_bag_guide_pop_tip_tv)");
        this.tipsTv = (TextView) foundView;
        foundView = this.getContentView().findViewById(R.id.red_bag_guide_pop_commit_tv);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "contentView.findViewById\u2026_bag_guide_pop_commit_tv)");
        this.commitTv = (TextView) foundView;
        foundView = this.getContentView().findViewById(R.id.red_bag_guide_pop_close_ift);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "contentView.findViewById\u2026_bag_guide_pop_close_ift)");
        this.closeTv = (TextView) foundView;
        TextView textView = this.closeTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");
        }

        textView.setOnClickListener((View.OnClickListener) this);
        textView = this.commitTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commitTv");
        }

        textView.setOnClickListener((View.OnClickListener) this);
    }



    /**
     * Sets the title and button to fixed text and puts content in the tip view. Each call traces
     * an exposure with code 4, so calling it twice for one showing records two exposures.
     */
    public final void newPeopleGuide(@NotNull String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        TextView textView = this.titleTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTv");
        }

        textView.setText("恭喜你");
        textView = this.tipsTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipsTv");
        }

        textView.setText(content);
        textView = this.commitTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commitTv");
        }

        textView.setText("立即提现");
        TraceDataUtil.INSTANCE.traceExposureEvent(this.trackRedBagGuidePop, 4L);
    }

    /**
     * Checks the clicked view against closeTv first and then commitTv. A view that matches neither
     * is ignored apart from the general ClickTracker call.
     */
    @Override
    public void onClick(@Nullable View view) {
        ClickTracker.onClick(view);
        TextView closeView = this.closeTv;
        if (closeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");
        }
        if (Intrinsics.areEqual(view, closeView)) {
            // No click event is traced for close, but the dismiss action still runs through
            // dismiss().
            this.dismiss();
        } else {
            TextView commitView = this.commitTv;
            if (commitView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commitTv");
            }

            if (Intrinsics.areEqual(view, commitView)) {
                NewPeopleCommitListener commitListener = this.commitClickListener;
                if (commitListener != null) {
                    // The popup stays open after a commit tap, so the listener must close it if
                    // needed. The trace is sent only after commitClick returns, so an exception
                    // thrown there skips it.
                    commitListener.commitClick();

                    TraceDataUtil.INSTANCE.traceClickEvent(this.trackRedBagGuidePop, 4L);
                }
            }
        }

    }

    /**
     * Same effect as setRunnable; the new runnable replaces any earlier one.
     */
    public final void outDismiss(@NotNull Runnable r) {
        Intrinsics.checkParameterIsNotNull(r, "r");
        this.runnable = r;
    }

    /**
     * The stored action runs only after super.dismiss() has returned.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Runnable dismissAction = this.runnable;
        if (dismissAction == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
        }

        dismissAction.run();
    }



    public final void setCloseTv(@NotNull TextView closeTv) {
        Intrinsics.checkParameterIsNotNull(closeTv, "<set-?>");
        this.closeTv = closeTv;
    }

    public final void setCommitClickListener(@Nullable NewPeopleCommitListener listener) {
        this.commitClickListener = listener;
    }

    public final void setCommitTv(@NotNull TextView commitTv) {
        Intrinsics.checkParameterIsNotNull(commitTv, "<set-?>");
        this.commitTv = commitTv;
    }

    public final void setRunnable(@NotNull Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "<set-?>");
        this.runnable = runnable;
    }

    public final void setTipsTv(@NotNull TextView tipsTv) {
        Intrinsics.checkParameterIsNotNull(tipsTv, "<set-?>");
        this.tipsTv = tipsTv;
    }

    public final void setTitleTv(@NotNull TextView titleTv) {
        Intrinsics.checkParameterIsNotNull(titleTv, "<set-?>");
        this.titleTv = titleTv;
    }

    public final void setTrackRedBagGuidePop(@NotNull TrackPositionIdEntity trackRedBagGuidePop) {
        Intrinsics.checkParameterIsNotNull(trackRedBagGuidePop, "<set-?>");
        this.trackRedBagGuidePop = trackRedBagGuidePop;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public interface NewPeopleCommitListener {
        void commitClick();
    }
}
