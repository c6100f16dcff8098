/*
 * Single-method callback that receives the integer id of the changed tab.
 */
package common.countdown;

public interface TabChangeListener {
    void onTabChange(int tabId);
}
