/*
 * Declares no fields or methods and cannot be subclassed.
 */
package home.model;

public final class HomeMarkerB {
}
