/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package modules.common.base.event;

public class ImReadyEvent {
}
