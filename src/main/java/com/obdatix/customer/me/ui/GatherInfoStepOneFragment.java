/*
 * Collects the basic profile for the first step: name, birthday, gender, and whether the user is a
 * student or a worker. onViewCreated finds the views, takes over the host GatherInfoActivity's
 * Next button and prefills the fields from the host's resume, and every click is routed to
 * onClick. Next stays disabled until all four fields are valid. updateBaseInfo then posts them
 * through MineApi and, on success, asks the host to add the container at index 2.
 */
package com.obdatix.customer.me.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.school.ui.dialog.DatePickerPopup;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracking.ClickTracker;
import app.util.CommonUtil;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.view.LimitLengthEditText;
import com.obdatix.common.view.SelectItemView;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import e.g0.b.pagestate.PageStateHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 填写基本资料 1
 */
public class GatherInfoStepOneFragment extends PageFragment implements View.OnClickListener {

    public LimitLengthEditText nameEdit;//名字
    public TextView titleView;//题目
    public TextView nextBtn;
    public SelectItemView femaleView;//性别女
    public SelectItemView maleView;//性别男
    public SelectItemView studentView;//学生
    public SelectItemView workerView;//职场新人

    public TextView birthdayView;
    public DatePickerPopup datePicker;
    public TextView nameErrorView;//姓名报错

    public ResumeBean resume;

    /**
     * Each inserted chunk must consist entirely of Latin letters or characters in U+4E00–U+9FA5.
     * Otherwise the whole chunk is rejected by returning an empty string, while returning null
     * keeps it. Typing "Li" passes, but pasting "Li 2" inserts nothing. Deletions arrive with an
     * empty source and fail the match, yet still go through, because an empty replacement is what
     * a deletion inserts anyway.
     */
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_fragmet_gatherinfo_one, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tvFisrtSee);
        nameEdit = view.findViewById(R.id.etName);
        birthdayView = view.findViewById(R.id.tvBirth);
        femaleView = view.findViewById(R.id.svGirl);
        maleView = view.findViewById(R.id.svBoy);
        studentView = view.findViewById(R.id.svStudent);
        workerView = view.findViewById(R.id.svWorker);
        nameErrorView = view.findViewById(R.id.tvEtError);

        nameEdit.setFilters(new InputFilter[]{nameFilter});

        String title = "初次见面\n先做个简短的介绍吧";
        SpannableString titleText = StringUtil2.changeKeywordColor(Color.parseColor("#00ca88"), title, "简短的介绍");
        titleView.setText(titleText);

        femaleView.setOnClickListener(this);
        maleView.setOnClickListener(this);
        studentView.setOnClickListener(this);
        workerView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        // The Next button is fetched before fillFromResume because the toggles made there call
        // updateNextButton, which uses nextBtn.
        if (getActivity() instanceof GatherInfoActivity) {
            nextBtn = ((GatherInfoActivity) getActivity()).getNextBtn();
            nextBtn.setOnClickListener(this);
        }
        nameEdit.setListener(new LimitLengthEditText.TextChangeListener() {
            @Override
            public void onTextChange(int total) {
                // More than 8 characters shows the error text and the error background; isBeyond
                // also blocks Next.
                nameErrorView.setVisibility(total > 8 ? View.VISIBLE : View.GONE);
                nameEdit.setBackgroundResource(total > 8 ? R.drawable.me_bg_etname_error : R.drawable.me_bg_etname);
                updateNextButton();
            }
        });

        fillFromResume();
    }

    /**
     * Next needs a non-empty name within the limit, a birthday, and one choice from each of the
     * two pairs.
     */
    private void updateNextButton() {
        if (!TextUtils.isEmpty(nameEdit.getText()) && !nameEdit.isBeyond()
                && !TextUtils.isEmpty(birthdayView.getText())
                && (femaleView.selected || maleView.selected)
                && (studentView.selected || workerView.selected)) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    /**
     * Flips the tapped item and clears its partner, so at most one item of a pair is selected.
     * Tapping an item that is already selected clears both, which disables Next.
     */
    private void toggleSelection(SelectItemView select, SelectItemView noselect) {
        select.setSelected(!select.selected);
        noselect.setSelected(false);
        updateNextButton();
    }

    private void hideInputAndClearFocus() {
        CommonUtil.hideInputForce(getActivity());
        nameEdit.clearFocus();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1901L, 1001L), 1L);
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        // Every click first hides the keyboard and removes focus from the name field.
        hideInputAndClearFocus();
        if (view == nextBtn) {
            // Next is only enabled with one item of each pair selected, so each fallback means the
            // other item: MALE when female is not selected, and 2 when student is not selected.
            updateBaseInfo(nameEdit.getText().toString(),
                    femaleView.selected ? "FEMALE" : "MALE", studentView.selected ? 1 : 2, birthdayView.getText().toString());
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1901L, 1001L), 1L);
        } else if (view == femaleView) {
            toggleSelection(femaleView, maleView);
        } else if (view == maleView) {
            toggleSelection(maleView, femaleView);
        } else if (view == studentView) {
            toggleSelection(studentView, workerView);
        } else if (view == workerView) {
            toggleSelection(workerView, studentView);
        } else if (view == birthdayView) {
            // The picker is built once, seeded with the birthday shown at the first tap, and
            // reused afterwards.
            if (datePicker == null) {
                initDayPop(birthdayView.getText().toString());
            }
            datePicker.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Each toggle here starts from an unselected view, so it selects the matching item. Profession
     * 1 maps to student and 2 to worker, the same codes that updateBaseInfo sends.
     */
    private void fillFromResume() {
        if (getActivity() instanceof GatherInfoActivity) {
            this.resume = ((GatherInfoActivity) getActivity()).getResume();
            if (this.resume != null) {
                if (!TextUtils.isEmpty(resume.name)) {
                    nameEdit.setText(resume.name);
                }
                if (!TextUtils.isEmpty(resume.birthday)) {
                    birthdayView.setText(resume.birthday);
                }
                KVBean sex = resume.sex;
                if (sex != null) {
                    if ("男".equals(sex.getValue())) {
                        toggleSelection(maleView, femaleView);
                    } else if ("女".equals(resume.sex.getValue())) {
                        toggleSelection(femaleView, maleView);
                    }
                }
                if (1 == resume.profession) {
                    toggleSelection(studentView, workerView);
                } else if (2 == resume.profession) {
                    toggleSelection(workerView, studentView);
                }
            }
        }
    }

    public void initDayPop(String dateString) {
        datePicker = new DatePickerPopup(getContext(), dateString, getActivity() == null ? null : getActivity().getWindow());
        // The first listener only closes the picker. The second writes the picked date into the
        // birthday field and rechecks Next.
        datePicker.setClickListener(view -> datePicker.dismiss(), view -> {
            String time = datePicker.getDateString();
            birthdayView.setText(time);
            datePicker.dismiss();
            updateNextButton();
        });
    }

    /**
     * 点击下一步
     */
    public void updateBaseInfo(String name, String sex, final int profession, String birthday) {
        // Empty name, sex and birthday values are left out of the request, while profession is
        // always sent.
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            param.put("name", name);
        }
        if (!TextUtils.isEmpty(sex)) {
            param.put("sex", sex);
        }
        param.put("profession", profession + "");
        if (!TextUtils.isEmpty(birthday)) {
            param.put("birthday", birthday);
        }
        if (getActivity() != null) {
            // Errors go through ErrorHandlingSubscriber, the request is tied to the fragment
            // lifecycle, and a loading dialog shows while it runs. Without a host activity nothing
            // is sent.
            ApiFactory.create(MineApi.class).updateResumeBaseData(param)
                    .compose(new ErrorHandlingSubscriber<>(getContext()))
                    .compose(bindToLifecycle())
                    .compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
                    .subscribe(new BaseObserver<BaseResponse>(getContext()) {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Moves on only after a successful response while still hosted by
                            // GatherInfoActivity. Before that, it writes the new profession into
                            // the resume object taken from the host.
                            if (baseResponse.getSuccess() && getActivity() instanceof GatherInfoActivity) {
                                if (resume != null) {
                                    resume.profession = profession;
                                }
                                ((GatherInfoActivity) getActivity()).addIntoContainerByIndex(2);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }
}
