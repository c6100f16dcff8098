/*
 * Lets the user write or re-edit a diary entry for a part-time job application: title, body, date
 * range, location and photos, then hands it to the VolunteerCommitPresenter through performCommit.
 * initView reads the ids from the Intent, wires every widget and the date and location pickers,
 * and when reEdit is set asks the presenter for the saved entry, which comes back through
 * showDetail to fill the form. Photo capture runs through a bottom list, a camera permission check
 * and onActivityResult, each step forwarding to the presenter. startTime and endTime are shared by
 * the date picker, showDetail and the commit button.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.LocationBottomDialog;
import com.obdatix.customer.jobs.job.entity.SelectedDateBean;
import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ListUtils;
import app.util.ToastUtil2;
import app.jobs.contract.VolunteerCommitContract;
import app.jobs.presenter.VolunteerCommitPresenter;
import e.g0.d.e.c.support.DateFormatUtil;
import router.navigation.NavigationBuilderImpl;
import app.dialog.bottomlist.BottomListDialog;
import app.dialog.bottomlist.CommonDialog;
import app.image.viewer.ImageViewBuilder;
import app.eventbus.EventBus2;
import app.model.entity.JobModel;
import job.confirm.popup.SelectedDateListener;
import job.confirm.popup.SelectedDatePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Function : 写日志
 */
@Route(path = "/jobs/diary/edit")
public class DiaryEditActivity extends AbsBackActivity<VolunteerCommitContract.VolunteerCommitPresenter> implements VolunteerCommitContract.VolunteerCommitView {
    public EditText titleEdit;
    public EditText contentEdit;
    public TextView wordCountView;
    public SelectPhotoLayout selectPhotoLayout;
    public TextView tipsButton;
    public View timeLayout;
    public View locationLayout;
    public TextView locationView;
    public TextView timeView;
    public View tipsLayout;
    public Button commitButton;

    /**
     * Both ids come from Intent extras and stay -1 when the extra is missing; a missing apply id
     * ends the screen in initView, while a missing job id only skips the tips fetch.
     */
    public long partJobApplyId;
    public long partJobId;
    /**
     * Epoch milliseconds of the chosen range; both stay 0 until a date is picked or a saved entry
     * is loaded, and are sent to performCommit as they are.
     */
    public long startTime;
    public long endTime;

    public LocationBottomDialog locationDialog;
    public SelectedDatePopup datePicker;
    /**
     * True when an existing entry is being changed; it triggers fetchDetail and relabels the
     * commit button.
     */
    public boolean reEdit;

    public static final String REEDIT_EXTRA = "reEdit";
    /**
     * Serves as the permission request code and also as the activity request code whose result
     * goes to takePhotoCallBack.
     */
    public static final int REQUEST_CODE_CAMERA = 101;
    public PermissionDenyDialog permissionDenyDialog;

    /**
     * Caps only the number shown in the counter; it does not limit what can be typed.
     */
    public static final int MAX_WORD_COUNT = 5000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_edit;
    }

    @Override
    public void addImageFile(File file) {
        selectPhotoLayout.addFile(file);
    }

    @Override
    public void initView() {
        // Created before any listener is wired; the listeners and the fetches at the end of this
        // method all go through presenter.
        new VolunteerCommitPresenter(this);
        if (getIntent() != null) {
            partJobApplyId = getIntent().getLongExtra("partJobApplyId", -1L);
            partJobId = getIntent().getLongExtra("partJobId", -1L);
            reEdit = getIntent().getBooleanExtra(REEDIT_EXTRA, false);
        } else {
            // Without an Intent only the apply id gets the sentinel, which the check below turns
            // into an early exit.
            partJobApplyId = -1L;
        }
        // finish() does not return, so initView returns right after it on a missing id.
        if (partJobApplyId == -1L) {
            ToastUtil2.showShortStr("操作失败");
            finish();
            return;
        }
        setTitle("写日志");
        titleEdit = findViewById(R.id.title);
        contentEdit = findViewById(R.id.content);
        wordCountView = findViewById(R.id.tv_count);
        selectPhotoLayout = findViewById(R.id.select_photo);
        tipsButton = findViewById(R.id.model_button);
        timeLayout = findViewById(R.id.time_ll);
        locationLayout = findViewById(R.id.location_ll);
        locationView = findViewById(R.id.location_tv);
        timeView = findViewById(R.id.time_tv);
        tipsLayout = findViewById(R.id.tips_ll);
        commitButton = findViewById(R.id.button);

        datePicker = new SelectedDatePopup(this);
        datePicker.setOnDateSelectedListener(new SelectedDateListener() {
            @Override
            public void onSelectedDateDismiss(List<SelectedDateBean> list) {
                // An empty pick leaves the earlier range and the label unchanged.
                if (list == null || list.size() == 0) {
                    return;
                }
                // The list is read as ordered, so for three picked days start comes from the first
                // entry and end from the last; the middle one is ignored.
                int size = list.size();
                if (size == 1) {
                    // 选择一天的时候,开始时间和结束时间是一样的
                    startTime = endTime = list.get(0).getTimeStamp();
                } else {
                    startTime = list.get(0).getTimeStamp();
                    endTime = list.get(size - 1).getTimeStamp();
                }
                // Refreshes the label and its tint from the fields just set.
                showDateRange(startTime, endTime);
            }
        });
        locationDialog = new LocationBottomDialog(this);
        // The address chosen in the bottom dialog replaces the label text and switches it to the
        // filled style.
        locationDialog.setDialogCallBack(address -> updateLocationText(address));

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts Java chars after each edit; 4200 shows 4200, while 5200 shows 5000
                // because the display is capped.
                int length = s.toString().length();
                if (length >= MAX_WORD_COUNT) {
                    wordCountView.setText(getString(R.string.diary_word_count, MAX_WORD_COUNT));
                } else {
                    wordCountView.setText(getString(R.string.diary_word_count, length));
                }
            }
        });

        selectPhotoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.SelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                openCameraChoice();
            }

            @Override
            public void onPhotoClick(ImageView view, List<String> list, int index) {
                //预览
                ImageViewBuilder.ImagePreviewBuilder.with(DiaryEditActivity.this)
                        .images((ArrayList<String>) list)
                        .index(index)
                        .isShowSave(false)
                        .show(view);
            }

            @Override
            public void onPhotoDelete(String realUrl) {
                // The presenter is told which photo URL was removed from the layout.
                presenter.deletePhoto(realUrl);
            }
        });

        // Opens the job detail page with toVolunteer set; the button stays hidden until showTips
        // reports that tips exist.
        tipsButton.setOnClickListener(v ->
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", partJobId)
                        .withBoolean("toVolunteer", true)
                        .navigation(getViewActivity()));

        timeLayout.setOnClickListener(v -> showPopupAtRoot(datePicker));

        locationLayout.setOnClickListener(v -> {
            // Avoids stacking a second dialog on repeated taps and seeds it with the current label
            // text.
            if (!locationDialog.isShowing()) {
                locationDialog.show(locationView.getText().toString());
            }
        });

        // Reads every value at tap time, so the title, body, location label and current range are
        // what gets sent, with 0 for a range never chosen.
        commitButton.setOnClickListener(v -> presenter.performCommit(partJobApplyId, titleEdit.getText().toString(), contentEdit.getText().toString(), locationView.getText().toString(), startTime, endTime));

        // Puts both rows into the empty, black-tinted state before any data arrives.
        updateLocationText(null);
        updateTimeText(null);

        // The saved entry arrives later through showDetail.
        if (reEdit) {
            presenter.fetchDetail(partJobApplyId + "");
            commitButton.setText("重新提交");
        }
        // Tips are only looked up when a job id was passed.
        if (partJobId != -1L) {
            presenter.fetchTipsStatus(partJobId + "");
        }
    }

    private void updateLocationText(@Nullable String locationText) {
        Drawable drawable = getResources().getDrawable(R.drawable.diary_location_icon);
        applyTextWithIcon(locationView, drawable, locationText);
    }

    private void updateTimeText(@Nullable String timeText) {
        Drawable drawable = getResources().getDrawable(R.drawable.diary_time_icon);
        applyTextWithIcon(timeView, drawable, timeText);
    }

    //当文本没有内容的时候使用黑色，有内容的时候使用主题色
    private void applyTextWithIcon(TextView textView, Drawable drawable, @Nullable String text) {
        // Null and empty text both give the black icon and text; any other text uses the c_main
        // color for both.
        if (TextUtils.isEmpty(text)) {
            drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.black));
        } else {
            drawable.setColorFilter(getResources().getColor(R.color.c_main), PorterDuff.Mode.SRC_IN);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.c_main));
        }
        // Setting null clears the label, which is how the empty state is shown.
        textView.setText(text);
    }

    private void openCameraChoice() {
        // The two handlers line up with the first two texts; no handler is given for the third.
        BottomListDialog.Companion.with(this)
                .withItemTexts("拍照", "我的相册", "取消")
                .withItemClicks(v -> {
                    //拍照
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Runtime permission checks apply only from API 23; below that the camera
                        // permission is granted at install, so the photo is taken directly.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in onRequestPermissionsResult under the same
                            // request code.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                        } else {
                            presenter.takePhoto(this);
                        }
                    } else {
                        presenter.takePhoto(this);
                    }
                }, v -> {
                    //相册
                    presenter.takePhotoByLocal(this);
                }).show();
    }

    private String formatDate(long time) {
        return DateFormatUtil.dateToStr(new Date(time));
    }

    private void showDateRange(long startTime, long endTime) {
        // A one-day pick shows the same date on both sides of the hyphen, because startTime equals
        // endTime.
        updateTimeText(formatDate(startTime) + "-" + formatDate(endTime));
    }

    private void initSelectedDates(long startTime, long endTime) {
        // 0 is the unset default of the fields, so the picker keeps no preselection then.
        if (startTime == 0 || endTime == 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        SelectedDateBean start = new SelectedDateBean();
        start.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so March is stored as 2.
        start.setMonth(calendar.get(Calendar.MONTH));
        start.setYear(calendar.get(Calendar.YEAR));

        calendar.setTimeInMillis(endTime);
        SelectedDateBean end = new SelectedDateBean();
        end.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        end.setMonth(calendar.get(Calendar.MONTH));
        end.setYear(calendar.get(Calendar.YEAR));
        // Preselects the saved range so reopening the picker shows it.
        datePicker.initSelectDate(start, end);
    }

    private void showPopupAtRoot(PopupWindow popupWindow) {
        View rootView = findViewById(R.id.root_view);
        // Shows nothing if the layout has no root_view or the popup is null.
        if (rootView != null && popupWindow != null) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed captures only hide the progress indicator and skip both callbacks.
        if (resultCode != Activity.RESULT_OK) {
            hideProgress();
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                presenter.takePhotoCallBack();
                break;
            // Request code 100 is routed to takePhotoByLocalCallBack together with the returned
            // Intent.
            case 100:
                presenter.takePhotoByLocalCallBack(data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves at once; only the negative button exits.
        new CommonDialog.CommonDialogBuilder(this)
                .withContent("是否放弃编辑日志，放弃后内容会清空！")
                .withTitle("提示")
                .withPositive("继续编辑")
                .withNegative("放弃")
                .withOnNegativeClickListener((v, dialog) -> {
                    dialog.dismiss();
                    // This calls the activity's own onBackPressed, which closes the screen after
                    // the dialog is dismissed.
                    super.onBackPressed();
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty result means the request was interrupted, so neither the photo nor the deny
            // dialog follows.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.takePhoto(this);
            } else {
                showCameraPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showCameraPermissionDialog() {
        // Built once and reused on later denials, so the listener and subtitle are set only the
        // first time.
        if (permissionDenyDialog == null) {
            permissionDenyDialog = new PermissionDenyDialog();
            permissionDenyDialog.setPermissionDialogListener(() -> {
                // Rechecks the permission when the dialog reports back and continues to the camera
                // only if it is now granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    permissionDenyDialog.dismiss();
                    presenter.takePhoto(this);
                }
            });
            permissionDenyDialog.setSubTitle(getString(R.string.camera_denied_title));
        }
        permissionDenyDialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
    }

    //-------------------------VolunteerCommitView实现
    @Override
    public void showCommitSuccess() {
        new CommonDialog.CommonDialogBuilder(this)
                .withContent("请耐心等待，内容需要1-3个工作日的审核，优质的内容越容易被官方平台选中推荐在平台展示，获取额外青豆奖励哦！")
                .withTitle("提交成功")
                .withPositive("知道了")
                .withSinglePositive(true)
                .withOnPositiveClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@Nullable View v, @Nullable AlertDialog dialog) {
                        // Sets the result, posts a JobModel event on EventBus2, then closes, all
                        // when the user confirms.
                        setResult(Activity.RESULT_OK);
                        EventBus2.getInstance().post(new JobModel());
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showDetail(VolunteerDetailResp data) {
        titleEdit.setText(data.getTitle());
        locationView.setText(data.getSite());
        contentEdit.setText(data.getContent());
        // Puts the cursor after the loaded text.
        contentEdit.setSelection(data.getContent().length());
        if (!TextUtils.isEmpty(data.getStartTime())) {
            // The times arrive as strings of epoch milliseconds; empty ones leave the field at its
            // current value.
            startTime = Long.parseLong(data.getStartTime());
        }
        if (!TextUtils.isEmpty(data.getEndTime())) {
            endTime = Long.parseLong(data.getEndTime());
        }

        updateLocationText(data.getSite());
        // The label and picker are filled only when both ends are present.
        if (!TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
            showDateRange(Long.parseLong(data.getStartTime()), Long.parseLong(data.getEndTime()));
            initSelectedDates(Long.parseLong(data.getStartTime()), Long.parseLong(data.getEndTime()));
        }

        if (!ListUtils.isEmpty(data.getUrls())) {
            // initMap gets the saved URLs first; the layout thumbnails are added afterwards.
            presenter.initMap(data.getUrls());
            // The idle handler runs when the main message queue next goes idle, and returning
            // false removes it after that one run.
            Looper.myQueue().addIdleHandler(() -> {
                for (String url : data.getUrls()) {
                    selectPhotoLayout.addLocalPath(url);
                }
                return false;
            });
        }
    }

    @Override
    public void showLocation(String address) {
        updateLocationText(address);
    }

    @Override
    public void showTips(boolean isHaveTips) {
        // GONE, not INVISIBLE, so the hidden button takes no space.
        tipsButton.setVisibility(isHaveTips ? View.VISIBLE : View.GONE);
    }
}
