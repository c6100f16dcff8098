/*
 * Final class with no members.
 */
package app.jobs.item;

public final class Constants {
}
