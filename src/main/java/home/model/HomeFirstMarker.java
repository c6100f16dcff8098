/*
 * Empty final class with no members, state or behavior of its own.
 */
package home.model;

public final class HomeFirstMarker {
}
