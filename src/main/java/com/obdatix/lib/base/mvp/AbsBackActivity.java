/*
 * Adds a toolbar with a back icon, an optional divider and a separate title view to a
 * presenter-backed activity. setContentView sets the layout, then finds these views by ids that
 * subclasses may override. It installs the toolbar as the support action bar and sends navigation
 * clicks to onBackPressed. The view fields stay null until that call, or when the layout lacks an
 * id, so each setter checks for null and does nothing in that case. Title text goes into
 * titleView, while the toolbar and action bar titles are kept empty.
 */
package com.obdatix.lib.base.mvp;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.obdatix.common.R;

import app.util.TextViewUtils;
import e.g0.h.common.presenter.Presenter;

@Deprecated
public abstract class AbsBackActivity<T extends Presenter> extends AbsActivity<T> {
    public Toolbar toolbar;
    public View toolbarDivider;
    public AppCompatTextView titleView;

    /**
     * These id getters are read only inside setContentView, so an override changes which views are
     * found on the next call to it.
     */
    @IdRes
    public int getToolbarId() {
        return R.id.toolbar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @IdRes
    public int getToolbarDividerId() {
        return R.id.toolbarDivider;
    }

    public AppCompatTextView getTitleView() {
        return titleView;
    }

    @IdRes
    public int getToolbarTitleId() {
        return R.id.toolbarTitle;
    }

    public void setBackIconRes(@DrawableRes int res) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(res);
        }
    }

    public void setNavigationIcon2(Drawable navigationIcon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    public void setToolbarBackground(@DrawableRes int res) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(res);
        }
    }

    public void setToolbarDividerVisible(boolean visible) {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationIconRes(@DrawableRes int res) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(res);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        toolbar = findViewById(getToolbarId());
        toolbarDivider = findViewById(getToolbarDividerId());
        titleView = findViewById(getToolbarTitleId());
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            //返回Icon
            toolbar.setNavigationIcon(R.drawable.back);
            // setTitle("") resolves to the String overload below rather than
            // Activity.setTitle(CharSequence), so it clears titleView. Together with the toolbar
            // and action bar titles set to "", only titleView can show text.
            toolbar.setTitle("");
            setTitle("");
            // Routing the tap through onBackPressed means any back handling a subclass overrides
            // also applies to the toolbar arrow.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * Overrides Activity.setTitle(int) to write into titleView instead of the window or action bar
     * title.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    /**
     * Sets the text through setTitle(String) first, so the TextViewUtils styling is applied to
     * titleView after the new text is in place.
     */
    public void setTitle(String title, boolean isBold, boolean isImmersed) {
        setTitle(title);
        if (isBold) {
            TextViewUtils.setTextMiddleBold(titleView);
            setImmersed(isImmersed);
        }
    }

    public void setTitle(@StringRes int strId, boolean isBold, boolean isImmersed) {
        setTitle(strId);
        if (isBold) {
            TextViewUtils.setTextMiddleBold(titleView);
            setImmersed(isImmersed);
        }
    }

    /**
     * Because a String argument is more specific than CharSequence, plain string calls land here
     * and not on Activity.setTitle.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Showing restores the same back drawable that setContentView installs. Hiding passes null,
     * which removes the navigation button, so there is nothing left to tap.
     */
    public void setBackVisible(boolean visible) {
        if (toolbar != null) {
            if (visible) {
                toolbar.setNavigationIcon(R.drawable.back);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }
}
