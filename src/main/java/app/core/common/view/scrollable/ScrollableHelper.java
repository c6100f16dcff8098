package app.core.common.view.scrollable;

import android.view.View;

/**
 * Tells a ScrollableLayout about the list inside its current page: whether that list is at its top,
 * so that the header may come back down.
 */
public class ScrollableHelper {

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    /**
     * With no page, or a page whose view is not built yet, the page counts as at its top.
     */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    private View getScrollableView() {
        return currentContainer == null ? null : currentContainer.getScrollableView();
    }

    /**
     * A page of the layout; its scrollable view is the list that takes over once the header is
     * gone.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
