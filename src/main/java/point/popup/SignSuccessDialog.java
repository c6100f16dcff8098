/*
 * Shows a sign-in popup whose title, coin amount and commit button text depend on whether the user
 * is logged out, and pulses the commit button while it is shown. initView binds five text views
 * and routes close and commit clicks to onClick; render must run after it, since it writes into
 * those views without null checks. showAtLocation starts a looping scale animation, and dismiss
 * stops it and drops the set so the next show builds a fresh one. A commit click dismisses, calls
 * the optional OnCommitListener and logs a click; every render call logs an exposure.
 */
package point.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;
import com.obdatix.point.entity.NewerGuideResp;
import com.obdatix.point.entity.SignSuccessResp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import e.g0.b.interpolator.ElasticOutInterpolator;
import app.tracking.ClickTracker;
import app.util.LoginUtil;
import app.util.StringUtil2;
import app.popup.base.BasePopup;
import kotlin.jvm.internal.Intrinsics;

/**
 * Description：签到成功弹窗
 */
public final class SignSuccessDialog extends BasePopup implements View.OnClickListener {

    /**
     * All five are assigned only in initView; exchangeDescribeTv and closeTv are never changed by
     * render.
     */
    public TextView titleTv;
    public TextView signCoinAmountTv;
    public TextView exchangeDescribeTv;
    public TextView commitTv;
    public TextView closeTv;

    /**
     * Optional; with no listener, a commit click still dismisses the popup and traces the click.
     */
    @Nullable public OnCommitListener clickListener;
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1034L, 1025L);
    /**
     * Non-null only from startCommitAnimation until dismiss, which clears it so the next show
     * rebuilds the set.
     */
    @Nullable public AnimatorSet animatorSet;

    /**
     * A logged-out user sees the guide's sign coin and a login prompt. A logged-in user sees
     * result's number, left unchanged when result is null, and a video offer built from videoCoin;
     * for example, 50 gives "看视频再领50金币".
     */
    public final void render(@Nullable SignSuccessResp result, @NotNull NewerGuideResp newerGuideResp, int videoCoin) {
        Intrinsics.checkParameterIsNotNull(newerGuideResp, "guideData");
        // A true value selects the login-prompt branch.
        boolean loginState = LoginUtil.isLogout(getContext());
        if (loginState) {
            signCoinAmountTv.setText(newerGuideResp.getSignCoin());
            titleTv.setText("请先登录");
            commitTv.setText("登录后领取");
        } else {
            if (null != result) {
                signCoinAmountTv.setText(result.getNumber());
            }
            titleTv.setText("签到成功");
            commitTv.setText("看视频再领" + videoCoin + "金币");
        }

        TraceDataUtil.Companion.traceExposureEvent(trackPositionId, 1L);

    }

    @Nullable
    public final OnCommitListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(@Nullable OnCommitListener listener) {
        this.clickListener = listener;
    }


    public int getLayoutId() {
        return R.layout.point_pop_sign_success_new;
    }

    /**
     * A null root throws through throwNpe. Each lookup is checked non-null and cast to TextView,
     * so the layout needs all five ids as text views.
     */
    public void initView(@Nullable View root) {
        if (root == null) {
            Intrinsics.throwNpe();
        }

        View view = root.findViewById(R.id.sign_success_close);
        Intrinsics.checkExpressionValueIsNotNull(view, "root!!.findViewById(R.id.sign_success_close)");
        closeTv = (TextView) view;
        view = root.findViewById(R.id.point_pop_sign_success_commit_tv);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.p…p_sign_success_commit_tv)");
        commitTv = (TextView) view;
        view = root.findViewById(R.id.sign_success_coin_amount_tv);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.s…n_success_coin_amount_tv)");
        signCoinAmountTv = (TextView) view;
        view = root.findViewById(R.id.sign_success_exchange_describe_tv);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.s…ess_exchange_describe_tv)");
        exchangeDescribeTv = (TextView) view;
        view = root.findViewById(R.id.sign_success_title_tv);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.sign_success_title_tv)");
        titleTv = (TextView) view;

        // The font is loaded from the app assets on every initView call and is applied only to the
        // coin amount.
        signCoinAmountTv.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/bebas.ttf"));
        // The keyword inside the fixed exchange text is colored from a color resource; render
        // never changes this text.
        exchangeDescribeTv.setText(StringUtil2.changeKeywordColor(this.getContext().getResources().getColor(R.color.c_ff8000), "10000金币=1元", "1元"));
        closeTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
    }

    /**
     * The pulse starts after the base show, so it runs on a button that is already on screen.
     */
    public void showAtLocation(@Nullable View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        this.startCommitAnimation();
    }

    /**
     * Also works when no animation was started; the field is nulled either way.
     */
    public void dismiss() {
        super.dismiss();
        if (null != this.animatorSet) {
            AnimatorSet set = this.animatorSet;
            // the end listener restarts the set, so it must not fire on cancel
            set.removeAllListeners();
            set.cancel();
        }

        this.animatorSet = null;
    }

    /**
     * Pulses the commit button in an endless loop: shrink, then spring back.
     */
    private void startCommitAnimation() {
        // The set is built once per show cycle; a repeat call while it exists only restarts it.
        if (null == this.animatorSet) {
            this.animatorSet = new AnimatorSet();
            PropertyValuesHolder scaleXDown = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F, 0.93F});
            PropertyValuesHolder scaleYDown = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0F, 0.93F});
            AnimatorSet set = this.animatorSet;
            // Each cycle waits 100 ms, shrinks to 0.93 in 400 ms, then springs back to 1.0 over
            // 817 ms with an elastic interpolator, about 1317 ms in total.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder((Object) this.commitTv, new PropertyValuesHolder[]{scaleXDown, scaleYDown});
            objectAnimator1.setDuration((long) 400);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder((Object) this.commitTv, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{0.93F, 1.0F}), PropertyValuesHolder.ofFloat("scaleY", new float[]{0.93F, 1.0F})});
            objectAnimator2.setInterpolator(new ElasticOutInterpolator(0.52F));
            objectAnimator2.setDuration((long) 817);
            if (null != set) {
                AnimatorSet.Builder builder = set.play((Animator) objectAnimator1);
                if (null != builder) {
                    builder.before((Animator) objectAnimator2);
                }
            }


            if (null != set) {
                set.setStartDelay((long) 100);
            }

            if (null != set) {
                set.addListener((Animator.AnimatorListener) (new Animator.AnimatorListener() {
                    public void onAnimationRepeat(@Nullable Animator animator) {
                    }

                    // Restarting from the end callback makes the loop endless; it stops only when
                    // dismiss removes the listeners and clears the field.
                    public void onAnimationEnd(@Nullable Animator animator) {
                        if (null != SignSuccessDialog.this.animatorSet) {
                            SignSuccessDialog.this.animatorSet.start();
                        }

                    }

                    public void onAnimationCancel(@Nullable Animator animator) {
                    }

                    public void onAnimationStart(@Nullable Animator animator) {
                    }
                }));
            }
        }

        if (null != this.animatorSet) {
            this.animatorSet.start();
        }
    }

    /**
     * The click is tracked before the null check, so a null view is tracked and then throws. Views
     * other than close and commit do nothing.
     */
    public void onClick(@Nullable View view) {
        ClickTracker.onClick(view);
        if (view == null) {
            Intrinsics.throwNpe();
        }
        if (Intrinsics.areEqual(view, this.closeTv)) {
            this.dismiss();
        } else if (Intrinsics.areEqual(view, this.commitTv)) {

            // Dismissing first stops the animation and closes the popup before btnCommit runs.
            this.dismiss();
            if (null != this.clickListener) {
                this.clickListener.btnCommit();
            }

            TraceDataUtil.Companion.traceClickEvent(trackPositionId, 1L);
        }
    }

    /**
     * Callback for the commit button; it runs after the popup is dismissed.
     */
    public interface OnCommitListener {
        void btnCommit();
    }

    /**
     * mContext must be non-null; the base popup receives it before this check runs.
     */
    public SignSuccessDialog(@NotNull Context mContext) {
        super(mContext);
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
    }

}
