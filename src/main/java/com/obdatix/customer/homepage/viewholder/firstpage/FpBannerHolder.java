/*
 * Shows a list of JumpEntity items in a ConvenientBanner and reports banner clicks and exposures
 * through one shared TraceData. The banner and its page listener are set up on the first non-empty
 * bind; every bind with a new list then sets the pages and the click listener. Exposure of the
 * current page is traced when a page is selected and whenever callbackExposure runs. Clicks either
 * open the jump target or, for the new-person key while logged out, the login page. Attaching to
 * the window starts automatic page turning, and detaching stops it.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineCallbackHolder;
import com.obdatix.common.commonwidget.convenientbanner.ConvenientBanner;
import com.obdatix.common.commonwidget.convenientbanner.holder.Holder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import app.banner.holder.HolderCreator;
import app.banner.indicator.OnItemClickListener;
import app.banner.indicator.PageChangeListener;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.LoginUtil;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import e.g0.b.f.listener.LoadMoreMarker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FpBannerHolder extends DataEngineCallbackHolder<ArrayList<JumpEntity>> {
    public ConvenientBanner banner;
    public List<JumpEntity> jumps;
    /**
     * This single TraceData is reused by every click and exposure event; each event overwrites its
     * position and jump fields before it is sent.
     */
    public TraceData trace = new TraceData();

    public FpBannerHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_fp_holder_banner);
    }

    @Override
    public void onBindViewHolder(@NotNull ArrayList<JumpEntity> entity, int position) {
        // An empty list returns and leaves the earlier pages showing; the same list instance as
        // the last bind returns too, so the banner is not rebuilt.
        if (ListUtils.isEmpty(entity) || entity == jumps) {
            return;
        }

        // The banner view and its indicators are set up only once; later binds reuse them.
        if (banner == null) {
            banner = getView(R.id.bannerHolder);
            banner.setBannerNestScrollEnable(false);
            int[] resIds = {R.drawable.bg_banner_unselect_indicator, R.drawable.bg_banner_select_indicator};
            banner.setPageIndicator(resIds);

            // The scroll callbacks do nothing; only a page selection triggers an exposure trace.
            banner.setOnPageChangeListener(new PageChangeListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onPageSelected(int index) {
                    trackCurrentExposure();
                }
            });
        }

        // jumps is set before setPages and before the click listener, both of which read it.
        this.jumps = entity;
        banner.setPages(new HolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new FpBannerItemHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.home_fp_holder_banner_item;
            }
        }, jumps);


        // The listener is replaced on each bind and reads the jumps field, so clicks always use
        // the latest list; positions past its end are ignored.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < jumps.size()) {
                    BaseJumpEntity jumpEntity = jumps.get(position);
                    // The key USER_NEW_PERSON_PAGE while logged out opens login with fromNewPeople
                    // set instead of the jump target; any other case follows the jump.
                    if ("USER_NEW_PERSON_PAGE".equals(jumpEntity.jumpKey) && LoginUtil.isLogout(itemView.getContext())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromNewPeople", true);
                        NavigationBuilderImpl.newInstance("/login/login")
                                .withBundle(bundle)
                                .navigation(itemView.getContext());
                    } else {
                        JumpUtil.jump(itemView.getContext(), jumpEntity);
                    }

                    // The click is traced on both paths, after navigation starts.
                    trackClick(position);
                }
            }
        });
    }

    /**
     * Out-of-range positions send nothing. Download jump keys use fixed ids 1802 and 1001;
     * otherwise the ids come from the holder callback when it implements TrackBannerProvider, and
     * if neither applies the trace keeps whatever ids it held. The reported position is 1-based:
     * position 2 is sent as 3.
     */
    private void trackClick(int position) {
        if (ListUtils.isEmpty(jumps) || position < 0 || position >= jumps.size()) {
            return;
        }

        JumpEntity clickJump = jumps.get(position);
        if (StringUtil2.isDownLoadJumpKey(clickJump.jumpKey)) {
            trace.setTracePositon(new TrackPositionIdEntity(1802L, 1001L), position + 1);
        } else if (getHolderCallback() instanceof TrackBannerProvider) {
            TrackBannerProvider bannerProvider = (TrackBannerProvider) getHolderCallback();
            trace.setTracePositon(bannerProvider.getTrackBanner(), position + 1);
        }

        trace.setJumpTrace(clickJump);
        TraceDataUtil.INSTANCE.traceClickEvent(trace);
    }

    /**
     * Reads the banner's current item instead of taking an index, so callbackExposure and page
     * selection both report the page actually on screen, using the same id rules as trackClick.
     */
    private void trackCurrentExposure() {
        if (banner == null || ListUtils.isEmpty(jumps)) {
            return;
        }

        int pos = banner.getCurrentItem();
        if (ListUtils.isEmpty(jumps) || pos < 0 || pos >= jumps.size()) {
            return;
        }

        JumpEntity currentJump = jumps.get(pos);
        if (StringUtil2.isDownLoadJumpKey(currentJump.jumpKey)) {
            trace.setTracePositon(new TrackPositionIdEntity(1802L, 1001L), pos + 1);
        } else if (getHolderCallback() instanceof TrackBannerProvider) {
            TrackBannerProvider bannerProvider = (TrackBannerProvider) getHolderCallback();
            trace.setTracePositon(bannerProvider.getTrackBanner(), pos + 1);
        }
        trace.setJumpTrace(currentJump);
        TraceDataUtil.INSTANCE.traceExposureEvent(trace);
    }

    @Override
    public void attachWindow() {
        super.attachWindow();
        // The banner is null until the first non-empty bind, and then there is nothing to start.
        if (banner == null) {
            return;
        }
        banner.startTurning();
    }

    /**
     * Besides the base behaviour, each exposure callback traces the page currently shown.
     */
    @Override
    public void callbackExposure() {
        super.callbackExposure();
        trackCurrentExposure();
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        // As in attachWindow, there is nothing to stop before the first non-empty bind.
        if (banner == null) {
            return;
        }
        banner.stopTurning();
    }

    /**
     * The holder callback may implement this to supply the position ids used for banner traces
     * whose jump key is not a download key.
     */
    public interface TrackBannerProvider extends LoadMoreMarker {
        TrackPositionIdEntity getTrackBanner();
    }
}
