/*
 * Shows a company's profile section from a CompanySummaryEntity passed in the arguments:
 * registration details, introduction, a horizontal photo gallery, and a list of its part-time jobs
 * and internships. newInstance packs the entity and the apply-source string into the arguments,
 * and onCreate reads them back. onCreateView inflates the layout once, then runs initView to bind
 * the view fields before initData fills them, which initData depends on because it writes to those
 * fields. The job list shares one list view and one show-all link between part-time and internship
 * data, with jobType recording which kind the link should open. The root view is also handed out
 * as the scrollable view for ScrollableHelper.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.component.QtsExpandableTextView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.SummaryGalleryAdapter;
import com.obdatix.customer.jobs.job.entity.CompanyImage;
import com.obdatix.customer.jobs.job.entity.CompanySummaryEntity;
import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.lib.base.BaseFragment;

import app.core.common.view.scrollable.ScrollableHelper;
import app.util.ListUtils;
import app.job.adapter.WorkListAdapter;
import app.job.adapter.PracticeAdapter2;
import router.navigation.NavigationBuilderImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds view references as fields so the click listeners set up in initData and initView can still
 * reach them after onCreateView returns.
 */
public class CompanySummaryFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    public View rootView;
    public CompanySummaryEntity summaryEntity;
    public Context context;
    /**
     * Copied from the entity in initData and read by the show-all listener; stays 0 when no entity
     * was passed in.
     */
    public long companyId = 0;
    public TextView industryText, stateText, addressText, dateText, creditText, groupText, rangeText;
    public QtsExpandableTextView instructionText;
    public RecyclerView galleryRecyclerView;
    public List<CompanyImage> companyImages = new ArrayList<>();
    public SummaryGalleryAdapter galleryAdapter;
    public LinearLayout galleryLayout, jobLayout, workTagLayout;
    /**
     * 0 for part-time only, 1 for internships only, 2 when both exist; it is passed as jobType to
     * the show-all screen, and in the both case it stays 2 whichever tab the user switches to.
     */
    public int jobType;
    public TextView jobTabTitle, internTabTitle;
    public String applySourceType;
    public View showAllView;
    public NoScrollListView jobListView;

    /**
     * Stores the entity under "companyInfo" and the source under "applySourceType"; both keys must
     * match the reads in onCreate.
     */
    public static CompanySummaryFragment newInstance(CompanySummaryEntity companySummaryEntity, String applySourceType) {
        CompanySummaryFragment companySummaryFragment = new CompanySummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo", companySummaryEntity);
        bundle.putSerializable("applySourceType", applySourceType);
        companySummaryFragment.setArguments(bundle);
        return companySummaryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            summaryEntity = (CompanySummaryEntity) getArguments().getSerializable("companyInfo");
            // getString returns the value stored with putSerializable because it is a String; if
            // the key is absent or newInstance was given null, the default "OTHER" is used
            // instead.
            applySourceType = getArguments().getString("applySourceType", "OTHER");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view tree and its data are built only on the first call; later calls reuse the
        // cached tree, so initView and initData run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_company_summary_new, container, false);
            initView();
            initData();
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initData() {
        // With no entity, every view keeps its layout default and the job section stays as
        // inflated.
        if (summaryEntity == null) {
            return;
        }
        companyId = summaryEntity.companyId;
        if (summaryEntity.companyEyeCheckInfo != null) {
            // Only types 0, 1 and 2 set the text; any other value leaves the layout's default.
            if (summaryEntity.companyEyeCheckInfo.type == 0) {
                industryText.setText("——");
            } else if (summaryEntity.companyEyeCheckInfo.type == 1) {
                industryText.setText("个人");
            } else if (summaryEntity.companyEyeCheckInfo.type == 2) {
                industryText.setText("公司");
            }
            // Each registration field overwrites its view only when it has a value, so empty
            // fields keep the layout's placeholder text.
            if (!TextUtils.isEmpty(summaryEntity.companyEyeCheckInfo.regStatus)) {
                stateText.setText(summaryEntity.companyEyeCheckInfo.regStatus);
            }
            // fromTime is passed to Date as epoch milliseconds and formatted with a year-month-day
            // pattern; 0 is treated as unknown and skipped. The formatter uses the device's
            // default locale and time zone.
            if (summaryEntity.companyEyeCheckInfo.fromTime != 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                dateText.setText(dateFormat.format(new Date(summaryEntity.companyEyeCheckInfo.fromTime)));
            }
            if (!TextUtils.isEmpty(summaryEntity.companyEyeCheckInfo.regLocation)) {
                addressText.setText(summaryEntity.companyEyeCheckInfo.regLocation);
            }
            if (!TextUtils.isEmpty(summaryEntity.companyEyeCheckInfo.creditCode)) {
                creditText.setText(summaryEntity.companyEyeCheckInfo.creditCode);
            }
            if (!TextUtils.isEmpty(summaryEntity.companyEyeCheckInfo.orgNumber)) {
                groupText.setText(summaryEntity.companyEyeCheckInfo.orgNumber);
            }
            if (!TextUtils.isEmpty(summaryEntity.companyEyeCheckInfo.businessScope)) {
                rangeText.setText(summaryEntity.companyEyeCheckInfo.businessScope);
            }
        }

        if (TextUtils.isEmpty(summaryEntity.introduction)) {
            instructionText.setText("这个公司太懒，还木有简介   ╮   (╯﹏╰) ╭");
        } else {
            // Line breaks are removed, so the introduction is shown as one continuous paragraph.
            instructionText.setText(summaryEntity.introduction.replaceAll("\n", ""));
        }
         /*
         * 企业相册
         */
        companyImages = summaryEntity.companyImage;
        // A null or empty image list hides the whole gallery block; otherwise a new gallery
        // adapter is built and filled.
        if (ListUtils.isEmpty(companyImages)) {
            galleryLayout.setVisibility(View.GONE);
        } else {
            galleryLayout.setVisibility(View.VISIBLE);
            galleryAdapter = new SummaryGalleryAdapter();
            galleryAdapter.updateDataSet(companyImages);
            galleryRecyclerView.setAdapter(galleryAdapter);
        }

        /*
         * 兼职&实习
         */
        if (summaryEntity.haveNoAnyData()) {
            jobLayout.setVisibility(View.GONE);
        } else {
            jobLayout.setVisibility(View.VISIBLE);
            if (summaryEntity.onlyPartJob()) { //仅有兼职
                jobType = 0;
                workTagLayout.setVisibility(View.GONE);
                final CompanyWorkListEntity pagePartJobs = summaryEntity.pagePartJobs;
                jobListView.setVisibility(View.VISIBLE);
                final WorkListAdapter workAdapter = new WorkListAdapter(context, pagePartJobs.getResults());
                workAdapter.setFlag(1);
                jobListView.setAdapter(workAdapter);
                // The show-all link appears only when there is more than one page and the total
                // exceeds one page; for example pageSize 10, totalCount 25 and totalPageNum 3 show
                // it, while totalCount 8 with one page hides it.
                if (pagePartJobs.getTotalPageNum() > 1 && pagePartJobs.getTotalCount() > pagePartJobs.getPageSize()) {
                    showAllView.setVisibility(View.VISIBLE);
                } else {
                    showAllView.setVisibility(View.GONE);
                }
                // The click position indexes straight into the results list, which lines up with
                // the rows because the same list was given to WorkListAdapter and no header view
                // is added to this list.
                jobListView.setOnItemClickListener((parent, view, position, id) -> NavigationBuilderImpl.newInstance("/jobs/workdetail")
                    .withLong("partJobId", pagePartJobs.getResults().get(position).getPartJobId())
                    .withString("applySourceType", applySourceType).navigation(context));
            }
            if (summaryEntity.onlyIntern()) { //仅有实习
                jobType = 1;
                workTagLayout.setVisibility(View.GONE);
                final PracticeEntity pagePractices = summaryEntity.pagePractices;
                jobListView.setVisibility(View.VISIBLE);
                PracticeAdapter2 internAdapter = new PracticeAdapter2(context);
                internAdapter.setmHideLogoFlag(true); //隐藏公司头像
                jobListView.setAdapter(internAdapter);
                internAdapter.setPracticesModeList(pagePractices.getResults());
                if (pagePractices.getTotalPageNum() > 1 && pagePractices.getTotalCount() > pagePractices.getPageSize()) {
                    showAllView.setVisibility(View.VISIBLE);
                } else {
                    showAllView.setVisibility(View.GONE);
                }
                // Internship clicks pass only practiceId, without applySourceType, unlike the
                // part-time route.
                jobListView.setOnItemClickListener((parent, view, position, id) -> NavigationBuilderImpl.newInstance("/jobs/interdetail").
                    withLong("practiceId", pagePractices.getResults().get(position).getPracticeId()).navigation(context));
            }
            if (summaryEntity.havePartJobAndIntern()) { //既有兼职又有实习
                jobType = 2;
                // Both kinds exist: the tab row is shown, and the part-time list is displayed
                // first with its tab highlighted by updateTabSelection(true).
                workTagLayout.setVisibility(View.VISIBLE);
                jobListView.setVisibility(View.VISIBLE);
                final CompanyWorkListEntity pagePartJobs = summaryEntity.pagePartJobs;
                final PracticeEntity pagePractices = summaryEntity.pagePractices;
                final WorkListAdapter workAdapter = new WorkListAdapter(context, pagePartJobs.getResults());
                workAdapter.setFlag(1);
                jobListView.setAdapter(workAdapter);
                jobListView.setOnItemClickListener((parent, view, position, id) -> {
                    Bundle bundle = new Bundle();
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", pagePartJobs.getResults().get(position).getPartJobId())
                        .withString("applySourceType", applySourceType).navigation(context);
                });
                // The internship adapter is created now but receives its rows only when the
                // internship tab is clicked.
                final PracticeAdapter2 internAdapter = new PracticeAdapter2(context);
                internAdapter.setmHideLogoFlag(true); //隐藏公司头像
                updateTabSelection(true);
                //切换到兼职
                jobTabTitle.setOnClickListener(v -> {
                    if (pagePartJobs != null && pagePartJobs.getTotalPageNum() > 1 && pagePartJobs.getTotalCount() > pagePartJobs.getPageSize()) {
                        showAllView.setVisibility(View.VISIBLE);
                    } else {
                        showAllView.setVisibility(View.GONE);
                    }
                    updateTabSelection(true);
                    jobListView.setAdapter(workAdapter);
                    jobListView.setOnItemClickListener((parent, view, position, id) -> NavigationBuilderImpl.newInstance("/jobs/workdetail").
                        withLong("partJobId", pagePartJobs.getResults().get(position).getPartJobId())
                        .withString("applySourceType", applySourceType).navigation(context));
                });
                //切换到实习
                internTabTitle.setOnClickListener(v -> {
                    if (pagePractices != null && pagePractices.getTotalPageNum() > 1 && pagePractices.getTotalCount() > pagePractices.getPageSize()) {
                        showAllView.setVisibility(View.VISIBLE);
                    } else {
                        showAllView.setVisibility(View.GONE);
                    }
                    updateTabSelection(false);
                    jobListView.setAdapter(internAdapter);
                    internAdapter.setPracticesModeList(pagePractices.getResults());
                    jobListView.setOnItemClickListener((parent, view, position, id) -> NavigationBuilderImpl.newInstance("/jobs/interdetail")
                        .withLong("practiceId", pagePractices.getResults().get(position).getPracticeId()).navigation(context));
                });

                // The initial show-all state follows the part-time data because that tab is
                // selected first.
                if (pagePartJobs.getTotalPageNum() > 1 && pagePartJobs.getTotalCount() > pagePartJobs.getPageSize()) {
                    showAllView.setVisibility(View.VISIBLE);
                } else {
                    showAllView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up every view from rootView; this must run before initData, which writes to these
     * fields.
     */
    private void initView() {
        if (rootView != null) {
            industryText = rootView.findViewById(R.id.tv_industry);
            stateText = rootView.findViewById(R.id.tv_state);
            addressText = rootView.findViewById(R.id.tv_address);
            dateText = rootView.findViewById(R.id.tv_date);
            creditText = rootView.findViewById(R.id.tv_credit);
            groupText = rootView.findViewById(R.id.tv_group);
            rangeText = rootView.findViewById(R.id.tv_range);
            instructionText = rootView.findViewById(R.id.tv_company_instruction);
            galleryRecyclerView = rootView.findViewById(R.id.rv_company_gallery);
            // A horizontal LinearLayoutManager makes the gallery scroll sideways.
            galleryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            galleryLayout = rootView.findViewById(R.id.ll_company_gallery_item);
            jobLayout = rootView.findViewById(R.id.view_company_parttime_job);
            workTagLayout = rootView.findViewById(R.id.ll_company_all_work_tag);
            jobTabTitle = rootView.findViewById(R.id.collection_job_title);
            internTabTitle = rootView.findViewById(R.id.collection_intern_title);
            jobListView = rootView.findViewById(R.id.companyhome_parttime_showlist);
            showAllView = rootView.findViewById(R.id.companyhome_showallparttime);
            // The listener reads companyId and jobType when clicked, not when it is set, so it
            // picks up the values initData assigns afterwards.
            showAllView.setOnClickListener((v -> {
                Bundle bundle = new Bundle();
                bundle.putLong("companyId", companyId);
                bundle.putInt("jobType", jobType);
                NavigationBuilderImpl.newInstance("/jobs/job_and_intern").withBundle(bundle).navigation(context);
            }));
        }
    }

    /**
     * 更新兼职&实习选项卡状态
     *
     * @param isJobSelected 兼职是否被选中
     */
    private void updateTabSelection(boolean isJobSelected) {
        // The selected tab gets white text and the other grey, and setSelected updates each tab's
        // selected state for any state-based styling.
        if (isJobSelected) {
            jobTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            internTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.c_9c9c9c));
        } else {
            jobTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.c_9c9c9c));
            internTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        jobTabTitle.setSelected(isJobSelected);
        internTabTitle.setSelected(!isJobSelected);

    }

    @Override
    public View getScrollableView() {
        return rootView;
    }
}
