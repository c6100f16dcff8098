/*
 * Carries no fields, so only its type tells receivers anything.
 */
package base.app.common.event;

public class SignInSuccessEvent {
}
