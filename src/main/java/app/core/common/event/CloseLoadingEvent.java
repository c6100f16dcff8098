/*
 * An event class with no fields; subscribers match on its type alone.
 */
package app.core.common.event;

public class CloseLoadingEvent {
}
