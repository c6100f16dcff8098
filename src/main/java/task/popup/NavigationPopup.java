/*
 * A navigation menu popup with home, message, list, mine and close entries. initView finds the
 * entry views, sets wrap-content height and an animation, and then binds the click handlers. The
 * home, message and mine entries dismiss, open the main page at a tab index through the router,
 * and post that index on EventBus2. The list entry opens a sign archive page only for a logged-in
 * user; for a logged-out user it calls onUnLoginClick instead. Every click and each show is traced
 * against one shared TrackPositionIdEntity using codes 1 to 5, and the optional onClick runs after
 * the navigating entries.
 */
package task.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.R;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.view.UnreadMsgTextView;

import app.eventbus.EventBus2;
import app.model.entity.IntPair;
import app.tracking.ClickTracker;
import app.util.LoginUtil;
import router.navigation.NavigationBuilderImpl;
import app.popup.base.BasePopup;

public final class NavigationPopup extends BasePopup {

    public interface UnLoginListener {
        void onClick();
    }

    public View rootView, closeView, homeView, messageView, listView, mineView;
    public UnreadMsgTextView unreadMsgView;
    @Nullable
    public View.OnClickListener onClick;
    @Nullable
    public UnLoginListener onUnLoginClick;

    /**
     * One entity is shared by click and exposure traces. The codes are home 1, message 2, list 3,
     * mine 4 and close 5.
     */
    @NonNull
    public final TrackPositionIdEntity trackPositionIdEntity =
            new TrackPositionIdEntity(2032L, 1002L);

    public NavigationPopup(@NonNull Context context) {
        super(context);
    }


    /**
     * Reads the view fields filled by initView, so it must run after those lookups; any entry
     * missing from the layout is skipped without a handler.
     */
    private void bindClickListeners(View rootView) {
        if (closeView != null) {
            closeView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ClickTracker.onClick(it);
                            // Close only dismisses and traces code 5; it does not call onClick.
                            NavigationPopup.this.dismiss();
                            TraceDataUtil.instance.traceClickEvent(trackPositionIdEntity, 5L);
                        }
                    });
        }
        if (homeView != null) {
            homeView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ClickTracker.onClick(it);
                            // Dismisses before navigating, then opens tab 0.
                            NavigationPopup.this.dismiss();
                            NavigationPopup nav = NavigationPopup.this;
                            Context context = it.getContext();
                            nav.navigateToTab(0, context);
                            TraceDataUtil.instance.traceClickEvent(trackPositionIdEntity, 1L);

                            if (onClick != null) onClick.onClick(it);
                        }
                    });
        }
        if (messageView != null) {
            messageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ClickTracker.onClick(it);
                            NavigationPopup.this.dismiss();
                            NavigationPopup nav = NavigationPopup.this;
                            Context context = it.getContext();
                            // Message opens tab 2; none of these entries uses tab 1.
                            nav.navigateToTab(2, context);
                            TraceDataUtil.instance.traceClickEvent(trackPositionIdEntity, 2L);

                            if (onClick != null) onClick.onClick(it);
                        }
                    });
        }
        if (listView != null) {
            listView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ClickTracker.onClick(it);
                            // Logged out: the popup stays open and only onUnLoginClick runs.
                            // Logged in: dismiss, route to the sign archive, then call onClick.
                            // Code 3 is traced in both cases.
                            if (LoginUtil.isLogout(it.getContext())) {
                                if (onUnLoginClick != null) onUnLoginClick.onClick();
                            } else {
                                NavigationPopup.this.dismiss();
                                NavigationBuilderImpl.newInstance("/jobs/sign_archive").navigation(it.getContext());

                                if (onClick != null) onClick.onClick(it);
                            }
                            TraceDataUtil.instance.traceClickEvent(trackPositionIdEntity, 3L);
                        }
                    });
        }
        if (mineView != null) {
            mineView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ClickTracker.onClick(it);
                            NavigationPopup.this.dismiss();
                            NavigationPopup nav = NavigationPopup.this;
                            Context context = it.getContext();
                            nav.navigateToTab(3, context);
                            TraceDataUtil.instance.traceClickEvent(trackPositionIdEntity, 4L);
                            if (onClick != null) onClick.onClick(it);
                        }
                    });
        }
    }


    /**
     * Writes the index under both "index" and "tabIndex" keys, routes to /main/mainfragment with
     * that bundle, and posts an IntPair with both values set to the index. For example, mine gives
     * index 3, so the bundle holds index=3 and tabIndex=3, and IntPair(3, 3) is posted.
     */
    private void navigateToTab(int index, Context nav) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("tabIndex", index);
        NavigationBuilderImpl.newInstance("/main/mainfragment").withBundle(bundle).navigation(nav);
        IntPair intPair = new IntPair(index, index);
        EventBus2.getInstance().post(intPair);
    }

    public final void setupMessage(int unreadMsgCount) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_pop_navigation;
    }

    @Nullable
    public final View.OnClickListener getOnClick() {
        return this.onClick;
    }

    @Nullable
    public final UnLoginListener getOnUnLoginClick() {
        return this.onUnLoginClick;
    }

    @NonNull
    public final TrackPositionIdEntity getTrackPositionIdEntity() {
        return this.trackPositionIdEntity;
    }

    @Override
    public void initView(@Nullable View view) {
        this.rootView = view;
        // Height wraps the content rather than using a fixed size.
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A null view leaves every entry field null, so bindClickListeners then binds nothing.
        this.closeView = rootView != null ? this.rootView.findViewById(R.id.close) : null;
        this.homeView = rootView != null ? this.rootView.findViewById(R.id.home) : null;
        this.messageView = rootView != null ? this.rootView.findViewById(R.id.message) : null;
        this.listView = rootView != null ? this.rootView.findViewById(R.id.list) : null;
        this.mineView = rootView != null ? this.rootView.findViewById(R.id.mine) : null;
        this.unreadMsgView = rootView != null ? this.rootView.findViewById(R.id.unread_msg) : null;
        setAnimationStyle(R.style.pop_navigation_animation);
        bindClickListeners(rootView);
    }


    public final void setOnClick(@Nullable View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    public final void setOnUnLoginClick(@Nullable UnLoginListener onUnLoginClick) {
        this.onUnLoginClick = onUnLoginClick;
    }

    @Override
    public void showAtLocation(@Nullable View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);

            // Exposure for all five entry codes is logged on every showAtLocation call, without
            // checking which entry views exist; showAsDropDown is not overridden and logs nothing.
            TraceDataUtil.instance.traceExposureEvent(trackPositionIdEntity, 1L);
            TraceDataUtil.instance.traceExposureEvent(trackPositionIdEntity, 2L);
            TraceDataUtil.instance.traceExposureEvent(trackPositionIdEntity, 3L);
            TraceDataUtil.instance.traceExposureEvent(trackPositionIdEntity, 4L);
            TraceDataUtil.instance.traceExposureEvent(trackPositionIdEntity, 5L);

    }
}
