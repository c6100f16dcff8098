/*
 * Lets the user add a new practice entry, or edit or delete an existing one, using a
 * campus-activity layout or an internship layout chosen from the launch extras. initView fills the
 * form and picks add or edit mode by whether a PracticeBean arrived. The toolbar save item runs
 * validateForm, which copies the trimmed fields into practiceBean, then sends it through
 * addPractice or updatePractice. Both date fields share one SelectDateDialog, whose dismiss
 * listener writes the picked text into the field isPickingStartTime names and then checks the
 * range. Dates are shown with dots and sent with dashes, and canSubmit blocks a second save until
 * a response or error arrives.
 */
package com.obdatix.customer.me.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.common.util.entity.InterpolatorWithAnim;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.component.SelectDateDialog;
import com.obdatix.customer.me.entity.PracticeBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ScreenUtil;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.me.api.MineApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.tracking.ClickTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * function: 实践编辑页
 */
public class PracticeEditActivity extends BaseBackActivity implements View.OnClickListener {

    public EditText companyEt;
    public EditText positionEt;
    public TextView startTimeTv;
    public TextView endTimeTv;
    public EditText descriptionEt;
    public Button deleteButton;

    public boolean isEdit;         //true:编辑实践经历，false:添加实践经历
    /**
     * Cleared on a valid save and set back to true in the add or update onNext or onError.
     */
    public boolean canSubmit = true; //防止连续提交

    /**
     * Stays CAMPUS unless the launch extras carry another value; any other value selects the
     * internship layout and texts. It is sent to the server only when a new entry is added.
     */
    public String practiceType = "CAMPUS";    //实践类型
    /**
     * Null in add mode until the first save attempt, when validateForm creates it; the delete flow
     * reads its id, and the add request stores the server's new id back into it.
     */
    public PracticeBean practiceBean; //实践信息
    public Dialog deleteDialog;    //删除提示弹窗
    public SelectDateDialog dateDialog;//日期选择Dialog
    /**
     * Set just before the shared date dialog opens, so its dismiss listener knows which field
     * receives the picked date.
     */
    public boolean isPickingStartTime;//是否正在选择开始时间
    public Context context;
    /**
     * Created by whichever of fadeOut or fadeIn runs first, then reused for both fade directions.
     */
    public InterpolatorWithAnim animator;

    @Override
    public int getLayoutId() {
        return R.layout.me_resume_practice_activity;
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller, whether it follows a save, a delete or any
        // other path.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void initView() {
        setToolbarDividerVisible(false);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing practiceType key falls back to CAMPUS.
            practiceType = bundle.getString("practiceType", "CAMPUS");
            practiceBean = (PracticeBean) bundle.getSerializable("bean");   //用户的实践经历信息
        }

        //CAMPUS 加载校园经历，其余加载实习经历
        View view;
        // Only the chosen stub is inflated, and the field lookups below search the view it
        // produced, so both layouts need the same view ids.
        if (practiceType.equals("CAMPUS")) {
            setTitle("添加校园经历");
            view = ((ViewStub) findViewById(R.id.vs_school_activity)).inflate();
        } else {
            setTitle("添加实习经历");
            view = ((ViewStub) findViewById(R.id.vs_internship)).inflate();
        }

        companyEt = view.findViewById(R.id.company_name);
        positionEt = view.findViewById(R.id.position_name);
        startTimeTv = view.findViewById(R.id.start_time);
        endTimeTv = view.findViewById(R.id.end_time);
        descriptionEt = view.findViewById(R.id.descripes_tv);
        // The delete button sits outside the stub, so it is looked up on the activity rather than
        // on the inflated view.
        deleteButton = findViewById(R.id.del_button);
        deleteButton.setOnClickListener(this);
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);

        //编辑实践经历
        if (practiceBean != null) {
            isEdit = true;         //编辑
            // Stored dates arrive with dashes and are shown with dots, so 2020-09 becomes 2020.09.
            // replace swaps every dash, and validateForm turns the dots back into dashes before
            // saving.
            if (!StringUtil2.isEmpty(practiceBean.startTime) && practiceBean.startTime.contains("-")) {
                practiceBean.startTime = practiceBean.startTime.replace("-", ".");
            }
            if (!StringUtil2.isEmpty(practiceBean.endTime) && practiceBean.endTime.contains("-")) {
                practiceBean.endTime = practiceBean.endTime.replace("-", ".");
            }
            companyEt.setText(practiceBean.enterpriseName);
            positionEt.setText(practiceBean.positionName);
            startTimeTv.setText(practiceBean.startTime);                           //开始日期
            endTimeTv.setText(practiceBean.endTime);         //终止日期
            descriptionEt.setText(practiceBean.practiceDesc);                      //描述

            // The delete button is made visible only here, when an existing entry is being edited.
            deleteButton.setVisibility(View.VISIBLE);                         //删除
        } else {
            isEdit = false;         //添加
        }

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.start_time) {
            TextViewUtils.hideSoftInput(this);
            // Both date fields share one dialog, and this flag tells its dismiss listener which
            // field to fill.
            isPickingStartTime = true;
            if (dateDialog == null) {
                initDatePicker();
            }
            String startDate = startTimeTv.getText().toString();
            // Seeds the picker with the date already shown so the user starts from it; an empty
            // field skips this step.
            if (!StringUtil2.isEmpty(startDate)) {
                dateDialog.setDate(startDate);
            }
            dateDialog.showAtLocation(descriptionEt, Gravity.BOTTOM, 0, 0);
            // Dims the activity window from full to half opacity while the picker is up; the
            // dismiss listener undoes this with fadeIn.
            fadeOut();
        } else if (id == R.id.end_time) {
            TextViewUtils.hideSoftInput(this);
            isPickingStartTime = false;
            if (dateDialog == null) {
                initDatePicker();
            }
            String endDate = endTimeTv.getText().toString();
            if (!StringUtil2.isEmpty(endDate)) {
                dateDialog.setDate(endDate);
            }
            dateDialog.showAtLocation(descriptionEt, Gravity.BOTTOM, 0, 0);
            fadeOut();
        } else if (id == R.id.del_button) {
            if (practiceBean != null) {     //删除实践经历
                showDeleteDialog();
            }
        }
    }

    /**
     * 验证信息
     */
    private boolean validateForm() {
        // In add mode the bean is created on the first save attempt and kept, so later attempts
        // reuse it; its type comes from the launch extras.
        if (practiceBean == null) {
            practiceBean = new PracticeBean();
            practiceBean.practiceType = practiceType;
        }
        // Fields are checked in screen order, and the method stops at the first empty one with a
        // toast worded for the campus or internship layout. Fields checked before that point have
        // already been written into practiceBean.
        String enterpriseName = companyEt.getText().toString().trim();
        if (StringUtil2.isEmpty(enterpriseName)) {
            if (practiceType.equals("CAMPUS")) {
                ToastUtil2.showShortStr("请填写组织（活动）名称");
            } else {
                ToastUtil2.showShortStr("请填写实习公司名称");
            }
            return false;
        } else {
            practiceBean.enterpriseName = enterpriseName;
        }

        String positionName = positionEt.getText().toString().trim();
        if (StringUtil2.isEmpty(positionName)) {
            if (practiceType.equals("CAMPUS")) {
                ToastUtil2.showShortStr("请填写职位/奖项");
            } else {
                ToastUtil2.showShortStr("请填写您实践的职位");
            }
            return false;
        } else {
            practiceBean.positionName = positionName;
        }

        String startTime = startTimeTv.getText().toString().trim();
        if (StringUtil2.isEmpty(startTime)) {
            ToastUtil2.showShortStr("请选择开始时间");
            return false;
        } else {
            // Converts the shown dot form back to dashes for the server, so 2021.03 becomes
            // 2021-03; replaceAll takes a regex, which is why the dot is escaped.
            practiceBean.startTime = startTime.replaceAll("\\.", "-");
        }

        String endTime = endTimeTv.getText().toString().trim();
        if (StringUtil2.isEmpty(endTime)) {
            ToastUtil2.showShortStr("请选择结束时间");
            return false;
        } else {
            practiceBean.endTime = endTime.replaceAll("\\.", "-");
        }

        String practiceDesc = descriptionEt.getText().toString().trim();
        if (StringUtil2.isEmpty(practiceDesc)) {
            ToastUtil2.showShortStr("请填写实践经历的收获和感想");
            return false;
        } else {
            practiceBean.practiceDesc = practiceDesc;
        }
        // Reached only when all five fields are non-empty and practiceBean holds their trimmed
        // values.
        return true;
    }

    /**
     * 判断结束时间是否早于开始时间
     */
    @SuppressLint("SimpleDateFormat")
    private void validateDateRange() {
        // Runs after each picker dismissal and clears the end field when the pair cannot form a
        // range, so validateForm then rejects the save until a new end date is chosen.
        String startDate = startTimeTv.getText().toString();
        String endDate = endTimeTv.getText().toString();
        // Shown dates use the year.month form, such as 2021.03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            try {
                // && binds tighter than ||, so the first test is a start of 至今 with an end that is
                // not 至今; otherwise both texts are parsed and compared. Start 2021.03 and end
                // 2020.12 give a negative compareTo, so the toast shows and the end is cleared.
                // Text that does not parse, such as 至今 in the end field, throws ParseException,
                // and both fields stay as they are.
                if (startDate.equals("至今") && !endDate.equals("至今") || sdf.parse(endDate).compareTo(sdf.parse(startDate)) < 0) {
                    ToastUtil2.showShortStr("请确认起止时间");
                    endTimeTv.setText("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called on every animation step with the current value between 0.5 and 1. FLAG_DIM_BEHIND is
     * added each time, and adding a flag that is already set leaves it set.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.me_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // canSubmit is checked only after validation passes, so an invalid form never blocks a
            // later save; a valid second tap while a request is pending only shows a saving toast.
            if (validateForm()) {
                //防止连续提交
                if (canSubmit) {
                    canSubmit = false;
                } else {
                    ToastUtil2.showShortStr("正在保存...");
                    return true;
                }

                TextViewUtils.hideSoftInput(this);
                // The loading dialog is closed in the add or update onComplete.
                showLoadingDialog();
                // isEdit picks the request: update sends the existing id, while add sends the
                // practice type and receives a new id.
                if (isEdit) {
                    updatePractice(practiceBean);
                } else {
                    addPractice(practiceBean);
                }
            }
        }
        // The menu event is reported as handled whether or not the save went ahead.
        return true;
    }

    /**
     * 删除实践经历
     */
    private void deletePractice(PracticeBean bean) {
        Map<String, String> params = new HashMap<>();
        // The delete request needs only the entry's server id.
        params.put("userSchoolPracticeId", String.valueOf(bean.userSchoolPracticeId));

        ApiFactory.create(MineApi.class).delPractice(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success the server message, if any, is toasted and the page closes; a
                        // failure response toasts its message and keeps the page open.
                        if (baseResponse == null) {
                            ToastUtil2.showShortStr("与服务器失去连接，请稍后重试");
                        } else if (baseResponse.getSuccess()) {
                            String msg = baseResponse.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil2.showShortStr(msg);
                            }
                            finish();
                        } else {
                            ToastUtil2.showShortStr(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil2.showShortStr("与服务器失去连接，请稍后重试");
                    }

                    // Nothing to close here, since the delete flow opens no loading dialog.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates the shared date dialog. On every dismissal the listener copies the dialog's text
     * into the field chosen by isPickingStartTime, rechecks the range and restores the window
     * opacity.
     */
    private void initDatePicker() {
        dateDialog = new SelectDateDialog(this);
        dateDialog.setOnDismissListener(() -> {
            if (isPickingStartTime) {
                startTimeTv.setText(dateDialog.getText());
            } else {
                endTimeTv.setText(dateDialog.getText());
            }

            // Checking after the field is written lets a bad end date be cleared at once.
            validateDateRange();
            fadeIn();
        });
    }

    private void showDeleteDialog() {
        // The dialog and its listeners are built on first use and reused afterwards.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(context, R.style.TranslucentDialog);
            // Width scales 269 out of a 375 design width to the screen; on a 1080 pixel wide
            // screen that is 1080 * 269 / 375 = 774 pixels after integer division.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(context) * 269 / 375, FrameLayout.LayoutParams.WRAP_CONTENT);
            View deleteView = LayoutInflater.from(context).inflate(R.layout.me_pop_apply_use_out, null);
            deleteDialog.setContentView(deleteView, lp);
            TextView titleTv = deleteView.findViewById(R.id.sad_title_tv);
            titleTv.setText("确认删除？");
            TextView cancelTv = deleteView.findViewById(R.id.cancel_tv);
            TextView sureTv = deleteView.findViewById(R.id.sure_tv);
            sureTv.setText("确认");
            cancelTv.setVisibility(View.VISIBLE);
            //取消
            cancelTv.setOnClickListener(v -> deleteDialog.dismiss());
            //确认
            sureTv.setOnClickListener(v -> {
                // Sends the delete for the current practiceBean and closes the dialog at once; the
                // page itself closes only when the server reports success.
                deletePractice(practiceBean);
                deleteDialog.dismiss();
            });
        }
        deleteDialog.show();
    }

    /**
     * Animates window alpha from 1 to 0.5 with a duration argument of 300, pushing each step's
     * value through setWindowAlpha.
     */
    private void fadeOut() {
        if (animator == null) {
            animator = new InterpolatorWithAnim();
        }
        animator.setValueAnimator(1.f, 0.5f, 300);
        animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float progress) {
                setWindowAlpha(progress);
            }
        });
        animator.startAnimator();
    }

    /**
     * Mirror of fadeOut, taking the window from 0.5 back to full opacity when the date dialog is
     * dismissed.
     */
    private void fadeIn() {
        if (animator == null) {
            animator = new InterpolatorWithAnim();
        }
        animator.setValueAnimator(0.5f, 1.f, 300);
        animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float progress) {
                setWindowAlpha(progress);
            }
        });
        animator.startAnimator();
    }

    /**
     * 添加实践
     */
    private void addPractice(PracticeBean bean) {
        // Only add sends practiceType, because a new entry needs its campus or internship kind;
        // the dates are already in dash form from validateForm.
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseName", bean.enterpriseName);
        params.put("positionName", bean.positionName);
        params.put("startTime", bean.startTime);
        params.put("endTime", bean.endTime);
        params.put("practiceDesc", bean.practiceDesc);
        params.put("practiceType", bean.practiceType);

        ApiFactory.create(MineApi.class).addSchoolPractice(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<Long>>(this) {
                    @Override
                    public void onNext(BaseResponse<Long> response) {
                        if (response == null) {
                            ToastUtil2.showShortStr("与服务器失去连接，请稍后重试");
                        } else if (response.getSuccess()) {  //成功
                            // The server returns the new entry's id, which is stored on the bean
                            // before the page closes.
                            long id = response.getData();
                            bean.userSchoolPracticeId = id;
                            String msg = response.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil2.showShortStr(msg);
                            }
                            finish();
                        } else {    //数据异常
                            ToastUtil2.showShortStr(response.getMsg());
                        }
                        // Reset after every response, success or not, so the user can save again;
                        // onError does the same.
                        canSubmit = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil2.showShortStr("与服务器失去连接，请稍后重试");
                        canSubmit = true;
                    }

                    @Override
                    public void onComplete() {
                        // Closes the loading dialog that onOptionsItemSelected opened.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 更新实践
     */
    private void updatePractice(PracticeBean bean) {
        // Identifies the entry by the id it arrived with and sends the edited fields; practiceType
        // is not part of an update.
        Map<String, String> params = new HashMap<>();
        params.put("userSchoolPracticeId", String.valueOf(bean.userSchoolPracticeId));
        params.put("enterpriseName", bean.enterpriseName);
        params.put("positionName", bean.positionName);
        params.put("startTime", bean.startTime);
        params.put("endTime", bean.endTime);
        params.put("practiceDesc", bean.practiceDesc);

        ApiFactory.create(MineApi.class).updateSchoolPractice(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response == null) {
                            ToastUtil2.showShortStr("与服务器失去连接，请稍后重试");
                        } else if (response.getSuccess()) {  //成功
                            String msg = response.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil2.showShortStr(msg);
                            }
                            finish();
                        } else {
                            ToastUtil2.showShortStr(response.getMsg());
                        }
                        // As in addPractice, canSubmit is reset in both onNext and onError so a
                        // later save can go through.
                        canSubmit = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil2.showShortStr("与服务器失去连接，请稍后重试");
                        canSubmit = true;
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

}
