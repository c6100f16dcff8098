/*
 * An elastic ease-out, 2^(-10t)·sin((t - period/4)·2π/period) + 1, starting at 0 and oscillating
 * around 1 with shrinking swings.
 */
package e.g0.b.interpolator;

import android.view.animation.Interpolator;

public final class ElasticOutInterpolator implements Interpolator {

    private final float period;

    /**
     * @param period 振荡周期
     */
    public ElasticOutInterpolator(float period) {
        this.period = period;
    }

    @Override
    public final float getInterpolation(float input) {
        // With a period of 0.4, input 0.2 gives 0.25 × sin(π/2) + 1 = 1.25.
        return ((input == 0) || (input == 1)) ? input :
                (float) (Math.pow(2, -10 * input) *
                        Math.sin((input - period / 4.0) * (2 * Math.PI) / period) + 1);
    }
}
