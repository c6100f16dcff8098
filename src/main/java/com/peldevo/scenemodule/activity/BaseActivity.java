/*
 * Sets up each screen in a fixed order during onCreate: the layout from getLayoutId, then
 * initView, setListener, processLogic and setData. A subclass therefore finds its views built
 * before it wires listeners and loads data. The class also acts as a click listener with an empty
 * default, and offers helpers for view lookup, toasts, starting screens and a see-through status
 * bar.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.peldevo.scenemodule.fragment.BaseFragment;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass hook runs, so those hooks can use mContext.
        mContext = this;
        setContentView(getLayoutId());
        initView(savedInstanceState);
        setListener();// 初始化控件并设置监听器
        processLogic(savedInstanceState);
        setData();
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic(Bundle savedInstanceState);

    /**
     * 在processLogic之后调用，供子类填充数据
     */
    public void setData() {
    }

    /**
     * 根据控件ID获取相应的View（供子类调用）
     */
    public <VT extends View> VT getViewById(@IdRes int resId) {
        return findViewById(resId);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 全透明状态栏，内容延伸到状态栏下
     */
    public void setStatusBarFullTransparent() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The layout flags let content draw under the status bar. With the translucent flag
        // cleared and system bar backgrounds drawn, a transparent bar colour shows the content
        // beneath.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void ToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 跳转Activity
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras. The one-argument startActivity passes
        // null.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public static int getStatusHeight(Context context) {
        // Delegates to BaseFragment, so screens and fragments measure the status bar the same way.
        return BaseFragment.getStatusHeight(context);
    }
}
