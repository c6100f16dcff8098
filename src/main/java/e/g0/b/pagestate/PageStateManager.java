/*
 * Shows loading, empty, error and no-network states on a page by adding one inflated layout to
 * stateContainer and removing it again. The layout is inflated once in the constructor. Each show
 * method adds the layout if it has no parent, then switches between its progress bar and its
 * QtsEmptyView, and fills the empty view with an image, a title and a text. setPageState is the
 * entry point, and pageState records the last state applied. STATE_NONE detaches the layout.
 */
package e.g0.b.pagestate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.obdatix.common.R;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageStateManager {

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final QtsEmptyView getEmptyView() {
        return this.emptyView;
    }

    @Nullable
    public final View getFlContent() {
        return this.contentScroll;
    }

    public final int getPageStates() {
        return this.pageState;
    }

    @NotNull
    public final ViewGroup getStateContainer() {
        return this.stateContainer;
    }

    /**
     * An unknown value falls through to the default branch and changes nothing: neither the views
     * nor pageState.
     */
    public final void setPageState(int pageStates) {
        switch (pageStates) {
            case PageStateManager.STATE_ERROR:
                showError();
                break;
            case PageStateManager.STATE_EMPTY:
                showEmpty();
                break;
            case PageStateManager.STATE_LOADING:
                showLoading();
                break;
            case PageStateManager.STATE_NO_NET:
                showNoNet();
                break;
            case PageStateManager.STATE_NONE:
                hideState();
                break;
            default:
                break;
        }
    }

    /**
     * Only records the number; no view is added, removed or changed, so getPageStates can then
     * disagree with what is shown.
     */
    public final void setPageStates(int state) {
        this.pageState = state;
    }

    public PageStateManager(@NotNull ViewGroup stateContainer, @NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(stateContainer, "stateContainer");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.stateContainer = stateContainer;
        this.context = context;
        // The layout is inflated without a parent so that the show methods can attach it later at
        // match-parent size; with a null root, the layout params of the layout's own root are not
        // applied.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.common_layout_statepage, null, false);
        if (this.contentView != null) {
            if (this.contentView == null) {
                Intrinsics.throwNpe();
            }
            // The three child views are looked up once here and reused by every state switch. Any
            // of them may be null if the layout lacks its id, and the show methods check for that.
            this.emptyView = this.contentView.findViewById(R.id.emptyView);
            if (this.contentView == null) {
                Intrinsics.throwNpe();
            }
            this.contentScroll = this.contentView.findViewById(R.id.flContent);
            if (this.contentView == null) {
                Intrinsics.throwNpe();
            }
            this.loadingBar = this.contentView.findViewById(R.id.loading);
        }
    }

    /**
     * setPageState takes these values and pageState stores them; STATE_NONE means no state layout
     * is attached.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_NO_NET = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_LOADING = 4;

    public static final PageStateManager.PageStateCompanion Companion = new PageStateManager.PageStateCompanion(null);
    @NotNull
    public final ViewGroup stateContainer;
    @NotNull
    public final Context context;
    /**
     * This is the root of the inflated state layout, shared by every state; it stays in
     * stateContainer from the first show call until hideState.
     */
    public View contentView;
    public QtsEmptyView emptyView;
    public NestedScrollView contentScroll;
    public ProgressBar loadingBar;

    private void showError() {
        pageState = STATE_ERROR;
        // The layout is added only while it has no parent, because adding a view that already has
        // a parent throws.
        if ((contentView != null ? contentView.getParent() : null) == null){
            stateContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setImage(R.drawable.img_empty_error);
        }
        if (emptyView != null) {
            emptyView.setTitle(context.getString(R.string.page_state_error));
        }
        if (emptyView != null) {
            emptyView.setContent(context.getString(R.string.page_state_error_content));
        }
    }

    private void showNoNet() {
        // The no-network state runs the same steps as showError and also uses img_empty_error;
        // only its title and text strings differ.
        pageState = STATE_NO_NET;
        if ((contentView != null ? contentView.getParent() : null) == null){
            stateContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setImage(R.drawable.img_empty_error);
        }
        if (emptyView != null) {
            emptyView.setTitle(context.getString(R.string.page_state_nonet));
        }
        if (emptyView != null) {
            emptyView.setContent(context.getString(R.string.page_state_nonet_content));
        }
    }

    private void showEmpty() {
        pageState = STATE_EMPTY;
        if ((contentView != null ? contentView.getParent() : null) == null){
            stateContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            // The empty state uses its own image and strings; otherwise it runs the same steps as
            // showError.
            emptyView.setImage(R.drawable.img_empty_no_data);
        }
        if (emptyView != null) {
            emptyView.setTitle(context.getString(R.string.page_state_empty));
        }
        if (emptyView != null) {
            emptyView.setContent(context.getString(R.string.page_state_empty_content));
        }
    }

    private void showLoading() {
        pageState = STATE_LOADING;
        if ((contentView != null ? contentView.getParent() : null) == null) {
            stateContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Loading hides the empty view without clearing its image or text; the next show method
        // overwrites them.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideState() {
        // Nothing happens when there is no layout, and pageState is reset only in the other case;
        // removing a view that is not in the container does nothing.
        if (contentView != null) {
            stateContainer.removeView(contentView);
            pageState = STATE_NONE;
        }
    }

    /**
     * Holds the last state applied by a show method or set by setPageStates; it starts at 0, which
     * equals STATE_NONE.
     */
    public int pageState;

    /**
     * Kept in source only, so it has no effect at run time.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageStateDef {
    }

    public static final class PageStateCompanion {
        public PageStateCompanion() {
        }

        public PageStateCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
