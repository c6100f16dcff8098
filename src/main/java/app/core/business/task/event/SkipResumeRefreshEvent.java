/*
 * Carries no data; only its type distinguishes it as an event.
 */
package app.core.business.task.event;

public class SkipResumeRefreshEvent {
}
