/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package task.callback;

public interface RedBagCallback {
    void getRedBag();
}
