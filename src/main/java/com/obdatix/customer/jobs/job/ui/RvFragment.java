/*
 * Base fragment for a pull-to-refresh, load-more list, with a failure view that has a retry button
 * and a separate empty-data layout. onCreateView inflates fragment_rv into rootView, and
 * onActivityCreated then binds every view field from rootView. Until that runs, the view fields
 * and context are null. A click on the retry button calls onRefreshFragment, an empty hook that
 * subclasses override to reload.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseFragment;

import app.util.ToastUtil2;
import app.tracking.ClickTracker;

public class RvFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public Context context;
    public LoadMoreRecyclerView recyclerView;
    public WrapLinearLayoutManager layoutManager;
    public AutoSwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout defaultView;
    public TextView errorButton;
    public TextView nullDataText;
    public RelativeLayout nullDataLayout;
    public TextView addButton;
    public boolean isLoaded = false;

    /**
     * The fields are bound from the given view, and the starting state is set: the failure view,
     * add button and empty layout are hidden, and the list uses a vertical layout that is not
     * reversed.
     */
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_common);
        swipeRefreshLayout = view.findViewById(R.id.swipe_common);
        swipeRefreshLayout.setColorSchemeResources(R.color.green_v46);
        layoutManager = new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        defaultView = view.findViewById(R.id.default_view);

        errorButton = view.findViewById(R.id.errordata_btn);
        defaultView.setVisibility(View.GONE);
        errorButton.setText("加载失败，再试试...");
        // The fragment itself handles the click, and onClick routes it by view id to
        // onRefreshFragment.
        errorButton.setOnClickListener(this);

        nullDataText = view.findViewById(R.id.nulldata);
        addButton = view.findViewById(R.id.add_button);
        addButton.setVisibility(View.GONE);
        nullDataText.setText("暂无数据");
        nullDataLayout = view.findViewById(R.id.lay_null_data);
        nullDataLayout.setVisibility(View.GONE);
    }

    public void showToast(String msg) {
        // getActivity returns null once the fragment is detached, so a toast asked for then is
        // silently dropped.
        if (getActivity() != null) {
            ToastUtil2.showCustomizeToast(getActivity(), msg);
        }
    }

    public void hideNoNetWork() {
        defaultView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This and hideNoNetWork switch the same two views in opposite directions, so only one of the
     * failure view and the refresh layout is visible at a time.
     */
    public void showNoNetWork() {
        defaultView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Empty by default, so the retry button does nothing unless a subclass overrides this.
     */
    public void onRefreshFragment() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This depends on rootView having been set in onCreateView. context is assigned after
        // initViews, which is why initViews calls getActivity directly.
        initViews(rootView);
        context = getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_rv,container,false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker, even from views other than the retry button,
        // before it is dispatched.
        ClickTracker.onClick(v);
        if (v.getId() == R.id.errordata_btn) {
            onRefreshFragment();
        }
    }
}
