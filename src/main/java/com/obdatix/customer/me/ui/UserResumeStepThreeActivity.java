/*
 * Shows and edits the third resume step: email, certificates, campus and social practice lists,
 * the open-resume toggle and the anchor-experience choice. initView binds views and listeners,
 * then reads the "userbean" and "percent" extras; with a bean it fills the views through initData,
 * otherwise it loads the resume through getUserResumeInfo. Clicks open editor screens with request
 * codes 120 (email), 117 (certificates) and 118 (practices), and onActivityResult merges what they
 * return into userBean and asks the presenter for a fresh percentage. Toggle and radio changes
 * push the full base-info set through presenter.updateBaseInfo, and finish returns the bean,
 * percent and shouldFinish to the caller.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import app.me.adapter.ExperienceAdapter;
import app.tracking.ClickTracker;
import com.obdatix.common.component.NoScrollListView;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.customer.me.entity.PracticeBean;
import com.obdatix.customer.me.entity.UserBean;

import app.util.ActivityUtil;
import app.util.ListUtils;
import app.util.StringUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简历第三步
 */
public class UserResumeStepThreeActivity extends UserResumeBaseActivity {
    public TextView emailView;
    public TextView certificateHintView;
    public LinearLayout certificateContainer;
    public TextView addSchoolActivityView;
    public TextView addInternshipView;
    public ToggleButton openResumeToggle;
    public TextView schoolPracticeHint;
    public TextView internshipHint;
    public NoScrollListView schoolActivityList;
    public NoScrollListView internshipList;
    /**
     * Both adapters are created on the first non-empty list and reused afterwards through setData.
     */
    public ExperienceAdapter schoolActivityAdapter;
    public ExperienceAdapter internshipAdapter;
    public TextView mailScoreView;
    public RadioGroup anchorRadioGroup;
    public RadioButton noAnchorRadio;
    public RadioButton yesAnchorRadio;
    public TextView certificatesScoreView;
    /**
     * Set only in the open-resume toggle click, from userBean.isMale or isFemale; it is then
     * reused by the anchor radio listener.
     */
    public String gender;

    @Override
    public void finish() {
        // Every exit, including the back button, reports RESULT_OK with the current bean and
        // percent, so the caller always sees edits made here.
        Intent intent = new Intent();
        intent.putExtra("mUserBean", userBean);
        intent.putExtra("percent", percent);
        // shouldFinish is set true here only by the Next button, so the caller can tell Next apart
        // from a plain back.
        intent.putExtra("finish", shouldFinish);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_resume_step_three_activity;
    }

    /**
     * Requires userBean to be non-null and the views to be bound by initView. Scores are shown
     * only when taskScore exists, and the email only when non-empty, so otherwise the layout's
     * default text stays.
     */
    @Override
    public void initData() {
        if (userBean.taskScore != null) {
            mailScoreView.setText(userBean.taskScore.mailScore);
            certificatesScoreView.setText(userBean.taskScore.certificatesScore);
        }
        if (!TextUtils.isEmpty(userBean.email)) {
            emailView.setText(userBean.email);
        }
        showCertificates(userBean.userCertificates);
        showSchoolActivities(userBean.userSchoolPractices);
        showInternships(userBean.socialPractices);
        // Copied into the shared field because both updateBaseInfo calls send openResume, not
        // userBean.openResume.
        openResume = userBean.openResume;
        openResumeToggle.setChecked(openResume == 1);
        // Only the value 1 checks the yes button; any other value leaves the layout's default
        // selection.
        if (userBean.hasAnchorExperience == 1) {
            yesAnchorRadio.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so filling the form from the bean
        // does not itself send an update.
        anchorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.onCheckedChanged(this, group, checkedId);
                // rb_yes stores 1; any other checked id, including rb_no, stores 2.
                if (checkedId == R.id.rb_yes) { //有直播经历
                    UserResumeStepThreeActivity.this.userBean.hasAnchorExperience = 1;
                } else {
                    UserResumeStepThreeActivity.this.userBean.hasAnchorExperience = 2;
                }
                // Each change sends the whole base-info set. That includes openResume and gender
                // as last stored in this screen, so those fields must already hold current values.
                presenter.updateBaseInfo(userBean.headImg, userBean.name, userBean.mobile, gender, userBean.email, userBean.introduction, userBean.profession, userBean.birthday, openResume, userBean.wechatContact, userBean.qqContact, userBean.hasAnchorExperience);

            }
        });
    }

    /**
     * Views must be bound before the extras branch, because initData writes into them.
     */
    @Override
    public void initView() {
        mailScoreView = (TextView) findViewById(R.id.tv_mailScore);
        certificatesScoreView = (TextView) findViewById(R.id.tv_certificatesScore);
        emailView = (TextView) findViewById(R.id.tv_resume_email);
        certificateHintView = (TextView) findViewById(R.id.tv_resume_certificate_hint);
        certificateContainer = (LinearLayout) findViewById(R.id.ll_resume_certificate);
        addSchoolActivityView = (TextView) findViewById(R.id.tv_add_school_activity);
        addInternshipView = (TextView) findViewById(R.id.tv_add_internship);
        schoolPracticeHint = (TextView) findViewById(R.id.tv_resume_school_hint);
        internshipHint = (TextView) findViewById(R.id.tv_resume_internship_hint);
        schoolActivityList = (NoScrollListView) findViewById(R.id.nsl_school_activity_list);
        internshipList = (NoScrollListView) findViewById(R.id.nsl_internship_list);
        openResumeToggle = (ToggleButton) findViewById(R.id.toggleBtn);
        Button nextView = (Button) findViewById(R.id.btn_next);
        noAnchorRadio = findViewById(R.id.rb_no);
        yesAnchorRadio = findViewById(R.id.rb_yes);
        anchorRadioGroup = findViewById(R.id.rg);
        ((RelativeLayout) findViewById(R.id.rl_certificate_item)).setOnClickListener(this);
        emailView.setOnClickListener(this);
        schoolPracticeHint.setOnClickListener(this);
        internshipHint.setOnClickListener(this);
        addSchoolActivityView.setOnClickListener(this);
        addInternshipView.setOnClickListener(this);
        openResumeToggle.setOnClickListener(this);
        nextView.setOnClickListener(this);
        schoolActivityList.setOnItemClickListener(practiceItemClickListener);
        internshipList.setOnItemClickListener(practiceItemClickListener);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            userBean = (UserBean) b.getSerializable("userbean");
            percent = b.getString("percent");
            // An empty or missing percent asks the presenter for it; otherwise the title shows it
            // directly, for example "85" gives "简历完善度85%".
            if (TextUtils.isEmpty(percent)) {
                presenter.getPercentage();
            } else {
                setTitle("简历完善度" + percent + "%");
            }
            // Without a bean the screen shows a loading dialog and fetches the resume and
            // percentage instead of calling initData.
            if (userBean == null) {
                showLoadingDialog();
                getUserResumeInfo();
                presenter.getPercentage();
            } else {
                initData();
            }
        } else {
            getUserResumeInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editors change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bundle extras;
        switch (requestCode) {
            // The email editor returns the new address under "email"; it is stored both in the
            // shared email field and in the bean before the percentage is refreshed.
            case 120: //编辑邮箱
                extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                email = extras.getString("email");
                emailView.setText(email);
                userBean.email = email;
                presenter.getPercentage();
                break;
            case 117: //证书
                extras = data.getExtras();
                // Elements that are not CertificateBean are dropped, so a returned list of three
                // with one foreign item keeps two. A missing or empty list sets the certificates
                // to null, which makes showCertificates show the hint.
                if (extras != null && userBean != null) {
                    ArrayList<?> list = (ArrayList<?>) extras.getSerializable("certificationList");
                    if (list != null && list.size() > 0) {
                        List<CertificateBean> certificateBeanList = new ArrayList<>();
                        for (Object cert : list) {
                            if (cert instanceof CertificateBean) {
                                certificateBeanList.add((CertificateBean) cert);
                            }
                        }
                        userBean.userCertificates = certificateBeanList;
                    } else {
                        userBean.userCertificates = null;
                    }
                    showCertificates(userBean.userCertificates);
                    presenter.getPercentage();
                }
                break;
            // The practice editor's result is not read; the whole resume is reloaded so both
            // practice lists reflect the change.
            case 118: //实习&社会
                getUserResumeInfo();
                presenter.getPercentage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // The email editor receives the whole bean and replies with request code 120.
        if (id == R.id.tv_resume_email) {
            Bundle b = new Bundle();
            b.putSerializable("userbean", userBean);
            ActivityUtil.startActivityForResult(context, EditUserEmailActivity.class, b, 120);
        } else if (id == R.id.rl_certificate_item) {
            Bundle bundle = new Bundle();
            // The current certificate list is passed only when the bean exists and has a non-empty
            // name; otherwise the list screen opens with an empty bundle.
            if (userBean != null && !StringUtil2.isEmpty(userBean.name)) {
                bundle.putSerializable("certificateList", (Serializable) userBean.userCertificates);
            }
            ActivityUtil.startActivityForResult(context, CertificateListActivity.class, bundle, 117);
        } else if (id == R.id.tv_resume_school_hint || id == R.id.tv_add_school_activity) {
            Bundle practiceBundle = new Bundle();
            practiceBundle.putString("practiceType", "CAMPUS");
            ActivityUtil.startActivityForResult(context, PracticeEditActivity.class, practiceBundle, 118);
        } else if (id == R.id.tv_resume_internship_hint || id == R.id.tv_add_internship) {
            Bundle practiceBundle = new Bundle();
            practiceBundle.putString("practiceType", "SOCIAL");
            ActivityUtil.startActivityForResult(context, PracticeEditActivity.class, practiceBundle, 118);
        } else if (id == R.id.toggleBtn) {
            if (userBean == null) {
                return;
            }
            // The new value is derived from userBean.openResume: 0 gives 1 and any other value
            // gives 0.
            openResume = (userBean.openResume == 0) ? 1 : 0;
            // If the bean is neither male nor female, gender keeps whatever it held before.
            if (userBean.isMale()) {
                gender = "MALE";
            } else if (userBean.isFemale()) {
                gender = "FEMALE";
            }
            presenter.updateBaseInfo(userBean.headImg, userBean.name, userBean.mobile, gender, userBean.email, userBean.introduction, userBean.profession, userBean.birthday, openResume, userBean.wechatContact, userBean.qqContact, userBean.hasAnchorExperience);
        } else if (id == R.id.btn_next) {
            // Must be set before finish, because finish copies it into the result.
            shouldFinish = true;
            finish();
        }
    }

    /**
     * A non-empty list replaces the container's content with one view from getChangeableView;
     * removeAllViews keeps a refresh after the certificate editor from stacking a second copy. A
     * null or empty list shows the hint instead.
     */
    private void showCertificates(List<CertificateBean> list) {
        if (!ListUtils.isEmpty(list)) {
            certificateHintView.setVisibility(View.GONE);
            certificateContainer.setVisibility(View.VISIBLE);
            certificateContainer.removeAllViews();
            certificateContainer.addView(getChangeableView(list, 1));
        } else {
            certificateHintView.setVisibility(View.VISIBLE);
            certificateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list shows the list and a green "+添加经历" link. An empty or null list shows the
     * hint, and the link shows the gray campus score text from taskScore, or nothing when there is
     * no taskScore; that branch needs userBean to be non-null.
     */
    private void showSchoolActivities(List<PracticeBean> list) {
        if (!ListUtils.isEmpty(list)) {
            schoolPracticeHint.setVisibility(View.GONE);
            schoolActivityList.setVisibility(View.VISIBLE);
            if (schoolActivityAdapter == null) {
                schoolActivityAdapter = new ExperienceAdapter(context, list, true);
                schoolActivityList.setAdapter(schoolActivityAdapter);
            } else {
                schoolActivityAdapter.setData(list);
            }
            addSchoolActivityView.setText("+添加经历");
            addSchoolActivityView.setTextColor(ContextCompat.getColor(context, R.color.green_v46));
        } else {
            schoolPracticeHint.setVisibility(View.VISIBLE);
            schoolActivityList.setVisibility(View.GONE);
            if (userBean.taskScore != null) {
                addSchoolActivityView.setText(userBean.taskScore.schoolPractice);
                addSchoolActivityView.setTextColor(ContextCompat.getColor(context, R.color.gray9));
            } else {
                addSchoolActivityView.setText("");
            }
        }
    }

    /**
     * Mirrors showSchoolActivities for the social list, using taskScore.socialPractice as the
     * empty-state text. On refresh the adapter is fed userBean.socialPractices, the same list that
     * initData passes in.
     */
    private void showInternships(List<PracticeBean> list) {
        if (!ListUtils.isEmpty(list)) {
            internshipHint.setVisibility(View.GONE);
            internshipList.setVisibility(View.VISIBLE);
            if (internshipAdapter == null) {
                internshipAdapter = new ExperienceAdapter(context, list, true);
                internshipList.setAdapter(internshipAdapter);
            } else {
                internshipAdapter.setData(userBean.socialPractices);
            }
            addInternshipView.setText("+添加经历");
            addInternshipView.setTextColor(ContextCompat.getColor(context, R.color.green_v46));
        } else {
            internshipHint.setVisibility(View.VISIBLE);
            internshipList.setVisibility(View.GONE);
            if (userBean.taskScore != null) {
                addInternshipView.setText(userBean.taskScore.socialPractice);
                addInternshipView.setTextColor(ContextCompat.getColor(context, R.color.gray9));
            } else {
                addInternshipView.setText("");
            }
        }
    }


    //编辑学校经历/社会经历
    public AdapterView.OnItemClickListener practiceItemClickListener = new AdapterView.OnItemClickListener() {
        // Shared by both practice lists: the item comes from the list's own adapter, and its
        // practiceType tells the editor which kind it edits. Request 118 makes onActivityResult
        // reload the resume. Null items are ignored.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PracticeBean mPractice = (PracticeBean) parent.getAdapter().getItem(position);
            if (mPractice != null) {
                Bundle b = new Bundle();
                b.putSerializable("bean", mPractice);
                b.putString("practiceType", mPractice.practiceType);
                ActivityUtil.startActivityForResult(context, PracticeEditActivity.class, b, 118);
            }
        }
    };
}
