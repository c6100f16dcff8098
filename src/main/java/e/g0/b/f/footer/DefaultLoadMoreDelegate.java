/*
 * Gives LoadMoreStatusDelegate the load_more_view layout together with its loading and end view
 * ids, which convert then shows or hides.
 */
package e.g0.b.f.footer;

import com.obdatix.common.R;

import e.g0.b.f.loadmore.LoadMoreStatusDelegate;

public final class DefaultLoadMoreDelegate extends LoadMoreStatusDelegate {

    @Override
    public int getEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.load_more_view;
    }

}
