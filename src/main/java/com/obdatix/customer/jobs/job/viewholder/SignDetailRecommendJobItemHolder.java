/*
 * Renders one recommended job row: title, distance plus address, and a salary whose part before
 * any "/" is bold and enlarged. The constructor takes the parent RecyclerView's
 * CommonMuliteAdapter, if there is one. Binding uses that adapter to fill the tracing position and
 * to hide the divider on the last row, and skips both steps without it. A tap on the root forwards
 * the job id to a RecommendJobCallback when one is set and the id is non-zero.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import app.util.StringUtil2;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignDetailRecommendJobItemHolder extends DataEngineMuliteHolder<RecommendWorkEntity> {
    public WorkEntity workEntity;
    public RecyclerView recyclerView;
    public CommonMuliteAdapter adapter;
    public TraceData traceData;
    public SignDetailRecommendJobItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.item_sign_detail_recommend_job);
        // The parent is a RecyclerView only when one creates the holder; otherwise recyclerView
        // and adapter stay null.
        if (parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
            if (recyclerView.getAdapter() instanceof CommonMuliteAdapter) {
                adapter = (CommonMuliteAdapter) recyclerView.getAdapter();
            }
        }
        // One TraceData per holder, refreshed with the job's id, distance, position and strategy
        // on each bind that has an adapter.
        traceData = new TraceData(2033L, 1006L, 0L);
        traceData.setBusinessType(1);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);

        if (id == R.id.ll_root) {
            // With no bound entity or a job id of 0, the tap is dropped.
            if (workEntity != null && workEntity.getPartJobId() != 0 && getHolderCallback() != null && getHolderCallback() instanceof RecommendJobCallback) {
                ((RecommendJobCallback) getHolderCallback()).OnItemClick(workEntity.getPartJobId());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecommendWorkEntity data, int position) {
        if (data == null) return;
        workEntity = data;

        if (adapter != null) {
            traceData.setBusinessId(data.getPartJobId());
            traceData.setDistance(workEntity.getDistance());

            // Computes position minus (data count − 1) plus 1; for example, with 10 data items,
            // position 9 gives 9 − 9 + 1 = 1.
            traceData.setPositionThi(position - (adapter.getDatas().size() - 1)+1);
            traceData.setStart(true);
            traceData.setAlgorithmStrategyId(workEntity.algorithmStrategyId);
            // Compares against the adapter's item count, so the divider is hidden only on the
            // final item the adapter reports.
            if (position != adapter.getItemCount() - 1) {
                setVisible(R.id.view_divider, true);
            } else {
                setGone(R.id.view_divider, true);
            }
        }

        setText(R.id.tv_job_title, workEntity.getTitle());
        setText(R.id.tv_address, StringUtil2.spliceJobLocation(workEntity.getDistance(), workEntity.getAddressDetail()));

        String salaryText = workEntity.getSalary();
        if (salaryText != null) {
            SpannableString sp = new SpannableString(salaryText);
            // For "150/day", indexOf("/") is 3, so the bold style and the 14dp size cover "150"
            // and the unit stays plain; without a slash the whole text is styled.
            if (salaryText.contains("/")){
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, salaryText.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(14, true), 0, salaryText.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, salaryText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(14, true), 0, salaryText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            setText(R.id.tv_salary, sp);
        } else {
            // A null salary clears the field so a recycled row does not keep the previous job's
            // salary.
            setText(R.id.tv_salary, "");
        }
        // Registers the root for tracing with the shared traceData as it stands after the updates
        // above.
        registerPartHolderView(R.id.ll_root,traceData);
        setOnClick(R.id.ll_root);
    }

    /**
     * Host callbacks implement this to open the tapped job by its id.
     */
    public interface RecommendJobCallback extends LoadMoreMarker {
        void OnItemClick(long partJobId);
    }
}
