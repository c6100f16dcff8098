/*
 * Collects an unpaid-wage complaint and hands it to the presenter. onCreate reads the job id from
 * the host activity's intent, and the complaint types and sample image URLs from the arguments
 * that newInstance builds. onViewCreated binds the inputs, the single-select tag list and the
 * photo picker, then constructs ComplainSubmitPresenter with this view. Photos come from the
 * camera or the gallery, each gated by a runtime permission whose result goes through
 * onRequestPermissionsResult, and onActivityResult compresses them into files added to
 * photoLayout. Tapping save validates the form and posts it; showComplainResult then shows either
 * a toast or a dialog.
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
import app.flowtag.view.adapter.FlowTagAdapter;
import app.dialog.bottomlist.BottomListDialog;
import app.dialog.bottomlist.CommonDialog;
import app.image.viewer.ImageViewBuilder;
import app.tracking.ClickTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unpaid-wage complaint form. It checks the fields in a fixed order, requires chat screenshots,
 * and sends everything through presenter. The server reply comes back in showComplainResult.
 */
public class ArrearsComplainFragment extends AbsFragment<ComplainTaskContract.ComplainTaskPresenter> implements View.OnClickListener,
        ComplainTaskContract.ComplainTaskView {
    /**
     * Type value sent to the server. It is copied from selectedTagValue only when complaint types
     * exist; otherwise it stays null.
     */
    public String complaintTypeValue;
    //拖欠工资类型集合
    public ArrayList<ComplaintTypeEntity> complaintTypes;

    public View rootView;
    public EditText reasonInput;
    public EditText businessContactInput;
    public EditText completedTasksInput;
    public EditText receivingAccountInput;
    public EditText qqNumberInput;
    public TextView wordCountText;
    public TextView viewCaseText;
    /**
     * Read from the host activity's "jobId" intent extra in onCreate, 0 when the extra is absent,
     * and passed to the presenter as a string.
     */
    public long jobId;
    public FixedQtTagFlowLayout tagFlowLayout;
    /**
     * Appended to by the tag adapter's getView, once per inflated tag. highlightTag treats index i
     * here as tag position i, so it depends on the tags being created once each and in order.
     */
    public ArrayList<TextView> tagViews = new ArrayList<>();
    //拖欠工资类型 默认 空
    public String selectedTagValue;
    public Button saveButton;
    public SelectPhotoLayout photoLayout;

    /**
     * File returned by PhotoUtils.takePhoto. onActivityResult reads it back for request 101, so it
     * must be set before the camera result arrives.
     */
    public File cameraFile;
    public boolean hasChosenFile;
    /**
     * Example screenshots shown by the view-case link; the preview opens only when this list is
     * non-empty.
     */
    public ArrayList<String> imageUrls;


    /**
     * Both lists are stored as Serializable under "data" and "urls", and onCreate reads them back
     * by the same keys, so the keys must stay in sync.
     */
    public static ArrearsComplainFragment newInstance(ArrayList<ComplaintTypeEntity> complaintTypes, ArrayList<String> imageUrls) {
        ArrearsComplainFragment arrearsComplainFragment = new ArrearsComplainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", complaintTypes);
        bundle.putSerializable("urls", imageUrls);
        arrearsComplainFragment.setArguments(bundle);
        return arrearsComplainFragment;
    }

    /**
     * 提交
     */
    private void submitComplaint() {
        //工资类型不为空
        if (!ListUtils.isEmpty(complaintTypes)){
            // When types exist a selection is required. The empty string left after a tag is
            // deselected counts as no selection.
            if(!TextUtils.isEmpty(selectedTagValue)) {
                complaintTypeValue = selectedTagValue;
            }else {
                ToastUtil2.showShortStr("请选择拖欠工资类型");
                return;
            }
        }
        String businessConnect = businessContactInput.getText().toString();
        String completeTaskNum = completedTasksInput.getText().toString();
        String receiveAccount = receivingAccountInput.getText().toString();
        String needQqNumber = qqNumberInput.getText().toString();
        if (TextUtils.isEmpty(businessConnect)) {
            ToastUtil2.showShortStr("商家联系方式不能为空");
            return;
        }
        // Only the exact text "0" is rejected. No number parsing is done, so input such as "00"
        // passes.
        if ("0".equals(completeTaskNum) || TextUtils.isEmpty(completeTaskNum)) {
            ToastUtil2.showShortStr("完成任务数量不能为0或空");
            return;
        }
        if (TextUtils.isEmpty(receiveAccount)) {
            ToastUtil2.showShortStr("您的收款账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(needQqNumber)) {
            ToastUtil2.showShortStr("您的QQ号不能为空");
            return;
        }
        //必须上传聊天截图
            if (photoLayout !=null && ListUtils.isEmpty(photoLayout.getData())){
                ToastUtil2.showShortStr("请上传完整的聊天截图");
                return;
            }
        //校验投诉理由
        String reason = reasonInput.getText().toString().trim();

        // Length is counted after trim, so inner spaces count but outer ones do not; for example "
        // abc  " trims to 3 characters and is rejected.
        if (TextUtils.isEmpty(reason) || reason.length() < 10) {
            ToastUtil2.showShortStr("请详细描述你的投诉理由（不少于10个字）");
            return;
        }

        //最后提交接口
        presenter.postComplainTask(String.valueOf(jobId),
                complaintTypeValue, reason, photoLayout.getData(), businessConnect, completeTaskNum, receiveAccount, needQqNumber);
    }

    //添加图片
    private void openGallery() {
        // On API 23 and up, storage access is requested first and the picker opens from case 110
        // of onRequestPermissionsResult. Older versions grant permissions at install time, so the
        // picker opens directly with up to 9 images and request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        } else {
            PhotoUtils.selectMultPicture(getActivity(), 9, 100);
        }
    }

    /**
     * Shown after request 110 is denied; it is the storage counterpart of
     * showCameraPermissionDeniedDialog.
     */
    private void showStoragePermissionDeniedDialog() {
        PermissionDenyDialog permissionDenyDialog = new PermissionDenyDialog();
        // This runs when the user returns from the deny dialog. The dialog closes only if the
        // activity is gone or the permission is now granted, and in the
        // second case the picker opens.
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

    /**
     * 打开拍照权限
     */
    private void showCameraPermissionDeniedDialog() {
        PermissionDenyDialog permissionDenyDialog = new PermissionDenyDialog();
        // Works like the storage listener but checks CAMERA and calls takePhoto once it is
        // granted. While the permission is still missing, the dialog stays open.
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

    /**
     * 拍摄
     */
    private void takePhoto() {
        // Request code 101 is matched in onActivityResult. The returned file is kept so the
        // compressed image can later be written back into it.
        cameraFile = PhotoUtils.takePhoto(this, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either the camera or the picker are ignored without a
        // message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            if (cameraFile != null && cameraFile.exists()) {
                // The compressed bitmap, sized with the arguments 500 and 640, overwrites the
                // camera file in place, and that same file is then added to the photo layout.
                Bitmap bitmap = BitmapUtils.compressPhoto(cameraFile.getAbsolutePath(), 500, 640);
                BitmapUtils.SaveBitmapFile(bitmap, cameraFile);
                photoLayout.addFile(cameraFile);
            } else {
                ToastUtil2.showShortStr("文件不存在");
            }
        } else if (requestCode == 100) {
            if (data == null) {
                ToastUtil2.showShortStr("选择图片失败");
                return;
            }
            // The selector's result list is read from the returned intent; a null intent or an
            // empty list both end with the same failure toast.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(localMedias)) {
                ToastUtil2.showShortStr("选择图片失败");
                return;
            }
            // When checkedAndroid_Q is true, the library's Android Q path replaces getPath for
            // every selected item.
            boolean checkedAndroid_Q = SdkVersionUtils.checkedAndroid_Q();
            for (int i = 0; i < localMedias.size(); i++) {
                LocalMedia localMedia = localMedias.get(i);
                String localMediaPath = localMedia.getPath();
                if (checkedAndroid_Q) {
                    localMediaPath = localMedia.getAndroidQToPath();
                }
                // Entries with no usable path are skipped without a toast.
                if (StringUtil2.isNotNull(localMediaPath)) {
                    // Each image is compressed with the arguments 500 and 800 into the file from
                    // PhotoUtils.getImageFile and added to the layout. If that file does not
                    // exist, the image is dropped with a toast.
                    File imageFile = PhotoUtils.getImageFile(getActivity());
                    if (imageFile.exists()) {
                        Bitmap bitmap = BitmapUtils.compressPhoto(localMediaPath, 500, 800);
                        BitmapUtils.SaveBitmapFile(bitmap, imageFile);
                        photoLayout.addFile(imageFile);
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
        int id = v.getId();
        // Submission runs only when NetworkUtils reports a network; otherwise the tap does nothing
        // here.
        if (id == R.id.btnsave && NetworkUtils.isNetWork(getContext())) {
            submitComplaint();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be attached to an activity when this runs.
        jobId = getActivity().getIntent().getLongExtra("jobId", 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            complaintTypes = (ArrayList<ComplaintTypeEntity>) bundle.getSerializable("data");
            imageUrls = (ArrayList<String>) bundle.getSerializable("urls");
            // Clears isSelected on every passed type so the form starts with nothing chosen.
            if (complaintTypes != null && complaintTypes.size() > 0) {
                for (int i = 0; i < complaintTypes.size(); i++) {
                    complaintTypes.get(i).isSelected = false;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jobs_fragmen_arrears_complain, container, false);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 104 and 110 come from showPhotoChooser and openGallery. Each request asks for a
        // single permission, so only the first grant result is checked.
        switch (requestCode) {
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    takePhoto();
                }else {
                    showCameraPermissionDeniedDialog();
                }
                break;
            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.selectMultPicture(getActivity(), 9, 100);
                } else {
                    showStoragePermissionDeniedDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found through rootView, which onCreateView set to the same view passed in here.
        tagFlowLayout = rootView.findViewById(R.id.flowTag);
        tagFlowLayout.setMarginParam(0);
        saveButton = view.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(this);
        //投诉理由输入框
        reasonInput = view.findViewById(R.id.reason_de);
        businessContactInput = view.findViewById(R.id.sure_business_contact);
        completedTasksInput = view.findViewById(R.id.sure_completed_tasks);
        receivingAccountInput = view.findViewById(R.id.sure_receiving_account);
        qqNumberInput = view.findViewById(R.id.need_qq_number);
        wordCountText = (TextView) rootView.findViewById(R.id.tv_count);
        viewCaseText = (TextView) rootView.findViewById(R.id.tv_view_case);
        photoLayout = view.findViewById(R.id.laySelectPhoto);
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
            showPhotoChooser();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> photos, int index) {
                // Opens a preview of the chosen photos at the tapped index, with saving turned
                // off; the list is cast to ArrayList for the builder.
                ImageViewBuilder.ImagePreviewBuilder.with(getContext()).images((ArrayList<String>) photos).index(index).isShowSave(false).show(imageView);
            }
        });
        viewCaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (!ListUtils.isEmpty(imageUrls)) {
                    ImageViewBuilder.ImagePreviewBuilder.with(getContext()).images(imageUrls)
                            .index(0) //索引位置
                            .isShowSave(false)
                            .show(view);
                }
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
                int length = s.toString().length();
                // The counter caps what it shows at 300; for example, 320 characters still shows
                // 300. The input itself is not limited here.
                if (length >= 300) {
                    wordCountText.setText(getString(R.string.complain_word_count, 300));
                } else {
                    wordCountText.setText(getString(R.string.complain_word_count, length));
                }
            }
        });
        tagFlowLayout.setLimitLines(false);
        // A limit of one selected tag matches the single selectedTagValue field.
        tagFlowLayout.setMaxSelectCount(1);//设置最多选中一个标签
        tagFlowLayout.setAdapter(new FlowTagAdapter<ComplaintTypeEntity>(complaintTypes) {
            @Override
            public View getView(FlowLayout parent, int position, ComplaintTypeEntity s) {
                View itemView = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
                TextView tagTextView = itemView.findViewById(R.id.tvTag);
                tagTextView.setText(s.label);
                tagViews.add(tagTextView);
                return itemView;
            }
        });
        tagFlowLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {//监听点击事件
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag is highlighted first. If its value already equals
                // selectedTagValue, the selection is cleared and highlightTag(-1) removes every
                // check icon, because no index equals -1.
                highlightTag(position);
                //当前选中的条目，再取反一次，否则就重新赋值
                if (complaintTypes.get(position).value.equals(selectedTagValue)){
                    selectedTagValue = "";
                    highlightTag(-1);
                }else {
                    selectedTagValue = complaintTypes.get(position).value;
                }
                return false;
            }
        });
        new ComplainSubmitPresenter(this);
    }

    /**
     * Puts the green check drawable on the right of the tag at position and clears compound
     * drawables on all the others. setBounds is needed because setCompoundDrawables uses each
     * drawable's bounds as they are given.
     */
    private void highlightTag(int position) {
        for (int i = 0; i < tagViews.size(); i++) {
            if (i != position) {
                tagViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_green_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tagViews.get(i).setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    @Override
    public void showComplainResult(ComplainInfoResp complainInfoResp) {
        // A null response still counts as success, but it only shows a toast and leaves the
        // activity open.
        if (complainInfoResp == null) {
            ToastUtil2.showShortStr("投诉成功");
        } else {
            // Touching outside cannot dismiss the dialog, so the user must choose a button, and
            // both buttons finish the activity with RESULT_OK.
            new CommonDialog.CommonDialogBuilder(getContext())
                    .withContent(complainInfoResp.getPrompt()).withTitle("投诉成功")
                    .withPositive("知道了")
                    .withNegative("在线客服")
                    .withCanceledOnTouchOutside(false)
                    .withOnNegativeClickListener((view, dialog) -> {
                        // The customer-service chat opens before the activity finishes with result
                        // RESULT_OK.
                        dialog.dismiss();
                        MeiqiaHelper.getInstance().toMeiqia(view.getContext());
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    })
                    .withOnPositiveClickListener((view, dialog) -> {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }).show();
        }
    }
    // 选择拍照或从相册添加图片
    private void showPhotoChooser() {
        // The first item takes a photo. On API 23 and up it first checks CAMERA and, if the
        // permission is missing, requests it under code 104 and stops. The second item goes
        // through openGallery.
        BottomListDialog.Companion.with(getContext()).withItemTexts("拍照", "从手机相册选择")
                .withItemClicks(v -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            //没有拍摄权限
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                            return;
                        }
                    }
                    takePhoto();
                },
                v -> openGallery()
        ).show();
    }

}
