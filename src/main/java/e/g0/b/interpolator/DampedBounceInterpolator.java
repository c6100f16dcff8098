/*
 * An animation interpolator that follows the damped cosine 1 - e^(-decay·t)·cos(omega·t), so the
 * value overshoots 1 and then settles. Each constructor sets tension and friction first and then
 * calls initialize, so omega and decay are derived from them.
 */
package e.g0.b.interpolator;

import android.view.animation.Interpolator;

public class DampedBounceInterpolator implements Interpolator {
    /**
     * 阻尼系数
     */
    public float decay;
    /**
     * 固有频率
     */
    public float omega;
    //弹力
    public float tension = 0.0f;
    //摩擦
    public float friction = 0.0f;


    public DampedBounceInterpolator(){
        initialize();
    }


    /**
     * @param tension 弹力
     * @param friction 摩擦
     */
    public DampedBounceInterpolator(float tension ,float friction){
        // Values are used unclamped. A tension below -12 makes the square root argument negative,
        // so omega and all outputs become NaN.
        this.friction = friction;
        this.tension = tension;

        initialize();
    }

    /**
     * 阻尼系数
     */
    private void updateDecay() {
        decay = omega * (BASE_DAMPING + friction);
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Omega must come first, because decay is computed from omega.
        computeOmega();
        updateDecay();
    }

    /**
     * 固有频率
     */
    private void computeOmega() {
        // With the default tension 0, omega = sqrt(12 / 0.058) ≈ 14.38, and decay = 14.38 × 0.3 ≈
        // 4.31.
        omega = (float) Math.sqrt((DAMPING_OFFSET + tension) / STIFFNESS_DIVISOR);
    }

    @Override
    public float getInterpolation(float pInput) {
        // The endpoints are returned exactly; with the defaults, the formula at 1 would give about
        // 1.0033. At 0.5 it gives about 0.93.
        return (pInput == 0 || pInput == 1) ?
                pInput :
                (-UNIT_SCALE * (float) Math.exp(-decay * pInput)
                        * (float) Math.cos(omega * pInput + ZERO_OFFSET) + UNIT_FACTOR);

    }

    /** 这三个变量默认即可 */
    public static final float UNIT_SCALE = 1.0F;
    public static final float UNIT_FACTOR = 1.0F;
    public static final float ZERO_OFFSET = 0.0F;

    public static final float MID_PERCENT = 50F;
    public static final float DAMPING_OFFSET = 12F;
    public static final float BASE_DAMPING = 0.3F;
    public static final float STIFFNESS_DIVISOR = 58.0F / 1000.0F;
}
