/*
 * A tap moves the controller from idle into doubt, or into dizzy after a run of quick taps, and
 * playStateAnimation() loads the raw Lottie resource for the current state and restarts the view
 * from progress 0. The update listener added in the constructor watches for the animation's end
 * and drops doubt or dizzy back to idle, replaying the idle animation. Taps during doubt or dizzy
 * are ignored, and state, clickCount and lastClickTime carry over from tap to tap.
 */
package point.popup;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.obdatix.point.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Switches a Lottie view between idle, doubt and dizzy animations in response to taps.
 */
public final class BubbleLottieController {

    /**
     * State codes read by playStateAnimation(); any other value keeps the view's current
     * composition.
     */
    public static final int STATE_DIZZY = 2;
    public static final int STATE_DOUBT = 1;

    public static final int STATE_IDLE = 0;

    public static final Companion Companion = new Companion(null);
    public float animatedFraction;
    public int clickCount;
    public final LottieAnimationView lottieView;
    /**
     * Zero means no tap yet, which clickLottieView() treats as the first tap.
     */
    public long lastClickTime;
    public int state;

    public BubbleLottieController(@NotNull LottieAnimationView lottieAnimationView) {
        Intrinsics.checkParameterIsNotNull(lottieAnimationView, "lottieAnimationView");
        this.lottieView = lottieAnimationView;
        this.lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                BubbleLottieController bubbleLottieController = BubbleLottieController.this;
                Intrinsics.checkExpressionValueIsNotNull(valueAnimator, "it");
                bubbleLottieController.animatedFraction = valueAnimator.getAnimatedFraction();
                // Only an exact end fraction of 1.0 triggers the return to idle; an idle animation
                // reaching its end does nothing here.
                if (valueAnimator.getAnimatedFraction() == 1.0f) {
                    if (BubbleLottieController.this.state == STATE_DOUBT || BubbleLottieController.this.state == STATE_DIZZY) {
                        BubbleLottieController.this.state = STATE_IDLE;
                        BubbleLottieController.this.playStateAnimation();
                    }
                }
            }
        });
    }

    /**
     * Loads the composition on the calling thread with fromRawResSync, then cancels, rewinds to 0
     * and plays. A null result value or an unknown state leaves the current composition in place
     * and replays it from the start.
     */
    private final void playStateAnimation() {
        LottieComposition lottieComposition;
        int currentState = this.state;
        if (currentState != STATE_IDLE) {
            if (currentState != STATE_DOUBT) {
                if (currentState == STATE_DIZZY) {
                    LottieResult fromRawResSync = LottieCompositionFactory.fromRawResSync(this.lottieView.getContext(), R.raw.point_lottie_dizzy);
                    Intrinsics.checkExpressionValueIsNotNull(fromRawResSync, "LottieCompositionFactory\u2026R.raw.point_lottie_dizzy)");
                    lottieComposition = (LottieComposition) fromRawResSync.getValue();
                } else {
                    lottieComposition = null;
                }
            } else {
                LottieResult fromRawResSync2 = LottieCompositionFactory.fromRawResSync(this.lottieView.getContext(), R.raw.point_lottie_doubt);
                Intrinsics.checkExpressionValueIsNotNull(fromRawResSync2, "LottieCompositionFactory\u2026R.raw.point_lottie_doubt)");
                lottieComposition = (LottieComposition) fromRawResSync2.getValue();
            }
        } else {
            LottieResult fromRawResSync3 = LottieCompositionFactory.fromRawResSync(this.lottieView.getContext(), R.raw.point_lottie_idle);
            Intrinsics.checkExpressionValueIsNotNull(fromRawResSync3, "LottieCompositionFactory\u2026 R.raw.point_lottie_idle)");
            lottieComposition = (LottieComposition) fromRawResSync3.getValue();
        }
        this.lottieView.cancelAnimation();
        this.lottieView.setProgress(0.0f);
        if (lottieComposition != null) {
            this.lottieView.setComposition(lottieComposition);
        }
        this.lottieView.playAnimation();
    }

    /**
     * Example with quick taps, each under 5000 ms after the last and made after the doubt
     * animation ended: the first tap ever sets clickCount to 1, the next four raise it to 5, and
     * the sixth sees 5, plays dizzy and resets it to 0. A gap over 5000 ms plays doubt but resets
     * the count to 0.
     */
    public final void clickLottieView() {
        int currentState = this.state;
        if (currentState != STATE_DOUBT && currentState != STATE_DIZZY) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.lastClickTime == 0) {
                this.state = STATE_DOUBT;
                this.clickCount++;
            } else if (currentTimeMillis - this.lastClickTime > ((long) 5000)) {
                this.state = STATE_DOUBT;
                this.clickCount = 0;
            } else {
                int count = this.clickCount;
                if (count < 5) {
                    this.state = STATE_DOUBT;
                    this.clickCount = count + 1;
                } else if (count == 5) {
                    this.state = STATE_DIZZY;
                    this.clickCount = 0;
                }
            }
            // Updated on every accepted tap, so the 5000 ms window is measured from the previous
            // tap, not the first.
            this.lastClickTime = currentTimeMillis;
            playStateAnimation();
        }
    }

    /**
     * Removing the update listeners stops the automatic return to idle, so call this only when the
     * view is done.
     */
    public final void destroy() {
        this.lottieView.removeAllUpdateListeners();
        this.lottieView.cancelAnimation();
        this.lottieView.clearAnimation();
    }

    /**
     * With state still at its default 0 this plays the idle animation.
     */
    public final void initAnimate() {
        playStateAnimation();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
