/*
 * Lets a user file a wage-arrears complaint for one job: pick a complaint type from a tag list,
 * enter the amount owed and the amount already paid, describe the reason and attach photos. Photos
 * come from the camera or the gallery, each path guarded by a runtime permission request; results
 * come back through onRequestPermissionsResult and onActivityResult, are compressed, and are added
 * to the photo layout. On submit the form is checked field by field and then passed to the
 * presenter with the job id read in onCreate. The presenter reports back through
 * showComplainResult, which shows a toast or a dialog that closes the host activity with
 * RESULT_OK.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.obdatix.lib.base.mvp.AbsFragment;
import com.zhy.view.flowlayout.FlowLayout;

import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.BitmapUtils;
import app.util.PhotoUtils;
import app.util.ToastUtil2;
import app.util.MeiqiaHelper;
import app.util.NetworkUtils;
import app.jobs.contract.ComplainTaskContract;
import app.jobs.presenter.ComplainSubmitPresenter;
import app.dialog.bottomlist.BottomListDialog;
import app.dialog.bottomlist.CommonDialog;
import app.image.viewer.ImageViewBuilder;
import app.tracking.ClickTracker;
import job.confirm.popup.TagAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountComplainFragment extends AbsFragment<ComplainTaskContract.ComplainTaskPresenter> implements View.OnClickListener, ComplainTaskContract.ComplainTaskView {
    /**
     * Camera output file, set by takePhoto and read back in onActivityResult for request code 101,
     * so it must survive between the two calls.
     */
    public File photoFile;
    public EditText reasonInput;
    public Button saveButton;
    public SelectPhotoLayout photoLayout;
    public EditText payAmountInput;
    public EditText offsetPayInput;
    public boolean isSubmitting;
    /**
     * Type actually sent to the presenter; it is copied from selectedTypeValue only when a type
     * list exists, otherwise it keeps its prior value.
     */
    public String complaintType;
    /**
     * Value of the tag currently chosen; an empty string means the user tapped the chosen tag
     * again to clear it.
     */
    public String selectedTypeValue;
    public View rootView;
    public FixedQtTagFlowLayout tagLayout;
    public ArrayList<ComplaintTypeEntity> complaintTypes;
    public TextView wordCountView;
    public long jobId;
    /**
     * Tag text views in the order the adapter created them, so an index here is meant to match a
     * tag position in highlightTag.
     */
    public ArrayList<TextView> tagViews = new ArrayList<>();

    private void showPhotoDialog() {
        // The first item (take a photo) needs the camera permission on Android M and later; if it
        // is missing, the request with code 104 continues in onRequestPermissionsResult. The
        // second item goes to openGallery.
        BottomListDialog.Companion.with(getContext())
                .withItemTexts("拍照", "从手机相册选择")
                .withItemClicks(v -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                        } else {
                            takePhoto();
                        }
                    } else {
                        takePhoto();
                    }
                }, v -> openGallery())
                .show();
    }

    /**
     * Shows the check icon on the tag at position and removes it from every other tag. Passing -1
     * matches no index, so all tags are cleared.
     */
    private void highlightTag(int position) {
        for (int i = 0; i < tagViews.size(); i++) {  //遍历所有  还原
            if (i != position) {
                tagViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_green_select);
                // setCompoundDrawables needs explicit bounds, unlike the intrinsic-bounds call
                // used to clear the other tags.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tagViews.get(i).setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: type (only when types were
     * supplied), amount owed, amount paid, then reason. For example, a reason of 9 characters
     * after trimming is rejected.
     */
    private void submitComplaint() {
        if (!ListUtils.isEmpty(complaintTypes)) {
            if (TextUtils.isEmpty(selectedTypeValue)) {
                ToastUtil2.showShortStr("请选择拖欠工资类型");
                return;
            } else {
                complaintType = selectedTypeValue;
            }
        }
        String payAmount = payAmountInput.getText().toString();
        String offsetPayAmount = offsetPayInput.getText().toString();
        if (TextUtils.isEmpty(payAmount)) {
            ToastUtil2.showShortStr("应付工资金额不能为空");
            return;
        }
        // The comparison is on the raw text, so it matches exactly the string "0".
        if ("0".equals(payAmount)) {
            ToastUtil2.showShortStr("应付工资金额不能为0");
            return;
        }
        if (TextUtils.isEmpty(offsetPayAmount)) {
            ToastUtil2.showShortStr("已付工资不能为空");
            return;
        }

        String reason = reasonInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason) || reason.length() < 10) {
            ToastUtil2.showShortStr("请详细描述你的投诉理由（不少于10个字）");
            return;
        }
        // The job id is sent as text, together with the photos currently held by the photo layout.
        presenter.postComplainTask(String.valueOf(jobId), complaintType, reason, photoLayout.getData(), payAmount, offsetPayAmount);
    }

    /**
     * The type list travels in the arguments under "data" and is read back in onCreate.
     */
    public static AccountComplainFragment newInstance(ArrayList<ComplaintTypeEntity> complaintTypes) {
        AccountComplainFragment complainFragment = new AccountComplainFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", complaintTypes);
        complainFragment.setArguments(args);
        return complainFragment;
    }

    private void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later the storage permission is requested each time, and the picker
            // opens from onRequestPermissionsResult with code 110. Both branches ask for up to 9
            // pictures with result code 100.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        } else {
            PhotoUtils.selectMultPicture(getActivity(), 9, 100);
        }
    }

    private void showStorageDeniedDialog() {
        final PermissionDenyDialog permissionDenyDialog = new PermissionDenyDialog();
        // The listener opens the picker only once the permission has been granted; while it is
        // still denied, the dialog stays up.
        permissionDenyDialog.setPermissionDialogListener(() -> {
            if (getActivity() == null) {
                permissionDenyDialog.dismiss();
                return;
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionDenyDialog.dismiss();
                PhotoUtils.selectMultPicture(getActivity(), 9, 100);
            }
        });
        permissionDenyDialog.setSubTitle(getString(R.string.storage_denied_title));
        permissionDenyDialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }

    private void showCameraDeniedDialog() {
        final PermissionDenyDialog permissionDenyDialog = new PermissionDenyDialog();
        // Same flow as the storage dialog, but it checks the camera permission and goes on to
        // takePhoto.
        permissionDenyDialog.setPermissionDialogListener(() -> {
            if (getActivity() == null) {
                permissionDenyDialog.dismiss();
                return;
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                permissionDenyDialog.dismiss();
                takePhoto();
            }

        });
        permissionDenyDialog.setSubTitle(getString(R.string.camera_denied_title));
        permissionDenyDialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }

    private void takePhoto() {
        photoFile = PhotoUtils.takePhoto(this, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns early with no message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            if (photoFile != null && photoFile.exists()) {
                // The compressed bitmap is written back over the same file before it is added, so
                // the layout holds the reduced image.
                Bitmap bitmap = BitmapUtils.compressPhoto(photoFile.getAbsolutePath(), 500, 640);
                BitmapUtils.SaveBitmapFile(bitmap, photoFile);
                photoLayout.addFile(photoFile);
            } else {
                ToastUtil2.showShortStr("文件不存在");
            }
        } else if (requestCode == 100) {
            if (data == null) {
                ToastUtil2.showShortStr("选择图片失败");
                return;
            }
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(result)) {
                ToastUtil2.showShortStr("选择图片失败");
                return;
            }
            // On Android Q and later the path comes from getAndroidQToPath instead of getPath.
            // Items with a null path are skipped without a toast.
            boolean androidQ = SdkVersionUtils.checkedAndroid_Q();
            for (int i = 0; i < result.size(); i++) {
                LocalMedia localMedia = result.get(i);
                String path = localMedia.getPath();
                if (androidQ) {
                    path = localMedia.getAndroidQToPath();
                }
                if (StringUtil2.isNotNull(path)) {
                    // Each picked image is compressed into a file obtained from PhotoUtils; if
                    // that file does not exist, the image is dropped and a failure toast is shown.
                    File file = PhotoUtils.getImageFile(getActivity());
                    if (file.exists()) {
                        Bitmap bitmapSpecial = BitmapUtils.compressPhoto(path, 500, 800);
                        BitmapUtils.SaveBitmapFile(bitmapSpecial, file);
                        photoLayout.addFile(file);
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
        switch (v.getId()) {
            case R.id.btnsave:
                // When there is no network the tap is ignored here, and nothing is submitted.
                if (!NetworkUtils.isNetWork(getContext())) {
                    return;
                }
                submitComplaint();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The job id comes from the host activity's intent rather than from the fragment arguments
        // and defaults to 0 when absent.
        jobId = getActivity().getIntent().getLongExtra("jobId", 0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            complaintTypes = (ArrayList<ComplaintTypeEntity>) arguments.getSerializable("data");
        }
        // Clears any selection flag the list arrived with, so every tag starts unselected.
        if (complaintTypes != null && complaintTypes.size() > 0) {
            for (int i = 0; i < complaintTypes.size(); i++) {
                complaintTypes.get(i).isSelected = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jobs_fragmen_account_complain, container, false);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 104:
                // An empty grantResults array counts as denied and shows the explanation dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    showCameraDeniedDialog();
                }
                break;
            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.selectMultPicture(getActivity(), 9, 100);
                } else {
                    showStorageDeniedDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagLayout = (FixedQtTagFlowLayout) rootView.findViewById(R.id.flowTag);
        // Lookups mix rootView and view; both refer to the layout inflated in onCreateView.
        tagLayout.setMarginParam(0);
        saveButton = (Button) view.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(this);
        reasonInput = (EditText) view.findViewById(R.id.reason_de);
        payAmountInput = (EditText) view.findViewById(R.id.sure_pay);
        offsetPayInput = (EditText) view.findViewById(R.id.need_offset_pay);
        wordCountView = rootView.findViewById(R.id.tv_count);
        photoLayout = view.findViewById(R.id.laySelectPhoto);
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoDialog();
            }

            @Override
            public void onPhotoClick(ImageView view, List<String> datas, int position) {
                ImageViewBuilder.ImagePreviewBuilder.with(getContext())
                        .images((ArrayList<String>) datas)
                        .index(position)
                        .isShowSave(false).show(view);
            }
        });
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is capped for display; for example, 120 characters shows 120, and
                // 350 shows 300.
                int textLength = s.toString().length();
                if (textLength >= 300) {
                    wordCountView.setText(getString(R.string.complain_word_count, 300));
                } else {
                    wordCountView.setText(getString(R.string.complain_word_count, textLength));
                }
            }
        });
        tagLayout.setLimitLines(false);
        // At most one tag can be chosen at a time, which matches the single selectedTypeValue.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(new TagAdapter<ComplaintTypeEntity>(complaintTypes) {
            @Override
            public View getView(FlowLayout parent, int position, ComplaintTypeEntity complaintTypeEntity) {
                View view = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
                TextView textView = view.findViewById(R.id.tvTag);
                textView.setText(complaintTypeEntity.label);
                tagViews.add(textView);
                return view;
            }
        });

        tagLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                highlightTag(position);  //方法高亮显示
                // Tapping the chosen tag again clears the selection and all icons; tapping another
                // tag selects it. For example, tapping position 2 twice leaves selectedTypeValue
                // empty and no icon shown.
                if (complaintTypes.get(position).value.equals(selectedTypeValue)) {
                    selectedTypeValue = "";
                    highlightTag(-1);
                } else {
                    selectedTypeValue = complaintTypes.get(position).value;
                }

                return false;
            }
        });
        // Constructed with this fragment as its view once every widget is bound; the instance is
        // not stored here.
        new ComplainSubmitPresenter(this);
    }

    @Override
    public void showComplainResult(ComplainInfoResp data) {
        // With no response body only a toast is shown and the screen stays open.
        if (data == null) {
            ToastUtil2.showShortStr("投诉成功");
        } else {
            new CommonDialog.CommonDialogBuilder(getContext())
                    .withContent(data.getPrompt())
                    .withTitle("投诉成功")
                    .withPositive("知道了")
                    .withNegative("在线客服")
                    .withCanceledOnTouchOutside(false)
                    .withOnNegativeClickListener((v, dialog) -> {
                        dialog.dismiss();
                        MeiqiaHelper.getInstance().toMeiqia(v.getContext());
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }).withOnPositiveClickListener((v, dialog) -> {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
            }).show();
        }

    }
}
