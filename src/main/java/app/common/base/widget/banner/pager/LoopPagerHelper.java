/*
 * Drives a looping, snapping pager on a CBLoopRecyclerView. A PagerSnapHelper picks the current
 * page, and a scroll listener moves the position back into the middle band of the adapter's items
 * when the adapter loops. The listener also forwards scroll and page changes to a
 * PageChangeListener. After the first layout the list jumps once to firstItemPos, so that value
 * must be set before the view is laid out. Pages reported through onPageSelected and
 * getRealCurrentItem are reduced modulo the real item count.
 */
package app.common.base.widget.banner.pager;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonwidget.convenientbanner.adapter.CBPageAdapter;
import com.obdatix.common.commonwidget.convenientbanner.view.CBLoopRecyclerView;

import app.banner.indicator.PageChangeListener;

public class LoopPagerHelper {
    public CBLoopRecyclerView recyclerView;
    /**
     * This is the adapter position of the last page reported through onPageSelected; it starts at
     * -1 so the first idle state always reports.
     */
    public int lastSelectedPos = -1;
    /**
     * The last position asked of scrollToPosition; -1 before the first request.
     */
    public int lastScrolledPos = -1;

    public PagerSnapHelper snapHelper;

    public PageChangeListener pageChangeListener;

    public int firstItemPos;

    public LoopPagerHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void attachToRecyclerView(CBLoopRecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int currentItem = getCurrentItem();
                int realItemCount = ((CBPageAdapter) recyclerView.getAdapter()).getRealItemCount();
                if (((CBPageAdapter) recyclerView.getAdapter()).isCanLoop()) {
                    // When looping, positions below realItemCount move up by it and positions at
                    // or above twice it move down by it, which keeps the list in the band from
                    // real to 2*real. With 4 real items, position 2 jumps to 6 and position 9 to
                    // 5, which report pages 2 and 1.
                    if (currentItem < realItemCount) {
                        currentItem = realItemCount + currentItem;
                        setCurrentItem(currentItem);
                    } else if (currentItem >= 2 * realItemCount) {
                        currentItem = currentItem - realItemCount;
                        setCurrentItem(currentItem);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onScrollStateChanged(recyclerView, newState);
                    // 停止滑动且位置变化时才回调选中页
                    if (realItemCount != 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastSelectedPos != currentItem) {
                            lastSelectedPos = currentItem;
                            // The shifted position is compared, then reported modulo
                            // realItemCount; the non-zero check above keeps this remainder from
                            // dividing by zero.
                            pageChangeListener.onPageSelected(currentItem % realItemCount);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pageChangeListener != null) {
                    pageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        addLayoutListener();
        // The snap helper makes scrolling settle on one page, and getCurrentItem looks up that
        // page.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 当前吸附的Item位置，找不到时返回0
     */
    public int getCurrentItem() {
        // Catches the NullPointerException thrown when no recyclerView is attached and returns 0,
        // as it does when no view is snapped.
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View snappedView = snapHelper.findSnapView(layoutManager);
            if (snappedView != null) {
                return layoutManager.getPosition(snappedView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 首次布局后滚动到的位置
     */

    public int getFirstItemPos() {
        return firstItemPos;
    }

    /**
     * 正在观察View的真实位置
     */

    public int getRealCurrentItem() {
        if (recyclerView != null) {
            CBPageAdapter adapter = ((CBPageAdapter) recyclerView.getAdapter());
            if (adapter == null) {
                return -1;
            }
            int realItemCount = adapter.getRealItemCount();
            if (realItemCount > 0) {
                // A snapped position of 6 with 4 real items gives 2; -1 means there is no view, no
                // adapter or no real items.
                return getCurrentItem() % realItemCount;
            }
        }
        return -1;
    }

    /**
     * 真实Item的大小
     */

    public int getRealItemCount() {
        // attachToRecyclerView must have run first; only a missing adapter yields -1.
        CBPageAdapter adapter = ((CBPageAdapter) recyclerView.getAdapter());
        if (adapter == null) {
            return -1;
        }
        return adapter.getRealItemCount();
    }

    public void scrollToPosition(final int position) {
        // Every request is posted, even one for the same position as the last one.
        // Posting delays the scroll until the view's queued work has run.
        if (recyclerView != null) {
            // The position is recorded when it is requested, before the posted scroll runs.
            this.lastScrolledPos = position;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(position);
                }
            });
        }
    }


    public void setCurrentItem(int position) {
        setCurrentItem(position, false);
    }

    public void setFirstItemPos(int firstItemPos) {
        this.firstItemPos = firstItemPos;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Only the non-smooth path updates lastScrolledPos.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (recyclerView == null) {
            return;
        }
        if (smoothScroll) {
            // A smooth scroll is not posted and goes straight to the RecyclerView.
            recyclerView.smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }

    private void addLayoutListener() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first limits this to the first global layout, so later
                // layouts do not jump back to firstItemPos.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToPosition(firstItemPos);
            }
        });
    }
}
