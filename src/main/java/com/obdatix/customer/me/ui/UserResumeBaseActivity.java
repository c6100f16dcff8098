/*
 * Abstract base for the resume basic-info editing screen; subclasses render userBean in initData.
 * getUserResumeInfo loads a UserBean, stores it and calls initData. The photo path runs from
 * change_head through a bottom list to camera or album. onActivityResult crops the image into
 * photoFile, and uploadHealthImage sends a copy of it. The returned image URL goes to
 * presenter.updateBaseInfo together with the current field values. The presenter answers through
 * showResumeBaseDataUpdate, which merges the result into userBean, re-renders and asks for the
 * completeness percentage. showPercentage then puts that percentage in the title. Camera and album
 * results are cropped only when pickMode equals MODE_AVATAR.
 */
package com.obdatix.customer.me.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.customer.me.entity.UserTagVos;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.yalantis.ucrop.UCrop;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.FileUtil2;
import app.util.MeiqiaHelper;
import app.util.PhotoUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.school.ui.DatePickerPopup;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.contract.ResumeBaseContract;
import app.me.presenter.ResumeEditPresenter;
import app.dialog.bottomlist.CommonDialog;
import app.dialog.bottomlist.BottomListDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
/**
 * 编辑基本信息页面
 */
public abstract class UserResumeBaseActivity extends AbsBackActivity<ResumeBaseContract.ResumeBasePresenter> implements
        View.OnClickListener, ResumeBaseContract.ResumeBaseView {

    /**
     * Of these request codes, CAMERA, ALBUM, CROP and RESUME_EDIT are handled in onActivityResult.
     * Any other code falls through to the default case there.
     */
    public static final int REQUEST_CODE_RESUME_INFO = 0x70;
    public static final int REQUEST_CODE_CAMERA = 0x71;
    public static final int REQUEST_CODE_ALBUM = 0x72;
    public static final int REQUEST_CODE_DATE = 0x73;
    public static final int REQUEST_CODE_EDU = 0x74;
    public static final int REQUEST_CODE_WORK = 0x75;
    public static final int REQUEST_CODE_SKILL = 0x76;
    public static final int REQUEST_CODE_CROP = 0x77;
    public static final int REQUEST_CODE_HEALTH = 0x78;
    public static final int REQUEST_CODE_RESUME_EDIT = 0x79;
    public static final String EXTRA_IMAGE_DEL_KEY = "extra_image_del_key";
    /**
     * Completeness value, set from presenter data or from RESUME_EDIT result extras, and shown in
     * the title as percent followed by "%".
     */
    public String percent;

    public static final int MODE_NONE = 0;
    /**
     * pickMode is compared only with MODE_AVATAR. Camera, album and permission results continue to
     * cropping only in that mode.
     */
    public static final int MODE_AVATAR = 1;


    /**
     * Shared file: the camera writes to it, the album branch replaces it with "avatar.jpg" as the
     * crop output, and uploadHealthImage reads it.
     */
    public File photoFile;
    public Context context;
    public String imagePath = "";
    public List<String> imagePaths;
    public List<PhotoBean> photoBeans;
    public int pickMode;

    /**
     * These fields, together with healthImageUrl, are the exact arguments passed to
     * presenter.updateBaseInfo after an upload.
     */
    public String name = "";
    public String headImg;
    public String qqContact;
    public String wechatContact;
    public String email;

    public String birthday = "";
    public int workYears;
    public int openResume;
    public String city = "";
    public String jobStatus = "";

    public Handler handler;
    public boolean shouldFinish;
    public String healthImageUrl;

    public OnBirthdayListener birthdayListener;
    public DatePickerPopup datePicker;
    public int photoIndex;//照片位置
    public UserBean userBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context is assigned before the presenter is built and before super.onCreate, so code
        // that runs during those calls can already use it.
        context = this;
        new ResumeEditPresenter(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses render userBean here. It is called after the resume loads, after a RESUME_EDIT
     * result that carries a bean, and after each base-info update.
     */
    public abstract void initData();

    /**
     * 上传图片
     */
    private void uploadHealthImage() {
        // imagePath is filled by the camera or album result handling. When it is still empty, the
        // upload is abandoned with a toast.
        if (StringUtil2.isEmpty(imagePath)) {
            ToastUtil2.showShortStr("获取图片失败");
            return;
        }
        try {
            // The copy name splits on dots and uses only the first two parts, so "avatar.jpg"
            // becomes "avatarcopy.jpg". A name with no dot throws and ends up in the catch below.
            // The copy is what gets uploaded, while the form part keeps the original name.
            String copyFileName = photoFile.getName().split("\\.")[0] + "copy." + photoFile.getName().split("\\.")[1];
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), FileUtil2.copy(photoFile,
                    new File(photoFile.getParentFile().getAbsolutePath(), copyFileName)));
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", photoFile.getName(), requestBody);
            ApiFactory.create(MineApi.class).requestUploadHealthImage(part)
                    .compose(new ErrorHandlingSubscriber<Response<BaseResponse<PhotoBean>>, BaseResponse<PhotoBean>>(this) {
                        @Override
                        public boolean isErrorResponse(Integer errorCode, String errorMsg, Boolean success) {
                            return !success;
                        }
                    })
                    .compose(bindToLifecycle())
                    .doOnSubscribe(disposable -> showLoadingDialog())
                    .map(BaseResponse::getData)
                    .subscribe(new BaseObserver<PhotoBean>(this) {
                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(PhotoBean photoBean) {
                            // Only the imageMax URL is used. A null bean or an empty URL produces
                            // a retry toast and no update.
                            if (photoBean != null && !TextUtils.isEmpty(photoBean.getImageMax())) {
                                healthImageUrl = photoBean.getImageMax();
                                // The uploaded URL is the first argument; every other value is the
                                // activity's current field. hasAnchorExperience falls back to 0
                                // when the resume has not loaded yet.
                                presenter.updateBaseInfo(healthImageUrl, name, headImg, qqContact, wechatContact, email,
                                        workYears, birthday, openResume, city, jobStatus, (userBean == null ? 0 : userBean.hasAnchorExperience));
                            } else {
                                ToastUtil2.showShortStr(getString(R.string.connect_server_fail_retry));
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures while copying the file or building the request are only printed, and the
            // user sees no message.
            e.printStackTrace();
        }
    }

    /*弹出权限拒绝dialog*/
    private void showCameraDeniedDialog() {
        PermissionDenyDialog dialog = new PermissionDenyDialog();
        // The listener re-checks the camera permission. It dismisses the dialog and opens the
        // camera only when the permission is now granted; otherwise the dialog stays open.
        dialog.setPermissionDialogListener(() -> {
            if (ContextCompat.checkSelfPermission(UserResumeBaseActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                dialog.dismiss();
                openCamera();
            }
        });
        dialog.setSubTitle(getString(R.string.camera_denied_title));
        dialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
    }

    /*拍照*/
    private void openCamera() {
        // The returned file is where the capture is written. It is kept so the CAMERA result can
        // check it and crop it.
        photoFile = PhotoUtils.takePhoto(this, REQUEST_CODE_CAMERA);
    }


    public void change_by_oldpwd(View v) {
        photoFile = PhotoUtils.takePhotoByLocal(this, REQUEST_CODE_ALBUM);
    }

    public void change_by_phone(View v) {
        // The runtime request is needed only from Android M onward. Its request code must match
        // the case in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 0x68);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    public void change_head(View view) {
        // Texts and click handlers pair by position: the first item runs change_by_phone and the
        // second runs change_by_oldpwd. pickMode is not set here.
        BottomListDialog.with(this)
                .withItemTexts(getString(R.string.me_feedback_take_photo), getString(R.string.me_feedback_choose_photo))
                .withItemClicks(this::change_by_phone, this::change_by_oldpwd)
                .show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void updateList(PhotoBean photoBean) {
    }

    @Override
    public void addImageFile(File file) {

    }

    @Override
    public void removeView(View view, PhotoBean photoBean) {
    }

    @Override
    public void addImageBeanpath(String path) {
    }


    @Override
    public void autoSave(boolean isHaveNext) {

    }

    /**
     * Lays tags out into wrapped rows that fit the screen width minus 30dp. For example, with a
     * row width of 1000 and items of 400, 400 and 300, the first two fill row one (running total
     * 800). The third pushes the total to 1100, so row one is closed and a new row starts with
     * total 300. An empty list returns a root with no rows.
     */
    public View getChangeableView(List<?> objects, int type) {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout childLayout = new LinearLayout(context);
        int width = ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dp2px(context, 30);
        float totalWidth = 0;
        float itemWidth = 0;
        int count = 0;
        for (Object object : objects) {
            LinearLayout parentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.me_resume_user_tag_item, null);
            TextView tvPart = parentLayout.findViewById(R.id.label_text);
            String itemText = "";
            //类型1使用绿色标签样式
            if (type == 1) {
                tvPart.setBackgroundResource(R.drawable.me_label_item_green_bg);
                tvPart.setTextColor(getResources().getColor(R.color.green_v46));
            }
            if (object instanceof UserTagVos) {
                itemText = ((UserTagVos) object).name;
                tvPart.setText(itemText);
                // Item width is the measured text width plus horizontal padding, plus scaleX times
                // (length − 1), plus both layout margins.
                itemWidth = TextViewUtils.GetAllTextViewWidth(tvPart) + tvPart.getPaddingLeft() + tvPart.getPaddingRight()
                        + tvPart.getScaleX() * (itemText.length() - 1)
                        + ((LinearLayout.LayoutParams) tvPart.getLayoutParams()).leftMargin
                        + ((LinearLayout.LayoutParams) tvPart.getLayoutParams()).rightMargin;
            }
            if (object instanceof CertificateBean) {
                itemText = ((CertificateBean) object).name;
                tvPart.setText(itemText);
                // A null certificate name is replaced by "" before its length is taken.
                if (TextUtils.isEmpty(itemText)) {
                    itemText = "";
                }
                itemWidth = TextViewUtils.GetAllTextViewWidth(tvPart) + tvPart.getPaddingLeft() + tvPart.getPaddingRight()
                        + tvPart.getScaleX() * (itemText.length() - 1)
                        + ((LinearLayout.LayoutParams) tvPart.getLayoutParams()).leftMargin
                        + ((LinearLayout.LayoutParams) tvPart.getLayoutParams()).rightMargin;
            }

            totalWidth += itemWidth;
            if (width >= totalWidth) {
                childLayout.addView(parentLayout);
            } else {
                // Rows are attached to the root only when a new row starts, so the row in progress
                // is never added here.
                rootLayout.addView(childLayout);
                childLayout = new LinearLayout(context);
                childLayout.addView(parentLayout);
                totalWidth = itemWidth;
            }
            count++;

            // The last row is attached after the final item, because otherwise it would never
            // reach the root.
            if (objects.size() == count) {
                rootLayout.addView(childLayout);
            }
        }
        return rootLayout;
    }


    @SuppressLint("CheckResult")
    public void getUserResumeInfo() {
        // Stores the loaded bean on the activity before calling initData, so subclasses read it
        // from the field. The loading dialog is only dismissed here and is not shown by this
        // method.
        ApiFactory.create(MineApi.class).getUserResumeDetail(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<UserBean>(this) {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        UserResumeBaseActivity.this.userBean = userBean;
                        initData();
                    }
                });
    }


    public final static int MODE_PHOTO_BASE = 1;

    public void initDayPop(String date) {
        datePicker = new DatePickerPopup(context, date);
        // Cancel just dismisses. Confirm stores the picked date in birthday and passes it to
        // birthdayListener, which must already be set through setOnSetBirthdayListener.
        datePicker.setClickListener(view -> datePicker.dismiss(), view -> {
            birthday = datePicker.getDateString();
            birthdayListener.setBirthDay(birthday);
            datePicker.dismiss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This return applies to every request code, including RESUME_EDIT, so canceled screens
        // change nothing.
        if (resultCode != RESULT_OK) {
            //若用户取消，则也不用继续执行接下来的操作
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (photoFile == null || !photoFile.exists()) {
                    ToastUtil2.showShortStr("文件不存在");
                } else {
                    imagePath = photoFile.getAbsolutePath();
                    // Outside avatar mode the captured path is stored but not cropped or uploaded.
                    if (pickMode == MODE_AVATAR) {
                        Uri uri;
                        // Up to API 23 a plain file URI is used; later versions go through the
                        // FileProvider with authority package name plus ".fileprovider".
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            uri = Uri.fromFile(photoFile);
                        } else {
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
                        }
                        PhotoUtils.cropImage(this, uri, photoFile, REQUEST_CODE_CROP);
                    }
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (pickMode == MODE_AVATAR) {
                    // The crop output goes to "avatar.jpg", which replaces the file chosen
                    // earlier. The crop starts only when the picker returned a data URI and is
                    // limited to 720×720.
                    photoFile = PhotoUtils.getImageFile(context, "avatar.jpg");
                    imagePath = photoFile.getAbsolutePath();
                    if (photoFile != null && photoFile.exists()) {
                        if (intent != null && intent.getData() != null) {
                            UCrop.of(intent.getData(), Uri.fromFile(photoFile))
                                    .withMaxResultSize(720, 720)
                                    .start(this,REQUEST_CODE_CROP);
                        }
                    }
                }
                break;
            case REQUEST_CODE_CROP://裁剪
                // Upload reads photoFile, which the crop step has written to.
                uploadHealthImage();
                break;
            case REQUEST_CODE_RESUME_EDIT:
                // When "finish" is true the screen closes; otherwise "mUserBean" replaces userBean
                // and is re-rendered, and "percent" updates the title.
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                shouldFinish = extras.getBoolean("finish");
                if (shouldFinish) {
                    finish();
                } else {
                    UserBean bean = (UserBean) extras.getSerializable("mUserBean");
                    //获得完善度
                    percent = extras.getString("percent");
                    if (bean != null) {
                        userBean = bean;
                        initData();
                    }
                    if (!TextUtils.isEmpty(percent)) {
                        setTitle("简历完善度" + percent + "%");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showPercentage(SimpleInfoResp resp) {
        // A null response or empty value shows the plain title. For example, "80" gives
        // "简历完善度80%".
        if (resp == null) {
            setTitle("简历完善");
            return;
        }
        percent = resp.getResumePerfection();
        if (!TextUtils.isEmpty(percent)) {
            setTitle("简历完善度" + percent + "%");
        } else {
            setTitle("简历完善");
        }
    }

    @Override
    public void showSexFail(String message) {
        new CommonDialog.CommonDialogBuilder(this)
                .withTitle("修改失败")
                .withContent(message)
                .withPositive("我知道了")
                .withNegative("联系客服")
                .withOnNegativeClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull AlertDialog dialog) {
                        // The negative button opens the customer-service chat through
                        // MeiqiaHelper; the positive button only closes the dialog.
                        MeiqiaHelper.getInstance().toMeiqia(UserResumeBaseActivity.this);
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0x68:
                //相机权限
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When granted, the camera opens only in avatar mode. When denied, the dialog
                    // offers to retry after the user grants the permission.
                    if (pickMode == MODE_AVATAR) {
                        openCamera();
                    }
                } else {
                    showCameraDeniedDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public interface OnPhotoChangedListener {
        void onChanged(List<PhotoBean> photoBeans);
    }

    public void setOnSetBirthdayListener(OnBirthdayListener listener) {
        this.birthdayListener = listener;
    }

    public interface OnBirthdayListener {
        void setBirthDay(String birthDay);
    }

    @Override
    public void showResumeBaseDataUpdate(UserBean userBean) {
        // Merge rules: name, birthday and headImg are copied only when non-empty, sex only when
        // non-null, and profession only when non-zero. qqContact and wechatContact are always
        // overwritten, and openResume comes from this activity's field rather than the response.
        // If no bean is loaded yet, nothing is merged, but initData and the percentage refresh
        // still run.
        if (userBean == null) {
            ToastUtil2.showShortStr(getString(R.string.connect_server_fail_retry));
            return;
        }
        if (this.userBean != null) {
            if (!TextUtils.isEmpty(userBean.name)) {
                this.userBean.name = userBean.name;
            }
            if (userBean.sex != null) {
                this.userBean.sex = userBean.sex;
            }
            if (!TextUtils.isEmpty(userBean.birthday)) {
                this.userBean.birthday = userBean.birthday;
            }
            if (userBean.profession != 0) {
                this.userBean.profession = userBean.profession;
            }
            if (!TextUtils.isEmpty(userBean.headImg)) {
                this.userBean.headImg = userBean.headImg;
            }
            this.userBean.qqContact = userBean.qqContact;
            this.userBean.wechatContact = userBean.wechatContact;
            this.userBean.openResume = openResume;
        }
        if (!TextUtils.isEmpty(userBean.headImg)) {
            // A non-empty head image URL is also saved to SPUtil preferences, separately from the
            // in-memory bean.
            SPUtil.setHeadImg(context, userBean.headImg);
        }
        initData();
        presenter.getPercentage();
    }
}
