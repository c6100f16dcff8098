/*
 * Mutable boolean holder; the no-argument constructor leaves it false.
 */
package app.model.entity;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder() {
    }

    public FlagHolder(boolean value) {
        this.enabled = value;
    }
}
