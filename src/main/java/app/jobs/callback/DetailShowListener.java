/*
 * Listener with one argument-free method, onDetailShow, called when a detail view is shown.
 */
package app.jobs.callback;

public interface DetailShowListener {
	void onDetailShow();
}
