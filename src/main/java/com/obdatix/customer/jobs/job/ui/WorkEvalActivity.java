/*
 * Lets the user rate a job and write a review, with optional photos, then submits it through the
 * presenter. initView reads the job from the intent extras and closes the screen if they are
 * missing or the job id is 0; otherwise it creates the presenter, binds the views and asks the
 * presenter whether to show the tips line. The rating listener keeps starRating and its caption in
 * step. The photo chooser, the camera permission callbacks and onActivityResult all hand off to
 * presenter methods. Photo files come back through addImageFile. submitEval checks the text, and
 * submitWorkEvalResult closes the screen after a successful post.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.FlexibleRatingBar;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.jobs.contract.WorkEvalContract;
import app.jobs.presenter.WorkEvalPresenter;
import app.dialog.bottomlist.BottomListDialog;
import app.dialog.bottomlist.CommonDialog;
import app.image.viewer.ImageViewBuilder;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBus2;
import app.lib.image.ImageLoaderHolder;
import app.model.entity.JobModel;
import app.tracking.ClickTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own rating listener, click listener and contract view, so the presenter
 * talks back to it through the WorkEvalView methods below.
 */
@Route(path = "/jobs/work_eval")
public class WorkEvalActivity extends AbsBackActivity<WorkEvalContract.WorkEvalPresenter> implements RatingBar.OnRatingBarChangeListener, WorkEvalContract.WorkEvalView, View.OnClickListener {

    public View companyLayout;
    public ImageView logoView;
    public TextView companyNameView;
    public TextView salaryView;
    public TextView tipsView;

    /**
     * Read from the "jobId" extra; 0 means missing, and initView then closes the screen.
     */
    public long jobId;

    public FlexibleRatingBar ratingBar;
    public TextView starDescView;
    public EditText contentInput;
    public Button submitButton;
    /**
     * Built on the first denial in showPermissionDenyDialog and reused on later denials.
     */
    public PermissionDenyDialog permissionDialog;

    /**
     * 评价星级
     */
    public int starRating = 5;
    /**
     * Holds the selected photos: getData() is sent with the review, and deletions are passed on to
     * the presenter.
     */
    public SelectPhotoLayout photoLayout;
    public String logo;
    public String title;
    public String salary;
    public long partJobId;
    public String companyId;
    public boolean haveBean;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_work_eval_new;
    }

    /**
     * View callback that appends a photo file to the grid.
     */
    @Override
    public void addImageFile(File file) {
        photoLayout.addFile(file);
    }

    @Override
    public void initView() {
        setTitle("评价");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jobId = bundle.getLong("jobId", 0);
            logo = bundle.getString("logo", "");
            title = bundle.getString("title", "");
            salary = bundle.getString("salary", "");
            partJobId = bundle.getLong("partJobId", 0);
            // No default is given, so this can be null; the template link and isGoodModel both
            // receive it as is.
            companyId = bundle.getString("companyId");
            haveBean = bundle.getBoolean("isHaveBean");

            // A missing or zero job id shows a toast and finishes. The return stops before any
            // view or presenter setup.
            if (jobId == 0) {
                ToastUtil2.showShortStr(getString(R.string.parameter_error));
                finish();
                return;
            }

            // The presenter is built here, before any of the presenter calls made below or in the
            // listeners.
            new WorkEvalPresenter(this);

            companyLayout = findViewById(R.id.company_layout);
            logoView = findViewById(R.id.head_logo);
            companyNameView = findViewById(R.id.company_name);
            salaryView = findViewById(R.id.salary);
            tipsView = findViewById(R.id.tips);
            contentInput = findViewById(R.id.et_commit);
            submitButton = findViewById(R.id.bt_summit);
            ratingBar = findViewById(R.id.sum_star);
            photoLayout = findViewById(R.id.select_photo);
            starDescView = findViewById(R.id.tv_star_des);

            ratingBar.setOnRatingBarChangeListener(this);
            submitButton.setOnClickListener(this);

            // The logo and salary are only set when non-empty; otherwise the views keep their
            // layout defaults.
            if (!TextUtils.isEmpty(logo)) {
                ImageLoaderHolder.getLoader().displayCircleImage(logoView, logo);
            }

            companyNameView.setText(title);


            if (!TextUtils.isEmpty(salary))
                salaryView.setText(salary);

            // Tapping the company header opens the job detail page with partJobId, which is 0 if
            // the extra was absent.
            companyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                            .withLong("partJobId", partJobId)
                            .navigation(v.getContext());
                }
            });

            // The camera tile opens the camera/album chooser. Tapping a photo previews the whole
            // list from that index with saving turned off. Delete is passed on to the presenter.
            photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.SelectPhotoListener() {
                @Override
                public void onCameraSelect() {
                    showPhotoDialog();
                }

                @Override
                public void onPhotoClick(ImageView iv, List<String> data, int position) {
                    //预览图片
                    ImageViewBuilder.ImagePreviewBuilder.with(WorkEvalActivity.this)
                            .images((ArrayList<String>) data)
                            .index(position)
                            .isShowSave(false)
                            .show(iv);
                }

                @Override
                public void onPhotoDelete(String data) {
                    presenter.deletePhoto(data);
                }
            });

            // Builds a tappable "模板参考" link that is appended after the tip text. A tap opens the
            // company's review list only when companyId is non-empty.
            SpannableString templateText = new SpannableString("模板参考");
            templateText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    ClickTracker.onClick(v);
                    if (!TextUtils.isEmpty(companyId)) {
                        NavigationBuilderImpl.newInstance("/jobs/eval_list")
                                .withString("companyId", companyId)
                                .navigation();
                    }
                }
            }, 0, templateText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // The underline and colour spans cover the same full range as the click span, so the
            // whole link looks and acts as one.
            templateText.setSpan(new UnderlineSpan(), 0, templateText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            templateText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_ff8000)), 0, templateText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(getString(R.string.eval_tips)).append(templateText);

            tipsView.setText(stringBuilder);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());

            // The answer comes back through showGoodModel, which shows or hides this tips line.
            presenter.isGoodModel(companyId);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancel, only hides the progress indicator. Code 101
        // is the camera capture and 100 the album pick, which needs the returned intent.
        if (resultCode != RESULT_OK) {
            hideProgress();
            return;
        }
        switch (requestCode) {
            case 101:
                presenter.takePhotoCallBack();
                break;
            case 100:
                presenter.takePhotoByLocalCallBack(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Only the positive button calls the real back handling, so
        // the other choice keeps the user on the form.
        new CommonDialog.CommonDialogBuilder(this)
                .withTitle("提示")
                .withContent("确认取消评价吗？")
                .withNegative("继续发布")
                .withPositive("确认取消")
                .withOnPositiveClickListener((view, dialog) -> WorkEvalActivity.super.onBackPressed())
                .show();
    }

    /**
     * Checks the text in order: empty, then shorter than 10 characters, and only then submits. For
     * example, a 9-character review is rejected and a 10-character one is sent. The job id and the
     * rating are passed as strings, together with the photo list.
     */
    private void submitEval() {
        String content = contentInput.getText().toString();

        if (StringUtil2.isEmpty(content)) {
            ToastUtil2.showShortStr(getString(R.string.choose_or_fill));
        } else if (content.length() < 10) {
            ToastUtil2.showShortStr(getString(R.string.eval_content_10_char));
        } else {
            presenter.submitWorkEval(this, jobId + "", String.valueOf(starRating), content, photoLayout.getData());
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Only the submit button is routed here; the other views have their own listeners.
        if (v == submitButton) {
            submitEval();
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ClickTracker.onRatingChanged(WorkEvalActivity.this, ratingBar, rating, fromUser);
        if (ratingBar == this.ratingBar) {
            // The float is cut down to an int, so 4.5 becomes 4. Any value outside 1 to 5, such as
            // 0, clears the caption.
            starRating = (int) rating;
            switch (starRating) {
                case 5:
                    starDescView.setText(getString(R.string.eval_perfect));
                    break;
                case 4:
                    starDescView.setText("比较满意，仍可改善");
                    break;
                case 3:
                    starDescView.setText("一般，还需改善");
                    break;
                case 2:
                    starDescView.setText("不满意，比较差");
                    break;
                case 1:
                    starDescView.setText("非常不满意，各方面都很差");
                    break;
                default:
                    starDescView.setText("");
                    break;
            }
        }
    }

    /**
     * 弹出拍照或相册选择
     */
    private void showPhotoDialog() {
        // Offers camera, album and cancel, with handlers for the first two. On API 23 and above,
        // the camera needs the runtime CAMERA permission, requested with code 104. Below that, the
        // permission is granted at install, so the camera opens directly.
        BottomListDialog.Companion.with(this)
                .withItemTexts("拍照", "我的相册", "取消")
                .withItemClicks(view -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkPermission = ContextCompat.checkSelfPermission(WorkEvalActivity.this, Manifest.permission.CAMERA);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                        } else {
                            presenter.takePhoto(WorkEvalActivity.this);
                        }
                    } else {
                        presenter.takePhoto(WorkEvalActivity.this);
                    }
                }, view -> presenter.takePhotoByLocal(WorkEvalActivity.this)).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For code 104, a grant opens the camera. A denial, or an empty result from a cancelled
        // request, shows the deny dialog. Other codes go to the superclass.
        switch (requestCode) {
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.takePhoto(WorkEvalActivity.this);
                } else {
                    showPermissionDenyDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void showGoodModel(boolean havaBean) {
        // The tips line with the template link is visible only when the presenter reports true.
        tipsView.setVisibility(havaBean ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog's listener checks the permission again and only dismisses and opens the camera
     * once it is granted; otherwise the dialog stays open.
     */
    private void showPermissionDenyDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDenyDialog();
            permissionDialog.setPermissionDialogListener(() -> {
                if (ContextCompat.checkSelfPermission(WorkEvalActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    permissionDialog.dismiss();
                    presenter.takePhoto(WorkEvalActivity.this);
                }
            });
            permissionDialog.setSubTitle(getString(R.string.camera_denied_title));

        }
        permissionDialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
    }

    @Override
    public void submitWorkEvalResult() {
        ToastUtil2.showShortStr(getString(R.string.eval_success));
        setResult(RESULT_OK);
        EventBus2.getInstance().post(new JobModel());
        finish();
    }
}
