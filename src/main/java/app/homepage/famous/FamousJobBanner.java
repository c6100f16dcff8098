/*
 * Builds a home-screen banner that shows exactly three famous-company jobs, one per page in a
 * SnapViewPager, with a row of brand logos serving as indicators and page links. A null or shorter
 * list leaves jobs empty, and on update the built banner detaches itself. build() inflates the
 * views, creates one item view and one logo per job and installs the page listener. update()
 * refills the jobs and either rebinds the existing views or rebuilds them. The page listener keeps
 * currentIndex, the expanded logo, the pager margins and exposure tracking in step.
 */
package app.homepage.famous;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.adapter.BasePagerAdapter;
import com.obdatix.common.commonwidget.viewpager.SnapViewPager;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.FamousJobListEntity;
import com.obdatix.common.holderview.FpFamousItemView;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.widget.BrandLogoView;

import app.lib.image.ImageLoaderHolder;
import app.refresh.RefreshListener;
import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;

public class FamousJobBanner {
    // ui
    public List<View> itemViews = new ArrayList<>();
    /**
     * Holds at most three jobs, and itemViews and logoViews are built in the same order, so index
     * i names the same job in all three lists.
     */
    public List<FamousJobListEntity> jobs = new ArrayList<>();
    public SnapViewPager viewPager;
    public LinearLayout indicatorLayout;
    public ImageView moreIcon;
    public LinearLayout parentLayout;
    public List<BrandLogoView> logoViews = new ArrayList<>();
    public BrandLogoView previousLogo;
    public BrandLogoView currentLogo;
    public View rootView;
    public Context context;
    public BasePagerAdapter adapter;

    // data
    public int currentIndex = 0;
    public TraceData trace = new TraceData();
    /**
     * Set by update() so the page change back to page 0 sends no exposure; the page listener
     * clears it on the next selection.
     */
    public boolean skipTrack = false;
    /**
     * Fixed trace for the more entry, sent after a page exposure when trackDataUpload is told more
     * is shown.
     */
    public TraceData moreTrace = new TraceData(1009L, 1006L, 201L);
    public int marginLeft;
    public int marginRight;
    public int marginBottom;
    public int marginTop;
    public LinearLayout.LayoutParams layoutParams;

    /**
     * removeSelf does nothing here because rootView is still null, so a short list only leaves
     * jobs empty. The trace's first two positions are fixed for every page exposure.
     */
    public FamousJobBanner(Context context, List<FamousJobListEntity> jobs) {
        this.context = context;
        this.jobs.clear();
        fillJobs(jobs);

        /* 数据埋点 */
        trace.setPositionFir(1009L);
        trace.setPositionSec(1006L);
    }

    /**
     * For the first and last logo the margins are set before the jump so the peek side is right
     * when the page arrives; other pages get their margins from onPageSelected.
     */
    private void bindIndicatorClick(LinearLayout itemView, final int index) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (index == 0) {
                    layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    viewPager.setLayoutParams(layoutParams);
                } else if (index == itemViews.size() - 1) {
                    layoutParams.setMargins(marginRight, marginTop, marginLeft, marginBottom);
                    viewPager.setLayoutParams(layoutParams);
                }
                viewPager.setCurrentItem(index);
            }
        });
    }

    /**
     * Must run before currentIndex moves, since it reads currentIndex to find the logo to
     * collapse. Selecting the current page again collapses and re-expands the same logo and clears
     * then restores its name, so it stays expanded.
     */
    private void selectLogo(int index) {
        previousLogo = logoViews.get(currentIndex);
        currentLogo = logoViews.get(index);

        previousLogo.setExpand(false);
        currentLogo.setExpand(true);

        previousLogo.setName("");
        currentLogo.setName(jobs.get(index).getFamousName());
    }

    /**
     * The views are new objects, so after build the adapter must be notified when this runs again.
     */
    private void buildItemViews() {
        itemViews.clear();
        for (int i = 0; i < jobs.size(); i++) {
            FpFamousItemView itemView = new FpFamousItemView(context);
            final FamousJobListEntity job = jobs.get(i);
            itemView.setTitle(job.getTitle());
            itemView.setJobDesc(StringUtil2.spliceJobLocation(job.getDistance(), job.getAddressDetail()));
            itemView.setPrice(StringUtil2.getMoneyUnitText(job.getSettlementMethod(), 12));
            itemView.setLogoUrl(job.getImage());
            setItemClick(itemView, job, i);
            itemViews.add(itemView);
        }
    }

    /**
     * The job and its id are captured when the listener is set, and the click reports the 1-based
     * position index + 1; rebinding replaces the listener, so later clicks use the new job.
     */
    private void setItemClick(View itemView, final FamousJobListEntity job, final int index) {
        final long jobId = job.getPartJobId();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                NavigationBuilderImpl.newInstance("/jobs/famous_company_index")
                        .withInt("job_model", 0)
                        .withString(" ", String.valueOf(jobId))
                        .withString("fpImg", String.valueOf(job.getImage()))
                        .navigation();
                TraceDataUtil.Companion.traceClickEvent(new TraceData(1009L, 1006L, (index + 1),job));
            }
        });
    }

    /**
     * Appends rather than replaces, so callers clear jobs first; the result tells whether three
     * jobs were added.
     */
    private boolean fillJobs(List<FamousJobListEntity> jobs) {
        if (jobs != null) {
            if (jobs.size() >= 3) {
                // Only the first three jobs are kept, one per page. A null list adds nothing and,
                // like a short list, detaches the banner.
                this.jobs.addAll(jobs.subList(0, 3));
                return true;
            } else {
                removeSelf();
                return false;
            }
        }
        removeSelf();
        return false;
    }

    private void setupIndicators() {
        // onPageSelected updates the logos, then currentIndex, then tracking, then margins: the
        // last page takes mirrored margins so the previous page shows on its left, and every other
        // page uses the wide right margin.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectLogo(position);
                currentIndex = position;
                if (skipTrack) {
                    skipTrack = false;
                } else {
                    trackDataUpload(false);
                }

                if (position == itemViews.size() - 1) {
                    layoutParams.setMargins(marginRight, marginTop, marginLeft, marginBottom);
                } else {
                    layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                }
                viewPager.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Old logos are dropped so there is one per job; the first starts expanded with its name,
        // matching the initial currentIndex of 0.
        indicatorLayout.removeAllViews();
        logoViews.clear();

        for (int i = 0; i < jobs.size(); i++) {
            BrandLogoView logoView = new BrandLogoView(context);
            indicatorLayout.addView(logoView);
            logoViews.add(logoView);
            logoView.setLogo(jobs.get(i).getFamousImage());
            bindIndicatorClick(logoView, i);

            if (i == 0) {
                logoView.setName(jobs.get(i).getFamousName());
                logoView.setExpand(true);
            }
        }
    }

    /**
     * This reuses existing item views and looks up their children by id instead of rebuilding
     * them; the price uses the same formatted text as at build time.
     */
    private void bindItemData() {
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            TextView name = (TextView) itemView.findViewById(R.id.tv_job_name);
            TextView desc = (TextView) itemView.findViewById(R.id.tv_desc);
            TextView price = (TextView) itemView.findViewById(R.id.tv_price);
            ImageView icon = (ImageView) itemView.findViewById(R.id.iv_logo);

            FamousJobListEntity job = jobs.get(i);
            name.setText(job.getTitle());
            desc.setText(StringUtil2.spliceJobLocation(job.getDistance(), job.getAddressDetail()));
            price.setText(StringUtil2.getMoneyUnitText(job.getSettlementMethod(), 12));
            ImageLoaderHolder.getLoader().displayRoundCornersImage(icon, job.getImage());
            setItemClick(itemView, job, i);
        }
    }

    public View build() {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_famous_job_container, null);
        viewPager = rootView.findViewById(R.id.vp_famous_job);
        indicatorLayout = rootView.findViewById(R.id.ll_indicator);
        moreIcon = rootView.findViewById(R.id.iv_more);

        buildItemViews();

        adapter = new BasePagerAdapter(itemViews);
        // A limit of 3 keeps all three pages attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // When the snap pager reports a refresh, the company job index opens with no job id.
        viewPager.setSnapViewPagerListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                NavigationBuilderImpl.newInstance("/jobs/famous_company_index")
                        .withInt("job_model", 0)
                        .navigation();
            }

            @Override
            public void onScrolled(int offsetX, float offsetY) {

            }
        });

        parentLayout = rootView.findViewById(R.id.ll_vp_parent);
        // 外层布局的触摸事件转交给 ViewPager
        parentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewPager.dispatchTouchEvent(motionEvent);
                return true;
            }
        });

        // The defaults are 16dp left and 47dp right, so the next page shows on the right; they are
        // set before setupIndicators because its listeners reuse layoutParams.
        marginLeft = ScreenUtil2.dp2px(context, 16);
        marginRight = ScreenUtil2.dp2px(context, 47);
        marginBottom = ScreenUtil2.dp2px(context, 5);
        marginTop = ScreenUtil2.dp2px(context, 5);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil2.dp2px(context, 122));
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);

        viewPager.setLayoutParams(layoutParams);
        viewPager.setPageMargin(ScreenUtil2.dp2px(context, 8));
        setupIndicators();
        return rootView;
    }

    public View getContentView() {
        return viewPager;
    }

    /**
     * Before build() rootView is null and this does nothing; a ClassCastException from a parent
     * that is not a ViewGroup is caught.
     */
    public void removeSelf() {
        if (rootView != null && rootView.getParent() != null) {
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (ClassCastException e) {
                e.fillInStackTrace();
            }
        }

    }

    public void setOnClick(View.OnClickListener clickListener) {
        moreIcon.setOnClickListener(clickListener);
    }

    /**
     * If currentIndex is outside jobs, for example after an update left jobs empty, the trace
     * keeps the job set earlier, but the exposure is still sent with position currentIndex + 1.
     */
    public void trackDataUpload(boolean hasMore) {
        trace.setPositionThi(currentIndex + 1);

        if (currentIndex < jobs.size()) {
            trace.setHomeFamousTrace(jobs.get(currentIndex));
        }
        TraceDataUtil.Companion.traceExposureEvent(trace);

        if (hasMore) {
            TraceDataUtil.Companion.traceExposureEvent(moreTrace);
        }
    }

    public void update(List<FamousJobListEntity> list) {
        jobs.clear();
        skipTrack = true;

        // If the new list is null or has fewer than three entries, jobs stays empty and the
        // banner is detached.
        if (fillJobs(list)) {
            // Only the logo at currentIndex gets a name, since only the expanded logo shows one;
            // logoViews and jobs both hold three entries here.
            for (int i = 0; i < logoViews.size(); i++) {
                logoViews.get(i).setLogo(jobs.get(i).getFamousImage());
                if (i == currentIndex) {
                    logoViews.get(i).setName(jobs.get(i).getFamousName());
                }
            }
            // The check compares against the incoming list, not the trimmed jobs. A list of
            // exactly three rebinds the existing views and moves to page 0, while a longer list
            // builds three new views and notifies the adapter.
            if (itemViews.size() == list.size()) {
                bindItemData();
                viewPager.setCurrentItem(0);
            } else {
                buildItemViews();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
