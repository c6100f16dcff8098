/*
 * Empty class: it declares no fields, constructors or methods.
 */
package home.model;

public class HomeMarkerD {
}
