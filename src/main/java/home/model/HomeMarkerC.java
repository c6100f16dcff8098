/*
 * Declares no fields or methods, so instances hold no state.
 */
package home.model;

public class HomeMarkerC {
}
