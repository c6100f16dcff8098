/*
 * Mutable boolean holder whose initial value the constructor must be given.
 */
package app.model.entity;

public class ToggleHolder {
    public boolean enabled;

    public ToggleHolder(boolean value) {
        this.enabled = value;
    }
}
