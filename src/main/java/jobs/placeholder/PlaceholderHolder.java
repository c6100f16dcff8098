/*
 * Empty class with no members or behaviour.
 */
package jobs.placeholder;

public class PlaceholderHolder {
}
