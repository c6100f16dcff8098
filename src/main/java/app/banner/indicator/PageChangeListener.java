package app.banner.indicator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives a RecyclerView's scroll offsets and scroll-state changes, plus the newly selected page
 * index.
 */
public interface PageChangeListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
    void onPageSelected(int position);
    void onScrollStateChanged(RecyclerView recyclerView, int state);
}
