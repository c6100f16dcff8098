/*
 * Shows one complaint form chosen by an integer type. launchActivity writes the type into a Bundle
 * and starts this screen for a result with request code 200. initView then reads the type, job id,
 * pay flag, category list and image URLs from the extras. It sets the title from the type and adds
 * the matching fragment into R.id.fragment_id. Results returned to this activity are passed on to
 * every attached fragment, and leaving by back first asks for confirmation.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.lib.base.mvp.AbsBackTextActivity;

import app.util.ListUtils;
import app.util.ToastUtil2;
import app.jobs.contract.SimpleContract;
import app.jobs.presenter.InternPresenterImpl;
import e.g0.d.e.c.support.JobDetailUtils;
import app.dialog.bottomlist.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**投诉页面
 * 投诉类型：
 * 1. 拖欠工资
 * 2. 额外收费
 * 3. 提供虚假信息
 * 4. 商家态度恶劣
 * 5. 不良信息
 */
public class ComplainActivity extends AbsBackTextActivity<SimpleContract.SimplePresenter> implements SimpleContract.SimpleView {
    /**
     * These values are the type keys read by setupTitle and addFragment; TYPE_OTHER has no title
     * case, so setupTitle finishes the screen for it.
     */
    public static final int TYPE_ARREARS = 0;//拖欠工资
    public static final int TYPE_EXTRA_CHARGE = 1;//额外收费
    public static final int TYPE_INFO_FALSE = 2;//提供虚假信息
    public static final int TYPE_MERCHANT_BAD = 3;//商家态度恶劣
    public static final int TYPE_BAD_INFO = 4;//不良信息投诉
    public static final int TYPE_OTHER = 5;//其它

    public static final String EXTRA_COMPLAIN_TYPE = "complainType";
    public int complainType; //投诉的类型 默认是拖欠工资
    public boolean isPay = false; //拖欠工资时决定展示哪个页面

    /**
     * These image URLs are handed only to ArrearsComplainFragment, so they matter only for the
     * arrears type with isPay true.
     */
    public ArrayList<String> urls;
    /**
     * The guide screen checks for this code in its onActivityResult and closes itself after a
     * successful complaint.
     */
    public static final int REQUEST_CODE_COMPLAIN = 200;
    public static final int REQUEST_CODE_OTHER = 300;

    public ArrayList<ComplaintTypeEntity> complainTypeList;
    public String jobId;

    /**
     * A null bundle is replaced by a new one. A caller's non-null bundle is changed in place,
     * because the type is put into it before its contents go into the intent.
     */
    public static void launchActivity(Activity activity, int type, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(activity, ComplainActivity.class);
        bundle.putInt(EXTRA_COMPLAIN_TYPE, type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_COMPLAIN);
    }

    private void setupTitle() {
        // Types 0 to 4 each get their own title. Any other value, including TYPE_OTHER, shows the
        // extras error toast and finishes, returning before the action bar change.
        switch (complainType) {
            case TYPE_ARREARS: //拖欠工资
                setTitle("拖欠工资投诉");
                break;
            case TYPE_EXTRA_CHARGE: //额外收费
                setTitle("额外收费投诉");
                break;
            case TYPE_INFO_FALSE: //提供虚假信息
                setTitle("信息虚假");
                break;
            case TYPE_MERCHANT_BAD: //商家态度恶劣
                setTitle("商家态度恶劣投诉");
                break;
            case TYPE_BAD_INFO://不良信息
                setTitle("不良信息投诉");
                break;
            default:
                ToastUtil2.showShortStr(getString(R.string.extras_error));
                finish();
                return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void addFragment(ArrayList<ComplaintTypeEntity> complaintTypes) {
        // When ListUtils.isEmpty reports the list as empty, no fragment is added and the container
        // stays blank under the title.
        if (ListUtils.isEmpty(complaintTypes)){
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment;
        switch (complainType){
            case TYPE_ARREARS: //拖欠工资
                // For arrears, isPay picks the form: true gives ArrearsComplainFragment with the
                // URLs, false gives AccountComplainFragment without them.
                if (isPay) {
                    fragment = ArrearsComplainFragment.newInstance(complaintTypes, urls);
                    transaction.add(R.id.fragment_id, fragment);
                } else {
                    fragment = AccountComplainFragment.newInstance(complaintTypes);
                    transaction.add(R.id.fragment_id, fragment);
                }
                break;
            case TYPE_EXTRA_CHARGE: //额外收费
                fragment = ExtraChargeComplainFragment.newInstance(jobId, complaintTypes);
                transaction.add(R.id.fragment_id, fragment);
                break;
            case TYPE_INFO_FALSE: //提供虚假信息
                fragment = CommonComplainFragment.newInstance(TYPE_INFO_FALSE,complaintTypes);
                transaction.add(R.id.fragment_id, fragment);
                break;
            case TYPE_MERCHANT_BAD: //商家态度恶劣
                fragment = CommonComplainFragment.newInstance(TYPE_MERCHANT_BAD,complaintTypes);
                transaction.add(R.id.fragment_id, fragment);
                break;
            case TYPE_BAD_INFO: //不良信息投诉
                fragment = CommonComplainFragment.newInstance(TYPE_BAD_INFO,complaintTypes);
                transaction.add(R.id.fragment_id, fragment);
                break;
            default: //其它
                fragment = CommonComplainFragment.newInstance(5,complaintTypes);
                transaction.add(R.id.fragment_id, fragment);
                break;
        }
        // After setupTitle has called finish(), isFinishing() is true, so no fragment is committed
        // for an unknown type. commitAllowingStateLoss also avoids an exception if the state was
        // already saved.
        if(!isFinishing())transaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_complain;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to Bundle defaults: type 0 (arrears), jobId "0" because
            // getLong gives 0, isPay false, and null lists.
            complainType = bundle.getInt(EXTRA_COMPLAIN_TYPE);
            jobId = String.valueOf(bundle.getLong("jobId"));
            isPay  = bundle.getBoolean("isPay");
            complainTypeList = (ArrayList<ComplaintTypeEntity>)bundle.getSerializable("complainTypeList");
            urls = (ArrayList<String>)bundle.getSerializable("urls");
        }
        new InternPresenterImpl(this);
        // setupTitle runs before addFragment so that an unknown type has already finished the
        // activity when the fragment commit is checked.
        setupTitle(); //根据投诉类型设置标题
        addFragment(complainTypeList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将结果分发到所有 fragment
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> flist = fm.getFragments();
        // Every fragment receives every result whatever its request code, so each fragment has to
        // check requestCode itself.
        for (int i = 0; i < flist.size(); ++i) {
            flist.get(i).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. The superclass back handling is called only from the
        // positive button's listener, after the dialog is dismissed and the keyboard is hidden.
        new CommonDialog.CommonDialogBuilder(this)
                .withContent("退出不保存修改的内容")
                .withTitle("确认退出")
                .withPositive("退出")
                .withNegative("继续编辑")
                .withOnPositiveClickListener((view, dialog) -> {
                    dialog.dismiss();
                    JobDetailUtils.hintKeyBoard(ComplainActivity.this);
                    ComplainActivity.super.onBackPressed();
                })
                .show();
    }
}
