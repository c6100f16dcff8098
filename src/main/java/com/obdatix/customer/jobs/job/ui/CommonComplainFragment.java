/*
 * Collects a job complaint and submits it through the complaint presenter. onCreate reads the job
 * id from the host activity's intent, and the complaint types and a fallback type string from the
 * arguments; onViewCreated then calls initView, which wires the tag chips, reason counter and
 * photo picker and creates the presenter. Photos come from the camera or the gallery through
 * permission codes 104 and 110, which lead to request codes 101 and 100; onActivityResult
 * compresses each image and adds it to the photo layout. selectedValue and tagViews are shared by
 * the tag listener, setSelectedTagIcon and submitComplain.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import app.util.BitmapUtils;
import app.util.ListUtils;
import app.util.MeiqiaHelper;
import app.util.PhotoUtils;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import job.confirm.popup.TagAdapter;
import app.jobs.contract.ComplainTaskContract;
import app.jobs.presenter.ComplainSubmitPresenter;
import app.dialog.bottomlist.BottomListDialog;
import app.dialog.bottomlist.CommonDialog;
import app.image.viewer.ImageViewBuilder;
import app.tracking.ClickTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonComplainFragment extends AbsFragment<ComplainTaskContract.ComplainTaskPresenter> implements View.OnClickListener, ComplainTaskContract.ComplainTaskView {

    /**
     * Holds the tag TextViews in position order so setSelectedTagIcon can index them by tag
     * position; the adapter rebuilds it each time position 0 is inflated.
     */
    public ArrayList<TextView> tagViews = new ArrayList<>();
    public long jobId;

    public FixedQtTagFlowLayout tagLayout;
    public ArrayList<ComplaintTypeEntity> complaintTypes;
    public Button saveButton;
    public SelectPhotoLayout photoLayout;
    public EditText reasonEdit;
    public TextView wordCountView;
    public View rootView;
    public File cameraFile;
    /**
     * Sent as the complaint type; it starts as the string from the arguments and is replaced by
     * selectedValue at submit when types were supplied.
     */
    public String complainType;
    /**
     * Value of the chosen complaint type; an empty string means the chosen tag was tapped again
     * and deselected, and null means nothing was ever chosen.
     */
    public String selectedValue;

    private void initView() {
        saveButton = rootView.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(this);
        reasonEdit = rootView.findViewById(R.id.reason_de);
        wordCountView = rootView.findViewById(R.id.tv_count);
        tagLayout = rootView.findViewById(R.id.flowTag);
        tagLayout.setMarginParam(0);
        photoLayout = rootView.findViewById(R.id.laySelectPhoto);
        // Handles camera/gallery choices and preview taps from the photo layout; previews use the
        // layout's own URL list and the tapped index, with saving turned off.
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoPicker();

            }

            @Override
            public void onPhotoClick(ImageView iv, List<String> imageUrls, int position) {
                ImageViewBuilder.ImagePreviewBuilder
                        .with(getContext())
                        .isShowSave(false)
                        .images((ArrayList<String>) (Object) imageUrls)
                        .index(position)
                        .show(iv);
            }
        });
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the length capped at 300, so 350 characters display as 300;
                // the text itself is not cut here.
                int strLen = editable.toString().length();
                if (strLen >= 300) {
                    wordCountView.setText(getString(R.string.complain_word_count, 300));
                } else {
                    wordCountView.setText(getString(R.string.complain_word_count, strLen));
                }
            }
        });


        tagLayout.setLimitLines(false);
        // Only one tag may be selected in the flow layout at a time.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(new TagAdapter<ComplaintTypeEntity>(complaintTypes) {
            @Override
            public View getView(FlowLayout parent, int position, ComplaintTypeEntity entity) {
                // Clearing at position 0 expects views to be requested in order from the first
                // position, which keeps each list index equal to its tag position.
                if (position == 0) {
                    tagViews.clear();
                }
                View view = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
                TextView textView = view.findViewById(R.id.tvTag);
                textView.setText(entity.label);
                tagViews.add(textView);
                return view;
            }

        });

        tagLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag is marked first; if it was already the selected one, the value
                // and every icon are then cleared, so a second tap toggles it off. Example: with
                // selectedValue "x", tapping the tag whose value is "x" sets selectedValue to ""
                // and calls setSelectedTagIcon(-1).
                setSelectedTagIcon(position);
                if (complaintTypes.get(position).value.equals(selectedValue)) {
                    selectedValue = "";
                    setSelectedTagIcon(-1);
                } else {
                    selectedValue = complaintTypes.get(position).value;
                }
                return false;
            }
        });

        // A single complaint type is selected by default
        if (complaintTypes!=null&&complaintTypes.size() ==1){
            selectedValue = complaintTypes.get(0).value;
            setSelectedTagIcon(0);
        }

        // The presenter is created only after the views and listeners exist; the instance is not
        // stored here, and submitComplain calls the inherited presenter field.
        new ComplainSubmitPresenter(this);
    }

    /**
     * Puts the check icon on the tag at iconIndex and clears the others; any index outside
     * 0..size-1, such as -1, clears every tag.
     */
    private void setSelectedTagIcon(int iconIndex) {
        for (int i = 0; i < tagViews.size(); i++) {
            if (i != iconIndex) {
                tagViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable correctImg = ContextCompat.getDrawable(getContext(), R.drawable.icon_green_select);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set from
                // the drawable's minimum size first.
                correctImg.setBounds(0, 0, correctImg.getMinimumWidth(), correctImg.getMinimumHeight());
                tagViews.get(iconIndex).setCompoundDrawables(null, null, correctImg, null);
            }
        }
    }


    /**
     * The type number is stored as a string and the items as a Serializable list under the keys
     * "data" and "type", which onCreate reads back.
     */
    public static CommonComplainFragment newInstance(int Type, ArrayList<ComplaintTypeEntity> items) {

        CommonComplainFragment fragment = new CommonComplainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", items);
        bundle.putString("type", String.valueOf(Type));
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showPhotoPicker() {
        // The first item is the camera and the second the gallery. On Android 6.0 and later the
        // camera opens only when CAMERA is already granted; otherwise the result of the request
        // arrives in onRequestPermissionsResult under code 104.
        BottomListDialog.Companion.with(getContext()).withItemTexts("拍照", "从手机相册选择").withItemClicks(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限(NEED_PERMISSION)
                int permission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                } else {
                    takePhoto();
                }

            } else {
                takePhoto();
            }
        }, v -> {
            openGallery();
        }).show();

    }

    private void openGallery() {
        // On Android 6.0 and later the gallery is reached only through the storage permission
        // request (code 110); older versions open the picker directly for up to 9 images under
        // request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限(NEED_PERMISSION)
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);

        } else {
            PhotoUtils.selectMultPicture(getActivity(), 9, 100);
        }
    }

    private void showStorageDenied() {

        final PermissionDenyDialog dialog = new PermissionDenyDialog();
        // Runs on the deny dialog's action: if the activity is gone it only dismisses; otherwise
        // it re-checks storage permission and opens the gallery only when it is now granted,
        // leaving the dialog up if still denied.
        dialog.setPermissionDialogListener(() -> {
            if (getActivity() == null) {
                dialog.dismiss();
                return;
            }

            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                dialog.dismiss();
                PhotoUtils.selectMultPicture(getActivity(), 9, 100);
            }
        });
        dialog.setSubTitle(getString(R.string.storage_denied_title));
        dialog.show(getChildFragmentManager(), "PermissionDenyDialog");

    }

    private void showCameraDenied() {
        final PermissionDenyDialog dialog = new PermissionDenyDialog();
        // Same flow as the storage dialog, but it re-checks CAMERA and starts the camera.
        dialog.setPermissionDialogListener(() -> {
            if (getActivity() == null) {
                dialog.dismiss();
                return;
            }
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                dialog.dismiss();
                takePhoto();
            }
        });
        dialog.setSubTitle(getString(R.string.camera_denied_title));
        dialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }

    private void takePhoto() {
        // The returned file is kept because onActivityResult reads the camera result for code 101
        // back from this path.
        cameraFile = PhotoUtils.takePhoto(this, 101);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return before any request code is handled.
        if (resultCode != Activity.RESULT_OK) {

            return;
        }
        if (requestCode == 101) {

            if (cameraFile != null && cameraFile.exists()) {
                // The captured photo is compressed with the limits 500 and 640 and written back
                // over the same file before it is added.
                BitmapUtils.SaveBitmapFile(BitmapUtils.compressPhoto(cameraFile.getAbsolutePath(), 500, 640), cameraFile);
                photoLayout.addFile(cameraFile);
            } else {
                ToastUtil2.showShortStr("文件不存在");
            }

        } else if (requestCode == 100) {
            if (data == null) {
                ToastUtil2.showShortStr("选择图片失败");
                return;
            }
            List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectedList)) {
                ToastUtil2.showShortStr("选择图片失败");

                return;
            }

            // Checked once; on Android Q and later each item's getAndroidQToPath replaces getPath.
            boolean androidQ = SdkVersionUtils.checkedAndroid_Q();
            for (int i = 0; i < selectedList.size(); i++) {
                LocalMedia localMedia = selectedList.get(i);
                String path = localMedia.getPath();
                if (androidQ) {
                    path = localMedia.getAndroidQToPath();
                }
                // Items without a usable path are skipped silently; the others are compressed into
                // a new file from PhotoUtils.getImageFile rather than over the source, and a toast
                // appears only when that file does not exist.
                if (StringUtil2.isNotNull(path)) {
                    File file = PhotoUtils.getImageFile(getActivity());
                    if (file.exists()) {
                        BitmapUtils.SaveBitmapFile(BitmapUtils.compressPhoto(path, 500, 800), file);
                        photoLayout.addFile(file);
                    } else {
                        ToastUtil2.showShortStr("选择图片失败");
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);

        // Only the save button is handled; every click is first passed to ClickTracker.
        if (view == saveButton) {
            submitComplain();
        }
    }

    private void submitComplain() {

        // A type must be chosen only when types were supplied; with none, the type from the
        // arguments is sent unchanged.
        if (!ListUtils.isEmpty(complaintTypes)) {
            if (TextUtils.isEmpty(selectedValue)) {
                ToastUtil2.showShortStr("必须要选择投诉类型");
                return;
            } else {
                complainType = selectedValue;
            }
        }
        // Length is measured after trimming, so "  abcd  " counts as 4 and is rejected; the same
        // trimmed text is what gets sent.
        if (reasonEdit.getText().toString().trim().length() < 10) {
            ToastUtil2.showShortStr("字数不能少于10个");
            return;
        }

        // Job id, type, trimmed reason and the photo layout's data go to the presenter; the last
        // two arguments are always empty strings.
        presenter.postComplainTask(String.valueOf(jobId), complainType, reasonEdit.getText().toString().trim(), photoLayout.getData(), "", "");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The job id comes from the host activity's intent, defaulting to 0, not from the fragment
        // arguments.
        jobId = getActivity().getIntent().getLongExtra("jobId", 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            complaintTypes = (ArrayList<ComplaintTypeEntity>) bundle.getSerializable("data");
            complainType = bundle.getString("type");
        }
        if (complaintTypes != null && complaintTypes.size() > 0) {
            // Clears isSelected on every passed type so no earlier selection state is carried in;
            // the selection here is tracked in selectedValue instead.
            for (int i = 0; i < complaintTypes.size(); i++) {
                complaintTypes.get(i).isSelected = false;
            }
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmen_common_complain,container,false);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // initView needs rootView, which onCreateView has already set by this point.
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 104://拍照权限申请返回
                // Only the first grant result is checked, since each request here asks for a
                // single permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许了权限
                    takePhoto();
                } else {
                    showCameraDenied();
                }
                break;
            case 110://读写权限申请返回
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许了权限
                    PhotoUtils.selectMultPicture(getActivity(), 9, 100);
                } else {
                    showStorageDenied();
                }
                break;
            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    @Override
    public void showComplainResult(ComplainInfoResp entity) {
        // A null response only shows a success toast and leaves the activity open; otherwise a
        // dialog shows the server prompt and does not close on a touch outside it.
        if (entity == null) {

            ToastUtil2.showShortStr("投诉成功");
            return;
        }
        new CommonDialog.CommonDialogBuilder(getContext())
                .withContent(entity.getPrompt())
                .withTitle("投诉成功")
                .withPositive("知道了")
                .withNegative("在线客服")
                .withCanceledOnTouchOutside(false)
                .withOnNegativeClickListener((v, dialog) -> {
                    dialog.dismiss();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    MeiqiaHelper.getInstance().toMeiqia(v.getContext());
                })
                .withOnPositiveClickListener((v, dialog) -> {

                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }).show();
    }
}
