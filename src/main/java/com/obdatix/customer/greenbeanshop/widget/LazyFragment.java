/*
 * A fragment base that defers loading until the fragment has a view and is visible to the user,
 * based on the user-visible hint. lazyLoad runs once per creation, at the first moment both
 * conditions hold, whether onViewCreated or setUserVisibleHint sees that moment first.
 * onFragmentVisibleChange reports visibility changes. resetState runs in onCreate and onDestroy,
 * so the first-load flag and the kept view last for a single creation.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdatix.lib.base.mvp.AbsFragment;

import e.g0.h.common.presenter.Presenter;

@Deprecated
public class LazyFragment<T extends Presenter> extends AbsFragment<T> {
    public static final String TAG = LazyFragment.class.getSimpleName();
    public boolean fragmentVisible;
    /**
     * Is true after resetState, so super.onViewCreated receives the first view that was kept
     * rather than a later one.
     */
    public boolean keepRootView;
    public boolean firstLoad;
    public View rootView;

    private void resetState() {
        firstLoad = true;
        fragmentVisible = false;
        rootView = null;
        keepRootView = true;
    }

    public void setKeepRootView(boolean keepRootView) {
        this.keepRootView = keepRootView;
    }

    @Override
    public boolean isFragmentVisible() {
        return this.fragmentVisible;
    }

    public void lazyLoad() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only resetState clears rootView, so a view created again after onDestroyView skips this
        // block and the first view stays kept.
        if (this.rootView == null) {
            this.rootView = view;
            if (this.getUserVisibleHint()) {
                if (this.firstLoad) {
                    this.lazyLoad();
                    this.firstLoad = false;
                }

                this.onFragmentVisibleChange(true);
                this.fragmentVisible = true;
            }
        }

        super.onViewCreated(this.keepRootView ? this.rootView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before a view exists are ignored here; onViewCreated reads
        // getUserVisibleHint to catch them.
        if (this.rootView != null) {
            if (this.firstLoad && isVisibleToUser) {
                this.lazyLoad();
                this.firstLoad = false;
            }

            // Showing notifies every time, even when the fragment is already visible; hiding
            // notifies only when it was visible.
            if (isVisibleToUser) {
                this.onFragmentVisibleChange(true);
                this.fragmentVisible = true;
            } else if (this.fragmentVisible) {
                this.fragmentVisible = false;
                this.onFragmentVisibleChange(false);
            }
        }

    }
}
