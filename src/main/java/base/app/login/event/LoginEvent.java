/*
 * Carries no fields, so only its type tells receivers anything.
 */
package base.app.login.event;

public class LoginEvent {
}
