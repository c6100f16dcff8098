/*
 * Empty message type with no fields or methods.
 */
package app.message;

public class PlaceholderMessage {
}
