/*
 * Gives the load-more status delegate the brand layout resource and the ids of its loading view
 * and its end view, each a fixed resource.
 */
package app.main.customer.jobs.famous.brand;

import com.obdatix.customer.jobs.R;

import e.g0.b.f.loadmore.LoadMoreStatusDelegate;

public final class BrandLoadMoreView extends LoadMoreStatusDelegate {

	@Override
	public int getLayoutId() {
		return R.layout.brand_load_more_view;
	}

	@Override
	public int getLoadingViewId() {
		return R.id.brand_load_more_loading_view;
	}

	@Override
	public int getEndViewId() {
		return R.id.brand_load_more_load_end_view;
	}
}
