/*
 * Has no fields or methods, so an instance carries only its type.
 */
package core.app.business.task.event;

public class SkipRefreshEvent {
}
