/*
 * Supplies one sticky row holding a QTabLayout to a vlayout DelegateAdapter. The holder passes the
 * tab layout to TabBinder once, when it is created, and every bind links that tab layout to the
 * ViewPager.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.customer.greenbeanshop.R;

public class CategoriesAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public ViewPager viewPager;
    public TabBinder tabBinder;
    public CategoriesAdapter(TabBinder tabBinder, ViewPager viewPager) {
        this.tabBinder = tabBinder;
        this.viewPager = viewPager;
    }

    /**
     * setupWithViewPager runs on each bind, so rebinding relinks the tabs to the current pager.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CategoryViewHolder)holder).tabLayout.setupWithViewPager( viewPager );
    }
    @Override
    public LayoutHelper onCreateLayoutHelper( ) {
        // The true argument keeps the row stuck at the start edge while the list scrolls.
        return new StickyLayoutHelper(true);
    }

    @Override
    public int getItemCount( ) {
        // The adapter always contributes exactly one row.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder( LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.meldelio_categories, parent, false ) );
    }

    public interface TabBinder {
        void bind2Vp(QTabLayout tabLayout);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public QTabLayout tabLayout;

        public CategoryViewHolder(View view) {
            super( view );
            tabLayout = view.findViewById( R.id.tab_categories );
            // The holder reads the adapter's tabBinder during construction, so a binder must be
            // set before the first holder is created.
            tabBinder.bind2Vp(tabLayout);
        }
    }
}
