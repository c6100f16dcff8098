/*
 * Keeps views that have left a list so they can be handed out again instead of being inflated.
 * setViewTypeCount must be called first. It creates one SparseArray scrap pile per view type,
 * keyed by the slot a view last held, and points currentScrapViews at pile 0, which is used alone
 * when there is one type. scrapActiveViews moves the non-null entries of activeViews into the pile
 * for their type, then trims each pile. addScrapView adds a single view, and getScrapView hands
 * one back, preferring one scrapped from the same key.
 */
package app.job.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * @Description Listview缓存
 */
public  class ViewRecycler {

    /**
     * Parallel arrays: activeViewTypes holds the view type of the view at the same index in
     * activeViews. Both start empty.
     */
    public View[] activeViews = new View[0];
    public int[] activeViewTypes = new int[0];
    public SparseArray<View> currentScrapViews;
    public SparseArray<View>[] scrapViews;
    public int viewTypeCount;



    /**
     * Cuts each pile down to at most activeViews.length views, dropping those with the highest
     * keys. For example, with maxScrap 3 and 5 scrap views: excess is 2, j starts at 4 and end is
     * 2, so indices 4 and 3 are removed. If a pile is no larger than maxScrap, end is at least j
     * and nothing is removed.
     */
    private void trimScrapViews() {
        int viewTypeCount = this.viewTypeCount;
        int maxScrap = this.activeViews.length;
        SparseArray<View>[] scrapPile = this.scrapViews;
        for(int i = 0; i < viewTypeCount; ++i) {
            SparseArray<View> scrapPileByType = scrapPile[i];
            int scrapCount = scrapPileByType.size();
            int excess = scrapCount - maxScrap;
            int j = scrapCount - 1;

            for(int end = j - excess; j > end; --j) {
                scrapPileByType.remove(scrapPileByType.keyAt(j));
            }
        }
    }



    /**
     * Returns and removes the view stored under exactly this key. With no match, it returns and
     * removes the view at the last index, which in a SparseArray is the one with the largest key.
     * An empty pile gives null.
     */
    public static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        int key;
        if (size > 0) {
            for(int i = 0; i < size; ++i) {
                key = scrapViews.keyAt(i);
                View view = scrapViews.get(key);
                if (key == position) {
                    scrapViews.remove(key);
                    return view;
                }
            }

            key = size - 1;
            View view = scrapViews.valueAt(key);
            scrapViews.remove(scrapViews.keyAt(key));
            return view;
        } else {
            return null;
        }
    }


    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        } else {
            // One empty pile per type. Pile 0 doubles as currentScrapViews, so both refer to the
            // same storage.
            SparseArray[] scrapViews = new SparseArray[viewTypeCount];
            for(int i = 0; i < viewTypeCount; ++i) {
                scrapViews[i] = new SparseArray();
            }

            this.viewTypeCount = viewTypeCount;
            this.currentScrapViews = scrapViews[0];
            this.scrapViews = scrapViews;
        }
    }

    public void addScrapView(View view, int position, int viewTypeIndex) {
        // With one type, the type index is ignored and every view goes to the single pile.
        if (this.viewTypeCount == 1) {
            this.currentScrapViews.put(position, view);
        } else {
            this.scrapViews[viewTypeIndex].put(position, view);
        }

        // Clears the view's accessibility delegate, so a reused view carries none from its last
        // use. setAccessibilityDelegate exists from API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setAccessibilityDelegate(null);
        }

    }

    public View getScrapView(int position, int type) {
        if (this.viewTypeCount == 1) {
            return retrieveFromScrap(this.currentScrapViews, position);
        } else {
            // A type outside the piles gives null instead of an index error.
            return type >= 0 && type < this.scrapViews.length ? retrieveFromScrap(this.scrapViews[type], position) : null;
        }
    }

    public void scrapActiveViews() {
        View[] activeViews = this.activeViews;
        int[] activeViewTypes = this.activeViewTypes;
        // True when there is more than one type. Each view then goes to the pile for its own type;
        // otherwise all go to currentScrapViews.
        boolean hasListener = this.viewTypeCount > 1;
        SparseArray<View> scrapViews = this.currentScrapViews;

        for(int i = activeViews.length - 1; i >= 0; --i) {
            View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                // The slot is emptied and its type set to -1, so a later pass skips it.
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (this.isValidViewType(whichScrap)) {
                    if (hasListener) {
                        scrapViews = this.scrapViews[whichScrap];
                    }

                    // The key is the index in activeViews, which is the key getScrapView later
                    // matches against.
                    scrapViews.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate((View.AccessibilityDelegate)null);
                    }
                }
            }
        }

        this.trimScrapViews();
    }

    /**
     * 该视图类型是否可回收
     */
    public boolean isValidViewType(int type) {
        // Only negative types are rejected; views with them stay out of every pile.
        return type>=0;
    }
}
