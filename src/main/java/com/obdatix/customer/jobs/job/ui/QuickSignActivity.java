/*
 * Screen routed at /jobs/quick_sign where a user signs up for one job by entering phone, SMS code,
 * name, gender, education and an optional message. initView reads the job from the launching
 * extras, binds views and attaches the watchers; the verify button starts a 60-second lockout and
 * asks the presenter for a code. Once the presenter reports the code was sent, typing a
 * 6-character code triggers a user-info lookup whose result showUserInf uses to prefill the form.
 * submitSign validates and calls presenter.quicklySign, and the response comes back to
 * showQuickResult, which branches on the response code and hands most cases to handleSignResponse
 * to update the stored user and open the success page.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.util.SPUtil;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.component.me.api.provider.IUserInfoUpdateProvider;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.QuickApplyBean;
import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.NetworkUtils;
import app.util.StringUtil2;
import job.confirm.popup.DegreePopup;
import app.core.jobs.module.job.event.SignResultEvent;
import app.jobs.contract.QuickSignContract;
import app.jobs.presenter.SignInPresenterImpl;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;
import app.eventbus.EventBus2;

@Route(path = "/jobs/quick_sign")
public class QuickSignActivity extends AbsBackActivity<QuickSignContract.QuickSignPresenter> implements View.OnClickListener, QuickSignContract.QuickSignView, DegreePopup.OnDegreeSelectedListener {
    /**
     * Message length at which a warning toast appears; the counter shows the current length
     * against this value.
     */
    private static final int QuickSignLimitWordNum = 140;

    public WorkDetailEntity workDetail;
    /**
     * Filled when initView calls ARouter.getInstance().inject(this); stays null if nothing is
     * registered at that route, which handleSignResponse checks for.
     */
    @Autowired(name = "/login/updateUserInfo")
    public IUserInfoUpdateProvider userInfoProvider;

    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText nameEdit;
    public EditText messageEdit;
    public RadioButton boyRadio;
    public RadioButton girlRadio;

    public TextView verifyButton;
    public TextView submitButton;
    public TextView remainNumView;
    public TextView tvEducation;
    public TextView agreeProtocolView;
    /**
     * Reused for every message edit so the counter text is rebuilt in place rather than
     * reallocated.
     */
    public StringBuffer counterBuffer;
    public LinearLayout rootLayout;

    /**
     * Locks the verify button for 60 seconds with 1-second ticks; Android's cancel does not call
     * onFinish, so finishCountDown calls it by hand to restore the button.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            verifyButton.setClickable(false);
            verifyButton.setTextColor(getResources().getColor(R.color.grayC));
            // Integer division: 59,999 ms left shows as "59s".
            verifyButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            verifyButton.setTextColor(getResources().getColor(R.color.green_v46));
            verifyButton.setText("重新获取");
            verifyButton.setClickable(true);
        }
    };
    public String phone;
    public String name;
    public String code;
    /**
     * Read from the "method" extra; a value of 0 makes handleSignResponse add the "tolineup" flag
     * for the success page.
     */
    public int signMethod;
    public DegreePopup educationPicker;
    /**
     * Set only by countDownResult; codeWatcher does not look up user info before this is true.
     */
    public boolean codeSent = false; // 是否发送了验证码
    /**
     * Sent with each code request and replaced in initView by the "applySourceType" extra when
     * present.
     */
    public String sourceType = "OTHER"; // 报名来源，如果没有默认填OTHER

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_quick_sign;
    }

    @Override
    public void countDownResult() {
        ToastUtil2.showShortStr("验证码发送成功，请注意查收");
        // From here on, a 6-character code in codeEdit triggers presenter.getUserInfo.
        codeSent = true;
    }

    /**
     * 结束动画
     */
    @Override
    public void finish() {
        // The exit animation must be set after super.finish to apply to this close.
        super.finish();
        overridePendingTransition(0, R.anim.popup_bottom_out);
    }

    @Override
    public void finishCountDown() {
        // Stops the ticks and immediately resets the button text, color and clickability through
        // onFinish.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {
        phone = phoneEdit.getText().toString().trim();
        // Only the length is checked: "13800000000" passes, while 10 or 12 characters stop here
        // before any network call.
        if (phone.length() != 11) {
            ToastUtil2.showShortStr("手机号码错误");
            return;
        }
        if (NetworkUtils.isNetWork(this)) {
            // The timer starts before the request, so the button is locked even while the request
            // is in flight.
            countDownTimer.start();
            presenter.getVerifyCode(phone, sourceType);
        } else {
            ToastUtil2.showShortStr("网络未连接，请检查网络是否正常");
        }
    }

    @Override
    public void initView() {
        NavigationBuilderImpl.inject(this);
        // Fills userInfoProvider; it must run before handleSignResponse can update the user.
        ARouter.getInstance().inject(this);
        setTitle("填写报名信息");
        setNavigationIconRes(R.drawable.close_dark);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "detail" job, initView returns before binding any view or listener,
        // leaving every view field null.
        if (bundle == null) {
            ToastUtil2.showShortStr("参数错误");
            return;
        }
        // Falls back to "OTHER" when the extra is absent, matching the field default.
        sourceType = bundle.getString("applySourceType", "OTHER");
        workDetail = (WorkDetailEntity) bundle.getSerializable("detail");
        if (workDetail == null) {
            return;
        }
        signMethod = bundle.getInt("method");
        phoneEdit = findViewById(R.id.phone);
        codeEdit = findViewById(R.id.valicode);
        nameEdit = findViewById(R.id.name);
        verifyButton = findViewById(R.id.btVerify);
        submitButton = findViewById(R.id.tv_save);
        tvEducation = findViewById(R.id.tv_quick_sign_edu);
        rootLayout = findViewById(R.id.lay_quick_sign_root);
        if (submitButton != null) {
            submitButton.setText("立即报名");
            // Half opacity only marks the form as incomplete; the button stays clickable and
            // submitSign re-validates.
            submitButton.setAlpha(0.5f);
        }
        LinearLayout agreeLayout = (LinearLayout) findViewById(R.id.agree_ll);
        if (agreeLayout != null) {
            agreeLayout.setVisibility(View.VISIBLE);
        }
        messageEdit = (EditText) findViewById(R.id.liuyan);
        remainNumView = (TextView) findViewById(R.id.remain_num);
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strs = s.toString();
                // Created lazily on the first message edit.
                if (null == counterBuffer) {
                    counterBuffer = new StringBuffer();
                }
                counterBuffer.delete(0, counterBuffer.length());
                counterBuffer.append(strs.length()).append("/")
                        .append(QuickSignLimitWordNum);
                // The check is >=, so exactly 140 characters already warns; this code only warns
                // and does not trim the text.
                if (strs.length() >= QuickSignLimitWordNum) {
                    ToastUtil2.showShortStr("您输入的字数已超过了限制");
                }
                // For "12/140" the slash is at index 2, so the range 0 to 2 (the typed count) is
                // given the green color.
                TextViewUtils.setFontType(counterBuffer.toString(), getResources().getColor(R.color.green_v46), 0, counterBuffer.indexOf("/"), remainNumView);
            }
        });

        // Phone and name share formWatcher; the code field gets codeWatcher, which also triggers
        // the user-info lookup.
        phoneEdit.addTextChangedListener(formWatcher);
        nameEdit.addTextChangedListener(formWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        tvEducation.setOnClickListener(this);

        boyRadio = (RadioButton) findViewById(R.id.rb_boy);
        girlRadio = (RadioButton) findViewById(R.id.rb_girl);
        new SignInPresenterImpl(this);
        verifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        agreeProtocolView = findViewById(R.id.tvAgreeSignProtocol);
        TextViewUtils.setAgreementText(this, agreeProtocolView,
                "报名表示您已同意\n" + "《示例兼职用户协议》《示例兼职隐私政策》", 8);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == verifyButton) {
            getVerifyCode();
        } else if (v == tvEducation) {
            TextViewUtils.hideSoftInput(this);
            // The popup is built once with the education text at that moment and reused for later
            // clicks.
            if (educationPicker == null) {
                educationPicker = new DegreePopup(this, tvEducation.getText().toString());
                educationPicker.setListener(this);
            }
            educationPicker.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        } else if (v == submitButton) {
            submitSign();
        }
    }

    @Override
    public void onClickSure(String edu) {
        // The chosen label is what submitSign later matches against the education string
        // resources.
        tvEducation.setText(edu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showQuickResult(BaseResponse<QuickSignBean> model) {
        // Code 4015 is checked before success, so a response with that code never takes the
        // success path even if it is marked successful.
        if (model.getCode() == 4015) {
            QuickSignBean quickSignBean = model.getData();
            if (quickSignBean != null) {
                QuickApplyBean resultBean = quickSignBean.getApply();
                if (resultBean != null) {
                    ApplyResponseParam data = new ApplyResponseParam();
                    data.setAuthApply(resultBean.getAuthApply());
                    data.setHasRemuse(resultBean.getHasRemuse());
                    data.setRegisterApply(resultBean.getRegisterApply());
                    data.setRemainingApplyCount(resultBean.getRemainingApplyCount());
                    data.setResumrApply(resultBean.getResumrApply());
                    data.setUserAuthenticate(resultBean.getUserAuthenticate());
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // 我的信息完整状态存储本地
                    SPUtil.setPerfectResume(this, data.isHasRemuse());
                    SPUtil.setPerfectInternResume(this, data.isPracticeRemuse());
                    // Stores the auth status as "SUCCESS" or "FAIL" from the response flags.
                    if (data.isUserAuthenticate()) {
                        SPUtil.setAuthStatus(this, "SUCCESS");
                    } else {
                        SPUtil.setAuthStatus(this, "FAIL");
                    }
                    bundle.putSerializable("param", data);
                    intent.putExtras(bundle);
                    // Returns the apply flags to the caller under "param"; handleSignResponse then
                    // returns early for 4015 without finishing.
                    setResult(RESULT_OK, intent);
                    handleSignResponse(model);
                }
            } else {
                // Code 4015 with no data: shows the server message, and handleSignResponse then
                // shows its own error toast because the data is null.
                ToastUtil2.showShortStr(model.getMsg());
                handleSignResponse(model);
            }
        } else {
            // On success, posts SignResultEvent and records a tracking event before
            // handleSignResponse opens the success page.
            if (model.getSuccess()) {
                ToastUtil2.showShortStr("报名成功");
                EventBus2.getInstance().post(new SignResultEvent());
                TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(), 1, "106610011002", 2);
                handleSignResponse(model);
            } else if (model.getCode() == 5001) {
                // Code 5001 only shows the message: the form stays open and the stored user is not
                // updated.
                ToastUtil2.showShortStr(model.getMsg());
            } else if (model.getCode() == 4016) {
                ToastUtil2.showShortStr("排队成功");
                EventBus2.getInstance().post(new SignResultEvent());
                handleSignResponse(model);
            } else if (model.getCode() == 4046) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // For 4046 and 4064 the caller gets a flag through setResult, but
                // handleSignResponse returns early for these codes, so this screen stays open.
                bundle.putBoolean("sexualLimited", true);
                bundle.putString("message", model.getMsg());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                handleSignResponse(model);
            } else if (model.getCode() == 4064) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("userInfoNotFilled", true);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                handleSignResponse(model);
            } else if (model.getCode() == 4034) {
                ToastUtil2.showShortStr(model.getMsg());
                handleSignResponse(model);
            } else {
                ToastUtil2.showShortStr(model.getMsg());
                handleSignResponse(model);
            }
        }
    }

    @Override
    public void showUserInf(UserMode mode) {
        // Fields with empty values are skipped, so whatever the user already typed is kept.
        if (mode == null) return;
        if (!TextUtils.isEmpty(mode.getName())) {
            nameEdit.setText(StringUtil2.getNonNUllString(mode.getName()));
        }
        if (!TextUtils.isEmpty(mode.getSex())) {
            // "2" checks female and "1" male, the same values submitSign sends; any other value
            // leaves both unchecked.
            if (mode.getSex().equals("2")) {
                girlRadio.setChecked(true);
            } else if (mode.getSex().equals("1")) {
                boyRadio.setChecked(true);
            }
        }
        // Education ids 2, 3, 4, 6 and 7 map to the same string resources submitSign maps back, so
        // a prefilled value round-trips; other ids leave the current text.
        int eduId = mode.getEducationType();
        switch (eduId) {
            case 2: // 高中
                tvEducation.setText(R.string.high_school);
                break;
            case 3: // 专科
                tvEducation.setText(R.string.college);
                break;
            case 4: // 本科
                tvEducation.setText(R.string.bachelor);
                break;
            case 6: // 硕士
                tvEducation.setText(R.string.master);
                break;
            case 7: // 博士
                tvEducation.setText(R.string.doctor);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order (job, network, phone length, code, name, gender, education) and
     * the first failure shows one toast and stops.
     */
    public void submitSign() {
        if (workDetail == null) {
            return;
        }
        // 网络是否连接
        boolean isNetWorkConnected = NetworkUtils.isNetWork(this.getApplicationContext());
        // Uses the application context for the connectivity check, unlike getVerifyCode, which
        // passes the activity.
        if (!isNetWorkConnected) {
            ToastUtil2.showShortStr("网络未连接，请检查网络是否正常");
            return;
        }
        phone = phoneEdit.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil2.showShortStr("手机号码错误");
            return;
        }
        if (StringUtil2.isEmpty(codeEdit.getText().toString().trim())) {
            ToastUtil2.showShortStr("请输入验证码");
            return;
        }
        name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.showShortStr("请输入姓名");
            return;
        }
        // Gender is required; only when a radio is checked does the next line pick between "2" and
        // "1".
        if (!girlRadio.isChecked() && !boyRadio.isChecked()) {
            ToastUtil2.showShortStr("请选择性别");
            return;
        }
        String sex = girlRadio.isChecked() ? "2" : "1";
        String edu = "2"; // 高中
        String userDegree = tvEducation.getText().toString().trim();
        // The label is compared case-insensitively with each resource string, e.g. the bachelor
        // label gives "4"; any other text, such as an unset placeholder, stops with a toast, so
        // the "2" default is never sent unmatched.
        if (getString(R.string.high_school).equalsIgnoreCase(userDegree)) {
            // 高中
            edu = "2";
        } else if (getString(R.string.college).equalsIgnoreCase(userDegree)) {
            // 大专
            edu = "3";
        } else if (getString(R.string.bachelor).equalsIgnoreCase(userDegree)) {
            // 本科
            edu = "4";
        } else if (getString(R.string.master).equalsIgnoreCase(userDegree)) {
            // 硕士
            edu = "6";
        } else if (getString(R.string.doctor).equalsIgnoreCase(userDegree)) {
            // 博士
            edu = "7";
        } else {
            ToastUtil2.showShortStr("请选择学历");
            return;
        }

        // 报名
        TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(), 1, "106610011001", 2);
        // The code is sent untrimmed, while the emptiness check above used the trimmed text.
        code = codeEdit.getText().toString();
        TextViewUtils.hideSoftInput(this);
        // The progress shown here is expected to be closed by the presenter's response path.
        showProgress();
        presenter.quicklySign(phone, code, name, String.valueOf(workDetail.getPartJobId()), messageEdit.getText().toString(), sex, edu);
    }

    /**
     * 处理报名结果
     */
    private void handleSignResponse(BaseResponse<QuickSignBean> baseResponse) {
        QuickSignBean entity = baseResponse.getData();
        // With no data, only a toast is shown and the activity stays open.
        if (entity == null) {
            ToastUtil2.showShortStr("数据出错");
            return;
        }
        UserMode loginAccount = entity.getLoginAccount();
        // Without a login account, the screen closes without updating user info or opening the
        // success page.
        if (loginAccount == null) {
            finish();
            return;
        }
        // 更新用户信息
        if (userInfoProvider != null) {
            userInfoProvider.updateUserInfo(this, loginAccount);
        }
        // For these codes the user info is updated but the screen neither navigates nor finishes.
        if (baseResponse.getCode() == 4046 || baseResponse.getCode() == 4064 || baseResponse.getCode() == 4015 || baseResponse.getCode() == 4034 || baseResponse.getCode() == 6000) {
            return;
        }
        QuickApplyBean resultBean = entity.getApply();
        // 跳转到报名结果页面
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromSign", true);
        ApplyResponseParam paramBean = new ApplyResponseParam();
        // The reward value is copied from the apply result into the bundle even when the fields
        // below are skipped.
        if (entity.getApply() != null) {
            paramBean.setGreenBeans(entity.getApply().getGreenBeans());
        }
        bundle.putSerializable("hotWorkSign", paramBean);
        // With no apply result, the success page is not opened and only finish runs.
        if (resultBean != null) {
            // 报名结果
            if (!resultBean.getHasRemuse()) {
                bundle.putString("remindAddResume", resultBean.getRemindAddResume());
            }
            // signMethod 0 adds the queue flag for the success page.
            if (signMethod == 0) {
                // 面试排队
                bundle.putString("tolineup", "tolineup");
            }

            // Falls back to the advance-apply id when the apply id is 0: ids 0 and 88 give 88.
            bundle.putLong("partJobApplyId", (resultBean.getPartJobApplyId() == 0 ? resultBean.getPartJobAdvanceApplyId() : resultBean.getPartJobApplyId()));
            bundle.putLong("partJobId", workDetail.getPartJobId());
            String description = "工作日期：" + workDetail.getJobDateDesc()
                    + "\n工作时间：" + workDetail.getJobTime()
                    + "\n工作地点:" + workDetail.getAddressBuilding();
            // Uses the job's own logo if set, otherwise the company logo; with an empty job logo
            // and no company, the empty job logo is used.
            String fullLogoJob = StringUtil2.isEmpty(workDetail.getLogo()) && workDetail.getCompany() != null ? workDetail.getCompany().getLogo() : workDetail.getLogo();
            // An empty share URL is replaced by a fixed default so the success page always gets a
            // target.
            String shareUrl = StringUtil2.isEmpty(workDetail.getShareUrl()) ? "https://www.parttime.example" : workDetail.getShareUrl();
            String miniAppShare = !StringUtil2.isEmpty(workDetail.getMiniAppShare()) ? workDetail.getMiniAppShare() : "";
            bundle.putString("title", workDetail.getTitle());
            bundle.putString("jobContent", description);
            bundle.putString("targetUrl", shareUrl);
            bundle.putString("miniAppShare", miniAppShare);
            bundle.putString("iconUrl", fullLogoJob);
            bundle.putInt("contactWay", resultBean.contactWay);
            bundle.putString("contactNo", resultBean.contactNo);
            bundle.putString("tips", resultBean.tips);
            bundle.putString("sharePicture", workDetail.getShareImgAfter());
            if (workDetail.getCompany() != null) {
                bundle.putBoolean("whiteCompany", workDetail.getCompany().companyWhite);
                bundle.putString("companyName", workDetail.getCompany().getName()); // 企业名称
                bundle.putString("companyLogo", workDetail.getCompany().getLogo()); // 企业logo
            }
            SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
            // True when the job has any customized apply process, whatever its content.
            bundle.putBoolean("isCustomized", workDetail.getCustomizeApplyProcess() == null ? false : true);
            bundle.putLong("mainPartJobApplyId", workDetail.getPartJobApplyId());
            bundle.putLong("mainPartJobId", workDetail.getPartJobId());
            bundle.putLong("jobLineType", workDetail.getJobLineType());
            NavigationBuilderImpl.newInstance("/jobs/sign_success")
                    .withBundle(bundle)
                    .navigation(this);
        }
        // Reached for every code not filtered above, whether or not the success page was opened.
        finish();
    }

    /**
     * 检查表单是否都填写了
     */
    private boolean readAndValidateForm() {
        // Overwrites the phone, code and name fields with untrimmed text on every call, so these
        // fields always follow the latest edit.
        phone = phoneEdit.getText().toString();
        code = codeEdit.getText().toString();
        name = nameEdit.getText().toString();
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)&&  !TextUtils.isEmpty(name);
    }


    /**
     * 当验证码修改的时候
     */
    public TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every edit that leaves the code at exactly 6 characters, so re-entering a
            // code repeats the lookup with the phone last stored.
            if (codeSent && phone.length() >= 0 &&
                    codeEdit.getText().toString().length() == 6) {
                // Runs before readAndValidateForm, so the phone used is the value stored by an
                // earlier edit or by getVerifyCode.
                presenter.getUserInfo(phone, codeEdit.getText().toString());
            }
            // Full opacity needs non-empty phone, code and name; gender and education are not
            // considered here.
            if (readAndValidateForm()) {
                submitButton.setAlpha(1f);
            } else {
                submitButton.setAlpha(0.5f);
            }
        }
    };

    /**
     * 当输入数据修改的时候
     */
    public TextWatcher formWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same opacity rule as codeWatcher, without the user-info lookup.
            if (readAndValidateForm()) {
                submitButton.setAlpha(1f);
            } else {
                submitButton.setAlpha(0.5f);
            }
        }
    };
}
