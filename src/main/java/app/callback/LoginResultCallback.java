/*
 * Subinterface of LoginCallback that adds no methods of its own.
 */
package app.callback;

public interface LoginResultCallback extends LoginCallback{
}
