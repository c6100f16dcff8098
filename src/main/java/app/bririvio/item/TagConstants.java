/*
 * Final class that declares no members, so it defines nothing and holds no state.
 */
package app.bririvio.item;

public final class TagConstants {
}
