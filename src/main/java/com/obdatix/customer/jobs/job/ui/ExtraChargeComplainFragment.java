/*
 * Lets the user file a complaint about an extra charge on a part-time job application. It collects
 * a charge-type tag, the merchant contact, payment and interview details, a reason text and
 * photos, then hands them to the presenter. newInstance packs the application id and the type list
 * into arguments, and onViewCreated reads them, binds the views and listeners, and starts the
 * shared submitEntity. The radio-group listeners show or hide the paid-money and address sections,
 * and validateForm later uses the visibility of those sections to decide what to check. Photos
 * come from the camera (request 101) or the gallery (request 100), each behind a runtime
 * permission, and reach selectPhotoLayout through onActivityResult.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.FixedQtTagFlowLayout;
import com.obdatix.customer.jobs.job.component.FixedTagFlowLayout;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.zhy.view.flowlayout.FlowLayout;

import app.tracking.ClickTracker;
import app.util.BitmapUtils;
import app.util.ListUtils;
import app.util.MeiqiaHelper;
import app.util.PhotoUtils;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import job.confirm.popup.TagAdapter;
import app.jobs.contract.ComplainContract;
import app.jobs.presenter.ComplaintPresenter;
import e.g0.d.e.c.support.JobDetailUtils;
import e.g0.h.common.permission.PermissionCallback;
import app.dialog.bottomlist.BottomListDialog;
import app.dialog.bottomlist.CommonDialog;
import app.image.viewer.ImageViewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 额外收取费用投诉
 */
public class ExtraChargeComplainFragment extends AbsFragment<ComplainContract.ComplainPresenter> implements ComplainContract.ComplainView, View.OnClickListener {
    /**
     * Argument keys used both by newInstance and by onViewCreated, so both sides read and write
     * the same entries.
     */
    public static final String PART_JOB_APPLY_ID = "partJobApplyId";
    public static final String TAG_DATA = "tagData";

    public String partJobApplyId;

    public SelectPhotoLayout selectPhotoLayout;
    public Button btnSubmit;
    public List<ComplaintTypeEntity> complaintTypes;
    /**
     * TextViews created by the tag adapter, in the order getView produced them; updateTagSelection
     * treats an index in this list as the tag position.
     */
    public ArrayList<TextView> tagViews = new ArrayList<>();

    /**
     * Value of the currently chosen complaint type, or empty when the user cleared the choice;
     * validateForm rejects an empty value only when complaintTypes has entries.
     */
    public String selectedValue;

    /**
     * Request body, created once in onViewCreated, filled field by field in validateForm and sent
     * as a whole on submit.
     */
    public ExtraChargeEntity submitEntity;
    public TextView wordCountView;
    public FixedQtTagFlowLayout tagFlowLayout;

    public EditText etReason;

    public View payLayout;
    public View paidMoneyLayout;
    public View addressLayout;
    public View payContentFooter;
    public View addressContentFooter;

    public EditText payContentEditText;
    public EditText contactEditText;
    public EditText paidMoneyEditText;
    public EditText addressEditText;

    /**
     * Both flags are toggled by the radio listeners. isPay is copied into submitEntity, but
     * isInterview is not read by validateForm, which uses the visibility of the address section
     * instead.
     */
    public boolean isPay = true;
    public RadioGroup payRadioGroup;
    public boolean isInterview = true;
    public RadioGroup interviewRadioGroup;

    /**
     * The list goes in through putSerializable, so ComplaintTypeEntity must be serializable for
     * the arguments to be saved and restored.
     */
    public static ExtraChargeComplainFragment newInstance(String partJobApplyId, ArrayList<ComplaintTypeEntity> complaintTypeList) {
        Bundle args = new Bundle();
        args.putString(PART_JOB_APPLY_ID, partJobApplyId);
        args.putSerializable(TAG_DATA, complaintTypeList);

        ExtraChargeComplainFragment fragment = new ExtraChargeComplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called last in onViewCreated, after every view field is bound, because each listener
     * dereferences those fields.
     */
    private void bindListeners() {
        btnSubmit.setOnClickListener(this);
        // The camera tile opens the source chooser. Tapping a thumbnail opens a preview over the
        // layout's current paths, starting at the tapped index, with saving turned off.
        selectPhotoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoSourceDialog();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> dataSource, int position) {
                ImageViewBuilder.ImagePreviewBuilder.with(getContext())
                        .isShowSave(false)
                        .images((ArrayList) dataSource)
                        .index(position)
                        .show(imageView);
            }
        });

        interviewRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.onCheckedChanged(this, group, checkedId);
                // Any id other than the yes button, including -1 after a clearCheck, counts as no
                // interview and hides the address section, so validateForm skips the address
                // check.
                if (checkedId == R.id.rb_meet_yes) {
                    isInterview = true;
                    addressLayout.setVisibility(View.VISIBLE);
                    addressContentFooter.setVisibility(View.VISIBLE);
                } else {
                    isInterview = false;
                    addressLayout.setVisibility(View.GONE);
                    addressContentFooter.setVisibility(View.GONE);
                }
            }
        });

        payRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.onCheckedChanged(this, group, checkedId);
                // Only the paid-money block and the pay footer are toggled here; payLayout itself
                // is left as laid out, so the demanded-amount check in validateForm does not
                // follow this choice.
                if (checkedId == R.id.rb_pay_yes) {
                    isPay = true;
                    paidMoneyLayout.setVisibility(View.VISIBLE);
                    payContentFooter.setVisibility(View.VISIBLE);
                } else {
                    isPay = false;
                    paidMoneyLayout.setVisibility(View.GONE);
                    payContentFooter.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * On a storage grant, opens the multi-picture picker, whose result arrives with request code
     * 100.
     */
    private PermissionCallback permissionStorageCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            PhotoUtils.selectMultPicture(getActivity(), 9, 100);
        }

        @Override
        public void onDenied(List<String> permissions) {
            showStoragePermissionDialog();
        }
    };

    /**
     * On a camera grant, takePhoto returns the target file, which is kept in photoFile so the
     * request-101 result can find it.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {

            photoFile = PhotoUtils.takePhoto(ExtraChargeComplainFragment.this, 101);
        }

        @Override
        public void onDenied(List<String> permissions) {
            showCameraDeniedDialog();

        }
    };
    /**
     * Target of the last camera capture; it must stay set until onActivityResult reads it.
     */
    public File photoFile;

    /**
     * The first item asks for the camera permission before shooting. The second goes through
     * selectPhotos, which asks for storage first where needed.
     */
    private void showPhotoSourceDialog() {
        BottomListDialog.Companion.with(getContext())
                .withItemTexts("拍照", "从手机相册选择")
                .withItemClicks(
                        view -> {
                            requestRunPermisssion(new String[]{Manifest.permission.CAMERA}, permissionCallback);
                        },
                        view -> selectPhotos())
                .show();
    }

    /**
     * 选择图片
     */
    private void selectPhotos() {
        // Runtime permissions exist only from API 23, so older devices open the picker straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0以上获取存储权限
            requestRunPermisssion(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionStorageCallback);
        } else {
            PhotoUtils.selectMultPicture(getActivity(), 9, 100);
        }
    }

    /**
     * The dialog's action closes it only once the camera permission is really granted, and then
     * starts the capture. While the permission is still denied, the dialog stays open. A fragment
     * without an activity just closes it.
     */
    private void showCameraDeniedDialog() {
        PermissionDenyDialog permissionDenyDialog = new PermissionDenyDialog();
        permissionDenyDialog.setPermissionDialogListener(() -> {
            if (null == getActivity()) {
                permissionDenyDialog.dismiss();
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    permissionDenyDialog.dismiss();
                    photoFile = PhotoUtils.takePhoto(ExtraChargeComplainFragment.this, 101);
                }
            }
        });
        permissionDenyDialog.setSubTitle(getString(R.string.camera_denied_title));
        permissionDenyDialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }


    /**
     * Same pattern as the camera dialog, but it checks write-storage and reopens the gallery
     * picker on success.
     */
    private void showStoragePermissionDialog() {
        PermissionDenyDialog permissionDenyDialog = new PermissionDenyDialog();
        permissionDenyDialog.setPermissionDialogListener(() -> {
            if (null == getActivity()) {
                permissionDenyDialog.dismiss();
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    permissionDenyDialog.dismiss();
                    PhotoUtils.selectMultPicture(getActivity(), 9, 100);
                }
            }
        });
        permissionDenyDialog.setSubTitle(getString(R.string.storage_denied_title));
        permissionDenyDialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes, and photoFile is left
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            // The captured file is recompressed in place before being added, so the layout holds
            // the smaller version.
            if (this.photoFile != null && this.photoFile.exists()) {
                Bitmap bitmap = BitmapUtils.compressPhoto(photoFile.getAbsolutePath(), 500, 640);
                BitmapUtils.SaveBitmapFile(bitmap, photoFile);
                selectPhotoLayout.addFile(photoFile);
            } else {
                ToastUtil2.showShortStr("文件不存在");
            }
        }
        if (requestCode == 100) {//多图选择
            if (null == data) {
                ToastUtil2.showShortStr("选择图片失败");
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectList)) {
                ToastUtil2.showShortStr("选择图片失败");
                return;
            }
            // On Android Q and later the media's Q-specific path replaces getPath. An empty path
            // skips that item without any message.
            boolean android_q = SdkVersionUtils.checkedAndroid_Q();
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                String path = localMedia.getPath();
                if (android_q) {
                    path = localMedia.getAndroidQToPath();
                }
                if (StringUtil2.isNotNull(path)) {
                    // Each picked image is compressed into a fresh file from getImageFile, and the
                    // gallery original is left alone. If that file is missing, the item is dropped
                    // with a toast and the loop moves on to the next one.
                    File file = PhotoUtils.getImageFile(getActivity());
                    if (file.exists()) {
                        Bitmap bitmap = BitmapUtils.compressPhoto(path, 500, 800);
                        BitmapUtils.SaveBitmapFile(bitmap, file);
                        selectPhotoLayout.addFile(file);
                    } else {
                        ToastUtil2.showShortStr("选择图片失败");
                    }
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Only the submit button is registered with this listener. The presenter receives the
        // filled entity and the current photo list only when every check passes.
        if (v == btnSubmit) {
            if (validateForm()) {
                presenter.submitComplain(submitEntity, selectPhotoLayout.getData());
            }
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure with a toast and false.
     * Fields already written to submitEntity stay set, and each submit rewrites them. Example:
     * with a type chosen, the contact filled and the pay section shown containing 0, the method
     * stops at the amount check and returns false.
     */
    private boolean validateForm() {
        // The type choice is required only when types were supplied.
        if (!ListUtils.isEmpty(complaintTypes)) {
            if (TextUtils.isEmpty(selectedValue)) {
                ToastUtil2.showShortStr("请选择收费类型");
                return false;
            } else {
                submitEntity.type = selectedValue;
            }
        }

        String companyContact = contactEditText.getText().toString().trim();
        if (TextUtils.isEmpty(contactEditText.getText().toString().trim())) {
            ToastUtil2.showShortStr("请输入商家联系方式");
            return false;
        } else {
            companyContact = contactEditText.getText().toString().trim();
            submitEntity.companyContact = companyContact;
        }

        String demandPay = "";
        // isShown is true only when the view and all its ancestors are visible, so a hidden
        // section is skipped and its field is cleared.
        if (payLayout.isShown()) {
            demandPay = payContentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(demandPay)) {
                ToastUtil2.showShortStr("请输入要求缴纳金额");
                return false;
            } else {
                // Only the exact text 0 is rejected; any other input is sent as typed.
                if (demandPay.equals("0")) {
                    ToastUtil2.showShortStr("要求缴纳金额不能为0");
                    return false;
                }
                submitEntity.demandPay = demandPay;

            }
        } else {
            submitEntity.demandPay = "";

        }

        submitEntity.isPay = isPay;

        String interviewPlace = "";
        // The interview flag sent to the presenter comes from the visibility of the address
        // section, which the interview radio controls.
        if (addressLayout.isShown()) {
            interviewPlace = addressEditText.getText().toString().trim();
            if (TextUtils.isEmpty(interviewPlace)) {
                ToastUtil2.showShortStr("请输入面试地址");
                return false;
            } else {
                submitEntity.isInterview = true;
                submitEntity.interviewAddress = interviewPlace;
            }
        } else {
            submitEntity.isInterview = false;
            submitEntity.interviewAddress = "";

        }

        String actualPay = "";
        // When the paid section is hidden, actualPay stays empty, so no earlier value carries
        // over.
        if (paidMoneyLayout.isShown()) {
            if (TextUtils.isEmpty(paidMoneyEditText.getText().toString().trim())) {
                ToastUtil2.showShortStr("请输入已缴纳金额");
                return false;
            } else {
                if (paidMoneyEditText.getText().toString().trim().equals("0")) {
                    ToastUtil2.showShortStr("已缴纳金额不能为0");
                    return false;
                }
                actualPay = paidMoneyEditText.getText().toString().trim();
            }
        }
        submitEntity.actualPay = actualPay;

        String reportReason = etReason.getText().toString().trim();
        // Length is counted on the trimmed text: 9 characters fail and 10 pass.
        if (!TextUtils.isEmpty(reportReason) && reportReason.length() >= 10) {
            submitEntity.complaint = reportReason;
        } else {
            ToastUtil2.showShortStr("请详细描述你的投诉理由（不少于10个字）");
            return false;
        }


        return true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_fragment_extra_charge, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagFlowLayout = view.findViewById(R.id.flowTag);
        tagFlowLayout.setMarginParam(0);
        etReason = view.findViewById(R.id.etReason);
        selectPhotoLayout = view.findViewById(R.id.laySelectPhoto);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        wordCountView = view.findViewById(R.id.tv_count);

        payLayout = view.findViewById(R.id.ll_pay);
        paidMoneyLayout = view.findViewById(R.id.ll_paid_money);
        addressLayout = view.findViewById(R.id.ll_address);
        payContentEditText = view.findViewById(R.id.pay_content);
        payContentFooter = view.findViewById(R.id.pay_content_footer);
        contactEditText = view.findViewById(R.id.contact_content);
        paidMoneyEditText = view.findViewById(R.id.paid_money);
        addressEditText = view.findViewById(R.id.address_content);
        addressContentFooter = view.findViewById(R.id.address_content_footer);

        interviewRadioGroup = view.findViewById(R.id.radio_interview);
        payRadioGroup = view.findViewById(R.id.radio_pay);
        // The presenter instance is not stored here; onClick calls the inherited presenter field.
        new ComplaintPresenter(this);

        // Created before the argument checks so that partJobApplyId can be set on it below.
        submitEntity = new ExtraChargeEntity();

        Bundle bundle = getArguments();
        // Without arguments, or with an empty application id, the host activity is finished and
        // the rest of setup is skipped, including every listener.
        if (null == bundle) {
            finishWithError();
            return;
        } else {
            partJobApplyId = bundle.getString(PART_JOB_APPLY_ID, "");
            // Unchecked cast. The same list backs the adapter and the lookup in the tag click, so
            // their positions line up.
            complaintTypes = (List<ComplaintTypeEntity>) bundle.getSerializable(TAG_DATA);
            if (TextUtils.isEmpty(partJobApplyId)) {
                finishWithError();
                return;
            }
            submitEntity.partJobApplyId = partJobApplyId;
        }

        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is capped at 300: text of 350 characters still shows 300, while 120
                // shows 120. The text itself is not cut here.
                int length = editable.toString().length();
                int count = 300;
                if (length >= count) {
                    wordCountView.setText(getString(R.string.complain_word_count, count));
                } else {
                    wordCountView.setText(getString(R.string.complain_word_count, length));
                }
            }
        });

        tagFlowLayout.setLimitLines(false);
        // The layout allows only one selection at a time; the check icon is drawn separately by
        // updateTagSelection.
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setAdapter(new TagAdapter<ComplaintTypeEntity>(complaintTypes) {
            @Override
            public View getView(FlowLayout parent, int position, ComplaintTypeEntity option) {
                View view = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
                TextView textView = view.findViewById(R.id.tvTag);
                textView.setText(option.label);
                // Appended on every getView call, and updateTagSelection maps each index here to a
                // tag position.
                tagViews.add(textView);
                return view;
            }
        });

        tagFlowLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Marks the tapped tag first. Tapping the tag that is already chosen then clears
                // both the value and every mark through position -1, which matches no index.
                // Example: tapping tag 1 sets its value, and tapping tag 1 again empties it.
                updateTagSelection(position);
                if (complaintTypes.get(position).value.equals(selectedValue)) {
                    selectedValue = "";
                    updateTagSelection(-1);
                } else {
                    selectedValue = complaintTypes.get(position).value;
                }
                return false;
            }
        });

        bindListeners();
    }

    /**
     * Draws the green check at the end of the tag at position and removes the compound drawables
     * from every other tag; -1 clears them all.
     */
    private void updateTagSelection(int position) {
        for (int i = 0; i < tagViews.size(); i++) {
            if (i != position) {
                tagViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_green_select);
                // setCompoundDrawables needs explicit bounds, so the minimum size is set first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tagViews.get(i).setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    private void finishWithError() {
        ToastUtil2.showShortStr(getString(R.string.extra_error));
        getActivity().finish();
    }

    @Override
    public void showComplainResult(ComplainInfoResp complainInfoResp) {
        // A null response only shows a toast and keeps the screen open. A non-null response shows
        // a dialog that a touch outside cannot dismiss, and both of its buttons set RESULT_OK and
        // finish the host.
        if (complainInfoResp == null) {
            ToastUtil2.showShortStr("投诉成功");
        } else {
            new CommonDialog.CommonDialogBuilder(getContext())
                    .withContent(complainInfoResp.getPrompt())
                    .withTitle("投诉成功")
                    .withPositive("复制QQ")
                    .withNegative("在线客服")
                    .withCanceledOnTouchOutside(false)
                    .withOnNegativeClickListener((view, dialog) -> {
                        dialog.dismiss();
                        // Opens the online customer service before closing the host.
                        MeiqiaHelper.getInstance().toMeiqia(view.getContext());
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    })
                    .withOnPositiveClickListener((view, dialog) -> {
                        // Copies the contact from the response to the clipboard.
                        JobDetailUtils.CopyToClipboard(view.getContext(), complainInfoResp.getContact());
                        ToastUtil2.showShortStr("复制成功");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }).show();
        }
    }
}
