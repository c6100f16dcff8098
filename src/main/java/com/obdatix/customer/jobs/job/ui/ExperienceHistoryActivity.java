/*
 * Shows past experience evaluations in a two-column grid. initView sets up the grid and its
 * spacing, then asks the presenter for the list. A non-empty answer gets a fresh adapter and
 * removes any error page; an empty answer or a network failure shows a reused ErrorFragment whose
 * retry runs the same request again.
 */
package com.obdatix.customer.jobs.job.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ExperienceHistoryReviewAdapter;
import com.obdatix.customer.jobs.job.entity.ExperienceHistoryEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ScreenUtil2;
import app.jobs.contract.ExperienceHistoryContract;
import app.jobs.presenter.ExperienceHistoryPresenter;

@Route(name = "体验测评往期回顾" ,path = "/jobs/experience_history")
public class ExperienceHistoryActivity extends AbsBackActivity<ExperienceHistoryContract.ExperienceHistoryPresenter> implements ExperienceHistoryContract.ExperienceHistoryView {
    public RecyclerView recyclerView;
    public ExperienceHistoryReviewAdapter reviewAdapter;
    public ErrorFragment errorFragment; // 异常页面

    @Override
    public int getLayoutId() {
        return R.layout.jobs_experience_history_review;
    }

    @Override
    public void initView() {
        setTitle("往期回顾");
        recyclerView = findViewById(R.id.rvHistoryReview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Even positions sit in the left column and odd in the right: position 0 gets left 16dp
        // and right 8dp, position 1 gets left 8dp and right 16dp, so both outer edges have 16dp
        // and the two cells together leave a 16dp gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if(position%2 == 0){
                    outRect.right = ScreenUtil2.dp2px(view.getContext(), 8);
                    outRect.left = ScreenUtil2.dp2px(view.getContext(), 16);
                }else{
                    outRect.right = ScreenUtil2.dp2px(view.getContext(), 16);
                    outRect.left = ScreenUtil2.dp2px(view.getContext(), 8);
                }
            }
        });
        // Must run before presenter.task(), which goes through the presenter field.
        new ExperienceHistoryPresenter(this);
        presenter.task();//获取列表
    }

    @Override
    public void badNet() {
        showErrorFrag(2);
    }

    private void emptyView() {
        showErrorFrag(3);
    }

    @Override
    public void onExperienceHistoryResponse(ExperienceHistoryEntity emptyObject) {
        // A null experiences object, a null resource list or an empty list all lead to the empty
        // page.
        if(emptyObject.experiences != null && emptyObject.experiences.getResources() != null && emptyObject.experiences.getResources().size() > 0){
            // Each answer replaces the adapter entirely rather than updating the old one.
            reviewAdapter = new ExperienceHistoryReviewAdapter(emptyObject.experiences.getResources());
            recyclerView.setAdapter(reviewAdapter);
            removeErrorFrag();
        }else{
            emptyView();
        }
    }

    // 异常页面
    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.clickRefresh));
        // Retry repeats the same list request used in initView.
        errorFragment.setListener(() -> presenter.task());
        getSupportFragmentManager().beginTransaction().replace(R.id.layRoot, errorFragment).commitAllowingStateLoss();
    }

    private void removeErrorFrag() {
        if (errorFragment == null) return;
        if (errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }
}
