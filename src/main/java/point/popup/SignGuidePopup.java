/*
 * Shows a sign-in guide popup with reward tips, a commit button, a badge image and a scrolling
 * user marquee. initView binds the views and the marquee adapter, and render fills them from a
 * NewerGuideResp. showAtLocation starts a looping pulse on the commit button and a long pulse on
 * the badge, and reports an exposure event. dismiss cancels both animations, clears them so the
 * next show builds new ones, and stops the marquee. Close only dismisses; commit dismisses,
 * reports a click event and notifies the CommitClickListener.
 */
package point.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obdatix.common.component.marquee.MarqueeThreeView;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.point.R;
import com.obdatix.point.adapter.SignInPopMarqueeAdapter;
import com.obdatix.point.entity.NewerGuideResp;

import app.tracking.ClickTracker;
import app.util.LoginUtil;
import e.g0.b.interpolator.ElasticOutInterpolator;
import app.popup.base.BasePopup;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 签到前置引导列表弹窗
 */
public final class SignGuidePopup extends BasePopup implements View.OnClickListener {

    /**
     * May be null, in which case commit only dismisses and reports the click.
     */
    @Nullable
    public CommitClickListener clickListener;

    public MarqueeThreeView marqueeThreeView;

    public TextView tipsTv;
    public TextView commitTv;
    public TextView closeTv;
    public ImageView newIm;

    /**
     * Null until initView runs setupMarquee; render checks it before passing users to it.
     */
    public SignInPopMarqueeAdapter adapter;

    /**
     * Badge pulse, created on the first show after construction or dismiss, and cleared by
     * dismiss.
     */
    public ValueAnimator scaleAnimator;
    /**
     * Commit button loop; its end listener restarts it as long as this field still refers to a
     * set.
     */
    public AnimatorSet animatorSet;

    /**
     * The same event data is sent as the exposure on every show and as the click on commit.
     */
    public final TraceData traceData = new TraceData(1034L, 1025L, 3L);

    public SignGuidePopup(@NotNull Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_pop_sign_guide;
    }

    /**
     * A null root throws NullPointerException. Every view field is assigned here, so render,
     * showAtLocation and dismiss depend on this running first.
     */
    @Override
    public void initView(@Nullable View root) {
        if (root == null) {
            Intrinsics.throwNpe();
        }

        View findViewById = root.findViewById(R.id.point_pop_close_tv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "root!!.findViewById(R.id.point_pop_close_tv)");
        closeTv = (TextView) findViewById;
        View findViewById2 = root.findViewById(R.id.point_pop_sign_commit_tv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "root.findViewById(R.id.point_pop_sign_commit_tv)");
        commitTv = (TextView) findViewById2;
        View findViewById3 = root.findViewById(R.id.point_pop_sign_new_im);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "root.findViewById(R.id.point_pop_sign_new_im)");
        newIm = (ImageView) findViewById3;
        View findViewById4 = root.findViewById(R.id.point_pop_sign_guide_tips_tv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "root.findViewById(R.id.p\u2026t_pop_sign_guide_tips_tv)");
        tipsTv = (TextView) findViewById4;
        View findViewById5 = root.findViewById(R.id.rv_marquee);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "root.findViewById(R.id.rv_marquee)");
        marqueeThreeView = (MarqueeThreeView) findViewById5;

        closeTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);

        setupMarquee();
    }

    /**
     * Reverse layout makes the marquee's layout manager place items starting from the end instead
     * of the start.
     */
    private void setupMarquee() {
        adapter = new SignInPopMarqueeAdapter();
        marqueeThreeView.setAdapter(adapter);
        LinearLayoutManager layoutManager = marqueeThreeView.getLayoutManager();
        Intrinsics.checkExpressionValueIsNotNull(layoutManager, "marqueeThreeView.layoutManager");
        layoutManager.setReverseLayout(true);
    }

    /**
     * The badge stays visible when logged out, or when logged in as a newcomer whose firstSign is
     * true. Tips and commit text are formatted with the total and single sign coin values.
     */
    public final void render(@NotNull NewerGuideResp data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Context context;
        /*
         * 登陆 && （非首次签到新人 || 非新人）隐藏
         */
        newIm.setVisibility(!LoginUtil.isLogout(getContext()) && (!data.isNewcomer() || !data.getFirstSign()) ? View.GONE : View.VISIBLE);


        context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        tipsTv.setText(context.getResources().getString(R.string.point_pop_sign_guide_tips, data.getTotalSignCoin()));

        context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        commitTv.setText(context.getResources().getString(R.string.point_pop_sign_guide_commit, data.getSignCoin()));

        //跑马灯
        if (!data.getUsers().isEmpty()) {
            if (adapter != null) {
                adapter.updateDataSet(data.getUsers());
            }
            marqueeThreeView.startScroll();
        }
    }

    /**
     * Built once until dismiss clears it: scale 1.0 to 0.93 over 400 ms, then back to 1.0 over 817
     * ms with an elastic interpolator, after a 100 ms start delay. The end listener restarts the
     * set, so each loop takes about 100 + 400 + 817 = 1317 ms.
     */
    private void startCommitAnimation() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            //scale 1.0 - 0.93
            PropertyValuesHolder scaleXOne = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.93f);
            PropertyValuesHolder scaleYOne = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.93f);
            ObjectAnimator
                    animatorOne = ObjectAnimator.ofPropertyValuesHolder(commitTv, scaleXOne, scaleYOne);
            Intrinsics.checkExpressionValueIsNotNull(animatorOne, "ObjectAnimator.ofPropert\u2026ation = 400\n            }");
            animatorOne.setDuration(400);

            //scale 0.93 - 1
            PropertyValuesHolder scaleXTwo = PropertyValuesHolder.ofFloat("scaleX", 0.93f, 1f);
            PropertyValuesHolder scaleYTwo = PropertyValuesHolder.ofFloat("scaleY", 0.93f, 1f);
            ObjectAnimator
                    animatorTwo = ObjectAnimator.ofPropertyValuesHolder(commitTv, scaleXTwo, scaleYTwo);
            Intrinsics.checkExpressionValueIsNotNull(animatorTwo, "ObjectAnimator.ofPropert\u2026ation = 817\n            }");
            animatorTwo.setInterpolator(new ElasticOutInterpolator(0.52f));
            animatorTwo.setDuration(817);

            // 动画结束后重新开始，形成循环
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(@Nullable Animator animation) {
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                }

                @Override
                public void onAnimationCancel(@Nullable Animator animation) {
                }

                @Override
                public void onAnimationRepeat(@Nullable Animator animation) {
                }

                @Override
                public void onAnimationStart(@Nullable Animator animation) {
                }
            };

            // play(...).before(...) starts animatorTwo only after animatorOne ends.
            AnimatorSet.Builder builder = animatorSet.play(animatorOne);
            if (builder != null) {
                builder.before(animatorTwo);
            }

            if (animatorSet != null) {
                animatorSet.setStartDelay(100);
            }

            AnimatorSet animatorSet = this.animatorSet;
            if (animatorSet != null) {
                animatorSet.addListener(listener);
            }
        }

        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * The badge scales 1.0 to 0.93 and back every 2500 ms and repeats 20000 times after the first
     * run. One show therefore pulses for about 20001 × 2.5 s ≈ 13.9 hours unless dismiss cancels
     * it.
     */
    private void startAnimations() {
        if (scaleAnimator == null) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.93f, 1.0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.93f, 1.00f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(newIm, scaleX, scaleY);
            objectAnimator.setDuration(2500);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.getInterpolator();
            objectAnimator.setRepeatCount(20000);
            scaleAnimator = objectAnimator;
        }
        ValueAnimator scaleAnimator = this.scaleAnimator;
        if (scaleAnimator != null) {
            scaleAnimator.start();
        }

        startCommitAnimation();
    }

    /**
     * Both animations start and the exposure event is reported on every show, after the base class
     * has shown the popup.
     */
    public void showAtLocation(@Nullable View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startAnimations();
        TraceDataUtil.Companion.traceExposureEvent(traceData);
    }

    /**
     * super.dismiss runs first. Both animators are then cancelled and dropped so the next show
     * rebuilds them. marqueeThreeView must already be bound by initView, or stopScroll fails on a
     * null field.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        ValueAnimator scaleAnimator = this.scaleAnimator;
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }

        AnimatorSet animatorSet = this.animatorSet;
        // 先置空，避免取消时 onAnimationEnd 再次启动动画
        this.animatorSet = null;
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        this.scaleAnimator = null;

        marqueeThreeView.stopScroll();
    }

    @Nullable
    public final CommitClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * ClickTracker receives every click before the id check, and a null view throws. For commit
     * the order is dismiss, click trace, then the listener; other ids are ignored.
     */
    @Override
    public void onClick(@Nullable View view) {
        ClickTracker.onClick(view);
        if (view == null) {
            Intrinsics.throwNpe();
        }

        int id = view.getId();
        if (id == R.id.point_pop_close_tv) {
            this.dismiss();
        } else if (id == R.id.point_pop_sign_commit_tv) {
            this.dismiss();
            TraceDataUtil.Companion.traceClickEvent(traceData);
            if (clickListener != null) {
                clickListener.commitClick();
            }
        }

    }

    public final void setClickListener(@Nullable CommitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CommitClickListener {
        void commitClick();

        /**
         * Empty body: this commitClick does nothing.
         */
        public static final class DefaultImpls {
            public static void commitClick(CommitClickListener listener) {
            }
        }
    }
}
