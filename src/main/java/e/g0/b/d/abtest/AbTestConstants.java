/*
 * Holds three integer constants, 1 to 3, and a shared instance.
 */
package e.g0.b.d.abtest;

/**
 * AbTest相关类型
 */
public final class AbTestConstants {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    public static final AbTestConstants INSTANCE = new AbTestConstants();
}
