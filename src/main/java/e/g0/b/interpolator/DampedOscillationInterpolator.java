/*
 * A damped spring interpolator that takes the absolute value of the oscillating term, giving 1 -
 * |e^(-decay·t)·cos(omega·t)|. For t ≥ 0 the result stays within 0 to 1, so it bounces up to 1 but
 * never past it. initialize derives omega from tension and then decay from omega.
 */
package e.g0.b.interpolator;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {
    /**
     * 阻尼系数
     */
    public float decay;
    /**
     * 固有频率
     */
    public float omega;
    //弹力 0~38
    public float tension = 0.0f;
    //摩擦 0~0.7
    public float friction = 0.0f;


    public DampedOscillationInterpolator(){
        initialize();
    }


    /**
     * @param tension 弹力 0~100
     * @param friction 摩擦 0~100
     */
    public DampedOscillationInterpolator(float tension ,float friction){
        // Inputs from 0 to 100 are clamped, then scaled to a tension of 0 to 38 and a friction of
        // 0 to 0.7. For example, 50 and 50 give 19 and 0.35, so omega = sqrt(31 / 0.058) ≈ 23.1
        // and decay ≈ 23.1 × 0.65 ≈ 15.0.
        this.tension = Math.min(Math.max(tension,0f),100f)*38.0F/100f;
        this.friction = Math.min(Math.max(friction,0f),100f)*0.7F/100f;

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
        // Omega must be computed before decay uses it.
        computeOmega();
        updateDecay();
    }

    /**
     * 固有频率
     */
    private void computeOmega() {
        omega = (float) Math.sqrt((DAMPING_OFFSET + tension) / STIFFNESS_DIVISOR);
    }

    @Override
    public float getInterpolation(float pInput) {
        // The endpoints are returned exactly; with the defaults, input 1 would otherwise give
        // about 0.9967.
        return (pInput == 0 || pInput == 1) ?
                pInput :
                (-Math.abs(UNIT_SCALE * (float) Math.exp(-decay * pInput)
                        * (float) Math.cos(omega * pInput + ZERO_OFFSET)) + UNIT_FACTOR);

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
