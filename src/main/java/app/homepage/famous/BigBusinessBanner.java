/*
 * Builds a home-screen banner that shows up to six famous-company jobs in a ViewPager, two per
 * page, with the next page peeking out on the right. The constructor trims and stores the list.
 * build() inflates the container, makes the pages and wires the pager, and update() swaps in a new
 * list and returns to the first page. build() must run before update(), setOnClick() or any page
 * change, since they use the views it creates. Page selection sets currentPage, which
 * trackDataUpload() turns into exposure events for the two jobs on screen, while each card's click
 * opens the company job page and sends a click event.
 */
package app.homepage.famous;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.adapter.BasePagerAdapter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.FamousJobListEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.customer.homepage.R;

import app.tracking.ClickTracker;
import app.util.JobCardRenderer;
import app.util.ScreenUtil2;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;

public class BigBusinessBanner {
    private final static int JOB_NUM = 2;
    public View rootView;
    public ViewPager viewPager;
    public FrameLayout rootLayout;
    public TextView moreButton;
    public Context context;
    public List<View> pageViews = new ArrayList<>();
    public BasePagerAdapter adapter;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public List<FamousJobListEntity> jobs = new ArrayList<>();
    public TraceData trace = new TraceData();
    /**
     * Evaluates to 0, so until a page is selected trackDataUpload reports the first page.
     */
    public int currentPage = JOB_NUM - 2;
    /**
     * Index of the second-to-last page, where scrolling toward the last page shifts the pager
     * margins. With 6 jobs it is 3 - 2 = 1; with 2 jobs it is -1 and never matches a position.
     */
    public int pageTrigger;
    public int marginLeft;
    public int marginRight;
    public int marginBottom;
    public int marginTop;
    public FrameLayout.LayoutParams layoutParams;
    public boolean skipTrack = false;

    /**
     * The list must be non-null, since loadJobs calls size() on it. The trace's first two
     * positions are fixed here for every exposure this banner sends.
     */
    public BigBusinessBanner(Context context, List<FamousJobListEntity> jobs) {
        this.context = context;
        loadJobs(jobs);
        /* 数据埋点 */
        trace.setPositionFir(1009L);
        trace.setPositionSec(1007L);
    }

    /**
     * Replaces the stored jobs with at most the first six of the list; clearing first keeps
     * repeated calls from accumulating entries.
     */
    private void loadJobs(List<FamousJobListEntity> list) {
        jobs.clear();
        if (list.size() > 6){
            jobs.addAll(list.subList(0,6));
        }else {
            jobs.addAll(list);
        }
    }

    private void bindJob(CommonJobItemView item, FamousJobListEntity data) {
        JobCardRenderer.INSTANCE.renderByFamousJobListEntity(item, data);
    }

    /**
     * Makes size / 2 + size % 2 pages, so 5 jobs give 3 pages. count holds the jobs still unbound
     * and is checked before each bind, so the bottom slot of an odd last page is skipped before
     * jobs.get(index + 1) could run past the end. With 5 jobs, count is 1 after two pages; the top
     * of page 2 takes job 4 and drops count to 0, and the bottom check stops there.
     */
    private void buildPageViews() {
        pageViews.clear();
        int count = jobs.size();
        int itemCount = jobs.size() / JOB_NUM + jobs.size() % JOB_NUM;

        for (int i = 0; i < itemCount; i++) {
            View page = LayoutInflater.from(context).inflate(R.layout.home_big_business_item, null);
            final CommonJobItemView topItem = page.findViewById(R.id.item_top);
            final CommonJobItemView bottomItem = page.findViewById(R.id.item_bottom);

            final int index = i * JOB_NUM;
            if (index < jobs.size()) {
                topItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        NavigationBuilderImpl.newInstance("/jobs/famous_company_index")
                                .withInt("job_model", 1)
                                .withString(" ", String.valueOf(jobs.get(index).getPartJobId()))
                                .navigation();
                        TraceDataUtil.Companion.traceClickEvent(new TraceData(1009L, 1007L, index + 1,jobs.get(index)));
                    }
                });
            }
            if (count >= 1 && jobs.get(index) != null) {
                bindJob(topItem, jobs.get(index));
                count--;
            }

            // Only attached when this page has a second job, so an odd last page leaves its bottom
            // card without a listener.
            if (index + 1 < jobs.size()) {
                final int secondJob = index + 1;
                bottomItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        NavigationBuilderImpl.newInstance("/jobs/famous_company_index")
                                .withInt("job_model", 1)
                                .withString(" ", String.valueOf(jobs.get(secondJob).getPartJobId()))
                                .navigation();
                        TraceDataUtil.Companion.traceClickEvent(new TraceData(1009L, 1007L, secondJob + 1,jobs.get(secondJob)));
                    }
                });
            }
            if (count >= 1 && jobs.get(index + 1) != null) {
                bindJob(bottomItem, jobs.get(index + 1));
                count--;
            }
            pageViews.add(page);
        }
    }

    public View build() {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_big_business_container, null);
        viewPager = rootView.findViewById(R.id.vp_big_business);
        rootLayout = rootView.findViewById(R.id.fl_vp_root);
        moreButton = rootView.findViewById(R.id.tv_more);
        // The adapter is attached before the pages exist, so the notifyDataSetChanged below is
        // what makes the pager show them.
        adapter = new BasePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        buildPageViews();

        // 外层布局的触摸事件转交给 ViewPager
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewPager.dispatchTouchEvent(motionEvent);
                return true;
            }
        });
        adapter.notifyDataSetChanged();
        // With at most three pages, a limit of 5 keeps every page attached.
        viewPager.setOffscreenPageLimit(5);

        marginLeft = ScreenUtil2.dp2px(context, 16);
        marginRight = ScreenUtil2.dp2px(context, 47);
        marginBottom = ScreenUtil2.dp2px(context, 32);
        marginTop = ScreenUtil2.dp2px(context, 16);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil2.dp2px(context, 177));
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        viewPager.setLayoutParams(layoutParams);
        viewPager.setPageMargin(ScreenUtil2.dp2px(context, 8));

        pageTrigger = jobs.size() / JOB_NUM + jobs.size() % JOB_NUM - 2;
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moving from the second-to-last page to the last, the side margins swap linearly
                // with positionOffset: at 0.5 both sit halfway between 16dp and 47dp, about
                // 31.5dp, and on the last page the wide margin is on the left. Scrolling back
                // reports the same position with a falling offset, so the margins reverse.
                if (position == pageTrigger && positionOffsetPixels > 0) {
                    layoutParams.setMargins((int) (marginLeft + (marginRight - marginLeft) * positionOffset),
                            marginTop,
                            (int) (marginRight - (marginRight - marginLeft) * positionOffset),
                            marginBottom);
                    viewPager.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (skipTrack) {
                    skipTrack = false;
                } else {
                    trackDataUpload(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        return rootView;
    }

    public View getContentView() {
        return viewPager;
    }

    /**
     * Detaches the root view if it has a parent; a parent that is not a ViewGroup raises a
     * ClassCastException, which is caught and leaves the view in place.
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

    /**
     * moreButton is only set by build(), so this must come after it.
     */
    public void setOnClick(View.OnClickListener clickListener) {
        moreButton.setOnClickListener(clickListener);
    }

    public void trackDataUpload(boolean isMoreShow) {
        // Page p holds jobs 2p and 2p + 1, reported as 1-based positions 2p + 1 and 2p + 2; page 1
        // reports positions 3 and 4.
        trace.setPositionThi(currentPage * JOB_NUM + 1);
        // The same trace object is changed and sent for each exposure. The bound checks drop the
        // bottom slot on an odd last page: page 2 of 5 jobs sends only position 5.
        if (currentPage * JOB_NUM < jobs.size()) {
            trace.setHomeFamousTrace(jobs.get(currentPage * JOB_NUM));
            TraceDataUtil.Companion.traceExposureEvent(trace);
        }

        trace.setPositionThi(currentPage * JOB_NUM + 2);
        if (currentPage * JOB_NUM + 1 < jobs.size()) {
            trace.setHomeFamousTrace(jobs.get(currentPage * JOB_NUM + 1));
            TraceDataUtil.Companion.traceExposureEvent(trace);
        }

        // The more entry is reported at the fixed position 201 with an empty job entity.
        if (isMoreShow) {
            trace.setPositionThi(201L);
            trace.setHomeFamousTrace(new FamousJobListEntity());
            TraceDataUtil.Companion.traceExposureEvent(trace);
        }
    }

    /**
     * The list must be non-null. pageTrigger is recomputed so the margin shift follows the new
     * page count.
     */
    public void update(List<FamousJobListEntity> list) {
        loadJobs(list);
        pageTrigger = jobs.size() / JOB_NUM + jobs.size() % JOB_NUM - 2;
        buildPageViews();
        adapter.notifyDataSetChanged();
        // The pager is moved back to the first page with the listener detached, then the listener
        // is called directly so currentPage is reset to 0. skipTrack makes this call skip the
        // exposure upload.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0, false);
        viewPager.addOnPageChangeListener(pageChangeListener);
        skipTrack = true;
        this.pageChangeListener.onPageSelected(0);
    }
}
