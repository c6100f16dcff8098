/*
 * An empty class with only a public no-argument constructor and no state.
 */
package e.g0.h.common;

/**
 * 站位占符位
 */
public class Placeholder {

    public Placeholder() {
    }

}
