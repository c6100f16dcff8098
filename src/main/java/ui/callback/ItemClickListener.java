/*
 * Generic callback that hands the clicked item's data to the listener.
 */
package ui.callback;

public interface ItemClickListener<DATA> {
    void onItemClick(DATA data);
}
