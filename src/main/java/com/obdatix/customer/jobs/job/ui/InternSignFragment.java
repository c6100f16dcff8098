/*
 * Shows one paged list of the user's internship applications for a single state, chosen by the
 * "signType" argument that newInstance stores. onCreate reads that state and picks a tracking
 * position. onCreateView inflates the layout once, caches it, and starts a load while no rows are
 * shown. initData checks login and network, then asks the presenter for a page of 20 entries. The
 * presenter answers through showInterSignResult or badNet, which replace or append adapter rows
 * and switch between the list and the empty, error or login view. The `page` field is shared by
 * pull-to-refresh, load-more and the result handler.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.InternSignBean;
import com.obdatix.customer.jobs.job.entity.InternSignListBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import app.job.adapter.InternSignAdapter;
import app.jobs.contract.InternSignContract;
import app.jobs.presenter.InternSignPresenter;
import router.navigation.NavigationBuilderImpl;

public class InternSignFragment extends AbsFragment<InternSignContract.InternSignPresenter> implements InternSignContract.InternSignView {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String SIGN_TYPE = "signType";
    public static final int INTERN_SIGN_STATE_DELIVERY = 1; //已投递
    public static final int INTERN_SIGN_STATE_NOTIFY = 2; //通知面试
    public static final int INTERN_SIGN_STATE_UNSUITABLE = 3; //不合适
    /**
     * Page number starting at 1; a result while it is 1 replaces the rows, any higher value
     * appends them.
     */
    public int page = 1;
    public ListView listView;
    public int signType;
    public Context context;
    public InternSignAdapter adapter;
    public LoadMoreSwipeRefreshLayout refreshLayout;
    public View defaultView;
    public QtsEmptyView emptyView;
    public View rootView;
    /**
     * Stays null when signType is not one of the three state constants; onItemClick reads its
     * fields.
     */
    public TrackPositionIdEntity trackPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // the presenter attaches itself to this view
        new InternSignPresenter(this);
        Bundle bundle = getArguments();
        // Missing arguments or a missing key fall back to 1, the delivered state.
        signType = bundle != null ? bundle.getInt(SIGN_TYPE, 1) : 1;
        if (INTERN_SIGN_STATE_DELIVERY == signType) {
            // Each state gets its own first position, while the second one, 1001, is shared by all
            // three.
            trackPosition = new TrackPositionIdEntity(1052L, 1001L);
        } else if (INTERN_SIGN_STATE_NOTIFY == signType) {
            trackPosition = new TrackPositionIdEntity(1053L, 1001L);
        } else if (INTERN_SIGN_STATE_UNSUITABLE == signType) {
            trackPosition = new TrackPositionIdEntity(1054L, 1001L);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the list, adapter and listeners survive
        // when the pager swaps this page out and back; initView runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_list_layout, container, false);
            initView();
        }
        // A cached view may still be attached to its previous container, and returning a view that
        // already has a parent makes Android throw, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Loads only while there are no rows, so returning to a tab that already has data keeps it
        // without a new request.
        if (adapter == null || adapter.getCount() == 0) {
            // Posting defers the spinner until the layout is attached, so it is actually drawn.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            initData();
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        this.context = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibleHint();

    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibleHint();
    }

    /**
     * Passes the page's visibility to the adapter and redraws it. Both setUserVisibleHint and
     * onResume call this because the hint can change before or after resume. Nothing happens until
     * the first result creates the adapter, which then takes the current hint itself.
     */
    private void updateVisibleHint() {
        if (adapter != null) {
            adapter.setIsVisiable(getUserVisibleHint());
            adapter.notifyDataSetChanged();
        }
    }


    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.base_list);
        // An empty header row shifts every item position by one. Its item is null, which is why
        // the click handler below returns on a null bean.
        listView.addHeaderView(new ViewStub(context));
        listView.setDividerHeight(ScreenUtil2.dp2px(context, 8));
        defaultView = rootView.findViewById(R.id.default_view);
        emptyView = (QtsEmptyView) rootView.findViewById(R.id.empty);
        refreshLayout = (LoadMoreSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh restarts at page 1, so the result replaces the rows.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });
        // Load-more raises the page before the request, so the result is appended.
        refreshLayout.setOnLoadListener(() -> {
            page++;
            initData();
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            InternSignBean signBean = (InternSignBean) parent.getAdapter().getItem(position);
            if (signBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The detail screen receives both the apply id under "partJobApplyId" and the whole
            // bean.
            bundle.putLong("partJobApplyId", signBean.getPracticeApplyId());
            bundle.putSerializable("SignBean", signBean);
            NavigationBuilderImpl.newInstance("/jobs/sign_practice").withBundle(bundle).navigation(getContext());
            onItemClick(position, signBean.getPracticeId());
        });

    }

    /**
     * When logged out, any existing rows are cleared so no earlier entries stay visible, the login
     * prompt is shown, and no request is sent. When offline, the error view is shown instead.
     */
    private void initData() {
        //没登录
        if (LoginUtil.isLogout(context)) {
            if (adapter != null && adapter.getCount() > 0) {
                adapter.setInternList(null);
            }
            showLoginPrompt();
            return;
        }
        //网络不好
        if (!NetworkUtils.isNetWork(context)) {
            showNetError();
            return;
        }
        // The list is made visible before the request so the refresh spinner shows while waiting.
        showListState();
        presenter.getInternSignListByType(page, 20, this.signType);
    }

    @Override
    public void badNet() {
        showNetError();
    }

    @Override
    public void showInterSignResult(BaseResponse<InternSignListBean> response) {
        // The answer can arrive after the fragment has been detached; returning here keeps it from
        // touching views or resources.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Both indicators are stopped first, whatever the outcome.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
        // A null response is treated as a network failure, and null data as an empty result.
        if (response == null) {
            showNetError();
            return;
        }
        InternSignListBean signListBean = response.getData();
        if (signListBean == null) {
            showEmptyState();
            return;
        }
        // An empty page turns load-more off. On page 1 the empty view is shown. On a later page
        // only a "no more data" toast appears, so for example an empty page 3 keeps the rows from
        // pages 1 and 2.
        if (signListBean.getPracticeApplyVOs() == null || signListBean.getPracticeApplyVOs().size() == 0) {
            refreshLayout.setPullLoadEnable(false);
            if (page == 1) {
                showEmptyState();
                return;
            }
            if (isAdded() && context != null) {
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));

            }
            return;
        }
        // The adapter is created on the first non-empty result, and that is when it gets the
        // tracking position and the visibility flag.
        if (adapter == null) {
            adapter = new InternSignAdapter(context, signListBean.getPracticeApplyVOs());
            adapter.setTrackPositionIdEntity(trackPosition);
            adapter.setIsVisiable(getUserVisibleHint());
            listView.setAdapter(adapter);
        } else {
            if (page == 1) {
                adapter.setInternList(signListBean.getPracticeApplyVOs());
            } else {
                adapter.addList(signListBean.getPracticeApplyVOs());
            }
        }
        // More pages remain while the total exceeds the current page number: with totalPageNum 3
        // and pageNum 2, load-more stays on; with pageNum 3 it is turned off.
        if (signListBean.getTotalPageNum() > signListBean.getPageNum()) {
            refreshLayout.setPullLoadEnable(true);
        } else {
            refreshLayout.setPullLoadEnable(false);
        }
        showListState();
    }

    private void showListState() {
        defaultView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        emptyView.setTitle(getString(R.string.have_no_relation));
        emptyView.setImage(R.drawable.data_empty);
        emptyView.showButton(false);
        defaultView.setVisibility(View.VISIBLE);
    }

    /**
     * The retry button shows the spinner and reruns initData with the current value of page.
     */
    private void showNetError() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_net);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(v -> {
            refreshLayout.setRefreshing(true);
            initData();
        });
    }

    private void showLoginPrompt() {
        emptyView.setTitle(getString(R.string.no_login));
        emptyView.setButtonText("立即登录");
        emptyView.showButton(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_login_img);
        defaultView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(v -> toLogin());
    }

    /**
     * The type is kept in the fragment's arguments rather than a field, so a fragment recreated by
     * the system still finds it in onCreate.
     */
    public static InternSignFragment newInstance(int signType) {
        InternSignFragment fragment = new InternSignFragment();
        Bundle args = new Bundle();
        args.putInt(SIGN_TYPE, signType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position string is built by concatenating text, not by adding numbers. With
     * trackPosition (1052, 1001) and a click on the first row, whose position is 1 because of the
     * header, it becomes "1052" + "1001" + "1001" = "105210011001".
     */
    public void onItemClick(int position, long praticeJobId) {
        TrackEventUtil.statisticNewEventAction(praticeJobId, 3,
                String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(position + 1000L), 2,
                "");
    }

    private void toLogin() {
        NavigationBuilderImpl.newInstance("/login/login").navigation(context);
    }
}
