/*
 * Lists the complaint categories for one job and opens the matching complaint form. initView
 * checks the intent extras and wires the adapter and click listener; fetchComplaintTypes then asks
 * JobApi for the categories, and replaceComplaintTypes refills the list. A tap stores the
 * category's pay flag, child categories and, for wages, its URLs in the same extras Bundle, then
 * calls ComplainActivity.launchActivity. A successful result from that screen closes this one with
 * RESULT_OK.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ComplainTypeAdapter;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackTextActivity;

import com.obdatix.common.http.HttpResponseTransformer;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import api.jobdetail.JobApi;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投诉引导
 */
@Route(path = "/jobs/complain")
public class ComplainGuideActivity extends BaseBackTextActivity {

    /**
     * This is the intent's own Bundle, reused and written to on every tap, so keys set by an
     * earlier tap, such as urls, remain in it on later launches.
     */
    public Bundle extras;
    public long partJobId;

    public TextView titleTxt;
    public TextView backTxt;
    public RecyclerView rvComplaintType;

    public List<ComplaintTypeEntity> complaintTypes = new ArrayList<>();
    public ComplainTypeAdapter adapter;
    /**
     * Kept so the anonymous click listener can pass this activity to launchActivity.
     */
    public ComplainGuideActivity hostActivity;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_complain_guide;
    }

    @Override
    public void initView() {
        hostActivity = this;
        titleTxt = findViewById(R.id.title_name_txt);
        titleTxt.setText(R.string.complain);
        backTxt = findViewById(R.id.title_back_txt);
        backTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                onBackPressed();
            }
        });
        if (null != getActionBar())
            getActionBar().setDisplayShowTitleEnabled(false);
        extras = getIntent().getExtras();
        // Without extras there is no job id, so the screen closes before the list is set up or
        // fetched.
        if (extras == null){
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            finish();
            return;
        }
        // getLong gives 0 when the key is missing, and that 0 is then sent as jobId.
        partJobId = extras.getLong("partJobId");
        rvComplaintType = findViewById(R.id.rv_complaint_type);
        rvComplaintType.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the empty complaintTypes list; rows appear only after the fetch
        // refills it.
        adapter = new ComplainTypeAdapter(complaintTypes);
        rvComplaintType.setAdapter(adapter);
        adapter.setClickListener(new ComplainTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ComplaintTypeEntity bean) {
                extras.putBoolean("isPay",bean.isPlay);
                ArrayList<ComplaintTypeEntity> complaintTypes = (ArrayList<ComplaintTypeEntity>) bean.children;
                extras.putSerializable("complainTypeList", complaintTypes);
                int type;

                // WAGE, SURCHARGE, WORK and COMMON map to ComplainActivity types 0 to 3. Any other
                // value launches nothing, though isPay and complainTypeList have already been
                // written into extras.
                switch (bean.value) {
                    case "WAGE":  //拖欠工资
                        type = ComplainActivity.TYPE_ARREARS;
                        ArrayList<String> urls = (ArrayList<String>) bean.urls;
                        extras.putSerializable("urls", urls);
                        ComplainActivity.launchActivity(hostActivity, type, extras);
                        break;
                    case "SURCHARGE": //额外收费
                        type = ComplainActivity.TYPE_EXTRA_CHARGE;
                        ComplainActivity.launchActivity(hostActivity, type, extras);
                        break;
                    case "WORK": //提供虚假信息
                        type = ComplainActivity.TYPE_INFO_FALSE;
                        ComplainActivity.launchActivity(hostActivity, type, extras);
                        break;
                    case "COMMON":
                        type = ComplainActivity.TYPE_MERCHANT_BAD;
                        ComplainActivity.launchActivity(hostActivity, type, extras);
                        break;
                }
            }
        });

        fetchComplaintTypes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //投诉成功，关闭自己并返回结果
        if (requestCode == ComplainActivity.REQUEST_CODE_COMPLAIN && resultCode == RESULT_OK) {
            // Only a successful complaint (request 200 with RESULT_OK) closes the guide; a
            // cancelled form returns here so another category can be picked.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void fetchComplaintTypes() {
        JobApi api = ApiFactory.create(JobApi.class);
        HashMap<String, String> map = new HashMap<>();
        // The job id goes into the request as its decimal string, so 1024 becomes "1024".
        map.put("jobId", String.valueOf(partJobId));
        // bindToLifecycle ties the request to this activity's lifecycle. doOnSubscribe shows the
        // loading dialog as the request starts, and onComplete hides it.
        api.getComplintType(map)
                .compose(new HttpResponseTransformer<BaseResponse<List<ComplaintTypeEntity>>>(this))
                .compose(bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<List<ComplaintTypeEntity>>>(this) {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<List<ComplaintTypeEntity>> complaintTypeEntityBaseResponse) {
                        replaceComplaintTypes(complaintTypeEntityBaseResponse.getData());
                    }
                });

    }

    private void replaceComplaintTypes(List<ComplaintTypeEntity> newList) {
        // The list is cleared and refilled in place, then notifyDataSetChanged redraws the rows
        // from the new data.
        complaintTypes.clear();
        complaintTypes.addAll(newList);
        adapter.notifyDataSetChanged();
    }
}
