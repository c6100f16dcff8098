/*
 * Collects a new user's name, sex and one education entry, then saves them through the presenter.
 * initView wires the views and calls getEduTask, and the presenter answers through displayData.
 * refreshEduViews then fills defaults and switches between a high-school layout (typed school name
 * plus location) and a college layout (picked school plus major). Bottom popups with wheels for
 * year and degree, and a province/town list picker, write their picks into the shared eduBean;
 * each popup dims the window when shown and restores it when dismissed. submitinfo validates the
 * form, sends the name and sex, then either adds or modifies the education entry.
 */
package com.obdatix.customer.homepage.ui.newpeople.edituesredu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.PopupWindowCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.wheel.WheelVerticalView;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.entity.InterpolatorWithAnim;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import filter.adapter.LeftListAdapter;
import filter.adapter.RightListAdapter;
import app.dialog.share.wheel.ArrayWheelAdapter;
import app.route.AppRouter;
import app.school.ui.NameCheckPopup;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import homepage.newpeople.contract.EduContract;
import homepage.newpeople.presenter.EduPresenterImpl;
import e.g0.h.common.presenter.Presenter;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the presenter's view, as the handler callback that hides the name tip, and as the
 * click listener for every tappable field of the form.
 */
@Route(path = "/newuser/fillresume")
public class NewPeopleEditUserEduActivity extends AbsBackActivity<EduContract.EduPresenter> implements Handler.Callback, View.OnClickListener, EduContract.EduView {
    public static final int REQUEST_UNUSED = 2004;
    /**
     * Request code used by to_selectColl; onActivityResult copies the school id and name only when
     * this code returns with RESULT_OK.
     */
    public static final int REQUEST_SELECT_SCHOOL = 100;
    public static final int REQUEST_SECONDARY = 102;
    /**
     * Field notes in this block are in English below; the first few keep the original labels.
     */
    public EditText nameEdit;//用户姓名
    public TextView locationView;//地区
    public TextView degreeView;
    public TextView manView;
    public TextView womanView;
    public Button submitButton;
    public TextView startYearView;//入学年份
    public LinearLayout locationLayout;
    public LinearLayout majorLayout;
    public EditText highSchoolNameEdit;
    public TextView collegeNameView;
    public EditText majorEdit;
    public PopupWindow locationPopup;
    public PopupWindow degreePopup;
    public PopupWindow highSchoolDatePopup;
    public PopupWindow collegeDatePopup;
    /**
     * Names the wheel popup that is open ("COLLEGE", "HIGH_SCHOOL" or "DEGREE"); to_select applies
     * only that wheel's item and then resets the value to empty.
     */
    public String pickerType;
    /**
     * Wheel positions index straight into this array and degreeStrings, so each wheel's adapter
     * must be built from the same array that to_select reads.
     */
    public String[] yearStrings;
    public String[] degreeStrings;
    /**
     * Defaults to male; initView clears it only when the stored sex is "FEMALE", and submitinfo
     * turns it into "MALE" or "FEMALE".
     */
    public boolean isMale = true;
    public Context context;
    public ListView leftListView;
    public ListView rightListView;
    public LeftListAdapter provinceAdapter;
    public RightListAdapter townAdapter;
    /**
     * True when the loaded entry is null or has no school type; submitinfo then calls addEduTask
     * instead of modifyEduTask.
     */
    public boolean isNewEducation;
    public String townNameCache;
    public String schoolIdCache;
    public String schoolNameCache;
    public String highSchoolNameCache;
    public String highSchoolStartYear;
    /**
     * The major field's focus listener blocks input while this is empty. refreshEduViews seeds it
     * from the stored start year, and to_select clears it before applying a wheel, so only a
     * college-year pick sets it again.
     */
    public String collegeStartYear;
    public String degreeLabel;
    public WheelVerticalView highSchoolWheel;
    public WheelVerticalView degreeWheel;
    public WheelVerticalView collegeWheel;
    /**
     * Carries message 101, which hides namePopup; it is posted with a 3000 ms delay whenever the
     * name tip is shown.
     */
    public Handler handler;
    public String userName;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public ImageView nameCheckView;
    public NameCheckPopup namePopup;
    /**
     * One animator is shared by dimBackground and restoreBackground; each call sets a new alpha
     * range before starting it.
     */
    public InterpolatorWithAnim alphaAnimator;
    /**
     * Starts as an empty bean so the text watchers have a target before displayData arrives;
     * displayData may replace it, and refreshEduViews turns null into a fresh bean.
     */
    public UserEduBean eduBean = new UserEduBean();

    /**
     * 供其它界面调用用来启动当前界面的方法
     */
    public static void launch(Context context) {
        AppRouter.NewUserRoutes.lanchFillResume();
    }

    /**
     * Static accessors such as this one give the anonymous listeners and runnables access to
     * members through an explicit activity argument.
     */
    public static EditText getNameEdit(NewPeopleEditUserEduActivity activity) {
        return activity.nameEdit;
    }

    public static boolean validateNameFrom(NewPeopleEditUserEduActivity activity, String text) {
        return activity.checkNameAndShowTip(text);
    }

    public static Presenter getPresenterFrom(NewPeopleEditUserEduActivity activity) {
        return activity.presenter;
    }

    public static TextView getLocationView(NewPeopleEditUserEduActivity activity) {
        return activity.locationView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_new_people_edit_user_edu;
    }

    @Override
    public void displayData(UserEduBean result) {
        // A null result or one without a school type means no entry exists yet, so a later submit
        // adds rather than modifies; refreshEduViews then fills the missing types.
        this.eduBean = result;
        this.isNewEducation = result == null || result.getSchoolType() == null ? true : false;
        refreshEduViews();

    }

    /**
     * Overload that takes a View so a click can close the picker popups; the view itself is
     * ignored.
     */
    public void dissmiss1(View v){
        dissmiss1();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 101 is acted on; returning false lets the handler's own handleMessage run
        // as well.
        switch (msg.what) {
            case 101:
                if (namePopup != null) {
                    namePopup.dismiss();
                }
                break;
        }
        return false;
    }

    @Override
    public void initView() {
        new EduPresenterImpl(this);//初始化presenter
        this.setTitle("完善信息");
        setBackIconRes(R.drawable.close_dark);
        this.setToolbarDividerVisible(false);
        this.handler = new Handler(this);
        this.context = this;
        yearStrings = StringUtil2.getYearStrings();
        degreeStrings = this.getResources().getStringArray(R.array.me_degrees);
        highSchoolNameEdit = findViewById(R.id.et_highSchoolName);
        collegeNameView = findViewById(R.id.collSchoolName);
        startYearView = findViewById(R.id.tv_collstartyear);
        degreeView = findViewById(R.id.tv_degree);
        majorLayout = findViewById(R.id.ll_major_item);
        majorEdit = findViewById(R.id.tv_collmajor);
        locationLayout = findViewById(R.id.ll_location_item);
        locationView = findViewById(R.id.tv_location);
        submitButton = findViewById(R.id.btn_edit_user_submit);
        manView = findViewById(R.id.tv_edit_edu_man);
        womanView = findViewById(R.id.tv_edit_edu_woman);
        nameEdit = findViewById(R.id.et_edit_edu_user_name);
        nameCheckView = findViewById(R.id.ivNameCheck);

        degreeView.setOnClickListener(this);
        collegeNameView.setOnClickListener(this);
        startYearView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        nameCheckView.setOnClickListener(this);

        // Prefills the name from local storage; an empty stored name leaves the field as the
        // layout defines it.
        String name = DBUtil.getName(this);
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }
        /*nameEdit输入变化后校验姓名格式，不合格时显示提示弹框*/
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posting defers validation until the current edit has been applied; the check
                // then reads the field's text again instead of using s.
                getNameEdit(NewPeopleEditUserEduActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        validateNameFrom(NewPeopleEditUserEduActivity.this,getNameEdit(NewPeopleEditUserEduActivity.this).getText().toString());
                    }
                });
            }
        });
        checkedDrawable = this.getResources().getDrawable(R.drawable.radio_check_item_checked);
        uncheckedDrawable = this.getResources().getDrawable(R.drawable.radio_off);
        // Both icons get the checked drawable's size, so the label does not shift when the
        // selection toggles; setCompoundDrawables draws nothing without bounds.
        checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
        uncheckedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());

        // Only the exact value "FEMALE" flips the default; any other stored value leaves male
        // selected.
        if(SPUtil.getSex(this).equals("FEMALE")) {
            womanView.setCompoundDrawables(checkedDrawable, null, null, null);
            manView.setCompoundDrawables(uncheckedDrawable, null, null, null);
            isMale = false;
        }

        majorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps eduBean.major in step with the field. setText in refreshEduViews also
                // fires this watcher, which writes the same value back.
                eduBean.setMajor(s.toString());
            }
        });

        highSchoolNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the typed high-school name into eduBean. Note that to_select's setText
                // of a prompt text passes through here before the name is cleared.
                eduBean.setSchoolName(s.toString());

            }
        });

        // Major entry needs a start year. With no year chosen, the focus is dropped, the keyboard
        // is hidden and a toast asks for the year.
        majorEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(collegeStartYear)) {
                    ToastUtil2.showCustomizeToast(this, "请选择入学年份");
                    majorEdit.clearFocus();
                    TextViewUtils.hideSoftInput(this);
                }
            }
        });

        // Loads the saved education entry; the result comes back through displayData, which builds
        // the education views.
        presenter.getEduTask();
    }


    /**
     * 校验并提交姓名、性别及教育信息。
     */
    public void submitinfo() {
        //去除字符串两端空格
        userName = nameEdit.getText().toString().trim();
        // The name is checked after trimming: empty gives one toast, and anything isValidName
        // rejects gives another, for example "Tom Lee" because of its inner space.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil2.showCustomizeToast(this, "未填写姓名");
            return;
        } else if (!isValidName(userName)) {
            ToastUtil2.showShortStr("姓名格式限汉字和英文字符，请重新填写");
            return;
        }
        // checkSchoolInfo shows its own toast, so this return needs no message.
        if (checkSchoolInfo() == false) {
            return;
        }
        String sex = "";
        if (!isMale) {
            sex = "FEMALE";
        } else {
            sex = "MALE";
        }
        // The name and sex request is sent before the education request, and both are always sent
        // once validation passes.
        presenter.updateBaseInfoTask(userName,sex);
        TextViewUtils.hideSoftInput(this);
        if (isNewEducation) {
            presenter.addEduTask(eduBean);
        } else {
            presenter.modifyEduTask(eduBean);
        }
    }

    /**
     * 检查学校信息
     */
    private boolean checkSchoolInfo() {
        // Either branch passes only when schoolName is non-empty; start year, degree, major and
        // town are not checked here.
        if (eduBean.getSchoolType() != null && eduBean.getSchoolType().getKey().equals("HIGH_SCHOOL")) {
            if (!TextUtils.isEmpty(eduBean.getSchoolName())) {
                return true;
            }
        } else if (!TextUtils.isEmpty(eduBean.getSchoolName())) {
            return true;
        }
        ToastUtil2.showCustomizeToast(this, "请填写完信息再保存");
        return false;
    }

    @Override
    public void to_select(View v) {
        this.schoolNameCache = "";
        this.schoolIdCache = "";
        this.townNameCache = "";
        this.highSchoolNameCache = "";
        this.highSchoolStartYear = "";
        this.collegeStartYear = "";
        this.degreeLabel = "";
        // The null check on the wheel matters because wheels are created lazily the first time
        // their popup opens.
        if (collegeWheel != null && pickerType.equals("COLLEGE")) {
            this.collegeStartYear = yearStrings[collegeWheel.getCurrentItem()];
            eduBean.setStartYear(collegeStartYear);
            this.startYearView.setText(collegeStartYear);
        }

        if (highSchoolWheel != null && pickerType.equals("HIGH_SCHOOL")) {
            this.highSchoolStartYear = yearStrings[highSchoolWheel.getCurrentItem()];
            eduBean.setStartYear(highSchoolStartYear);
            this.startYearView.setText(highSchoolStartYear);
        }

        if (degreeWheel != null && pickerType.equals("DEGREE")) {
            this.degreeLabel = degreeStrings[degreeWheel.getCurrentItem()];
            // Maps the chosen label to its key; a label outside the list gives an empty key.
            String degreeKey = "";
            if ("高中/职高/技校".equalsIgnoreCase(this.degreeLabel)) {
                degreeKey = "HIGH_SCHOOL";
            } else if ("专科".equalsIgnoreCase(this.degreeLabel)) {
                degreeKey = "COLLEGE";
            } else if ("本科".equalsIgnoreCase(this.degreeLabel)) {
                degreeKey = "UNDERGRADUATE";
            } else if ("研究生".equalsIgnoreCase(this.degreeLabel)) {
                degreeKey = "GRADUATE";
            } else if ("硕士".equalsIgnoreCase(this.degreeLabel)) {
                degreeKey = "MASTER_DEGREE";
            } else if ("博士".equalsIgnoreCase(this.degreeLabel)) {
                degreeKey = "DOCTOR";
            } else if ("其他".equalsIgnoreCase(this.degreeLabel)) {
                degreeKey = "OTHER";
            } else {
                degreeKey = "";
            }
            // Every key except HIGH_SCHOOL and OTHER, the empty key included, switches to a
            // college entry. setText first stores the prompt through the watcher, then
            // setSchoolName("") overrides it, so a school must be chosen again.
            if (!"HIGH_SCHOOL".equals(degreeKey) && !"OTHER".equals(degreeKey)) {
                eduBean.getSchoolType().setKey("COLLEGE");
                highSchoolNameEdit.setText("请选择学校信息");
                eduBean.setSchoolName("");
                highSchoolNameEdit.setSelection(eduBean.getSchoolName().length());//将光标移至文字末尾
            } else {
                eduBean.getSchoolType().setKey("HIGH_SCHOOL");

            }
            // Relies on refreshEduViews having filled schoolType and educationType, so displayData
            // must have run before a degree is confirmed.
            eduBean.getEducationType().setKey(degreeKey);
            eduBean.getEducationType().setValue(this.degreeLabel);
            this.degreeView.setText(this.degreeLabel);
            // Rebuilds the layout so the school fields match the new degree.
            refreshEduViews();
        }

        this.pickerType = "";
        dissmiss1();
    }

    @Override
    public void to_degree(View v) {
        this.pickerType = "DEGREE";
        this.showDegreePicker(v);
    }

    @Override
    public void to_colldate(View v) {
        // The start-year tap opens the high-school wheel only for the HIGH_SCHOOL key; every other
        // key, OTHER included, uses the college wheel.
        if (eduBean.getEducationType() != null && "HIGH_SCHOOL".equals(eduBean.getEducationType().getKey())) {
            to_highdate(v);
            return;
        }
        TextViewUtils.hideSoftInput(this);
        // Built once and reused, so the wheel keeps its last position between openings; the
        // dismiss listener undoes the dimming.
        if (this.collegeDatePopup == null) {
            View contentView = this.getLayoutInflater().inflate(R.layout.home_date_pop, null);
            // The popup matches its parent both ways, so it covers the whole window.
            this.collegeDatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.collegeDatePopup.setFocusable(true);
            this.collegeDatePopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
            this.collegeDatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreBackgroundFrom(NewPeopleEditUserEduActivity.this);
                }
            });
            this.collegeWheel = contentView.findViewById(R.id.wheel);
            ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<>(this.context, yearStrings);

            this.collegeWheel.setViewAdapter(yearAdapter);
            this.collegeWheel.setCurrentItem(0);
            this.collegeWheel.setCyclic(false);
        }

        // Set before showing so that to_select knows which wheel to read on confirm.
        this.pickerType = "COLLEGE";
        // Shown at the bottom, so the picker rises from the bottom edge.
        this.collegeDatePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Fades the window alpha from 1 to 0.5 over 300 ms while the popup is open.
        this.dimBackground();
    }

    @Override
    public void to_highdate(View v) {
        TextViewUtils.hideSoftInput(this);
        // Same lazy build as the college popup but with its own wheel, so the two year selections
        // stay separate.
        if (this.highSchoolDatePopup == null) {
            View contentView = this.getLayoutInflater().inflate(R.layout.home_date_pop, null);
            this.highSchoolDatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.highSchoolDatePopup.setFocusable(true);
            this.highSchoolDatePopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
            this.highSchoolDatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreBackgroundFrom(NewPeopleEditUserEduActivity.this);
                }
            });
            this.highSchoolWheel = contentView.findViewById(R.id.wheel);
            ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<>(this.context, yearStrings);
            this.highSchoolWheel.setViewAdapter(yearAdapter);
            this.highSchoolWheel.setCurrentItem(0);
            this.highSchoolWheel.setCyclic(false);
        }

        this.pickerType = "HIGH_SCHOOL";
        this.highSchoolDatePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        this.dimBackground();
    }

    @Override
    public void to_selectColl(View v) {
        // Opens the school search limited to colleges; the picked school returns through
        // onActivityResult under REQUEST_SELECT_SCHOOL.
        Bundle bundle = new Bundle();
        bundle.putString("schoolType", "COLLEGE");
        bundle.putBoolean("showBaseTitle", true);
        NavigationBuilderImpl.newInstance("/common/registerSelectSchool")
                .withBundle(bundle)
                .navigation(this, REQUEST_SELECT_SCHOOL);
    }

    @Override
    public void to_school_location(View v) {
        TextViewUtils.hideSoftInput(this);
        // Built once: the left list shows provinces and the right list shows the towns of the
        // highlighted province.
        if (this.locationPopup == null) {
            View contentView = this.getLayoutInflater().inflate(R.layout.city_select_bottom_view, null);
            this.locationPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.locationPopup.setFocusable(true);
            this.locationPopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
            this.leftListView = contentView.findViewById(R.id.pop_listview_left);
            this.rightListView = contentView.findViewById(R.id.pop_listview_right);
            this.leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ClickTracker.onItemClick(this, adapterView, view, position, id);
                    LeftListAdapter adapter = (LeftListAdapter) adapterView.getAdapter();
                    // Tapping the province that is already highlighted does nothing; otherwise it
                    // is highlighted and its towns are requested, arriving in updateRightListView.
                    if (adapter.getSelectedPosition() == position) {
                        return;
                    }
                    if (adapter.getSelectedPosition() == position) {
                        return;
                    }
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    ProvinceVO pVo = (ProvinceVO) adapter.getItem(position);
                    presenter.getCityByProvinceId(pVo.provinceId);
                }
            });

            this.rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ClickTracker.onItemClick(this, adapterView, view, position, id);
                    RightListAdapter adapter = (RightListAdapter) adapterView.getAdapter();
                    TownVO tVO = (TownVO) adapter.getItem(position);
                    // A town pick is final: its id and name go into eduBean, the label updates,
                    // and all popups close.
                    eduBean.setTownId(String.valueOf(tVO.townId));
                    eduBean.setTownName(tVO.getTownName());
                    locationView.setText(tVO.getTownName());
                    dissmiss1();
                }
            });

            this.locationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreBackgroundFrom(NewPeopleEditUserEduActivity.this);
                }
            });
        }

        // Provinces are requested on every opening, but updateLeftListView only uses the first
        // non-empty list.
        presenter.getAllProvince();

        this.locationPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        this.dimBackground();
    }

    @Override
    public void updateLeftListView(List<ProvinceVO> titles) {
        // Null or empty lists leave the province list as it is.
        if (titles != null && titles.size() > 0) {
            if (this.provinceAdapter == null) {
                this.provinceAdapter = new LeftListAdapter(this.context, titles);
                this.leftListView.setAdapter(this.provinceAdapter);
            }

        }
    }

    @Override
    public void updateRightListView(List<TownVO> titles) {
        if (titles != null && titles.size() > 0) {
            // The town adapter is created on the first non-empty list; later lists replace its
            // data so the right list follows each province change.
            if (this.townAdapter == null) {
                this.townAdapter = new RightListAdapter(this.context, titles);
                this.rightListView.setAdapter(this.townAdapter);
            } else {
                this.townAdapter.setData(titles);
            }

        }
    }

    @Override
    public AppCompatActivity getViewActivity() {
        return this;
    }

    @Override
    public void dissmiss1() {
        // Each popup is closed only if it has been created, so this can be called before any
        // picker has opened.
        if (this.collegeDatePopup != null) {
            this.collegeDatePopup.dismiss();
        }

        if (this.highSchoolDatePopup != null) {
            this.highSchoolDatePopup.dismiss();
        }

        if (this.degreePopup != null) {
            this.degreePopup.dismiss();
        }

        if (this.locationPopup != null) {
            this.locationPopup.dismiss();
        }
    }


    private boolean isValidName(String fullName) {
        // The character class accepts ASCII letters and CJK ideographs U+4E00–U+9FA5. matches()
        // requires the whole string to fit, with at least one character.
        // "张三" and "Tom" pass, while "Tom Lee" fails on the space.
        Pattern pattern = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]+");
        Matcher matcher = pattern.matcher(fullName);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void submitFinish() {
        finish();
    }

    @Override
    public void onError() {
        finish();
    }

    /**
     * Reuses the date popup layout with its title replaced, and fills the wheel with
     * degreeStrings; to_degree sets pickerType before calling this.
     */
    private void showDegreePicker(View v) {
        TextViewUtils.hideSoftInput(this);
        if (this.degreePopup == null) {
            View contentView = this.getLayoutInflater().inflate(R.layout.home_date_pop, null);
            TextView titleTx = contentView.findViewById(R.id.tv);
            titleTx.setText("请选择学历");
            this.degreePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.degreePopup.setFocusable(true);
            this.degreePopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
            this.degreePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreBackgroundFrom(NewPeopleEditUserEduActivity.this);
                }
            });
            this.degreeWheel = contentView.findViewById(R.id.wheel);
            ArrayWheelAdapter<String> degreeAdapter = new ArrayWheelAdapter<>(this.context, degreeStrings);
            this.degreeWheel.setViewAdapter(degreeAdapter);
            this.degreeWheel.setCurrentItem(0);
            this.degreeWheel.setCyclic(false);
        }

        this.degreePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        this.dimBackground();

    }

    /**
     * Called from every popup's dismiss listener to fade the window back to full opacity.
     */
    public static void restoreBackgroundFrom(NewPeopleEditUserEduActivity activity) {
        activity.restoreBackground();
    }

    private void restoreBackground() {
        if (alphaAnimator == null) {
            alphaAnimator = new InterpolatorWithAnim();
        }
        // Reverse of dimBackground: alpha goes from 0.5 to 1 over 300 ms.
        alphaAnimator.setValueAnimator(0.5f, 1f, 300L);
        alphaAnimator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float value) {
                setWindowAlphaFrom(NewPeopleEditUserEduActivity.this, value);
            }
        });
        alphaAnimator.startAnimator();
    }

    public static void setWindowAlphaFrom(NewPeopleEditUserEduActivity activity, float value) {
        activity.setWindowAlpha(value);
    }

    private void setWindowAlpha(float value) {
        // Alpha applies to the whole activity window, which dims everything behind the popup.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = value;
        getWindow().setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void dimBackground() {
        if (alphaAnimator == null) {
            alphaAnimator = new InterpolatorWithAnim();
        }
        alphaAnimator.setValueAnimator(1f, 0.5f, 300L);
        alphaAnimator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float value) {
                setWindowAlphaFrom(NewPeopleEditUserEduActivity.this, value);
            }
        });
        alphaAnimator.startAnimator();
    }

    /**
     * Ignores its argument and validates the field's current text. An invalid name, empty
     * included, shows the tip and restarts the 3 s hide timer, so the tip stays until 3 s after
     * the last invalid edit.
     */
    private boolean checkNameAndShowTip(String text) {
        if (!isValidName(nameEdit.getText().toString())) {
            if (namePopup == null) {
                namePopup = new NameCheckPopup(this);
                namePopup.setFocusable(false);
                namePopup.setOutsideTouchable(false);
            }
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, 3000L);
            if (namePopup.isShowing()) {
                return false;
            }
            // The x offset is the icon's width and the y offset is -1.2 times its height, so the
            // tip sits beside and above the icon; for a 40 px icon, y is -48.
            PopupWindowCompat.showAsDropDown(namePopup, nameCheckView, nameCheckView.getMeasuredWidth(), (int) (nameCheckView.getHeight() * -1.2), Gravity.START);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK leaves the form untouched.
        switch (resultCode) {
            case RESULT_OK:
                TextViewUtils.hideSoftInput(this);


                // Every RESULT_OK clears the caches before the request code is checked.
                this.schoolNameCache = "";
                this.schoolIdCache = "";
                this.townNameCache = "";
                this.highSchoolNameCache = "";
                this.highSchoolStartYear = "";
                this.collegeStartYear = "";
                this.degreeLabel = "";
                if (requestCode == REQUEST_SELECT_SCHOOL) { // 学校id与学校名(大学)
                    Bundle resultBundle = data.getExtras();
                    if (resultBundle != null) {
                        if (eduBean == null) {
                            eduBean = new UserEduBean();
                        }
                        // Bundle.getInt returns 0 when the key is absent, so a missing id is
                        // stored as "0".
                        eduBean.setSchoolId(String.valueOf(resultBundle.getInt("school_id")));
                        eduBean.setSchoolName(resultBundle.getString("school_name"));
                        this.collegeNameView.setText(resultBundle.getString("school_name"));
                    }
                }


            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded first, then dispatched by view id.
        ClickTracker.onClick(v);

        if (v.getId() == R.id.tv_degree) {
            to_degree(v);
        } else if (v.getId() == R.id.collSchoolName) {
            to_selectColl(v);
        } else if (v.getId() == R.id.tv_collstartyear) {
            //选择入学年份
            to_colldate(v);
        } else if (v.getId() == R.id.tv_location) {
            to_school_location(v);
        } else if (v.getId() == R.id.btn_edit_user_submit) {
            submitinfo();
        }
        /*性别选择按钮*/
        else if (v.getId() == R.id.tv_edit_edu_man) {
            isMale = true;
            manView.setCompoundDrawables(checkedDrawable, null, null, null);
            womanView.setCompoundDrawables(uncheckedDrawable, null, null, null);
        } else if (v.getId() == R.id.tv_edit_edu_woman) {
            isMale = false;
            womanView.setCompoundDrawables(checkedDrawable, null, null, null);
            manView.setCompoundDrawables(uncheckedDrawable, null, null, null);
            /*显示姓名格式提示*/
        } else if (v.getId() == R.id.ivNameCheck) {
            // Tapping the check icon shows the same tip whether or not the name is valid, with the
            // same 3 s auto-hide.
            if (namePopup == null) {
                namePopup = new NameCheckPopup(this);
            }
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, 3000L);
            if (namePopup.isShowing()) {
                return;
            }
            PopupWindowCompat.showAsDropDown(namePopup, nameCheckView, nameCheckView.getMeasuredWidth(), (int) (nameCheckView.getHeight() * -1.2), Gravity.START);
        }
    }

    private void refreshEduViews() {
        // Fills defaults (COLLEGE school type, UNDERGRADUATE "本科" degree) so later code can read
        // the keys without null checks.
        if (eduBean == null) {
            eduBean = new UserEduBean();
        }
        if (eduBean.getSchoolType() == null) {
            KVBean type = new KVBean();
            type.setKey("COLLEGE");
            eduBean.setSchoolType(type);
        }

        if (eduBean.getEducationType() == null) {
            KVBean eduType = new KVBean();
            eduType.setKey("UNDERGRADUATE");
            eduType.setValue("本科");
            eduBean.setEducationType(eduType);
        }

        startYearView.setText(eduBean.getStartYear());
        // Both year caches take the stored year, so the major field is unlocked whenever a year is
        // already saved.
        highSchoolStartYear = collegeStartYear = eduBean.getStartYear();

        degreeView.setText(eduBean.getEducationType().getValue());
        // The high-school layout is used for the HIGH_SCHOOL key or the "其他" label; all other
        // degrees get the picked college name and major.
        if (eduBean.getEducationType().getKey().equals("HIGH_SCHOOL") || eduBean.getEducationType().getValue().equals("其他")) {
            highSchoolNameEdit.setText(eduBean.getSchoolName());
            highSchoolNameEdit.setSelection(eduBean.getSchoolName().length());//将光标移至文字末尾
            locationView.setText(eduBean.getTownName());
            collegeNameView.setVisibility(View.GONE);
            highSchoolNameEdit.setVisibility(View.VISIBLE);
            majorLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            collegeNameView.setText(eduBean.getSchoolName());
            majorEdit.setText(eduBean.getMajor());
            majorEdit.setSelection(eduBean.getMajor().length());
            collegeNameView.setVisibility(View.VISIBLE);
            highSchoolNameEdit.setVisibility(View.GONE);
            majorLayout.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
        }
    }
}
