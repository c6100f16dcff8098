/*
 * An empty marker interface, so implementing it only tags a type.
 */
package e.g0.b.f.listener;

public interface LoadMoreMarker {

}
