/*
 * Shows a guide popup whose image, title, tip and button text `render` fills from a
 * `GoldGuideBean` for one of two types, `SIGN_TYPE` or `REGRET_TYPE`. `initView` binds the views
 * and routes close and commit taps to `onClick`. `render` must come after `initView` and sends the
 * exposure trace itself, since showing adds none. Close dismisses and runs `dismissRunnable`.
 * Commit calls `commitClickListener` and, only when one is set, sends a click trace whose action
 * depends on the stored type. Every trace uses the `TrackPositionIdEntity` given to the
 * constructor.
 */
package point.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;
import com.obdatix.point.entity.GoldGuideBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.popup.base.BasePopup;
import app.tracking.ClickTracker;
import app.util.StringUtil2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GoldGuidePopup extends BasePopup implements View.OnClickListener {
    /**
     * Holds no state or methods; the type constants are static fields of the outer class.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Passing this to `render` gives exposure action 3, and a later commit tap gives click action
     * 2.
     */
    public static final int REGRET_TYPE = 2;

    /**
     * Passing this to `render` gives exposure action 1, and a later commit tap gives click action
     * 1.
     */
    public static final int SIGN_TYPE = 1;

    /**
     * May stay null, and `dismiss` then skips it. `outDismiss` and `setRunnable` both write it, so
     * the last call wins.
     */
    @Nullable
    public Runnable dismissRunnable;

    @Nullable
    public CommitClickListener commitClickListener;

    @NotNull
    public TextView closeTv;

    @NotNull
    public TextView commitTv;

    @NotNull
    public TextView tipsTv;

    @NotNull
    public TextView titleTv;

    @NotNull
    public ImageView topIm;

    /**
     * Starts at -1 from the constructor. A commit tap before `render` still calls the listener but
     * sends no click trace.
     */
    public int type;

    /**
     * Caller-supplied; `render` uses it for exposure traces and `onClick` for click traces.
     */
    @NotNull
    public TrackPositionIdEntity traceGoldSignEntity;

    public final TextView getCloseTv() {
        TextView textView = closeTv;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");

        return textView;
    }

    public final void setCloseTv(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        closeTv = textView;
    }

    public final CommitClickListener getCommitClickListener() {
        return commitClickListener;
    }

    public final void setCommitClickListener(CommitClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
    }

    public final TextView getCommitTv() {
        TextView textView = commitTv;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("commitTv");

        return textView;
    }

    public final void setCommitTv(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        commitTv = textView;
    }

    public final Runnable getRunnable() {
        return dismissRunnable;
    }

    public final void setRunnable(Runnable runnable) {
        dismissRunnable = runnable;
    }

    public final TextView getTipsTv() {
        TextView textView = tipsTv;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("tipsTv");

        return textView;
    }

    public final void setTipsTv(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        tipsTv = textView;
    }

    public final TextView getTitleTv() {
        TextView textView = titleTv;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("titleTv");

        return textView;
    }

    public final void setTitleTv(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        titleTv = textView;
    }

    public final ImageView getTopIm() {
        ImageView imageView = topIm;
        if (imageView == null)
            Intrinsics.throwUninitializedPropertyAccessException("topIm");

        return imageView;
    }

    public final void setTopIm(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        topIm = imageView;
    }

    public final int getType() {
        return type;
    }

    /**
     * Changes only the stored type, not the views. It decides which click trace a later commit tap
     * sends.
     */
    public final void setType(int guideType) {
        type = guideType;
    }

    public final TrackPositionIdEntity getTraceGoldSignEntity() {
        return traceGoldSignEntity;
    }

    public final void setTraceGoldSignEntity(TrackPositionIdEntity trackPositionIdEntity) {
        Intrinsics.checkParameterIsNotNull(trackPositionIdEntity, "<set-?>");
        traceGoldSignEntity = trackPositionIdEntity;
    }

    public GoldGuidePopup(@NotNull Context context, @NotNull TrackPositionIdEntity traceGoldSignEntity) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        Intrinsics.checkParameterIsNotNull(traceGoldSignEntity, "traceGoldSignEntity");
        this.type = -1;
        // Sets -1 so the type matches neither constant until `render` or `setType` runs.
        this.traceGoldSignEntity = traceGoldSignEntity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_pop_gold_guide;
    }

    @Override
    public void initView(@Nullable View contentView) {
        // With outside touches turned off, close is this class's own way to dismiss; commit does
        // not dismiss.
        setOutsideTouchable(false);
        View findViewById = getContentView().findViewById(R.id.gold_guide_pop_im);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "contentView.findViewById(R.id.gold_guide_pop_im)");
        topIm = (ImageView) findViewById;
        View findViewById2 = getContentView().findViewById(R.id.gold_guide_pop_title_tv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "contentView.findViewById….gold_guide_pop_title_tv)");
        titleTv = (TextView) findViewById2;
        View findViewById3 = getContentView().findViewById(R.id.gold_guide_pop_tip_tv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "contentView.findViewById…id.gold_guide_pop_tip_tv)");
        tipsTv = (TextView) findViewById3;
        View findViewById4 = getContentView().findViewById(R.id.gold_guide_pop_commit_tv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "contentView.findViewById…gold_guide_pop_commit_tv)");
        commitTv = (TextView) findViewById4;
        View findViewById5 = getContentView().findViewById(R.id.gold_guide_pop_close_ift);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "contentView.findViewById…gold_guide_pop_close_ift)");
        TextView textView = (TextView) findViewById5;
        closeTv = textView;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");

        // Close and commit share `onClick`, which compares the tapped view against these two
        // fields.
        textView.setOnClickListener(this);
        TextView textView2 = commitTv;
        if (textView2 == null)
            Intrinsics.throwUninitializedPropertyAccessException("commitTv");

        textView2.setOnClickListener(this);
    }

    /**
     * Must run after initView, since each branch reads the view fields. Any type other than
     * SIGN_TYPE or REGRET_TYPE is stored but changes no view and sends no exposure trace, leaving
     * the layout's own content.
     */
    public final void render(@NotNull GoldGuideBean bean, int type) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        this.type = type;
        if (type != SIGN_TYPE) {
            // Regret sets its own image, a fixed title, a tip formatted with `bean.getCoin()`, a
            // fixed button label, and exposure action 3. With coin 20, the tip template receives
            // "20".
            if (type == REGRET_TYPE) {
                ImageView imageView = topIm;
                if (imageView == null) Intrinsics.throwUninitializedPropertyAccessException("topIm");
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.point_guid_pop_regret));
                TextView textView = titleTv;
                if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("titleTv");
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                textView.setText(context.getResources().getString(R.string.point_daily_earn_money_guide_regret));
                TextView textView2 = tipsTv;
                if (textView2 == null) Intrinsics.throwUninitializedPropertyAccessException("tipsTv");
                Context context2 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                textView2.setText(context2.getResources().getString(R.string.point_daily_earn_money_guide_gold_regret_holder, String.valueOf(bean.getCoin())));
                TextView textView3 = commitTv;
                if (textView3 == null) Intrinsics.throwUninitializedPropertyAccessException("commitTv");
                Context context3 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                textView3.setText(context3.getResources().getString(R.string.point_daily_earn_money_guide_watch_complete));
                TraceDataUtil.INSTANCE.traceExposureEvent(traceGoldSignEntity, 3L);
                return;
            }
            return;
        }
        // Sign sets its own image, a title formatted with `bean.getCoinReward()`, a fixed tip, a
        // button label formatted with `bean.getCoin()`, and exposure action 1.
        ImageView imageView2 = topIm;
        if (imageView2 == null) Intrinsics.throwUninitializedPropertyAccessException("topIm");
        imageView2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.point_guid_pop_gold_sign));
        Context context4 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        String string = context4.getResources().getString(R.string.point_daily_earn_money_guide_gold_reward, String.valueOf(bean.getCoinReward()));
        Intrinsics.checkExpressionValueIsNotNull(string, "context.resources.getStr…an.coinReward.toString())");
        TextView textView4 = titleTv;
        if (textView4 == null) Intrinsics.throwUninitializedPropertyAccessException("titleTv");
        int color = ContextCompat.getColor(getContext(), R.color.c_fa5555);

        // The keyword is the reward followed by a fixed suffix; coinReward 50 gives "50" plus that
        // suffix. It goes to `StringUtil2.changeKeywordColor` with the resolved c_fa5555 color and
        // the formatted title.
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getCoinReward());
        sb.append("金币");
        textView4.setText(StringUtil2.changeKeywordColor(color, string, sb.toString()));
        TextView textView5 = tipsTv;
        if (textView5 == null) Intrinsics.throwUninitializedPropertyAccessException("tipsTv");
        Context context6 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        textView5.setText(context6.getResources().getString(R.string.point_daily_earn_money_guide_gold_success));
        TextView textView6 = commitTv;
        if (textView6 == null) Intrinsics.throwUninitializedPropertyAccessException("commitTv");
        Context context7 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
        // The button uses `coin`, while the title uses `coinReward`. With coinReward 50 and coin
        // 20, the title gets 50 and the button gets 20.
        textView6.setText(context7.getResources().getString(R.string.point_daily_earn_money_guide_gold_continue, String.valueOf(bean.getCoin())));
        TraceDataUtil.INSTANCE.traceExposureEvent(traceGoldSignEntity, 1L);
    }

    @Override
    public void dismiss() {
        // The window closes first, then the runnable runs if one is set.
        super.dismiss();
        if (dismissRunnable != null) {
            dismissRunnable.run();
        }
    }

    public final void outDismiss(@NotNull Runnable r) {
        Intrinsics.checkParameterIsNotNull(r, "r");
        dismissRunnable = r;
    }

    @Override
    public void onClick(@Nullable View view) {
        ClickTracker.onClick(view);
        TextView textView = closeTv;
        if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("closeTv");
        // Close sends no click trace and calls no listener.
        if (Intrinsics.areEqual(view, textView)) {
            dismiss();
            return;
        }
        TextView textView2 = commitTv;
        if (textView2 == null) Intrinsics.throwUninitializedPropertyAccessException("commitTv");
        // Taps on any view other than close or commit are ignored.
        if (!Intrinsics.areEqual(view, textView2)) return;
        CommitClickListener commitClickListener = this.commitClickListener;
        // Without a listener, a commit tap does nothing. The popup stays open after commit unless
        // the listener dismisses it.
        if (commitClickListener != null) {
            commitClickListener.commitClick();
            int currentType = this.type;
            // The trace follows the callback and uses the type stored at tap time, so a `setType`
            // after `render` changes the action sent.
            if (currentType != SIGN_TYPE) {
                if (currentType == REGRET_TYPE) {
                    TraceDataUtil.INSTANCE.traceClickEvent(traceGoldSignEntity, 2L);
                    return;
                }
                return;
            }
            TraceDataUtil.INSTANCE.traceClickEvent(traceGoldSignEntity, 1L);
        }
    }

    /**
     * Called on each commit tap; the popup itself takes no further action beyond the click trace.
     */
    public interface CommitClickListener {
        void commitClick();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
