/*
 * Collects user feedback: text, optional photos, a contact type (QQ or WeChat) and a contact
 * number. Two watchers keep the submit button enabled only while isSubmittable passes. A click
 * re-checks the fields with toasts, then hands everything to the presenter and logs the stored
 * phone number. Taking a photo first goes through a camera permission check, while picking one
 * goes straight to the presenter. Both come back through onActivityResult to presenter callbacks,
 * and the presenter returns the chosen paths through addImage into the photo layout.
 */
package com.obdatix.customer.me.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.contract.ImageUploadContract;
import app.dialog.bottomlist.BottomListDialog;
import app.image.viewer.ImageViewBuilder;
import app.me.presenter.FeedbackPresenter;
import app.tracking.ClickTracker;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import e.g0.h.common.permission.PermissionCallback;

import java.util.List;

@Route(path = "/me/feedback", name = "意见反馈")
public class FeedbackActivity extends AbsBackActivity<ImageUploadContract.ImageUploadPresenter> implements ImageUploadContract.ImageUploadView {

    public AppCompatTextView feedbackTipsText;
    public AppCompatTextView selectPhotoTipsText;
    public AppCompatEditText feedbackEditText;

    public SelectPhotoLayout photoLayout;
    public TextView phoneTitleView;
    public TextView userPhoneView;
    public TextView otherContactView;
    public RadioGroup contactRadioGroup;
    public EditText contactEditText;

    public PermissionDenyDialog permissionDenyDialog;
    /**
     * 0 means QQ and 1 means WeChat, as set by the radio listener; it stays 0 until the checked
     * button changes.
     */
    public int contactType = 0;

    /**
     * Request codes that onActivityResult matches to choose the presenter callback for a picked or
     * captured photo.
     */
    public static final int REQUEST_CHOOSE_PHOTO = 100;
    public static final int REQUEST_TAKE_PHOTO = 101;

    @Override
    public int getLayoutId() {
        return R.layout.me_feedback_activity;
    }

    @Override
    public void initView() {
        // Creates the presenter with this activity as its view; the instance is not kept here, and
        // later calls all go through the inherited presenter field.
        new FeedbackPresenter(this);
        setTitle(R.string.me_feedback_title, true, true);
        setToolbarDividerVisible(false);
        feedbackTipsText = findViewById(R.id.tvFeadBackTips);
        TextViewUtils.setTextMiddleBold(feedbackTipsText);
        selectPhotoTipsText = findViewById(R.id.tvSelectPhotoTips);
        TextViewUtils.setTextMiddleBold(selectPhotoTipsText);
        phoneTitleView = findViewById(R.id.tv_phone_title);
        TextViewUtils.setTextMiddleBold(phoneTitleView);
        userPhoneView = findViewById(R.id.tv_user_phone);
        otherContactView = findViewById(R.id.tvOtherContact);
        TextViewUtils.setTextMiddleBold(otherContactView);
        contactRadioGroup = findViewById(R.id.radio_contact);
        contactEditText = findViewById(R.id.et_contact_no);
        feedbackEditText = findViewById(R.id.etFeedback);
        photoLayout = findViewById(R.id.laySelectPhoto);
        TextView submitButton = findViewById(R.id.btnSubmit);
        TextViewUtils.setTextMiddleBold(submitButton);
        // Both fields share one watcher type and the same button, so an edit in either field
        // re-evaluates the whole form.
        feedbackEditText.addTextChangedListener(new ButtonEnableWatcher(submitButton));
        contactEditText.addTextChangedListener(new ButtonEnableWatcher(submitButton));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Passing true makes the first failing rule show its toast, so a click on an
                // invalid form explains why nothing was sent.
                if (isSubmittable(true)) {
                    presenter.submit(feedbackEditText.getText().toString(), photoLayout.getData(), contactType, contactEditText.getText().toString());
                    // The phone number is read again at click time and may be empty; it is logged
                    // after the feedback itself is submitted.
                    String number = DBUtil.getPhone(FeedbackActivity.this);
                    presenter.submitQtsLog(number);
                }
            }
        });

        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoChooser();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> imageList, int position) {
                showImagePreview(imageView, position, imageList);
            }
        });

        contactRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				ClickTracker.onCheckedChanged(this,radioGroup,checkId);
                // Any checked id other than rb_qq is treated as WeChat, which also covers an id of
                // -1 when the group is cleared.
                if (checkId == R.id.rb_qq) {
                    contactEditText.setHint("请输入您的QQ号");
                    contactType = 0;
                } else {
                    contactEditText.setHint("请输入您的微信号");
                    contactType = 1;
                }
            }
        });
        // The phone row is shown only when a stored number exists, and otherwise both of its views
        // are removed from the layout.
        String number = DBUtil.getPhone(FeedbackActivity.this);
        if (TextUtils.isEmpty(number)) {
            phoneTitleView.setVisibility(View.GONE);
            userPhoneView.setVisibility(View.GONE);
        } else {
            phoneTitleView.setVisibility(View.VISIBLE);
            userPhoneView.setVisibility(View.VISIBLE);
            userPhoneView.setText(number);
        }
    }

    private void showPhotoChooser() {
        // The item texts and click handlers are matched by order: the first entry opens the camera
        // through the permission check, and the second picks a photo from local storage.
        BottomListDialog.Companion.with(this)
                .withItemTexts(getString(R.string.me_feedback_take_photo)
                        , getString(R.string.me_feedback_choose_photo))
                .withItemClicks((view) -> {
                    requestCameraPermission();
                }, (view) -> {
                    presenter.takePhotoInLocal();
                }).show();

    }

    private void showImagePreview(ImageView simpleDraweeView, int index, List<String> imageList) {
        ImageViewBuilder.ImagePreviewBuilder.with(this)
                .isShowSave(false)
                .images(imageList)
                .index(index)
                .show(simpleDraweeView);
    }

    /**
     * 动态申请相机权限
     */
    private void requestCameraPermission() {
        // Below Android 6.0 permissions are granted at install time, so the camera is opened
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRunPermission(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {

                @Override
                public void onDenied(List<String> deniedList) {
                    showPermissionDenyDialog();
                }

                @Override
                public void onGranted() {
                    presenter.takePhoto();
                }
            });
        } else {
            presenter.takePhoto();
        }
    }

    /**
     * 显示未获取到相机权限的dialog
     */
    private void showPermissionDenyDialog() {
        // The dialog is built once and reused. Its callback checks the camera permission again and
        // opens the camera only if it has been granted by then; otherwise the dialog stays open.
        if (permissionDenyDialog == null) {
            permissionDenyDialog = new PermissionDenyDialog();
            permissionDenyDialog.setPermissionDialogListener(() -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    permissionDenyDialog.dismiss();
                    presenter.takePhoto();
                }
            });
            permissionDenyDialog.setSubTitle(getString(R.string.camera_denied_title));
        }

        permissionDenyDialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so neither presenter callback runs without a
        // real photo result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            presenter.takePhotoCallBack();
        } else if (requestCode == REQUEST_CHOOSE_PHOTO) {
            presenter.takePhotoInLocalCallBack(data);
        }
    }

    /**
     * Returns false if any field or its text is null. Feedback is checked first: "  too short "
     * trims to 9 characters and fails, even when the contact field is filled. Contact text that is
     * only spaces trims to empty and also fails.
     */
    private boolean isSubmittable(boolean showToast) {
        if (feedbackEditText != null && feedbackEditText.getText() != null && contactEditText != null && contactEditText.getText() != null) {
            if (feedbackEditText.getText().toString().trim().length() < 10) {
                if (showToast) ToastUtil2.showShortStr("反馈内容不能低于10个字哦！");
                return false;
            } else if (TextUtils.isEmpty(contactEditText.getText().toString().trim())) {
                if (showToast) ToastUtil2.showShortStr("您的其他联系方式必填哦！");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }

    @Override
    public void addImage(String uri) {
        // Called through the image upload view contract with a local path; the layout's getData is
        // what submit later sends.
        photoLayout.addLocalPath(uri);
    }

    /**
     * Refreshes the enabled state of a button from isSubmittable after every text change.
     */
    public class ButtonEnableWatcher implements TextWatcher {

        public TextView button;

        public ButtonEnableWatcher(TextView button) {
            this.button = button;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (button != null) {
                // Passes false so that typing never raises the validation toasts.
                button.setEnabled(isSubmittable(false));
            }
        }
    }
}
