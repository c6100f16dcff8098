/*
 * Shows a daily earning guide popup in one of three states chosen by render. Each state has its
 * own image, its own title, tip and button strings from resources, and its own tracking code,
 * which is sent with the exposure and later with the commit click. initView must run before
 * render, because render uses the bound view fields directly. render keeps the state in type, so
 * onClick can send the click with the same code as the exposure. A close tap dismisses the popup
 * and then runs the optional action from outDismiss, while a commit tap only calls the listener.
 */
package point.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.popup.base.BasePopup;

import app.tracking.ClickTracker;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;
import com.obdatix.point.entity.RedBagItemBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 日常赚钱提示弹窗
 */
public final class RedBagGuidePop extends BasePopup implements View.OnClickListener {
     /**
      * The view fields are null until initView runs. The getters throw in that case, but initView,
      * render and onClick read the fields directly.
      */
     @NotNull
    public ImageView topIm;
 @NotNull
    public TextView titleTv;
 @NotNull
    public TextView tipsTv;
 @NotNull
    public TextView commitTv;
    @NotNull
    public TextView closeTv;


     /**
      * While null, commit taps have no effect and send no click event.
      */
     @Nullable
    public RedBagCommitListener commitClickListener;
     /**
      * Unlike the matching field in NewPeopleGuidePop, this may stay null, and dismiss then only
      * performs the base dismissal.
      */
     @Nullable
    public Runnable runnable;

        /**
         * Starts at -1, which matches no TYPE_ constant, so a commit click before render sends no
         * click trace.
         */
        public int type;

     /**
      * Passed with every exposure and click event; the code sent alongside it depends on type.
      */
     @NotNull
     public TrackPositionIdEntity trackRedBagGuidePop;



    public RedBagGuidePop(@NotNull Context mContext, @NotNull TrackPositionIdEntity trackRedBagGuidePop) {
        super(mContext);
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(trackRedBagGuidePop, "trackRedBagGuidePop");
        this.trackRedBagGuidePop = trackRedBagGuidePop;
        type = -1;
    }

    @Nullable
    public final RedBagCommitListener getCommitClickListener() {
        return commitClickListener;
    }
    public final void setCommitClickListener(@Nullable RedBagCommitListener listener) {
        this.commitClickListener = listener;
    }

    @Override
    public int getLayoutId(){
        return R.layout.point_pop_red_bag_guide;
    }

    /**
     * Throws if called before initView; the other view getters behave the same way.
     */
    @NotNull
    public final ImageView getTopIm() {
        ImageView imageView = topIm;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topIm");
        }
        return imageView;
    }

    public final void setTopIm( @NotNull ImageView imageView) {
          Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
          topIm = imageView;
    }

     @NotNull
    public final TextView getTitleTv() {
        TextView textView = titleTv;
         if (textView == null) {
             Intrinsics.throwUninitializedPropertyAccessException("titleTv");
         }
         return textView;
    }

    public final void setTitleTv( @NotNull TextView textView) {
          Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
          titleTv = textView;
    }

    @NotNull
    public final TextView getTipsTv() {
        TextView textView = tipsTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipsTv");
        }
        return textView;
    }

    public final void setTipsTv( @NotNull TextView textView) {
          Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
          tipsTv = textView;
    }

     @NotNull
    public final TextView getCommitTv() {
        TextView textView = commitTv;
         if (textView == null) {
             Intrinsics.throwUninitializedPropertyAccessException("commitTv");
         }
         return textView;
    }

    public final void setCommitTv( @NotNull TextView textView) {
          Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
          commitTv = textView;
    }

     @NotNull
    public final TextView getCloseTv() {
        TextView textView = closeTv;
         if (textView == null) {
             Intrinsics.throwUninitializedPropertyAccessException("closeTv");
         }
         return textView;
    }

    public final void setCloseTv( @NotNull TextView textView) {
          Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
          closeTv = textView;
    }

    /**
     * The view argument is ignored; views come from getContentView(), and each is null-checked
     * before its cast. The listener calls read the fields directly, and they are non-null here
     * because they were just assigned.
     */
    @Override
     public void initView(  @Nullable View view) {
        this.setOutsideTouchable(false);
        View v=getContentView().findViewById(R.id.red_bag_guide_pop_im);
        Intrinsics.checkExpressionValueIsNotNull(v, "contentView.findViewById\u2026.id.red_bag_guide_pop_im)");
        this.topIm=(ImageView) v;
        View titleView= getContentView().findViewById(R.id.red_bag_guide_pop_title_tv);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "contentView.findViewById\u2026d_bag_guide_pop_title_tv)");
        this.titleTv = (TextView) titleView;
        View tipsView= getContentView().findViewById(R.id.red_bag_guide_pop_tip_tv);
        Intrinsics.checkExpressionValueIsNotNull(tipsView, "contentView.findViewById\u2026red_bag_guide_pop_tip_tv)");
        this.tipsTv = (TextView) tipsView ;
        View commitView= getContentView().findViewById(R.id.red_bag_guide_pop_commit_tv);
        Intrinsics.checkExpressionValueIsNotNull(commitView, "contentView.findViewById\u2026_bag_guide_pop_commit_tv)");
        this.commitTv = (TextView) commitView ;
        View closeTvView= getContentView().findViewById(R.id.red_bag_guide_pop_close_ift);
        Intrinsics.checkExpressionValueIsNotNull(closeTvView, "contentView.findViewById\u2026_bag_guide_pop_close_ift)");
        this.closeTv = (TextView) closeTvView ;

        this.closeTv.setOnClickListener((View.OnClickListener) this);


         this.commitTv.setOnClickListener((View.OnClickListener) this);


     }

    /**
     * 1 普通
     * 2 后悔提示
     * 3 完成提示
     */
    public final void render(@NotNull RedBagItemBean bean, int type) {
         Intrinsics.checkParameterIsNotNull(bean, "bean");
         // Stored before the switch, so an unknown type still replaces the previous value. In that
         // case the views are left unchanged and no exposure is sent.
         this.type = type;

        switch(type) {
            case TYPE_TIPS: {
                // The three states differ only in this drawable, the string resources and the
                // trace code.
                this.topIm.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.point_guid_pop_tip));
                TextView titleView = this.titleTv ;
                Context context =getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                titleView.setText(context.getResources().getString(R.string.point_daily_earn_money_guide_tips));
                TextView tv= this.tipsTv ;
                Context context1 =getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                // The remaining count is adNum minus completeAdNum; for example 10 total and 4
                // complete gives "6". There is no lower bound, so more completions than total
                // gives a negative number.
                tv.setText(context1.getResources().getString(R.string.point_daily_earn_money_guide_tips_holder,String.valueOf(bean.getAdNum()-bean.getCompleteAdNum())));
                 TextView commitView = this.commitTv ;
                 Context context2 =getContext();
                 Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                 commitView.setText(context2.getResources().getString(R.string.point_daily_earn_money_guide_continue));
                // Code 1 for TYPE_TIPS, the same code onClick sends for this type.
                TraceDataUtil.INSTANCE.traceExposureEvent(this.trackRedBagGuidePop, 1L);
                return;
            }
            case TYPE_REGRET: {
                this.topIm.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.point_guid_pop_regret));
                TextView titleTv = this.titleTv ;
                Context context3=getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                titleTv.setText(context3.getResources().getString(R.string.point_daily_earn_money_guide_regret));
                TextView tipsView = this.tipsTv ;
                Context context4 =getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                tipsView.setText(context4.getResources().getString(R.string.point_daily_earn_money_guide_regret_holder));
                TextView commitView = this.commitTv ;
                Context context5 =getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                commitView.setText(context5.getResources().getString(R.string.point_daily_earn_money_guide_watch_complete));
                // TYPE_REGRET (2) is traced with code 3, and TYPE_FINISH (3) below is traced with
                // code 2. onClick uses the same pairing, so both places must change together.
                TraceDataUtil.INSTANCE.traceExposureEvent(this.trackRedBagGuidePop, 3L);
                return;
            }
            case TYPE_FINISH: {
                this.topIm.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.point_guid_pop_finish));
                TextView titleTv = this.titleTv ;
                Context context6 =getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                titleTv.setText(context6.getResources().getString(R.string.point_daily_earn_money_guide_finish));
                TextView tv= this.tipsTv ;
                Context context7 =getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                // Fills three placeholders in order: completed count, remaining count and amount
                // as text. For example, adNum 5 and completeAdNum 5 give "5", "0" and the amount.
                // getAmount() must not return null here, since toString is called on it.
                tv.setText(context7.getResources().getString(R.string.point_daily_earn_money_guide_finish_holder,String.valueOf(bean.getCompleteAdNum()), String.valueOf(bean.getAdNum()-bean.getCompleteAdNum()),bean.getAmount().toString()));
                TextView commitView = this.commitTv ;
                Context context8 =getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                // Same button text as TYPE_TIPS; only the image, title, tip and trace code differ.
                commitView.setText(context8.getResources().getString(R.string.point_daily_earn_money_guide_continue));
                TraceDataUtil.INSTANCE.traceExposureEvent(this.trackRedBagGuidePop, 2L);
                return;
            }
            default:
                return;
        }

    }

    /**
     * Compares the clicked view by identity with closeTv and then commitTv. A close tap dismisses
     * the popup without sending a click trace.
     */
    @Override
    public void onClick( @Nullable View v) {
        ClickTracker.onClick(v);
         if (Intrinsics.areEqual(v, this.closeTv)) {
            this.dismiss();

        } else {
            if(Intrinsics.areEqual(v, this.commitTv)) {
                RedBagCommitListener commitListener = this.commitClickListener;
                if (commitListener != null) {
                    commitListener.commitClick();
                    // Mirrors the exposure code render sent for the same type. For -1 or any other
                    // value no click event is sent, although the listener has already been called.
                    switch (this.type) {
                        case TYPE_TIPS:
                            TraceDataUtil.INSTANCE.traceClickEvent(this.trackRedBagGuidePop, 1L);
                            break;
                        case TYPE_REGRET:
                            TraceDataUtil.INSTANCE.traceClickEvent(this.trackRedBagGuidePop, 3L);
                            break;
                        case TYPE_FINISH:
                            TraceDataUtil.INSTANCE.traceClickEvent(this.trackRedBagGuidePop, 2L);
                            break;
                    }
                }
            }

        }

    }

    /**
     * Replaces any earlier action; equivalent to setRunnable with a non-null argument.
     */
    public final void outDismiss( @NotNull Runnable r) {
         Intrinsics.checkParameterIsNotNull(r, "r");
         runnable = r;
    }

     /**
      * The action runs after super.dismiss() returns, on every dismissal and not only on close
      * taps.
      */
     @Override
    public void dismiss() {
         super.dismiss();
         Runnable dismissAction = runnable;
         if (dismissAction != null) {
             dismissAction.run();
         }
    }

    @Nullable
    public final Runnable getRunnable() {
        return runnable;
    }

    public final void setRunnable(@Nullable Runnable runnable) {
        this.runnable = runnable;
    }

    @NotNull
    public final TrackPositionIdEntity getTrackRedBagGuidePop() {
        return trackRedBagGuidePop;
    }

    public final void setTrackRedBagGuidePop(@NotNull TrackPositionIdEntity trackRedBagGuidePop) {
        Intrinsics.checkParameterIsNotNull(trackRedBagGuidePop, "<set-?>");
        this.trackRedBagGuidePop = trackRedBagGuidePop;
    }

    public final int getType() {
        return type;
    }

    /**
     * 1 普通
     * 2 后悔提示
     * 3 完成提示
     */
   public final void   setType(int type) {
        // Changes only which click code onClick sends. The views and the exposure are not updated,
        // so the value can disagree with what render last showed.
        this.type = type;
    }

    /**
     * These are the values for render and setType.
     */
    public static final int TYPE_TIPS = 1;
    public static final int TYPE_REGRET = 2;
    public static final int TYPE_FINISH = 3;

   /**
    * Invoked only from onClick on a commit tap. The popup is not dismissed around the call.
    */
   public interface RedBagCommitListener{
        void commitClick();
    }
}
