/*
 * A single callback with no arguments and no result.
 */
package app.bririvio.api;

public interface OnOverListener {
    void over();
}
