/*
 * Callback with a single method, onTraceResume, which takes no arguments and returns nothing.
 */
package app.main.customer.jobs.famous.brand;

public interface TraceResumeListener {
	public void onTraceResume();
}
