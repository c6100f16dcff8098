/*
 * Receives click and show events for an item, each identified by a long mid value.
 */
package app.callback;

public interface ViewHolderListener {
    void onClick(long mid);

    public void onShow(long mid);
}
