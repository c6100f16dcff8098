/*
 * Empty class with no members or state; unlike its siblings it isn't final.
 */
package home.model;

public class HomeMarker {
}
