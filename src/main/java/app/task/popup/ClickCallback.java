/*
 * Callback interface that reports a click along with one boolean flag.
 */
package app.task.popup;

public interface ClickCallback {
    void clickCallback(boolean flag);
}
