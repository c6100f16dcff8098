/*
 * Empty message type with no fields or behaviour of its own.
 */
package app.message;

public class BaseMessage {

}
