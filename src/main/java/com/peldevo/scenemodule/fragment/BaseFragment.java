/*
 * Provides a base for fragments that build their view once and reuse it. On the first onCreateView
 * the subclass hooks initView, setListener and processLogic run in that order, then the fragment
 * is marked created and onUserVisible is called. Later calls return the same cached view. It also
 * tracks one loading dialog at a time and offers shortcuts for starting activities by class, with
 * optional extras and request codes.
 */
package com.peldevo.scenemodule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peldevo.scenemodule.weight.CustomProgress;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view built by setContentView. It stays null until a subclass's initView inflates it,
     * and is then reused every time the fragment's view is recreated.
     */
    public View mContentView;
    public Activity mActivity;
    /**
     * onAttach replaces this with the runtime class's simple name, so each subclass logs under its
     * own name.
     */
    public String TAG = BaseFragment.class.getSimpleName();
    public CustomProgress fragmentLoadingDialog;
    /**
     * fragment是否已经创建
     */
    public boolean isCreate;

    public String getTAG() {
        return TAG;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TAG = this.getClass().getSimpleName();
        this.mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation: initView must call setContentView so mContentView exists before
        // setListener and processLogic look up views. isCreate is raised only after all three
        // hooks have finished.
        if (mContentView == null) {
            initView(container,savedInstanceState);
            setListener();// 初始化控件并设置监听器
            processLogic(savedInstanceState);
            this.isCreate = true;
            onUserVisible();
        } else {
            // Reuse path: the cached view may still belong to the container of an earlier view
            // hierarchy, and a view that has a parent cannot be added again, so it is detached
            // first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null)
                parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the first onCreateView are ignored, because the views
        // onUserVisible would touch do not exist yet. onCreateView makes the first call itself.
        if (isVisibleToUser && isCreate) {
            onUserVisible();
        }
    }

    /**
     * 当该fragment对用户可见时，会被调用，即：对用户来说，该Fragment要开始可见了，这是你可以为Fragment做点什么
     */
    public abstract void onUserVisible();

    public abstract void initView(ViewGroup container, Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic(Bundle savedInstanceState);

    /**
     *  使用指定ID的布局资源文件初始化界面（供子类调用）
     */
    public void setContentView(@LayoutRes int layoutResId, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the
        // framework attaches the returned view. This uses mActivity, so onAttach must have run
        // first.
        mContentView = LayoutInflater.from(mActivity).inflate(layoutResId, container, false);
    }

    /**
     * 根据控件ID从mContentView中获取相应的View（供子类调用）
     *
     * @param resId 控件ID
     * @return 相应的View
     */
    public <VT extends View> VT getViewById(@IdRes int resId) {
        // The result is cast to whatever type the caller assigns it to, so a wrong type fails at
        // the assignment. Calling this before setContentView hits the null mContentView.
        return mContentView.findViewById(resId);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 显示对话框，调用时机查看CustomProgress.show方法
     */
    public void showDialog(Context context) {
        try {
            // Closing any dialog still on screen keeps a single loading dialog in
            // fragmentLoadingDialog, so hindDialog can always reach it.
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
            }
            fragmentLoadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏对话框
     */
    public void hindDialog() {
        try {
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
                // The reference is cleared only when a showing dialog was dismissed.
                fragmentLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startActivity(Class<?> cls){
        startActivity(cls,null);
    }


    public void startActivityForResult(Class<?> cls,int requestCode) {
        startActivityForResult(cls,null,requestCode);
    }

    /**
     * 跳转Activity
     */
    public void startActivity(Class<?> cls,Bundle bundle){
        Intent intent = new Intent(getActivity(),cls);
        // A null bundle starts the activity with no extras.
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转Activity
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode){
        Intent intent = new Intent(getActivity(),cls);
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public static int getStatusHeight(Context context) {

        int statusHeight = -1;
        try {
            // Reads the status_bar_height field of the platform's internal dimension class by
            // reflection and resolves the resulting resource id to pixels. If any step fails, the
            // result stays -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
