/*
 * Callback receiving the new and previous scroll offsets in x and y.
 */
package app.scroll;

public interface ScrollListener {

    void onScroll(int x, int y, int oldx, int oldy);
}
