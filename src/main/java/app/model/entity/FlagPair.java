/*
 * Mutable pair of booleans; the one-argument constructor sets secondary to true.
 */
package app.model.entity;

public class FlagPair {
    public boolean primary;
    public boolean secondary;

    public FlagPair(boolean first) {
        this.primary = first;
        this.secondary = true;
    }

    public FlagPair(boolean first, boolean second) {
        this.primary = first;
        this.secondary = second;
    }
}
