/*
 * Fixed tracking position IDs that SignInCardHolder pairs with a base value when it reports clicks
 * and impressions.
 */
package app.task.signin;

/**
 * 打点的统计位置ID
 */
public class TrackPositionIds {
    public interface PositionIds {
        long positionA = 1021L;
        long positionB = 1022L;
        long positionC = 1023L;
        long positionD = 1024L;
        long positionE = 1025L;
        long positionF = 1026L;
        long positionG = 1030L;
        long positionH = 1032L;
        long positionI = 1033;
    }
}
