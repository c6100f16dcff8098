/*
 * Declares a single callback that takes no arguments, so implementers receive no position or item
 * data.
 */
package filter.listener;

public interface ItemClickListener {

    void onItemClick();

}
