/*
 * Lets the user add or edit one education entry. It loads the current entry through the presenter
 * and shows one of two layouts: a college layout with a picked school name and a free-text major,
 * or a high-school/other layout with a typed school name and a town. It then saves through the
 * presenter's add or modify call. Text watchers, popups, list clicks and the school-selection
 * result all write into the shared editingEdu bean in place. The year and degree popups share one
 * confirm handler, to_select, which reads the wheel that pickerType names, so pickerType must be
 * set before a popup is shown. On a successful save the bean goes back to the caller under the
 * "education" extra and the screen finishes.
 */
package com.obdatix.customer.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.obdatix.common.component.wheel.WheelVerticalView;
import com.obdatix.common.util.entity.InterpolatorWithAnim;
import com.obdatix.customer.me.R;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.dialog.share.wheel.ArrayWheelAdapter;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.MeiqiaHelper;
import app.util.ErrorUtil;
import app.net.interceptor.ErrorHandlingSubscriber;
import filter.adapter.LeftListAdapter;
import filter.adapter.RightListAdapter;
import app.contract.EducationContract;
import app.me.presenter.EducationPresenter;
import app.me.api.MineApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.dialog.bottomlist.CommonDialog;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 添加/编辑教育经历
 */
public class EditUserEduActivity extends AbsBackActivity<EducationContract.EducationPresenter> implements View.OnClickListener, EducationContract.EducationView {
    /**
     * Request code for the school-selection screen; onActivityResult reads school_id and
     * school_name only for this code.
     */
    public static final int REQUEST_SCHOOL = 100;
    public static final int REQUEST_CODE_SECOND = 102;
    public EditText highSchoolNameEdit;             //高中名称
    public TextView collegeSchoolNameView, startYearView, degreeView, locationView;           //学校名、年级选择、学历、所在地
    public EditText majorEdit;                     //专业编辑框
    public View collegeSchoolArrow, startYearArrow, degreeArrow, locationArrow;    //箭头
    /**
     * Each wheel is created together with its popup, so it stays null until that popup is first
     * opened; to_select checks for null before reading it.
     */
    public WheelVerticalView collegeYearWheel, highYearWheel, degreeWheel;       //轮子
    public PopupWindow collegeDatePopup, highDatePopup, degreePopup, locationPopup;         //选择弹窗
    /**
     * yearItems feeds both year wheels and degreeItems feeds the degree wheel; a wheel's current
     * index is used directly as an index into these arrays.
     */
    public String[] yearItems, degreeItems;                   //年级和学历数组
    /**
     * pickerType tells to_select which wheel to read ("COLLEGE", "HIGH_SCHOOL" or "DEGREE") and is
     * reset to empty after each confirm.
     */
    public String collegeStartYear, highSchoolStartYear, degreeText, pickerType;  // 年级、学历, 以及弹窗的样式
    public Context context;
    /**
     * The single bean being edited: every input writes into it, and it is the object sent to the
     * presenter and returned to the caller. It is replaced wholesale when the fetched entry
     * arrives.
     */
    public UserEduBean editingEdu;
    /**
     * True when the fetched entry is null or has no userEducationId; it makes saveEdu call addEdu
     * instead of modifyEdu.
     */
    public boolean isNewEdu;
    /**
     * One animator, shared by dimming and restoring the window behind the popups.
     */
    public InterpolatorWithAnim backgroundAnimator;
    public LinearLayout majorLayout, locationLayout;
    public ListView provinceListView;
    public ListView townListView;
    /**
     * Both list adapters are created from the first non-empty response and kept afterwards.
     */
    public LeftListAdapter provinceAdapter;
    public RightListAdapter townAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.me_resume_edit_college_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.me_edu_info_title);
        setToolbarDividerVisible(false);
        new EducationPresenter(this);
        context = this;
        // The year wheels index into this array, so its order defines what each wheel position
        // means.
        yearItems = StringUtil2.getYearStrings();
        degreeItems = getResources().getStringArray(R.array.me_degrees);
        highSchoolNameEdit = findViewById(R.id.et_highSchoolName);
        collegeSchoolNameView = findViewById(R.id.collSchoolName);
        collegeSchoolArrow = findViewById(R.id.collSchoolNameArrow);
        startYearView = findViewById(R.id.tv_collstartyear);
        startYearArrow = findViewById(R.id.tv_collstartyear_arrow);
        degreeView = findViewById(R.id.tv_degree);
        degreeArrow = findViewById(R.id.tv_degree_arrow);
        majorLayout = findViewById(R.id.ll_major_item);
        majorEdit = findViewById(R.id.tv_collmajor);
        locationLayout = findViewById(R.id.ll_location_item);
        locationView = findViewById(R.id.tv_location);
        locationArrow = findViewById(R.id.tv_location_arrow);
        degreeView.setOnClickListener(this);
        collegeSchoolNameView.setOnClickListener(this);
        startYearView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        degreeArrow.setOnClickListener(this);
        collegeSchoolArrow.setOnClickListener(this);
        startYearArrow.setOnClickListener(this);
        locationArrow.setOnClickListener(this);

        // Every edit to the major is copied straight into the bean, which is created first if the
        // fetch has not filled it yet.
        majorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editingEdu == null) {
                    editingEdu = new UserEduBean();
                }
                editingEdu.major = editable.toString();
            }
        });
        // The typed high-school name goes into schoolName, the same field the college school
        // picker fills.
        highSchoolNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editingEdu == null) {
                    editingEdu = new UserEduBean();
                }
                editingEdu.schoolName = editable.toString();
            }
        });
        // The major field refuses focus until a college start year is known: it shows a hint,
        // drops focus and hides the keyboard. Only collegeStartYear is checked, and displayData
        // also sets it from the stored start year.
        majorEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(collegeStartYear)) {
                    // 请选择入学时间
                    ToastUtil2.showShortStr(R.string.me_edu_info_choose_join_time_hint);
                    majorEdit.clearFocus();
                    TextViewUtils.hideSoftInput(this);
                }
            }
        });

        // The loading dialog is shown before the fetch; getEduSuccess later replaces editingEdu
        // and calls displayData.
        showLoadingDialog();
        presenter.getEdu();
        // Defaults are filled right away so the pickers and the save path find a schoolType and an
        // educationType even before the fetch returns: school type COLLEGE, education type
        // UNDERGRADUATE labelled 本科.
        if (editingEdu == null) {
            editingEdu = new UserEduBean();
        }
        if (editingEdu.schoolType == null) {
            KVBean schoolType = new KVBean();
            schoolType.key = "COLLEGE";
            editingEdu.schoolType = schoolType;
        }
        if (editingEdu.educationType == null) {
            KVBean educationType = new KVBean();
            educationType.key = "UNDERGRADUATE";
            educationType.value = "本科";
            editingEdu.educationType = educationType;
        }

    }

    /**
     * Pushes editingEdu into the views and switches between the two layouts. It repeats the
     * defaults from initView because getEduSuccess may hand it a null bean, for example when the
     * user has no entry yet.
     */
    private void displayData() {
        if (editingEdu == null) {
            editingEdu = new UserEduBean();
        }
        if (editingEdu.schoolType == null) {
            KVBean schoolType = new KVBean();
            schoolType.key = "COLLEGE";
            editingEdu.schoolType = schoolType;
        }
        if (editingEdu.educationType == null) {
            KVBean educationType = new KVBean();
            educationType.key = "UNDERGRADUATE";
            educationType.value = "本科";
            editingEdu.educationType = educationType;
        }

        // 初始化学校开始年份
        startYearView.setText(editingEdu.startYear);
        // Both start-year fields take the stored year, so the major focus check passes for an
        // entry that already has one.
        collegeStartYear = editingEdu.startYear;
        highSchoolStartYear = editingEdu.startYear;
        degreeView.setText(editingEdu.educationType.value);

        // High school, or any degree whose label is 其他, uses the typed-name layout with a town;
        // every other degree uses the picked-school layout with a major. educationType.key is
        // called directly, so it must be non-null here.
        if (editingEdu.educationType.key.equals("HIGH_SCHOOL") || "其他".equals(editingEdu.educationType.value)) {
            // 高中或其他
            highSchoolNameEdit.setText(editingEdu.schoolName);
            // Puts the cursor after the existing name.
            highSchoolNameEdit.setSelection(editingEdu.schoolName.length());

            locationView.setText(editingEdu.townName);

            collegeSchoolNameView.setVisibility(View.GONE);
            collegeSchoolArrow.setVisibility(View.GONE);
            highSchoolNameEdit.setVisibility(View.VISIBLE);
            majorLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);

        } else {
            // 大学（大专）
            // 初始化学校名称
            collegeSchoolNameView.setText(editingEdu.schoolName);

            // 初始化专业
            majorEdit.setText(editingEdu.major);
            // Puts the cursor after the existing major.
            majorEdit.setSelection(editingEdu.major.length());

            collegeSchoolNameView.setVisibility(View.VISIBLE);
            collegeSchoolArrow.setVisibility(View.VISIBLE);
            highSchoolNameEdit.setVisibility(View.GONE);
            majorLayout.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.me_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving proceeds only when validation passes; true is returned for every item, whether or
        // not it was the save item.
        if (item.getItemId() == R.id.save && validateInput()) {
            saveEdu();
        }
        return true;
    }

    /**
     * Checks the required fields for each layout. For any key other than HIGH_SCHOOL and OTHER it
     * needs schoolName, startYear and the major box. For those two keys it needs schoolName,
     * startYear and the shown town, and copies the town text into major so the save call sends it
     * in that slot; a high-school entry with town X is saved with major X. Any failure shows one
     * shared empty-field toast.
     */
    private boolean validateInput() {
        if (!editingEdu.educationType.key.equals("HIGH_SCHOOL") && !editingEdu.educationType.key.equals("OTHER")) {
            if (!TextUtils.isEmpty(editingEdu.schoolName) && !TextUtils.isEmpty(editingEdu.startYear) && !TextUtils.isEmpty(majorEdit.getText().toString())) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(editingEdu.schoolName) && !TextUtils.isEmpty(editingEdu.startYear) && !TextUtils.isEmpty(locationView.getText().toString())) {
                editingEdu.major = locationView.getText().toString();
                return true;
            }
        }
        ToastUtil2.showShortStr(R.string.me_edu_info_empty_notice);
        return false;
    }

    private void saveEdu() {
        // Names longer than 32 characters are rejected with a toast before any request. String
        // length counts UTF-16 units, so 32 Chinese characters pass and 33 fail.
        if (editingEdu.schoolName.length() <= 32) {
            // New entries go to addEdu; existing ones go to modifyEdu, which also carries
            // userEducationId. Both calls take the school type key, not the education type key, as
            // their first argument.
            if (isNewEdu) {
                presenter.addEdu(editingEdu.schoolType.key
                        , editingEdu.schoolId
                        , editingEdu.major
                        , editingEdu.startYear
                        , editingEdu.educationType.key
                        , editingEdu.townId
                        , editingEdu.schoolName);
            } else {
                presenter.modifyEdu(editingEdu.schoolType.key
                        , editingEdu.schoolId, editingEdu.major
                        , editingEdu.startYear
                        , editingEdu.educationType.key
                        , editingEdu.userEducationId
                        , editingEdu.townId
                        , editingEdu.schoolName);
            }
            // The loading dialog appears once the request has been issued; the success callbacks
            // then close the screen.
            showLoadingDialog();
        } else {
            ToastUtil2.showLongStr("您输入的学校名称过长");

        }
    }

    /**
     * Opens the year picker for the current degree. A HIGH_SCHOOL education key hands off to
     * to_highdate, so the two wheels keep separate positions; any other key, including OTHER, uses
     * the college wheel.
     */
    private void to_colldate(View view) {
        // 学历为高中的时候，切换到高中开始时间
        if (editingEdu == null) {
            editingEdu = new UserEduBean();
        }
        if (editingEdu.educationType == null) {
            KVBean educationType = new KVBean();
            educationType.key = "UNDERGRADUATE";
            educationType.value = "本科";
            editingEdu.educationType = educationType;
        }
        if ("HIGH_SCHOOL".equals(editingEdu.educationType.key)) {
            to_highdate(view);
            return;
        }

        TextViewUtils.hideSoftInput(this);
        // The popup and its wheel are built once and reused, so the wheel keeps its last scrolled
        // position between openings; it starts at index 0 and does not wrap around.
        if (collegeDatePopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.me_date_pop, null);
            collegeDatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            collegeDatePopup.setFocusable(true);
            collegeDatePopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
            collegeDatePopup.setOnDismissListener(() -> {
                restoreBackground();
            });
            collegeYearWheel = (WheelVerticalView) contentView.findViewById(R.id.wheel);
            collegeYearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, yearItems));
            collegeYearWheel.setCurrentItem(0);
            collegeYearWheel.setCyclic(false);
        }
        // Set before the popup is shown so that the shared confirm handler reads this wheel.
        pickerType = "COLLEGE";
        collegeDatePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        dimBackground();
    }

    /**
     * Follows the same pattern as the year picker, with a new title and degreeItems as content. It
     * does not set pickerType itself; to_degree sets it first.
     */
    private void showDegreePopup(View view) {
        TextViewUtils.hideSoftInput(this);
        if (degreePopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.me_date_pop, null);
            ((TextView) contentView.findViewById(R.id.tvTitle)).setText("请选择学历");
            degreePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            degreePopup.setFocusable(true);
            degreePopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
            degreePopup.setOnDismissListener(() -> restoreBackground());
            degreeWheel = (WheelVerticalView) contentView.findViewById(R.id.wheel);
            degreeWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, degreeItems));
            degreeWheel.setCurrentItem(0);
            degreeWheel.setCyclic(false);
        }
        degreePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        dimBackground();
    }

    /**
     * High-school counterpart of the college year picker, with its own wheel; it tags the confirm
     * as HIGH_SCHOOL.
     */
    private void to_highdate(View view) {
        TextViewUtils.hideSoftInput(this);
        if (highDatePopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.me_date_pop, null);
            highDatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            highDatePopup.setFocusable(true);
            highDatePopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
            highDatePopup.setOnDismissListener(() -> restoreBackground());
            highYearWheel = (WheelVerticalView) contentView.findViewById(R.id.wheel);
            highYearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, yearItems));
            highYearWheel.setCurrentItem(0);
            highYearWheel.setCyclic(false);
        }
        pickerType = "HIGH_SCHOOL";
        highDatePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        dimBackground();
    }

    /**
     * Builds the province/town popup once. Tapping a province highlights it and loads its towns.
     * Tapping a town writes townId and townName into the bean, shows the name and closes the
     * popups.
     */
    private void to_school_location(View view) {
        TextViewUtils.hideSoftInput(this);
        if (locationPopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.me_city_select_bottom_view, null);
            locationPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            locationPopup.setFocusable(true);
            locationPopup.setAnimationStyle(R.style.popupWindowAnimationToDown);

            provinceListView = contentView.findViewById(R.id.lvLeft);
            townListView = contentView.findViewById(R.id.lvRight);
            provinceListView.setOnItemClickListener((adapterView, view1, i, l) -> {
                LeftListAdapter provinceAdapter = (LeftListAdapter) adapterView.getAdapter();
                int selectedPosition = provinceAdapter.getSelectedPosition();
                // A second tap on the highlighted province does nothing, so its towns are not
                // fetched again.
                if (selectedPosition == i) {
                    return;
                }
                if (provinceAdapter.getSelectedPosition() == i) {
                    return;
                }
                provinceAdapter.setSelectedPosition(i);
                provinceAdapter.notifyDataSetChanged();
                ProvinceVO province = (ProvinceVO) provinceAdapter.getItem(i);
                loadTowns(province.id);
            });

            townListView.setOnItemClickListener((adapterView, view12, i, l) -> {
                RightListAdapter townAdapter = (RightListAdapter) adapterView.getAdapter();
                TownVO townVO = (TownVO) townAdapter.getItem(i);
                // townId is stored as text because the bean and the save call carry it as a
                // String.
                editingEdu.townId = String.valueOf(townVO.id);
                editingEdu.townName = townVO.name;
                locationView.setText(editingEdu.townName);
                dissmiss1(null);

            });

            locationPopup.setOnDismissListener(() -> {
                restoreBackground();
            });
        }
        // Provinces are requested every time the popup opens, but the adapter is built only from
        // the first non-empty list.
        loadProvinces();
        locationPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        dimBackground();
    }

    private void to_degree(View view) {
        // pickerType is set first so that to_select reads the degree wheel.
        pickerType = "DEGREE";
        showDegreePopup(view);
    }

    /**
     * Opens the school search for college-type schools; the choice comes back through
     * onActivityResult under REQUEST_SCHOOL.
     */
    public void to_selectColl(View view) {
        Bundle b = new Bundle();
        b.putString("schoolType", "COLLEGE");
        b.putBoolean("showBaseTitle", true);
        NavigationBuilderImpl.newInstance("/common/registerSelectSchool").withBundle(b).navigation(this, REQUEST_SCHOOL);

    }

    @Override
    public void onClick(View view) {

        // Each tap is reported to the click tracker first; a label and its arrow share one action.
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_degree || id == R.id.tv_degree_arrow) {
            to_degree(view);
        } else if (id == R.id.collSchoolName || id == R.id.collSchoolNameArrow) {
            to_selectColl(view);
        } else if (id == R.id.tv_collstartyear || id == R.id.tv_collstartyear_arrow) {
            to_colldate(view);
        } else if (id == R.id.tv_location || id == R.id.tv_location_arrow) {
            to_school_location(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves everything unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        TextViewUtils.hideSoftInput(this);

        // Clears the high-school year and the degree text; collegeStartYear is left alone, so the
        // major focus check still passes.
        highSchoolStartYear = degreeText = "";

        switch (requestCode) {
            case REQUEST_SCHOOL:
                // 选择学校结果
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // getInt gives 0 when school_id is absent, so schoolId is never empty here;
                    // only a missing or empty school_name stops the update.
                    String schoolId = String.valueOf(bundle.getInt("school_id"));
                    String schoolName = bundle.getString("school_name");
                    if (!TextUtils.isEmpty(schoolId) && !TextUtils.isEmpty(schoolName)) {
                        if (editingEdu == null) {
                            editingEdu = new UserEduBean();
                        }
                        editingEdu.schoolId = schoolId;
                        editingEdu.schoolName = schoolName;
                        collegeSchoolNameView.setText(schoolName);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getEduSuccess(@Nullable UserEduBean userEducationBean) {
        // isNewEdu is decided before displayData replaces a null bean with defaults, so a missing
        // entry is saved with addEdu.
        editingEdu = userEducationBean;
        isNewEdu = editingEdu == null || TextUtils.isEmpty(editingEdu.userEducationId);
        displayData();
    }

    /**
     * Confirm handler shared by the year and degree popups. It clears the cached choices, then
     * reads only the wheel that pickerType names: a year goes into startYear and the year view,
     * and a degree label is mapped to a key.
     */
    public void to_select(View view) {
        this.collegeStartYear = this.highSchoolStartYear = this.degreeText = "";
        if (collegeYearWheel != null && "COLLEGE".equals(pickerType)) {
            collegeStartYear = yearItems[collegeYearWheel.getCurrentItem()];
            editingEdu.startYear = collegeStartYear;
            startYearView.setText(collegeStartYear);
        }
        if (highYearWheel != null && pickerType.equals("HIGH_SCHOOL")) {
            highSchoolStartYear = yearItems[highYearWheel.getCurrentItem()];
            editingEdu.startYear = highSchoolStartYear;
            startYearView.setText(highSchoolStartYear);
        }
        // Degree labels map to keys by comparison with string resources, except 研究生 and 其他, which
        // are compared as literals; a label that matches nothing leaves the key empty.
        if (degreeWheel != null && pickerType.equals("DEGREE")) {
            degreeText = degreeItems[degreeWheel.getCurrentItem()];
            //根据不同的学历开始不同的逻辑
            String schoolType = "";
            if (getString(R.string.high_school).equalsIgnoreCase(degreeText)) {
                schoolType = "HIGH_SCHOOL";
            } else if (getString(R.string.college).equalsIgnoreCase(degreeText)) {
                schoolType = "COLLEGE";
            } else if (getString(R.string.bachelor).equalsIgnoreCase(degreeText)) {
                schoolType = "UNDERGRADUATE";
            } else if ("研究生".equalsIgnoreCase(degreeText)) {
                schoolType = "GRADUATE";
            } else if (getString(R.string.master).equalsIgnoreCase(degreeText)) {
                schoolType = "MASTER_DEGREE";
            } else if (getString(R.string.doctor).equalsIgnoreCase(degreeText)) {
                schoolType = "DOCTOR";
            } else if ("其他".equalsIgnoreCase(degreeText)) {
                schoolType = "OTHER";
            }

            if (editingEdu.schoolType == null) {
                editingEdu.schoolType = new KVBean();
            }
            // Only HIGH_SCHOOL and OTHER keep their own school type. Every other degree resets the
            // school type to COLLEGE, clears the school name and shows the picker view, so a
            // school must be chosen again.
            if ("HIGH_SCHOOL".equals(schoolType)) {
                editingEdu.schoolType.key = "HIGH_SCHOOL";
            } else if ("OTHER".equals(schoolType)) {
                editingEdu.schoolType.key = "OTHER";
            } else {
                // Setting this text fires the name watcher, which copies it into schoolName; the
                // next line clears schoolName again so the placeholder is not saved.
                highSchoolNameEdit.setText("请选择学校信息");
                editingEdu.schoolName = "";
                highSchoolNameEdit.setSelection("".length());

                collegeSchoolNameView.setVisibility(View.VISIBLE);
                collegeSchoolArrow.setVisibility(View.VISIBLE);
                highSchoolNameEdit.setVisibility(View.GONE);
                editingEdu.schoolType.key = "COLLEGE";
            }
            // Example: picking the 其他 label gives school type OTHER and educationType OTHER with
            // label 其他; displayData then shows the town layout because the label is 其他.
            editingEdu.educationType.key = schoolType;
            editingEdu.educationType.value = degreeText;
            degreeView.setText(degreeText);
            displayData();
        }
        // pickerType is cleared and the popups are closed; the shown popup's dismiss listener
        // restores the background.
        pickerType = "";
        dissmiss1(null);
    }

    /**
     * Closes every popup that has been created; the View argument is not read, and callers here
     * pass null.
     */
    public void dissmiss1(View view) {
        if (collegeDatePopup != null) {
            collegeDatePopup.dismiss();
        }
        if (highDatePopup != null) {
            highDatePopup.dismiss();
        }
        if (degreePopup != null) {
            degreePopup.dismiss();
        }
        if (locationPopup != null) {
            locationPopup.dismiss();
        }
    }

    @Override
    public void addEduSuccess(@NonNull UserEduBean userEducationBean) {
        dissmiss1(null);
        Intent intent = new Intent();
        intent.putExtra("education", editingEdu);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void modifyEduSuccess() {
        dissmiss1(null);
        Intent intent = new Intent();
        intent.putExtra("education", editingEdu);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showModifyEduFail(String msg) {
        new CommonDialog.CommonDialogBuilder(this)
                .withTitle("修改失败").withContent(msg)
                .withPositive("我知道了").withNegative("联系客服")
                .withOnNegativeClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                        MeiqiaHelper.getInstance().toMeiqia(EditUserEduActivity.this);
                    }
                }).show();
    }

    /**
     * Runs whenever a popup is dismissed. It reuses the animator that dimBackground may have
     * created, and both depend on setWindowAlpha to apply each animation frame.
     */
    private void restoreBackground() {
        if (backgroundAnimator == null) {
            backgroundAnimator = new InterpolatorWithAnim();
        }
        backgroundAnimator.setValueAnimator(0.5f, 1f, 300);//透明度动画，从0.5f到1f，动画时长300毫秒
        backgroundAnimator.addUpdateListener(progress -> {   //添加动画更新监听
            setWindowAlpha(progress);              //因为window是全局变化的，所以这里设置背景透明度即可
        });
        backgroundAnimator.startAnimator();         //调用动画执行方法
    }

    /**
     * Runs each time a popup is shown, so opening and then closing a popup returns the window to
     * full opacity.
     */
    private void dimBackground() {
        if (backgroundAnimator == null) {
            backgroundAnimator = new InterpolatorWithAnim();
        }
        backgroundAnimator.setValueAnimator(1f, 0.5f, 300);//透明度动画，从1f到0.5f，动画时长300毫秒
        backgroundAnimator.addUpdateListener(progress -> {   //添加动画更新监听
            setWindowAlpha(progress);              //因为window是全局变化的，所以这里设置背景透明度即可
        });
        backgroundAnimator.startAnimator();         //调用动画执行方法
    }

    /**
     * Applies the alpha to the whole activity window and turns on FLAG_DIM_BEHIND; an alpha of 0.5
     * draws the window at half opacity.
     */
    private void setWindowAlpha(float alpha) {//设置activity透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Requests all provinces with no parameters. The call passes through the shared error
     * transformer and is bound to the activity lifecycle; business errors go to the default error
     * handler.
     */
    private void loadProvinces() {
        Map<String, String> params = new HashMap<>();
        HttpObserver observer = new HttpObserver<BaseResponse<List<ProvinceVO>>>(this) {
            @Override
            public void onComplete() {
            }

            @Override
            public void onBusinessError(BusinessException e) {
                super.onBusinessError(e);
                ErrorUtil.defaultDealErrorResult(e, context);
            }

            @Override
            public void onNext(BaseResponse<List<ProvinceVO>> response) {
                List<ProvinceVO> provinces = response.getData();
                // A null or empty list is ignored, and once the adapter exists, later responses do
                // not refresh it.
                if (provinces != null && provinces.size() > 0) {
                    if (provinceAdapter == null) {
                        provinceAdapter = new LeftListAdapter(context, provinces);
                        provinceListView.setAdapter(provinceAdapter);
                    }
                }
            }
        };
        ApiFactory.create(MineApi.class)
                .getAllProvince(
                        params
                ).compose(new ErrorHandlingSubscriber<>(this))
                .compose(this.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Requests the towns of one province, sending its id as text. Unlike the province list, a
     * later non-empty response replaces the town adapter's data, so switching province updates the
     * right-hand list.
     */
    private void loadTowns(int provinceId) {
        Map<String, String> params = new HashMap<>();
        params.put("provinceId", String.valueOf(provinceId));
        HttpObserver observer = new HttpObserver<BaseResponse<List<TownVO>>>(this) {
            @Override
            public void onComplete() {
            }

            @Override
            public void onBusinessError(BusinessException e) {
                super.onBusinessError(e);
                ErrorUtil.defaultDealErrorResult(e, getContext());
            }

            @Override
            public void onNext(BaseResponse<List<TownVO>> response) {
                List<TownVO> towns = response.getData();
                // A null or empty town list leaves the previous province's towns on screen.
                if (towns != null && towns.size() > 0) {
                    if (townAdapter == null) {
                        townAdapter = new RightListAdapter(context, towns);
                        townListView.setAdapter(townAdapter);
                    } else {
                        townAdapter.setData(towns);
                    }
                }
            }
        };
        ApiFactory.create(MineApi.class)
                .getCityByProvinceId(
                        params
                ).compose(new ErrorHandlingSubscriber<>(this))
                .compose(this.bindToLifecycle())
                .subscribe(observer);
    }

}
