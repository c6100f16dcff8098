/*
 * The second of three resume steps shows the user's self-introduction, tags, photos and a credit
 * score from a UserBean. The user edits each of these in a child screen, and the next button is
 * enabled once any one of them has content. initView binds the views and reads the bean and
 * percent from the intent extras, then either calls initData or calls getUserResumeInfo. initData,
 * the result handlers and the photo callbacks set the four has* flags, and updateNextButtonState
 * reads them. Photos are tracked in both photoBeans and selectPhotoLayout. finish always returns
 * the bean, percent and shouldFinish to the caller with RESULT_OK.
 */
package com.obdatix.customer.me.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.customer.me.entity.UserTagVos;

import app.util.ListUtils;
import app.util.ActivityUtil;
import app.util.ServerConfig;
import app.util.ToastUtil2;
import app.core.common.util.GlideEngineFactory;
import app.contract.ResumeBaseContract;
import app.me.presenter.ResumeEditPresenter;
import e.g0.h.common.permission.PermissionCallback;
import e.g0.h.common.presenter.Presenter;
import app.tracking.ClickTracker;
import app.remoteconfig.RemoteConfig;
import app.image.viewer.ImageViewBuilder;
import router.navigation.NavigationBuilderImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人资料2/3
 */

public class UserResumeStepTwoActivity extends UserResumeBaseActivity {
    /**
     * Placeholder shown instead of the introduction text when it is empty; setIntroductionText
     * swaps it with tvResumeIntroduce.
     */
    public TextView tvOneSub;
    /**
     * Placeholder shown when there are no tags; it is swapped with llResumeTag.
     */
    public TextView tvTwoSub;
    public TextView tvIntroductionScore;
    public TextView tvZmScore;
    public RelativeLayout rlResumeIntroduce;
    public RelativeLayout rlResumeTags;
    public TextView tvResumeIntroduce;
    public LinearLayout llResumeTag;
    public LinearLayout llResumeAliCredit;
    public TextView tvAliCredit;
    public Button btnNext;
    public SelectPhotoLayout selectPhotoLayout;

    /**
     * Each flag records whether one section has content; updateNextButtonState enables the next
     * button when at least one of them is true.
     */
    public boolean hasIntroduction;
    public boolean hasTags;
    public boolean hasPhotos;
    public boolean hasZmScore;

    @Override
    public int getLayoutId() {
        return R.layout.me_resume_step_two_activity;
    }

    /**
     * Only adds the path to the layout; unlike addImageFile it does not refresh the next button.
     */
    @Override
    public void addImageBeanpath(String path) {
        selectPhotoLayout.addLocalPath(path);
    }

    /**
     * Refreshes the button after adding, but leaves hasPhotos unchanged, so the button still
     * depends on flags set elsewhere.
     */
    @Override
    public void addImageFile(File file) {
        selectPhotoLayout.addFile(file);
        updateNextButtonState();
    }

    /**
     * Hands back the possibly edited bean and percent with RESULT_OK on every finish, including
     * back navigation, so the caller can refresh from them.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("mUserBean", this.userBean);
        intent.putExtra("percent", this.percent);
        intent.putExtra("finish", shouldFinish);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * userBean must be non-null here; initView calls this when the launch extras already carry a
     * bean.
     */
    @Override
    public void initData() {
        // taskScore is optional; when it is missing, both score labels keep their layout text.
        if(userBean.taskScore != null){
            tvIntroductionScore.setText(userBean.taskScore.introductionScore);
            tvZmScore.setText(userBean.taskScore.zmScore);
        }
        //自我介绍
        setIntroductionText(userBean.introduction);

        //设置标签
        List<UserTagVos> userTags = userBean.userTags;
        // A null or empty tag list shows the placeholder instead. The tag container is cleared
        // before adding, so repeated calls don't stack views.
        if(userTags != null && userTags.size() > 0){
            tvTwoSub.setVisibility(View.GONE);
            llResumeTag.removeAllViews();
            llResumeTag.addView(getChangeableView(userBean.userTags, 0));
            llResumeTag.setVisibility(View.VISIBLE);
            hasTags = true;
        } else {
            tvTwoSub.setVisibility(View.VISIBLE);
            llResumeTag.setVisibility(View.GONE);
            hasTags = false;
        }
        // showPhotos also sets photoBeans and hasPhotos, which photo deletion and removeView
        // depend on.
        showPhotos(userBean.userImages);

        //设置芝麻信用分
        int zmScore = userBean.zmScore;
        // A score of zero or below counts as absent and leaves the label text unchanged.
        if(zmScore > 0){
            tvAliCredit.setText(String.valueOf(zmScore));
            hasZmScore = true;
        } else {
            hasZmScore = false;
        }
        updateNextButtonState();
    }

    @Override
    public void initView() {
        setToolbarDividerVisible(false);
        tvIntroductionScore = (TextView) findViewById(R.id.tv_introductionScore);
        tvZmScore = (TextView) findViewById(R.id.tv_zmScore);
        rlResumeTags = (RelativeLayout) findViewById(R.id.rl_resume_tags);
        rlResumeIntroduce = (RelativeLayout) findViewById(R.id.rl_resume_introduce);
        tvOneSub = (TextView) findViewById(R.id.tv_one_sub);
        tvTwoSub = (TextView) findViewById(R.id.tv_two_sub);
        tvResumeIntroduce = (TextView) findViewById(R.id.tv_resume_introduce);
        llResumeTag = (LinearLayout) findViewById(R.id.ll_resume_tag);

        llResumeAliCredit = (LinearLayout) findViewById(R.id.ll_resume_ali_credit);
        tvAliCredit = (TextView) findViewById(R.id.tv_ali_credit);
        btnNext = (Button) findViewById(R.id.btn_next);
        selectPhotoLayout = (SelectPhotoLayout) findViewById(R.id.laySelectPhoto);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rlResumeIntroduce.setOnClickListener(this);
        rlResumeTags.setOnClickListener(this);
        llResumeAliCredit.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Without extras only getUserResumeInfo is called, so neither the title percentage nor
        // initData is handled here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userBean = (UserBean) bundle.getSerializable("userbean");
            percent = bundle.getString("percent");
            // An empty percent is fetched from the presenter; otherwise the title shows it
            // directly, so "45" gives a title ending in "45%".
            if(TextUtils.isEmpty(percent)){
                presenter.getPercentage();
            } else {
                setTitle("简历完善度"+ percent + "%");
            }
            // Without a bean, a loading dialog is shown while getUserResumeInfo runs, and initData
            // is not called at this point.
            if (userBean == null) {
                showLoadingDialog();
                getUserResumeInfo();
                presenter.getPercentage();
            } else {
                initData();
            }
        } else {
            getUserResumeInfo();
        }



        // Photo layout callbacks: the camera tile starts the storage-permission check that leads
        // to the gallery, a tap opens a preview, and a delete goes through the presenter.
        selectPhotoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                requestStoragePermissionFor(UserResumeStepTwoActivity.this);
            }

            @Override
            public void onPhotoClick(ImageView view, List<String> pathList, int index) {
                //启动照片查看界面，将照片地址列表以及当前索引传过去
                ImageViewBuilder.ImagePreviewBuilder.with(UserResumeStepTwoActivity.this)
                        .images((ArrayList<String>) pathList)
                        .index(index)
                        .isShowSave(false)
                        .show(view);

            }

            // Returns true in every branch; the layout's view is removed later in removeView, not
            // here.
            @Override
            public boolean onPhotoDelete(View view, String imagePath) {
                // Only a ResumeEditPresenter handles deletion; with any other presenter the call
                // does nothing.
                if (getPresenter(UserResumeStepTwoActivity.this) instanceof ResumeEditPresenter){
                    if(TextUtils.isEmpty(imagePath)){
                        ToastUtil2.showShortStr("删除失败");
                        return true;
                    }

                    PhotoBean imageBean = null;
                    // The loop looks for the PhotoBean whose imageMax equals the path and does not
                    // stop early, so with duplicate paths the last match is used.
                    for (int i = 0; i<photoBeans.size();i=i+1) {
                        if(photoBeans.get(i).getImageMax().equals(imagePath)){
                            imageBean = photoBeans.get(i);
                        }
                    }

                    if(null==imageBean){
                        ToastUtil2.showShortStr("删除失败");
                        return true;
                    }
                    ((ResumeEditPresenter) getDeletePresenter(UserResumeStepTwoActivity.this)).deletePhoto(view, imageBean);
                }
                return true;
            }
        });

        // A remote flag controls whether the credit row is shown; any value other than "1",
        // including the default "0", hides it.
        String showSesameCredit = RemoteConfig.getValue("isSesameOpen","0");
        if("1".equals(showSesameCredit)){
            llResumeAliCredit.setVisibility(View.VISIBLE);
        } else {
            llResumeAliCredit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, such as a cancelled picker, only hides progress and returns before the
        // base class sees it.
        if (resultCode != RESULT_OK) {
            hideProgress();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Code 100 passes the returned data to the presenter's local-photo callback; code 101
            // tells the presenter that a camera capture has finished.
            case 100:
                presenter.takePhotoByLocalCallBack(data);
                break;
            case 101:
                presenter.takePhotoCallBack();
                break;
            // Code 115 is the tag picker started from onClick, which returns the full tag list
            // under "userTags".
            case 115: {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                ArrayList<UserTagVos> userTagVos = (ArrayList<UserTagVos>) bundle.getSerializable("userTags");
                if (userTagVos != null && userTagVos.size() > 0) {
                    ArrayList<UserTagVos> userTagVos2 = new ArrayList<>();
                    // Copies only UserTagVos items into a new list. If none remain, hasTags
                    // becomes false and userTags is set to that empty list.
                    for (Object item : userTagVos) {
                        if (item instanceof UserTagVos) {
                            userTagVos2.add(((UserTagVos) item));
                        }
                    }
                    if (!ListUtils.isEmpty(userTagVos2)) {
                        tvTwoSub.setVisibility(View.GONE);
                        llResumeTag.removeAllViews();
                        llResumeTag.addView(getChangeableView(userTagVos2, 0));
                        llResumeTag.setVisibility(View.VISIBLE);
                        hasTags = true;
                    } else{
                        hasTags = false;
                    }
                    userBean.userTags = userTagVos2;
                } else {
                    // A missing or empty list clears the tag views and sets userTags to null.
                    tvTwoSub.setVisibility(View.VISIBLE);
                    llResumeTag.removeAllViews();
                    llResumeTag.setVisibility(View.GONE);
                    userBean.userTags = null;
                    hasTags = false;
                }
                // Tags changed, so the button is refreshed and a new percentage is requested.
                updateNextButtonState();
                presenter.getPercentage();

                break;
            }
            case 116: {
                Bundle bundle1 = data.getExtras();
                if (bundle1 == null) {
                    return;
                }
                // Code 116 is the introduction editor. A missing extra falls back to "", which
                // shows the placeholder and clears hasIntroduction.
                String string = bundle1.getString(EditDesActivity.EXTRA_KEY, "");
                setIntroductionText(string);
                userBean.introduction = string;
                presenter.getPercentage();
                break;
            }
            case 188:
                // Code 188 is the gallery opened by openGallery3. Compressed paths are used
                // because compression is switched on there.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (ListUtils.isEmpty(selectList)) {
                    return;
                }
                List<String> selectPaths = new ArrayList<>();
                for (LocalMedia l : selectList){
                    selectPaths.add(l.getCompressPath());
                }
                presenter.selectPhotoslCallBack(selectPaths);
                break;
            default:
                break;
        }
    }

    /**
     * Request codes 116 and 115 match cases in onActivityResult; 121, used for the next step, has
     * no case there and falls to default.
     */
    @Override
    public void onClick(View v) {
        // 数据统计
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_resume_introduce) {
            Bundle bundle = new Bundle();
            bundle.putString(EditDesActivity.EXTRA_KEY, userBean.introduction);
            ActivityUtil.startActivityForResult(context, EditDesActivity.class, bundle, 116);
        } else if (id == R.id.rl_resume_tags) {
            ActivityUtil.startActivityForResult(context, LabelActivity.class, 115);
        } else if (id == R.id.ll_resume_ali_credit) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "芝麻信用");
            // The auth URL comes from remote config, with ServerConfig.authUrl as the default, and
            // the login token is appended directly to it.
            bundle.putString("prdUrl", RemoteConfig.getValue("AuthCredit", ServerConfig.authUrl) + DBUtil.getToken(context));
            bundle.putString("from","homeme_qtbao");
            NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation(UserResumeStepTwoActivity.this);
        } else if (id == R.id.btn_next) {
            // The next step receives the current bean and percent.
            Bundle bundle = new Bundle();
            bundle.putSerializable("userbean", this.userBean);
            bundle.putString("percent", this.percent);
            ActivityUtil.startActivityForResult(context, UserResumeStepThreeActivity.class, bundle, 121);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the picker's image cache once the screen is destroyed, so compressed copies
        // don't accumulate.
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
    }

    /**
     * These dialogs are kept in fields so onResume can dismiss them after the permission is
     * granted outside the app.
     */
    public PermissionDenyDialog cameraPermissionDialog;
    public PermissionDenyDialog storagePermissionDialog;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 104 is the camera permission. A grant takes a photo; a denial or an empty
            // result shows the explaining dialog. Other codes go to the base class.
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.takePhoto(this);
                } else {
                    showCameraPermissionDeniedDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A denial dialog still showing is dismissed once its permission has been granted, for
        // example in system settings, by the time the screen resumes.
        if(null!=storagePermissionDialog && null !=storagePermissionDialog.getDialog() && storagePermissionDialog.getDialog().isShowing() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            storagePermissionDialog.dismiss();
        }
        if(null!=cameraPermissionDialog && null !=cameraPermissionDialog.getDialog() && cameraPermissionDialog.getDialog().isShowing() && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPermissionDialog.dismiss();
        }
    }

    /**
     * Drops the first photoBeans entry with the same imageMax, removes its view, and recomputes
     * hasPhotos from what is left; deleting the only photo sets it to false.
     */
    @Override
    public void removeView(View view, PhotoBean photo) {
        for (int i = 0; i < photoBeans.size();i=i+1) {
            if(photoBeans.get(i).getImageMax().equals(photo.getImageMax())){
                photoBeans.remove(i);
                break;
            }
        }
        selectPhotoLayout.deletePhotoView(view, photo.getImageMax());
        hasPhotos = photoBeans.size() > 0;
        updateNextButtonState();
    }

    @Override
    public void updateList(PhotoBean photo) {
        photoBeans.add(photo);
        hasPhotos = true;
        updateNextButtonState();
    }

    // PermissionHelp----------------------------------------------------------

    private void checkStoragePermissionAndOpen() {
        // From API 23 the storage permission is requested at run time; on older versions the
        // gallery opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRunPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onDenied(List<String> permissions) {
                    showStorageDeniedFor(UserResumeStepTwoActivity.this);
                }

                @Override
                public void onGranted() {
                    openGalleryFor(UserResumeStepTwoActivity.this);
                }
            });
        } else {
            openGallery3();
        }
    }

    /**
     * The listener opens the gallery only if the permission has been granted by then; otherwise
     * the dialog stays up.
     */
    private void showStoragePermissionDeniedDialog() {
        storagePermissionDialog = new PermissionDenyDialog();
        storagePermissionDialog.setPermissionDialogListener(() -> {
            if (ContextCompat.checkSelfPermission(UserResumeStepTwoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                storagePermissionDialog.dismiss();
                openGallery3();
            }
        });
        storagePermissionDialog.setSubTitle(getString(R.string.storage_denied_title));
        storagePermissionDialog.show(getSupportFragmentManager(), "StoragePermissionDenyDialog");
    }

    private void openGallery3() {
        // At most 9 photos in total, so the limit is 9 minus those already held. For example, 3
        // existing photos allow 6 more. A null photoBeans counts as zero.
        int pictureNum = photoBeans == null ? 0 : photoBeans.size();

        // Opens the multi-select image picker with a camera tile, compressing at quality 70 with a
        // minimum compress size of 50; the result comes back as code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)	// 是否使用微信图片选择风格
                .isOriginalImageControl(false)	// 是否使用原图功能
                .maxSelectNum(9-pictureNum)	// 最大图片选择数量
                .imageSpanCount(3)	// 每行显示个数
                .imageEngine(GlideEngineFactory.createGlideEngine())
                .isCamera(true)
                .isCompress(true)
                .compressFocusAlpha(false)
                .compressQuality(70)
                .minimumCompressSize(50)
                .forResult(188);
    }

    /**
     * The listener takes a photo only if camera permission has been granted by then; otherwise the
     * dialog stays up.
     */
    private void showCameraPermissionDeniedDialog() {
        cameraPermissionDialog = new PermissionDenyDialog();
        cameraPermissionDialog.setPermissionDialogListener(() -> {
            if(ContextCompat.checkSelfPermission(UserResumeStepTwoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                cameraPermissionDialog.dismiss();
                presenter.takePhoto(UserResumeStepTwoActivity.this);
            }
        });
        cameraPermissionDialog.setSubTitle(getString(R.string.camera_denied_title));
        cameraPermissionDialog.show(getSupportFragmentManager(), "CameraPermissionDenyDialog");
    }

    /**
     * The anonymous listeners use these static helpers to reach the presenter and the private
     * methods; both presenter getters return the same object.
     */
    public static Presenter getPresenter(UserResumeStepTwoActivity act) {
        return act.presenter;
    }

    public static Presenter getDeletePresenter(UserResumeStepTwoActivity act) {
        return act.presenter;
    }

    public static void requestStoragePermissionFor(UserResumeStepTwoActivity act) {
        act.checkStoragePermissionAndOpen();
    }

    public static void openGalleryFor(UserResumeStepTwoActivity act) {
        act.openGallery3();
    }

    public static void showStorageDeniedFor(UserResumeStepTwoActivity act) {
        act.showStoragePermissionDeniedDialog();
    }

    private void setIntroductionText(String content) {
        // null and "" both count as empty and show the placeholder.
        if (!TextUtils.isEmpty(content)) {
            tvOneSub.setVisibility(View.GONE);
            tvResumeIntroduce.setVisibility(View.VISIBLE);
            tvResumeIntroduce.setText(content);
            hasIntroduction = true;
        } else {
            tvOneSub.setVisibility(View.VISIBLE);
            tvResumeIntroduce.setVisibility(View.GONE);
            hasIntroduction = false;
        }
        updateNextButtonState();
    }

    /**
     * photoBeans refers to the given list itself, or to a new empty list when none is given. Views
     * are filled only while the layout holds no
     * photos yet, so repeated calls don't duplicate them.
     */
    private void showPhotos(List<PhotoBean> userImages) {
        photoBeans = userImages != null ? userImages : new ArrayList<>();
        hasPhotos = (userImages != null && userImages.size() > 0);
        if (userImages == null || selectPhotoLayout.getData() == null || selectPhotoLayout.getData().size() != 0) {
            return;
        }
        List<String> imagePath = new ArrayList<>();
        for (PhotoBean imageBean : userImages) {
            imagePath.add(imageBean.getImageMax());
        }
        // The presenter receives the image paths before their views exist.
        presenter.initMap(imagePath);
        // Adding the views waits until the main looper is idle; returning false removes the
        // handler after it runs once.
        Looper.myQueue().addIdleHandler(() -> {
            for (String path : imagePath) {
                selectPhotoLayout.addLocalPath(path);
            }
            return false;
        });
    }

    private void updateNextButtonState(){
        // The button is off only when all four sections are empty; for example, tags alone enable
        // it.
        if(!hasIntroduction && !hasTags && !hasPhotos && !hasZmScore){
            btnNext.setClickable(false);
            btnNext.setEnabled(false);
        } else {
            btnNext.setClickable(true);
            btnNext.setEnabled(true);
        }
    }
}
