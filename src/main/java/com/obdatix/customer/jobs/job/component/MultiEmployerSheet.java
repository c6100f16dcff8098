package com.obdatix.customer.jobs.job.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdatix.customer.jobs.job.adapter.MultiEmployerAdapter;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;

import java.util.List;

/**
 * Bottom sheet listing the employers of a sign-up that went to several jobs, one contact row each.
 */
public class MultiEmployerSheet extends BottomSheetDialog {

    private MultiEmployerAdapter adapter = new MultiEmployerAdapter();

    public MultiEmployerSheet(Context context, List<ApplyResponseEntity.PartJobList> partJobList) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.updateDataSet(partJobList);
        setContentView(recyclerView);
    }

    /**
     * Back on the screen after a contact was opened: rows marked as clicked are drawn again.
     */
    public void onReshow() {
        adapter.notifyDataSetChanged();
    }
}
