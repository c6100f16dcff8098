/*
 * Activity base that, whenever a layout is set, finds a toolbar, its title view and a divider by
 * overridable ids, installs the toolbar as the action bar with a back icon that calls
 * onBackPressed, and routes title calls into the custom title view. Setters for the background,
 * divider and navigation icon tolerate layouts where those views are absent.
 */
package com.obdatix.lib.base;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.obdatix.common.R;

import app.util.TextViewUtils;

/**
 * 基础顶部导航的界面，左侧可返回，中间可填标题文字，最右侧无内容
 */
@Deprecated
public abstract class BaseBackActivity extends BaseActivity {
    public Toolbar toolbar;
    public AppCompatTextView titleText;
    public View toolbarDivider;

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be set first or the lookups below return null.
        super.setContentView(layoutResID);

        toolbar = findViewById(getToolbarId());
        toolbarDivider = findViewById(getToolbarDividerId());
        titleText = findViewById(getToolbarTitleId());

        if (toolbar != null) {
            // 使toolbar生效
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setTitle("");
            // With a String argument this resolves to the setTitle(String) overload below, so it
            // also clears titleText, which was looked up just above.
            setTitle("");
            //返回按钮的监听
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseBackActivity.this.onBackPressed();
                }
            });
        }

        // 隐藏标题
        if(getSupportActionBar() != null){
            // Clears the action bar title too, even when the toolbar block above was skipped
            // because no toolbar was found.
            getSupportActionBar().setTitle("");
        }

    }
    public Toolbar getToolbar(){
        return toolbar;
    }

    /**
     * Writes into the custom title view rather than the window title; nothing happens if the
     * layout has none.
     */
    @Override
    public void setTitle(@StringRes int textResId) {
        if (titleText != null){
            titleText.setText(textResId);
        }
    }

    /**
     * 设置title文字，needBold为true时加粗并设置沉浸式
     * @param textResId 标题文字
     * @param needBold 是否加粗
     * @param active 是否沉浸式
     */
    public void setTitle(@StringRes int textResId, boolean needBold,boolean active) {
        setTitle(textResId);
        // When needBold is false, active is ignored and immersive mode is left untouched.
        if (needBold){
            TextViewUtils.setTextMiddleBold(titleText);
            setImmersed(active);
        }
    }

    public void setTitle(String title) {
        if (titleText != null){
            titleText.setText(title);
        }
    }

    /**
     * 子类如果需要自定义toolbar的id，则重写此方法
     * @return toolbar的id
     */
    @IdRes
    public int getToolbarId() {
        // Read from setContentView, so an override changes which view becomes the toolbar.
        return R.id.toolbar;
    }

    /**
     * 子类如果需要自定义title的id，则重写此方法
     * @return title的id
     */
    @IdRes
    public int getToolbarTitleId() {
        return R.id.toolbarTitle;
    }

    /**
     * toolbar下的分割线的id
     * @return 分割线的id
     */
    @IdRes
    public int getToolbarDividerId() {
        return R.id.toolbarDivider;
    }

    public void setToolbarBackground(@DrawableRes int drawableId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(drawableId);
        }
    }

    public void setToolbarDividerVisible(boolean isVisible) {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarNavigationIcon(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }
}
