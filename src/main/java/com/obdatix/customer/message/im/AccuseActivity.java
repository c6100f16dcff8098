/*
 * Sends a complaint about the account passed in the Intent extra. It loads a list of reasons from
 * the server, lets one be picked in a ListView, and posts the picked reason with the account when
 * the toolbar's right-hand item is tapped. launch writes the account and initView reads it back.
 * The adapter exists only after the reasons load, so the submit path checks it for null first. A
 * loading dialog is opened before each request and closed in that request's onComplete.
 */
package com.obdatix.customer.message.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ComplaintList;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import com.obdatix.common.http.HttpResponseTransformer;
import app.util.ListUtils;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.message.api.MessageApi;
import app.common.module.message.ui.adapter.ComplaintReasonAdapter;
import app.tracking.ClickTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/message/accuse")
public class AccuseActivity extends BaseBackActivity {

    private ListView listView;
    private ComplaintReasonAdapter adapter;
    private String huanxinAccount;
    /**
     * Set to this activity in initView and used where the anonymous observers need a Context.
     */
    private Context context;

    /**
     * Builds an explicit Intent whose extras hold the account under the key that initView reads,
     * and starts it from the caller's context.
     */
    public static void launch(Context context, String huanxinAccount2) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("huanxinAccount", huanxinAccount2);
        intent.putExtras(bundle);
        intent.setClass(context, AccuseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accuse_user;
    }

    @Override public void initView() {
        context = this;
        Bundle bundle = getIntent().getExtras();
        // The default applies when the key is absent or maps to null, so the account sent later is
        // never null.
        huanxinAccount = bundle.getString("huanxinAccount", "");

        setTitle(getString(R.string.report_title));
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ClickTracker.onItemClick(this, adapterView, view, position, id);
                // only one reason can be checked at a time
                adapter.clearAllCheckStatus();
                adapter.getItem(position).setSelected(!adapter.getItem(position).isSelected());
                adapter.notifyDataSetChanged();
            }
        });

        getData();
    }

    private void getData() {
        showLoadingDialog(getString(R.string.loading_data));
        loadComplaintList();
    }

    private void loadComplaintList() {
        Map<String, Object> siginParams = new HashMap<>();
        // bindToLifecycle ties the subscription to the activity's lifecycle, so its callbacks stop
        // once the screen is destroyed.
        ApiFactory.create(MessageApi.class).getComplaintList(siginParams)
                .compose(new HttpResponseTransformer<BaseResponse<ComplaintList>>(this)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<ComplaintList>>(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Calls super first so that BaseObserver's own error handling runs before
                        // the failure toast.
                        super.onError(throwable);
                        ToastUtil2.showShortStr(getString(R.string.data_load_failed));
                    }

                    @Override
                    public void onNext(BaseResponse<ComplaintList> response) {
                        // There are three outcomes. No response or no data shows the failure
                        // toast, and an empty types list shows the no-data toast; in both of these
                        // the adapter stays null. Only a non-empty list creates the adapter.
                        if (null == response || response.getData() == null) {
                            ToastUtil2.showShortStr(getString(R.string.data_load_failed));
                        } else {
                            List<KVBean> results = response.getData().types;
                            if (ListUtils.isEmpty(results)) {
                                ToastUtil2.showShortStr(getString(R.string.no_data));
                            } else {
                                adapter = new ComplaintReasonAdapter(AccuseActivity.this.context, results);
                                listView.setAdapter(adapter);
                            }
                        }
                    }

                    @Override public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Precondition: the adapter is set and has at least one checked item, which
     * onOptionsItemSelected checks before calling this; only the first checked item's value is
     * sent as content.
     */
    private void submitComplaint() {
        Map<String, String> params = new HashMap<>();
        params.put("content", adapter.getCheckedItems().get(0).getValue());
        params.put("huanxinAccount", huanxinAccount);
        ApiFactory.create(MessageApi.class).postComplaint(params)
                .compose(new HttpResponseTransformer<BaseResponse>(this)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A null response shows a retry toast. Otherwise a centred custom toast
                        // appears: on success it keeps the layout's default text and the activity
                        // finishes, and on failure it shows the server's message and the screen
                        // stays open for another try.
                        if (response == null) {
                            ToastUtil2.showShortStr(getString(R.string.connect_server_fail_retry));
                        } else {
                            if (response.getSuccess()) {
                                Toast toast = new Toast(AccuseActivity.this.context);
                                View view = LayoutInflater.from(AccuseActivity.this.context).inflate(R.layout.toast_accuse, null);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(view);
                                toast.show();
                                finish();
                            } else {
                                Toast toast = new Toast(AccuseActivity.this.context);
                                View view = LayoutInflater.from(AccuseActivity.this.context).inflate(R.layout.toast_accuse, null);
                                TextView tv = (TextView) view.findViewById(R.id.tv);
                                tv.setText(response.getMsg());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(view);
                                toast.show();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog that onOptionsItemSelected opened before this request.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_right, menu);
        MenuItem item = menu.findItem(R.id.menu_right);
        // Replaces the title from the menu resource with a fixed literal.
        item.setTitle("确定");
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_right) {
            // Nothing is sent unless the reasons have loaded and at least one is checked; the
            // dialog is opened here because submitComplaint does not open one itself.
            if (adapter != null && adapter.getCheckedItems() != null && adapter.getCheckedItems().size() != 0) {
                showLoadingDialog(getString(R.string.committing));
                submitComplaint();
            } else {
                ToastUtil2.showShortStr(getString(R.string.not_choose_reason));
                // Returns false without calling super, so a tap with no reason picked is reported
                // as not handled.
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
