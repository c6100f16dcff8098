/*
 * Certificate list screen. It loads an initial list from the launching intent into an adapter. A
 * dialog lets the user add entries, and each name is posted to the server. When the screen closes,
 * the current list goes back to the caller. The canSubmit flag keeps dialog submissions from
 * overlapping and is reset when each request ends. The list arrives under extra key
 * certificateList and is returned under certificationList.
 */
package com.obdatix.customer.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.component.NoScrollListView;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import app.tracking.ClickTracker;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.adapter.CertificateAdapter;
import app.me.api.MineApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证书列表页
 */
public class CertificateListActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * Holds the displayed list. finish and onKeyDown read it to build the result.
     */
    public CertificateAdapter adapter;
    /**
     * Built lazily on the first open and reused after that.
     */
    public Dialog addCertificateDialog;
    public EditText certificateEdit;
    public Context context;
    //防止重复提交
    public boolean canSubmit = true;

    @Override
    public int getLayoutId() {
        return R.layout.me_certificate_list_activity;
    }

    /**
     * Always sets RESULT_OK. The bundle holds certificationList only when the adapter has at least
     * one item; otherwise the extras are empty. The cast expects the adapter to return an
     * ArrayList, or it throws ClassCastException.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (adapter != null) {
            List<CertificateBean> list = adapter.getCertificateBeanList();
            if (list != null && list.size() > 0) {
                bundle.putSerializable("certificationList", (ArrayList<CertificateBean>) list);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            } else {
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
        } else {
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);

        }
        super.finish();
    }

    @Override
    public void initView() {
        // Kept so the dialog code can inflate views and build the dialog with this context.
        context = this;
        setTitle("技能和证书");
        ListView certificateListView = (NoScrollListView) findViewById(R.id.certificate_list);
        findViewById(R.id.add_more_certification).setOnClickListener(this);
        adapter = new CertificateAdapter(this, true);
        certificateListView.setAdapter(adapter);
        Bundle extras = getIntent().getExtras();
        // With no extras the list stays empty and nothing is filtered.
        if (null == extras) {
            return;
        }
        // Read as List<Object> and filtered below, so only CertificateBean items reach the
        // adapter. For example, [bean, text, bean] gives two items.
        List<Object> certificateBeanList = (List<Object>) extras.getSerializable("certificateList");
        if (certificateBeanList != null && certificateBeanList.size() > 0) {
            List<CertificateBean> certificateBeans = null;
            certificateBeans = new ArrayList<>();
            for (Object item : certificateBeanList) {
                if (item instanceof CertificateBean) {
                    certificateBeans.add((CertificateBean) item);
                }
            }
            // setData is skipped when no element survives the filter.
            if (!ListUtils.isEmpty(certificateBeans)) {
                adapter.setData(certificateBeans);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the click to tracking before handling it.
        ClickTracker.onClick(view);
        if (view.getId() == R.id.add_more_certification) {
            showAddCertificateDialog();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key builds the same result that finish sets again, then consumes the event.
        // Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            CertificateAdapter adapter = this.adapter;
            if (adapter != null) {
                List<CertificateBean> list = adapter.getCertificateBeanList();
                if (list != null && list.size() > 0) {
                    bundle.putSerializable("certificationList", (ArrayList<CertificateBean>) list);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else {
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
            } else {
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);

            }
            finish();
            return true;
        }
        return false;
    }

    private void showAddCertificateDialog() {
        // The dialog and its views are built once. Later calls only clear the text and show the
        // dialog again.
        if (addCertificateDialog == null) {
            addCertificateDialog = new Dialog(context, R.style.TranslucentDialog);
            // The width scales the screen width by 269/375. For example, a 1080 px screen gives
            // 1080*269/375 = 774 px after integer division. The height wraps its content.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ScreenUtil2.getScreenWidth(context) * 269 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            View popView = LayoutInflater.from(context).inflate(R.layout.me_pop_add_certification, null);
            addCertificateDialog.setContentView(popView, layoutParams);
            TextView sureTV = (TextView) popView.findViewById(R.id.sure_tv);
            certificateEdit = (EditText) popView.findViewById(R.id.certificate_edit);
            sureTV.setOnClickListener(view -> {
                // A request is still running, so the tap only shows a toast.
                if (!canSubmit) {
                    ToastUtil2.showShortStr("正在提交...");
                    return;
                }
                //提交
                String certification = certificateEdit.getText().toString();
                // Empty text starts no request and leaves canSubmit true.
                if (!TextUtils.isEmpty(certification)) {
                    //收起键盘
                    TextViewUtils.hideSoftInput(CertificateListActivity.this);
                    // Cleared before the request so further taps are rejected until it terminates.
                    canSubmit = false;
                    //提交证书到服务器
                    submitCertificate(certification);

                } else {
                    //提示用户填写信息
                    ToastUtil2.showShortStr("请填写后再提交");
                }
            });
        }
        // Clears the previous input each time the dialog opens.
        certificateEdit.setText("");
        addCertificateDialog.show();

    }

    private void submitCertificate(String certification) {
        // The request body has a single name field.
        Map<String, String> map = new HashMap<>();
        map.put("name", certification);
        // Errors go through ErrorHandlingSubscriber and the request is bound to the activity
        // lifecycle. doOnTerminate sets canSubmit back to true on completion or error.
        ApiFactory.create(MineApi.class)
                .addCertificate(map)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .doOnTerminate(() -> canSubmit = true)
                .subscribe(new BaseObserver<BaseResponse<CertificateBean>>(this) {
                    @Override
                    public void onNext(BaseResponse<CertificateBean> data) {
                        // A null body counts as a lost connection and only shows a toast. The
                        // dialog stays open, and doOnTerminate resets canSubmit afterwards.
                        if (data == null) {
                            ToastUtil2.showShortStr("与服务器失去连接,请稍后重试");
                            return;
                        }
                        // On success a returned bean is appended, the dialog closes and any server
                        // message is shown. A null bean closes the dialog without adding a row.
                        if (data.getSuccess()) {
                            try {
                                CertificateBean certificateBean = data.getData();
                                if (certificateBean != null) {
                                    adapter.addItem(certificateBean);

                                }
                                canSubmit = true;
                                if (addCertificateDialog.isShowing()) {
                                    addCertificateDialog.dismiss();
                                }

                                if (!TextUtils.isEmpty(data.getMsg())) {
                                    ToastUtil2.showShortStr(data.getMsg());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        } else {
                            // On failure the server message is shown and the dialog closes. The
                            // typed text is cleared the next time it opens.
                            ToastUtil2.showShortStr(data.getMsg());
                            canSubmit = true;
                            if (addCertificateDialog.isShowing()) {
                                addCertificateDialog.dismiss();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        // dismissLoadingDialog runs only here, on normal completion.
                        CertificateListActivity.this.dismissLoadingDialog();
                    }
                });
    }
}
