package app.refresh;

/**
 * Receives onRefresh, and scroll progress as an orientation plus the total distance.
 */
public interface RefreshListener {

    void onRefresh();

    void onScrolled(int orientation, float totalDistance);
}
