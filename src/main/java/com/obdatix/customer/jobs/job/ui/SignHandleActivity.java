/*
 * Lets a user send one of three requests about a job sign-up, chosen by the "signType" extra:
 * apply to complete the work, apply to cancel it, or cancel the sign-up. initView checks the jobId
 * and signType extras, binds the views, constructs a ResumeSignPresenter with this view, then
 * initData sets the texts for that type. Every click goes through onClick: the four reason rows
 * call toSelect, and the save button calls submitSign, which checks its input and calls the
 * presenter method for the type. handleSignResult posts events, returns RESULT_OK and closes the
 * screen.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.model.entity.JobModel;
import app.util.NetworkUtils;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.jobs.contract.CancelSignContract;
import jobs.placeholder.PlaceholderHolder;
import app.jobs.presenter.ResumeSignPresenter;
import app.eventbus.EventBus2;
import app.tracking.ClickTracker;

@Route(path = "/jobs/to_sign_handle")
public class SignHandleActivity extends AbsBackActivity<CancelSignContract.CancelSignPresenter> implements View.OnClickListener, CancelSignContract.CancelSignView {
    public Button saveBtn;
    public TextView descTv;
    public TextView titleTv;
    public View cancelLayout;
    public EditText reasonEdit;
    /**
     * The chosen entry of reasons, or null until one is picked. Only selectFirstReason and
     * toSelect set it, so for the two "apply" types it stays null and submitSign ignores it.
     */
    public String selectedReason;
    /**
     * 0 is treated as missing; initView closes the screen when it sees it.
     */
    public long jobId;
    /**
     * The three values with behaviour are "applycomplete", "applycancel" and "cancel". initData,
     * submitSign and handleSignResult each switch on these literal strings.
     */
    public String signType;
    ///取消报名的原因列表
    public String[] reasons = {"与商家友好协商取消报名", "我有其他打算", "联系不上商家负责人", "商家迟迟不录取"};
    /**
     * The rows first to fourth and the icons reason1 to reason4 map to indexes 0 to 3 of reasons,
     * in onClick and in toSelect.
     */
    public ImageView reason2Iv;
    public ImageView reason4Iv;
    public ImageView reason3Iv;
    public ImageView reason1Iv;
    public View fourthLayout;
    public View firstLayout;
    public View tardThirdLayout;
    public View secondLayout;



    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_sign_handle;
    }


    @Override
    public void initView() {

        // With no bundle the screen closes without a toast. A zero jobId or an empty signType
        // shows an error toast first. The return stops the view lookups and initData from running
        // after finish.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jobId=bundle.getLong("jobId", 0);
            signType = bundle.getString("signType");
            if (jobId==0 || StringUtil2.isEmpty(signType)){
                ToastUtil2.showShortStr("参数错误");
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        reasonEdit= findViewById(R.id.reason_de);
        titleTv=findViewById(R.id.tv_title);
        descTv=findViewById(R.id.tv_desc);
        saveBtn = findViewById(R.id.btnsave);
        reason1Iv= findViewById(R.id.reason1);
        reason2Iv= findViewById(R.id.reason2);
        reason3Iv= findViewById(R.id.reason3);
        reason4Iv= findViewById(R.id.reason4);
        cancelLayout= findViewById(R.id.layout_cancel);
        firstLayout= findViewById(R.id.layFirst);
        secondLayout= findViewById(R.id.laySecond);
        tardThirdLayout= findViewById(R.id.layThird);
        fourthLayout= findViewById(R.id.layFourth);

        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        tardThirdLayout.setOnClickListener(this);
        fourthLayout.setOnClickListener(this);
        // Created before initData, and before any click can reach submitSign, which calls methods
        // on presenter.
        new ResumeSignPresenter(this);
        initData();
    }

    private void initData(){
        saveBtn.setOnClickListener(this);
        // Only "cancel" shows the preset reason list and picks reasons[0]. That is why the reason
        // check in submitSign normally passes for this type.
        switch (signType) {
            case "applycomplete":
                setTitle("申请完成工作");
                titleTv.setText(getString(R.string.handle_applycompletetitle ));
                descTv.setText(getString(R.string.handle_applycompletenote));
                reasonEdit.setHint(getString(R.string.handle_applycompletehint));
                break;
            case "applycancel":
                setTitle("申请取消工作");
                titleTv.setText(getString(R.string.handle_applycanceltitle ));
                descTv.setText(getString(R.string.handle_applycancelnote));
                reasonEdit.setHint(getString(R.string.handle_applycancelhint));
                break;

            case "cancel":
                //取消报名
                setTitle("取消报名");
                cancelLayout.setVisibility(View.VISIBLE);
                selectFirstReason();
                titleTv.setText(getString(R.string.handle_canceltitle ));
                descTv.setText(getString(R.string.handle_cancelnote));
                reasonEdit.setHint(getString(R.string.handle_cancelhint));
                break;
        }
    }

    //选中第一个原因
    private void selectFirstReason(){
        // On the first call selectedReason is null, so all four icons are drawn. A repeat call
        // with the first reason already chosen does nothing.
        if (selectedReason!=null && selectedReason.equals(reasons[0])){
            return;
        }
        reason1Iv.setImageResource(R.drawable.radio_on);
        reason2Iv.setImageResource(R.drawable.radio_off);
        reason3Iv.setImageResource(R.drawable.radio_off);
        reason4Iv.setImageResource(R.drawable.radio_off);
        selectedReason=reasons[0];
    }

    /**
     * 送审
     */
    private void submitSign() {
        // Checks run in order: network, then a picked reason (for "cancel" only), then typed text
        // (for every other type). So "cancel" may be sent with an empty text box.
        if (!NetworkUtils.isNetWork(getApplicationContext())) {
            ToastUtil2.showShortStr("网络异常了，请检查网络连接后重试");
            return;
        }
        if (StringUtil2.isEmpty(selectedReason) && this.signType.equals("cancel")) {
            ToastUtil2.showShortStr("请选择原因");
            return;
        }
        if (StringUtil2.isEmpty(reasonEdit.getText().toString()) && !this.signType.equals("cancel")) {
            ToastUtil2.showShortStr("请填写理由");
            return;
        }
        // The typed text goes to the presenter. For applycancel the same string fills both reason
        // arguments; cancel sends the picked reason first, then the typed text.
        String reason = reasonEdit.getText().toString();
        switch (signType) {
            case "applycomplete":
                presenter.applyCompleteSign(String.valueOf(jobId), reason);
                break;
            case "applycancel":
                presenter.applyCancelSign(String.valueOf(jobId), reason, reason);
                break;
            case "cancel":
                presenter.cancelSign(String.valueOf(jobId), selectedReason, reason);
                break;
        }
    }


    @Override
    public void handleSignResult(BaseResponse response){
        // An empty JobModel is posted for every type before the switch, so listeners hear about it
        // even before the type-specific PlaceholderHolder event.
        EventBus2.getInstance().post(new JobModel());
        switch (signType) {
            case "applycomplete":
                ToastUtil2.showShortStr("申请完成工作成功");
                EventBus2.getInstance().post(new PlaceholderHolder());
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case "applycancel":
                ToastUtil2.showShortStr("申请取消工作成功");
                setResult(Activity.RESULT_OK);
                EventBus2.getInstance().post(new PlaceholderHolder());
                finish();
                break;

            case "cancel":
                ToastUtil2.showShortStr("取消报名成功");
                setResult(Activity.RESULT_OK);
                EventBus2.getInstance().post(new PlaceholderHolder());
                finish();
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker before it is dispatched. Views are matched by
        // identity against the stored fields.
        ClickTracker.onClick(v);
        if (v==saveBtn){
            submitSign();
        } else if (v==firstLayout){
            toSelect(0);
        } else if (v==secondLayout){
            toSelect(1);
        }else if (v==tardThirdLayout){
            toSelect(2);
        }else if (v==fourthLayout){
            toSelect(3);
        }

    }

    /**
     * position indexes reasons, so only 0 to 3 are valid. onClick passes exactly these. Example:
     * tapping the third row calls toSelect(2), which turns all icons off, turns reason3Iv on and
     * stores reasons[2]. Tapping the same row again returns at the guard with nothing redrawn.
     */
    public void toSelect(int position){
        if (selectedReason!=null && selectedReason.equals(reasons[position])){
            return;
        }
        reason1Iv.setImageResource(R.drawable.radio_off);
        reason2Iv.setImageResource(R.drawable.radio_off);
        reason3Iv.setImageResource(R.drawable.radio_off);
        reason4Iv.setImageResource(R.drawable.radio_off);
        //点亮选中的选项
        switch (position) {
            case 0:
                reason1Iv.setImageResource(R.drawable.radio_on);
                break;
            case 1:
                reason2Iv.setImageResource(R.drawable.radio_on);
                break;
            case 2:
                reason3Iv.setImageResource(R.drawable.radio_on);
                break;
            case 3:
                reason4Iv.setImageResource(R.drawable.radio_on);
                break;
        }
        selectedReason=reasons[position];
    }

}
