/*
 * Second step of an information-gathering flow: the user picks a degree, a school (from a picker
 * or typed), a work type and, for short-term work, up to five interest tags, then submits them.
 * onViewCreated binds views, borrows the host activity's next button, wires listeners and only
 * then pre-fills from the activity's resume, so the pre-fill fires the same listeners a user tap
 * would. Each input change ends in refreshNextButton. On tap, an empty userEducationId sends three
 * create requests through submitNewProfile; otherwise submitUpdate sends three update requests.
 * Either path then asks the activity to show index 3.
 */
package com.obdatix.customer.me.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.customer.me.viewholder.InterestTypeHoder;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.school.ui.SchoolSelectPopup;
import app.school.ui.dialog.DegreePickerPopup;
import e.g0.b.pagestate.PageStateHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.CommonUtil;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.me.api.MineApi;
import app.tracking.ClickTracker;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 信息采集第二步
 */
public class GatherInfoStepTwoFragment extends PageFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private TextView eduView;
    private TextView schoolView;
    private EditText schoolEdit;
    private TextView nextButton;
    private RadioGroup workTypeGroup;
    private TextView typeTitle;
    private RecyclerView tagRecycler;
    private RadioButton shortRadio, fullRadio;
    private LinearLayout schoolLayout;
    private ResumeBean resume;
    /**
     * Adapter for the tag grid; its current data is what getSelectedTagIds reads, so it holds
     * either tagList or an empty list depending on the work type.
     */
    private CommonSimpleAdapter<ResumeBean.TagBean> tagAdapter;
    /**
     * Filled once from the resume; the same bean objects are handed back to the adapter whenever
     * short-term is re-checked, so their select flags survive switching work type back and forth.
     */
    private ArrayList<ResumeBean.TagBean> tagList = new ArrayList<>();
    private int workType = 0;//0默认 1:短期；2:长期

    /**
     * Counts successful responses during submitNewProfile; it is reset to 0 before each submission
     * and navigation only happens when it reaches 3.
     */
    private int requestCount;

    private String schoolId, schoolTownId, userEducationId, schoolType, schoolName;
    /**
     * Starts empty rather than null, so requestUpdateEducation and requestAddEducation leave it
     * out until a degree is applied, and the equals calls in applyDegree never run on null.
     */
    private String educationType = "";	//专科本科的区别

    private DegreePickerPopup degreePopup;
    private SchoolSelectPopup schoolPopup;

    private void submitUpdate() {
        if (getActivity() == null) return;
        // zip emits only once all three requests have each emitted; if any of them errors, the
        // zipped stream errors instead and onNext never runs, so the step does not advance.
        Observable.zip(requestUpdateEducation(), requestAddTags(getSelectedTagIds()), requestAddExperience(workType),
            new Function3<BaseResponse, BaseResponse, BaseResponse, Object>() {
                @Override
                public Object apply(BaseResponse educationResponse, BaseResponse tagsResponse, BaseResponse experienceResponse) {
                    // The three responses are not inspected; reaching this point is itself the
                    // success signal.
                    return new Object();
                }
            })
            .compose(this.bindToLifecycle())
            .compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
            .subscribe(new HttpObserver<Object>(getContext()) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(Object value) {
                    // Advancing is left to the host activity, and only when it is a
                    // GatherInfoActivity.
                    if (getActivity() instanceof GatherInfoActivity) {
                        ((GatherInfoActivity) getActivity()).addIntoContainerByIndex(3);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
    }

    private void showDegreePicker() {
        // The keyboard is hidden first so it does not cover the bottom popup.
        CommonUtil.hideInputForce(getActivity());
        // The popup is created on first use and then reused, so its listener is registered only
        // once.
        if (degreePopup == null) {
            degreePopup = new DegreePickerPopup(getContext(), getActivity() == null ? null : getActivity().getWindow());
            degreePopup.setListener(new DegreePickerPopup.DegreeListener() {
                @Override
                public void onSelectDegree(String name) {
                    applyDegree(name);
                }
            });
        }
        degreePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void showSchoolPicker() {
        if (schoolPopup == null) {
            schoolPopup = new SchoolSelectPopup(getContext(), getActivity() == null ? null : getActivity().getWindow());
            schoolPopup.setListener(new SchoolSelectPopup.SchoolSelectListener() {
                @Override
                public void onSelectSchool(SchoolClass school) {
                    // Ids are turned into strings with "" + so they can go straight into the
                    // String request parameters.
                    schoolId = "" + school.getSchoolId();
                    schoolTownId = "" + school.getTownId();
                    schoolView.setText(school.getName());
                    schoolName = school.getName();
                    // Choosing a school can complete the form, so the button state is re-evaluated
                    // here.
                    refreshNextButton();
                }
            });
        }
        schoolPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    //更新教育经历
    private Observable<BaseResponse> requestUpdateEducation() {
        // Each parameter is added only when non-empty, so a field never filled in is left out of
        // the request instead of being sent blank.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(schoolId)) params.put("schoolId", schoolId);
        if (!TextUtils.isEmpty(schoolTownId)) params.put("schoolTownId", schoolTownId);
        if (!TextUtils.isEmpty(schoolName)) params.put("schoolName", schoolName);
        if (!TextUtils.isEmpty(educationType)) params.put("educationType", educationType);
        if (!TextUtils.isEmpty(schoolType)) params.put("schoolType", schoolType);
        // userEducationId is what separates this update from requestAddEducation, which never
        // sends it.
        if (!TextUtils.isEmpty(userEducationId)) params.put("userEducationId", userEducationId);
        return ApiFactory.create(MineApi.class).updateEducationInfo(params).compose(new ErrorHandlingSubscriber<>(getContext()));
    }

    private Observable<BaseResponse<UserEduBean>> requestAddEducation() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(schoolId)) params.put("schoolId", schoolId);
        if (!TextUtils.isEmpty(schoolTownId)) params.put("schoolTownId", schoolTownId);
        if (!TextUtils.isEmpty(schoolName)) params.put("schoolName", schoolName);
        if (!TextUtils.isEmpty(educationType)) params.put("educationType", educationType);
        if (!TextUtils.isEmpty(schoolType)) params.put("schoolType", schoolType);
        return ApiFactory.create(MineApi.class).addEducationInfo(params).compose(new ErrorHandlingSubscriber<>(getContext()));
    }

    private Observable<BaseResponse> requestAddExperience(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // type is 1 for short-term or 2 for full-time; 0 never reaches here because the next
        // button stays disabled while workType is 0.
        return ApiFactory.create(MineApi.class).addExperience(params).compose(new ErrorHandlingSubscriber<>(getContext()));
    }

    private Observable<BaseResponse> requestAddTags(String tagIds) {
        return ApiFactory.create(MineApi.class).addTagsInfo(tagIds).compose(new ErrorHandlingSubscriber<>(getContext()));
    }

    // 根据填写情况刷新下一步按钮状态
    private void refreshNextButton() {
        // It can be called before the host activity supplied the button, in which case there is
        // nothing to update.
        if (nextButton == null) return;
        String tagIds = getSelectedTagIds();
        // Enabled only if a degree is shown, a school name exists or the school section is hidden,
        // a work type is chosen, and at least one tag is selected unless the work type is
        // full-time. Example: degree set, school section hidden, workType 2 and no tags gives
        // enabled; the same with workType 1 and no tags gives disabled.
        if (!TextUtils.isEmpty(eduView.getText())
                && (!TextUtils.isEmpty(schoolName) || schoolLayout.getVisibility() == View.GONE)
                && workType > 0
                && (!TextUtils.isEmpty(tagIds) || workType == 2)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private String getSelectedTagIds() {
        StringBuilder sb = new StringBuilder();
        // Reads the adapter's current data, not tagList, so after switching to full-time (empty
        // adapter data) the result is "" even if beans in tagList are still marked selected.
        for (ResumeBean.TagBean bean : tagAdapter.getDatas()) {
            if (bean != null && bean.select) {
                sb.append(bean.tagId).append(",");
            }
        }
        // Drops the trailing comma: selected ids 3 and 7 build "3,7," and return "3,7"; nothing
        // selected returns "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    InputFilter schoolFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The pattern accepts letters, digits, CJK characters, half- and full-width
            // parentheses and '|', one or more of them.
            Pattern pattern = Pattern.compile("[\\(（）)0-9a-zA-Z|\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(source.toString());
            // The whole inserted chunk is checked, so one bad character blanks the entire
            // insertion; a deletion has an empty source, which fails the match, and returning ""
            // then changes nothing.
            if (!matcher.matches()) {
                return "";
            }
            // Returning null keeps the input as typed.
            return null;
        }
    };

    private void bindListeners() {
        eduView.setOnClickListener(this);
        schoolView.setOnClickListener(this);
        tagAdapter.registerHolderCallBack(new InterestTypeHoder.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, boolean selected) {

                // Only a new selection is limited; deselecting always goes through.
                if (selected) {
                    int count = 0;
                    for (ResumeBean.TagBean bean : tagAdapter.getDatas()) {
                        if (bean.select) count++;
                        // Counts beans already selected and stops at the fifth one, so a sixth
                        // selection is refused and its bean is left unchanged.
                        if (count >= 5) {
                            ToastUtil2.shortToast("最多五个");
                            return;
                        }
                    }
                }

                ResumeBean.TagBean bean = tagAdapter.getDatas().get(position);
                bean.select = selected;
                // The bean is written back so the row redraws with its new select state.
                tagAdapter.setData(position, bean);
                refreshNextButton();
                CommonUtil.hideInputForce(getActivity());
            }
        });

        workTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbShort) {
                typeTitle.setVisibility(View.VISIBLE);
                tagRecycler.setVisibility(View.VISIBLE);
                // Short-term shows the tag grid with the shared tagList, restoring earlier
                // selections.
                tagAdapter.setDatas(tagList);
                workType = 1;
            } else if (checkedId == R.id.rbFull) {
                typeTitle.setVisibility(View.GONE);
                tagRecycler.setVisibility(View.GONE);
                // Full-time hides the grid and empties the adapter, which is what lets
                // refreshNextButton and getSelectedTagIds ignore tags.
                tagAdapter.setDatas(new ArrayList<>());
                workType = 2;
            }

            // Mirrors the choice into the activity's resume object, creating its jobExperience if
            // it does not exist yet.
            if (resume != null) {
                if (resume.jobExperience == null)
                {
                    resume.jobExperience = new ResumeBean.JobExperience();
                }
                resume.jobExperience.type = workType;
            }
            refreshNextButton();
            CommonUtil.hideInputForce(getActivity());
        });

        schoolEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // The typed name overwrites any picked school name; applyDegree clearing the edit
                // text also lands here and sets schoolName to "".
                schoolName = schoolEdit.getText().toString();
                refreshNextButton();
            }
        });
    }

    private void fillFromResume() {
        if (getActivity() instanceof GatherInfoActivity) {
            // The resume comes from the host activity; any other host leaves every field empty.
            resume = ((GatherInfoActivity) getActivity()).getResume();
            if (resume != null) {
                // The school section is shown only when profession is 1; when it is hidden,
                // refreshNextButton does not require a school.
                schoolLayout.setVisibility(resume.profession == 1 ?
                        View.VISIBLE : View.GONE);

                // 教育经历
                if (resume.userEducation != null) {
                    if (resume.userEducation.educationType != null
                            && !TextUtils.isEmpty(resume.userEducation.educationType.getValue())) {
                        // applyDegree must run before the school fields are restored below,
                        // because it clears schoolId, schoolTownId, schoolName and both school
                        // views.
                        applyDegree(resume.userEducation.educationType.getValue());
                    }
                    if (!TextUtils.isEmpty(resume.userEducation.schoolName)) {
                        // Setting the edit text triggers the TextWatcher and passes through
                        // schoolFilter, so the name is assigned again directly afterwards.
                        schoolEdit.setText(resume.userEducation.schoolName);
                        schoolView.setText(resume.userEducation.schoolName);
                        schoolName = resume.userEducation.schoolName;
                    }
                    schoolId = resume.userEducation.schoolId;
                    schoolTownId = resume.userEducation.townId;
                    userEducationId = resume.userEducation.userEducationId;
                }

                // 兴趣标签
                if (ListUtils.isNotEmpty(resume.tagClassIdVO)) {
                    // Tags are loaded before the work type radio is checked, because checking
                    // short-term hands tagList to the adapter through the group listener.
                    tagList.addAll(resume.tagClassIdVO);
                }

                if (resume.jobExperience != null) {
                    workType = resume.jobExperience.type;
                    // Listeners are already bound, so checking a button here runs the same
                    // work-type handling as a tap; a stored type of 0 leaves both unchecked and
                    // the tag grid unset.
                    shortRadio.setChecked(workType == 1);
                    fullRadio.setChecked(workType == 2);
                }
            }
        }
    }

    private void applyDegree(String name) {
        // Maps the shown degree name to a request constant by comparing with localized strings,
        // plus two literal names; a name that matches nothing keeps the previous educationType.
        if (getString(R.string.high_school).equalsIgnoreCase(name)) {
            educationType = "HIGH_SCHOOL";
        } else if (getString(R.string.college).equalsIgnoreCase(name)) {
            educationType = "COLLEGE";
        } else if (getString(R.string.bachelor).equalsIgnoreCase(name)) {
            educationType = "UNDERGRADUATE";
        } else if ("研究生".equalsIgnoreCase(name)) {
            educationType = "GRADUATE";
        } else if (getString(R.string.master).equalsIgnoreCase(name)) {
            educationType = "MASTER_DEGREE";
        }
        else if (getString(R.string.doctor).equalsIgnoreCase(name)){
            educationType = "DOCTOR";
        } else if ("其他".equalsIgnoreCase(name)){
            educationType = "OTHER";
        }

        // School type follows the degree: HIGH_SCHOOL and OTHER map to themselves and every other
        // degree, including bachelor, maps to COLLEGE.
        if ("HIGH_SCHOOL".equals(educationType)) {
            schoolType = "HIGH_SCHOOL";
        } else if ("OTHER".equals(educationType)) {
            schoolType = "OTHER";
        } else {
            schoolType = "COLLEGE";
        }
        eduView.setText(name);

		//根据不同类型处理相关内容
		if (educationType.equals("OTHER") || educationType.equals("HIGH_SCHOOL")){
			schoolView.setVisibility(View.GONE);
			schoolEdit.setVisibility(View.VISIBLE);
		} else {
			schoolEdit.setVisibility(View.GONE);
			schoolView.setVisibility(View.VISIBLE);
		}

        // Any earlier school choice is dropped on every degree change, since it may not fit the
        // new school type.
        schoolId = "";
        schoolTownId = "";
        schoolName = "";

		schoolEdit.setText("");
		schoolView.setText("");

        // Clearing the school can disable the button again until a new school is entered.
        refreshNextButton();
    }

    private void submitNewProfile() {
        if (getActivity() == null) return;
        // The three requests are built before subscribing, so each reads the field values as they
        // are at tap time.
        Observable<BaseResponse<UserEduBean>> s1 = requestAddEducation();
        Observable<BaseResponse> s2 = requestAddTags(getSelectedTagIds());
        Observable<BaseResponse> s3 = requestAddExperience(workType);
        requestCount = 0;
        // merge delivers each response as it arrives, in no fixed order, so success is counted per
        // response instead of waiting for all of them together.
        Observable.merge(s1, s2, s3)
                  .compose(this.<BaseResponse>bindToLifecycle())
                  .compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
                  .subscribe(new HttpObserver<BaseResponse>(getContext()) {
                      @Override
                      public void onNext(BaseResponse value) {
                          if (value != null && value.getSuccess()) {
                              // Only the education response carries a UserEduBean; keeping its id
                              // means a later tap takes the update path instead of creating a
                              // second record.
                              if (value.getData() instanceof UserEduBean) {
                                  userEducationId = ((UserEduBean)value.getData()).userEducationId;
                              }
                              requestCount += 1;
                          }
                          // Example: two successes and one failed response leave the count at 2,
                          // so the step does not advance.
                          if (requestCount == 3) {
                              if (getActivity() instanceof GatherInfoActivity) {
                                  ((GatherInfoActivity) getActivity()).addIntoContainerByIndex(3);
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                      }
                  });
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The click listener is shared by the degree view, the school view and the activity's next
        // button, so the view is compared by identity.
        if (v == eduView) {
            showDegreePicker();
        } else if (v == schoolView) {
            showSchoolPicker();
        } else if (v == nextButton) {
            //续填的时候，不存在id时为新提交
            if (TextUtils.isEmpty(userEducationId))
            {
                submitNewProfile();
            }
            else
            {
                submitUpdate();
            }
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1902L, 1001L), 1L);
        }
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_fragmet_gatherinfo_two, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        titleView = view.findViewById(R.id.tvTitle);
        schoolEdit = view.findViewById(R.id.etSchool);
		// The filter is installed before any text is set, so pre-filled names from fillFromResume
		// are checked too.
		schoolEdit.setFilters(new InputFilter[]{schoolFilter});
        schoolView = view.findViewById(R.id.tvSchool);
        eduView = view.findViewById(R.id.tvEdu);
        workTypeGroup = view.findViewById(R.id.rgWorkType);
        typeTitle = view.findViewById(R.id.tvTypeTitle);
        tagRecycler = view.findViewById(R.id.recyclerView);
        shortRadio = view.findViewById(R.id.rbShort);
        fullRadio = view.findViewById(R.id.rbFull);
        schoolLayout = view.findViewById(R.id.llSchool);

        // The whole title is set with the second phrase drawn in a highlight colour.
        SpannableString title = StringUtil2.changeKeywordColor(Color.parseColor("#00ca88"),
                "让我更懂你\n为你推荐更适合的机会", "更适合的机会");
        titleView.setText(title);
        // Tags are shown three per row.
        tagRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tagAdapter = new CommonSimpleAdapter<>(InterestTypeHoder.class, getContext());
        tagRecycler.setAdapter(tagAdapter);
        if (getActivity() instanceof GatherInfoActivity) {
            // The next button belongs to the host activity; this fragment takes it over and drives
            // its enabled state.
            nextButton = ((GatherInfoActivity) getActivity()).getNextBtn();
            nextButton.setOnClickListener(this);
        }
        // Listeners are bound before the pre-fill so restored values update visibility, the tag
        // grid and the button as a user choice would.
        bindListeners();
        fillFromResume();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1902L, 1001L), 1L);
        }
    }
}
