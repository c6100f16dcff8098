/*
 * Callback that receives the filter type, a url and params.
 */
package ui.callback;

public interface FilterDoneListener {
    void onFilterDone(int filterType, String url, String params);
}
