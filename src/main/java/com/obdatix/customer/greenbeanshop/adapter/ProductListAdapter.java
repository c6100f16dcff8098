/*
 * A single-item vlayout section hosts a tabbed ViewPager with one product list fragment per
 * category, plus a bar of three sort dropdowns and an "only bean" toggle. The constructor builds
 * the fragments and a fixed seven-entry sort attribute list, and onBindViewHolder wires the pager,
 * tabs and bar listeners. Opening a dropdown scrolls the outer list to its last item, fills the
 * filter list from a slice of the attributes, and locks outer scrolling and pull-to-refresh.
 * Choosing an entry or tapping outside unlocks them again, and a choice also pushes the selected
 * attribute to every fragment. trackPositionIdEntity must be set before a holder is created,
 * because the holder constructor calls onPageSelected(0), which reads it.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.GoodAttributeEntity;
import com.obdatix.customer.greenbeanshop.entity.GoodCategoryEntity;
import com.obdatix.customer.greenbeanshop.ui.ProductListFragment;
import com.obdatix.customer.greenbeanshop.widget.OuterRecyclerView;
import com.obdatix.common.component.QtsViewPager;

import app.util.TrackEventUtil;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 商品列表adapter
 */
public class ProductListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Own copy of the categories; index i lines up with fragments index i and with the tab titles
     * given to the pager adapter.
     */
    public List<GoodCategoryEntity> categories = new ArrayList<>();
    public ShopHomeFragAdapter pagerAdapter;
    public OuterRecyclerView outerRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One fragment per category in category order; setListData replaces the contents but keeps the
     * same list object.
     */
    public List<ProductListFragment> fragments;
    /**
     * The seven sort entries from initAttributes; the dropdowns take fixed index ranges 0–3, 3–5
     * and 5–7, so this order and size must not change.
     */
    public List<GoodAttributeEntity> attributes;
    /**
     * Last selected pager page, written by onPageSelected and restored when the item is bound.
     */
    public int currentPage = 0;
    /**
     * Handed to the tab layout on every bind; setComputerMap replaces it only with a non-null map.
     */
    public Map<String, ViewAndDataEntity> computerMap;
    public TrackPositionIdEntity trackPositionIdEntity;
    /**
     * Optional; when set, it gets empty message 1000 each time the tab strip scrolls.
     */
    public Handler viewShowHandler;
    /**
     * Read only when a holder is created, to size the pager, so a later setHeight affects only
     * holders created after it.
     */
    public int height;
    /**
     * Each fragment gets its category id, a 1-based index and userId, so three categories give
     * indices 1, 2 and 3, and each receives the outer RecyclerView.
     */
    public ProductListAdapter(List<GoodCategoryEntity> goodCategoryEntities, FragmentManager fragmentManager,
                              int height, OuterRecyclerView outerRecyclerView, String userId) {
        fragments = new ArrayList<>();
        attributes = new ArrayList<>();
        computerMap = new ConcurrentHashMap<>();
        pagerAdapter = new ShopHomeFragAdapter(fragmentManager);
        this.height = height;
        this.outerRecyclerView = outerRecyclerView;
        categories.addAll(goodCategoryEntities);
        for (int i = 0; i < categories.size(); i++) {
            ProductListFragment productListFragment = ProductListFragment.newInstance(categories.get(i).getId(), i + 1, userId);
            productListFragment.setOutView(outerRecyclerView);
            fragments.add(productListFragment);
        }

        // Must run before any dropdown opens, since their subList calls need all seven entries.
        initAttributes();
        pagerAdapter.setFragment(fragments);
        pagerAdapter.setTitles(categories);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The single item always reports view type 4, so one holder type serves every bind.
     */
    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    @Override
    public int getItemCount() {
        // 保证只有一项
        return 1;
    }

    /**
     * Each bind re-attaches the shared pager adapter and replaces every bar listener, so a
     * recycled holder carries no stale callbacks.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            final ProductViewHolder productHolder = (ProductViewHolder) holder;
            // Clears pages left from an earlier bind before the adapter is set again.
            productHolder.viewPager.removeAllViews();
            productHolder.viewPager.setAdapter(pagerAdapter);
            productHolder.tabLayout.setComputerMap(computerMap);
            productHolder.tabLayout.setTrackPositionIdEntity(trackPositionIdEntity);
            productHolder.tabLayout.setupWithViewPager(productHolder.viewPager);
            // Runs after setupWithViewPager so the tabs and pager both land on the page that was
            // last shown.
            productHolder.viewPager.setCurrentItem(currentPage);

            productHolder.defaultSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Brings the outer list to its last position before the dropdown appears;
                    // scrolling is locked just after, so it stays there while the dropdown is
                    // open.
                    outerRecyclerView.scrollToPosition(outerRecyclerView.getAdapter().getItemCount() - 1);
                    productHolder.setFilterAdapter();
                    productHolder.filterContainer.setVisibility(View.VISIBLE);
                    // Stays locked until an entry is chosen or the area outside the list is
                    // tapped, since both paths call setScrollEnabled(true).
                    setScrollEnabled(false);
                }
            });

            productHolder.beanSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    outerRecyclerView.scrollToPosition(outerRecyclerView.getAdapter().getItemCount() - 1);
                    productHolder.setBeanFilterAdapter();
                    productHolder.filterContainer.setVisibility(View.VISIBLE);
                    setScrollEnabled(false);
                }
            });

            productHolder.cashSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    outerRecyclerView.scrollToPosition(outerRecyclerView.getAdapter().getItemCount() - 1);
                    productHolder.setCashFilterAdapter();
                    productHolder.filterContainer.setVisibility(View.VISIBLE);
                    setScrollEnabled(false);
                }
            });

            productHolder.onlyBeanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Toggling the box fires the checked-change listener below, so tapping the row
                    // and tapping the box follow the same path.
                    productHolder.onlyBeanCheckBox.setChecked(!productHolder.onlyBeanCheckBox.isChecked());
                }
            });
            // Every fragment gets the flag and returns to its top, not only the visible one, so
            // pages switched to later already show the filtered list.
            productHolder.onlyBeanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                    // 通知所有分类页是否仅显示青豆商品
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).setOnlyBean(isChecked);
                        fragments.get(i).scroll2Top();
                    }
                }
            });

        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * The refresh layout is optional and skipped while setSwipeRefreshLayout has not been called,
     * but outer vertical scrolling is always toggled.
     */
    private void setScrollEnabled(boolean isEnabled) {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setEnabled(isEnabled);
        }
        this.outerRecyclerView.setVerticalScroll(isEnabled);
    }
    /**
     * Only stores the value; existing holders keep their pager height.
     */
    public void setHeight(int height) {
        this.height = height;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper is enough, since the section always has exactly one item.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_porduct_list, viewGroup, false);
        return new ProductViewHolder(view);
    }

    /**
     * Finds the pager, tabs, sort bar and filter views once and owns the dropdown logic, writing
     * straight into the outer adapter's fragments, attributes and currentPage.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public QtsViewPager viewPager;
        public QTabLayout tabLayout;
        public LinearLayout defaultSortLayout;
        public LinearLayout beanSortLayout;
        public LinearLayout cashSortLayout;
        public LinearLayout onlyBeanLayout;
        public CheckBox onlyBeanCheckBox;
        public FrameLayout filterContainer;
        public TextView defaultSortText;
        public RecyclerView filterRecyclerView;
        public View outView;
        /**
         * Order is default, bean, cash; refreshSortLayouts uses the same 0, 1, 2 indices.
         */
        public List<LinearLayout> sortLayouts = new ArrayList<>();
        public ProductViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.vp_prodcut_list);
            tabLayout = itemView.findViewById(R.id.tab_categories);
            defaultSortLayout = itemView.findViewById(R.id.ll_default_sort);
            beanSortLayout = itemView.findViewById(R.id.ll_bean_sort);
            cashSortLayout = itemView.findViewById(R.id.ll_cash_sort);
            onlyBeanLayout = itemView.findViewById(R.id.ll_only_bean);
            onlyBeanCheckBox = itemView.findViewById(R.id.cb_only_bean);
            filterContainer = itemView.findViewById(R.id.ll_filter);
            filterRecyclerView = itemView.findViewById(R.id.rv_filter);
            outView = itemView.findViewById(R.id.view_out);
            defaultSortText = itemView.findViewById(R.id.tv_default_sort);
            sortLayouts.add(defaultSortLayout);
            sortLayouts.add(beanSortLayout);
            sortLayouts.add(cashSortLayout);
            // The outside area closes the dropdown without changing the current sort.
            outView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    hideFilterAnimation();
                    setScrollEnabled(true);
                }
            });
            // Vertical list for the dropdown entries; each open replaces its adapter.
            filterRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            // pageChangeListener is a field initializer, so it is already assigned when the
            // constructor body reaches this line.
            viewPager.addOnPageChangeListener(pageChangeListener);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // The pager is made one pixel taller than the stored height.
            params.height = height + 1;
            viewPager.setLayoutParams(params);
            // Called by hand so page 0 is tracked at once; it also resets currentPage to 0 each
            // time a holder is created.
            pageChangeListener.onPageSelected(0);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            tabLayout.setOnScrollListener(new QTabLayout.OnScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Sent only when a handler has been supplied; otherwise tab scrolling is not
                    // reported.
                    if(viewShowHandler != null){
                        viewShowHandler.sendEmptyMessage(1000);
                    }
                }
            });
        }

        public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int newPage = position;
                currentPage = newPage;
                // The event id joins positionFir, positionSec and position + 1 + 1000. For
                // example, page 0 adds "1001" and page 2 adds "1003".
                TrackEventUtil.statisticNewEventAction(0L,
                        0, String.valueOf(trackPositionIdEntity.positionFir) +
                        trackPositionIdEntity.positionSec + String.valueOf(position + 1 + 1000L), 2, "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        /**
         * Uses attributes 0–2, so a position in this list is already the index into attributes and
         * needs no offset.
         */
        public void setFilterAdapter() {
            List<GoodAttributeEntity> filterEntities = attributes.subList(0, 3);
            ProductFilterAdatper filterAdatper = new ProductFilterAdatper(filterEntities, new ProductFilterAdatper.FilterSelectListener() {
                @Override
                public void select(int position) {
                    // 隐藏筛选布局
                    hideFilterAnimation();
                    setScrollEnabled(true);
                    // 设置fragment属性
                    selectSortAttribute(position);
                    // 设置tab样式
                    refreshSortLayouts(0);
                    // 设置左上角的位置文字
                    defaultSortText.setText(attributes.get(position).getAttribute());
                    //刷新fragment
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).scroll2Top();
                    }
                }
            });
            filterRecyclerView.setAdapter(filterAdatper);
            showFilterAnimation();
        }

        /**
         * Uses attributes 3 and 4; select adds 3 to map back, so tapping the second entry
         * (position 1) selects attributes index 4.
         */
        public void setBeanFilterAdapter() {
            List<GoodAttributeEntity> filterEntities = attributes.subList(3, 5);
            ProductFilterAdatper filterAdatper = new ProductFilterAdatper(filterEntities, new ProductFilterAdatper.FilterSelectListener() {
                @Override
                public void select(int position) {
                    hideFilterAnimation();
                    setScrollEnabled(true);
                    selectSortAttribute(position + 3);
                    refreshSortLayouts(1);
                    //刷新fragment
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).scroll2Top();
                    }
                }
            });
            filterRecyclerView.setAdapter(filterAdatper);
            showFilterAnimation();
        }

        /**
         * Uses attributes 5 and 6 with an offset of 5, so position 0 selects index 5.
         */
        public void setCashFilterAdapter(){
            List<GoodAttributeEntity> filterEntities = attributes.subList(5, 7);
            ProductFilterAdatper filterAdatper = new ProductFilterAdatper(filterEntities, new ProductFilterAdatper.FilterSelectListener() {
                @Override
                public void select(int position) {
                    hideFilterAnimation();
                    setScrollEnabled(true);
                    selectSortAttribute(position + 5);
                    refreshSortLayouts(2);
                    //刷新fragment
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).scroll2Top();
                    }
                }
            });
            filterRecyclerView.setAdapter(filterAdatper);
            showFilterAnimation();
        }

        // 选择相应的属性进行筛选
        private void selectSortAttribute(int position) {
            for (int i = 0; i < attributes.size(); i++) {
                if (attributes.get(i).isHasSelect()) {
                    attributes.get(i).setHasSelect(false);
                }
            }
            attributes.get(position).setHasSelect(true);
            for (int i = 0; i < fragments.size(); i++) {
                // 选中了相应的筛选属性
                fragments.get(i).setSortType(attributes.get(position));
            }
        }

        /**
         * Resets tab 0 to its default label and greys every tab except the chosen one. The chosen
         * tab turns highlighted unless it is index 0, which this method leaves as it is and never
         * highlights.
         */
        private void refreshSortLayouts(int position) {
            defaultSortText.setText("默认排序");
            for (int i = 0; i < sortLayouts.size(); i++) {
                if (i == position) {
                    // 只有在选中的时候才进行变色
                    if (i != 0) {
                        setSortLayoutColor(sortLayouts.get(i), true);
                    }
                } else {
                    setSortLayoutColor(sortLayouts.get(i), false);
                }
            }
        }

        /**
         * Looks only at direct children, recolouring TextViews and swapping the arrow drawable on
         * ImageViews; other child types are left alone.
         */
        private void setSortLayoutColor(LinearLayout layout, boolean isSelectd) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View innerView = layout.getChildAt(i);
                if (innerView instanceof TextView) {
                    if (isSelectd) {
                        ((TextView) innerView).setTextColor(Color.parseColor("#FA5555"));
                    } else {
                        ((TextView) innerView).setTextColor(Color.parseColor("#3C3C3C"));
                    }
                }
                if (innerView instanceof ImageView) {
                    if (isSelectd) {
                        ((ImageView) innerView).setImageResource(R.drawable.icon_down_orange_arrow);
                    } else {
                        ((ImageView) innerView).setImageResource(R.drawable.icon_down_gray_arrow);
                    }
                }

            }
        }

        /**
         * The white background is applied when the slide-in starts, so the list is never drawn
         * transparent during the animation.
         */
        private void showFilterAnimation() {
            Animation showAnim = AnimationUtils.loadAnimation(filterRecyclerView.getContext(), R.anim.filter_top_in);
            showAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    filterRecyclerView.setBackgroundColor(Color.WHITE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            filterRecyclerView.startAnimation(showAnim);
        }
        /**
         * The container is hidden only when the slide-out ends, so the animation stays visible,
         * while the callers unlock scrolling right away.
         */
        private void hideFilterAnimation() {
            Animation hideAnim = AnimationUtils.loadAnimation(filterRecyclerView.getContext(), R.anim.filter_top_out);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    filterContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            filterRecyclerView.startAnimation(hideAnim);
        }
    }

    /**
     * Builds three groups in a fixed order, sized 3, 2 and 2, which matches the subList ranges
     * used by the three dropdowns.
     */
    private void initAttributes() {
        // 筛选
        GoodAttributeEntity attr1 = new GoodAttributeEntity(true, "默认排序", 1);
        GoodAttributeEntity attr2 = new GoodAttributeEntity(false, "按销量", 2);
        GoodAttributeEntity attr3 = new GoodAttributeEntity(false, "按人气", 3);
        attributes.add(attr1);
        attributes.add(attr2);
        attributes.add(attr3);
        // 青豆筛选
        GoodAttributeEntity attr4 = new GoodAttributeEntity(false, "青豆从低到高", 4, 1);
        GoodAttributeEntity attr5 = new GoodAttributeEntity(false, "青豆从高到低", 4, 2);
        attributes.add(attr4);
        attributes.add(attr5);

        // 现金排序筛选
        GoodAttributeEntity attr6 = new GoodAttributeEntity(false, "现金从低到高", 5, 1);
        GoodAttributeEntity attr7 = new GoodAttributeEntity(false, "现金从高到低", 5, 2);
        attributes.add(attr6);
        attributes.add(attr7);
    }

    /**
     * Rebuilds the fragments with fresh 1-based indices for the new categories and hands them and
     * the titles to the pager adapter; currentPage is left unchanged.
     */
    public void setListData(List<GoodCategoryEntity> categoryEntities, String userId ) {
        categories.clear();
        categories.addAll(categoryEntities);
        fragments.clear();
        for (int i = 0; i < categories.size(); i++) {
            ProductListFragment productListFragment = ProductListFragment.newInstance(categories.get(i).getId(), i + 1, userId);
            productListFragment.setOutView(outerRecyclerView);
            fragments.add(productListFragment);
        }
        pagerAdapter.setFragment(fragments);
        pagerAdapter.setTitles(categories);
    }

    /**
     * A null map is ignored and the previous one is kept; the new map reaches the tab layout at
     * the next bind.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if(computerMap ==null){
            return;
        }
        this.computerMap =computerMap;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        // Read by onPageSelected whenever a page is selected and passed to the tab layout on bind.
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    public void setViewShowHandler(Handler viewShowHandler) {
        // May stay null, in which case tab scrolling sends no message.
        this.viewShowHandler = viewShowHandler;
    }
}
