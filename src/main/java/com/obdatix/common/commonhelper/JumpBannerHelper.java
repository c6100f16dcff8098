/*
 * Sets up a ConvenientBanner over a list of jump entities, but only when the banner is non-null
 * and the list is non-empty. Setup adds indicators, a page listener that reports exposure for each
 * selected page, pages built by JumpBannerHolderFactory, and a click listener that navigates and
 * then reports a click. Both kinds of report write into one shared TraceData, overwriting its
 * position (index + 1) and jump each time. Entities with a download jump key get a fixed track
 * position; the rest use track when it is set. Setters change what later events read but do not
 * rebuild the banner.
 */
package com.obdatix.common.commonhelper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.R;
import com.obdatix.common.commonwidget.convenientbanner.ConvenientBanner;
import com.obdatix.common.commonwidget.convenientbanner.holder.Holder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import com.bumptech.glide.RequestBuilder;
import app.banner.indicator.OnItemClickListener;
import app.banner.indicator.PageChangeListener;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.LoginUtil;
import com.quanovan.qimageloader.glide.GlideApp;
import com.quanovan.qimageloader.glide.GlideRequest;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 *  @页面描述:       jumpBanner辅助类
 *
*/
public final class JumpBannerHelper {
    @NotNull
    public ConvenientBanner<JumpEntity> banner;
    @Nullable
    public List<? extends JumpEntity> jumps;
    @Nullable
    public TrackPositionIdEntity track;

    /**
     * Reused for every event. If track is null and the key is not a download key, the position
     * left by the previous event stays in place.
     */
    @NotNull
    public final TraceData traceData;

    public JumpBannerHelper(@NotNull ConvenientBanner<JumpEntity> banner, @Nullable List<? extends JumpEntity> jumps, @Nullable TrackPositionIdEntity track) {
        this.traceData = new TraceData();

        this.banner = banner;
        this.jumps = jumps;
        this.track = track;

        // When this fails, no listener or page is set and no exposure is reported.
        if (this.banner != null && !ListUtils.isEmpty(this.jumps)) {
            this.banner.setBannerNestScrollEnable(false);
            // Order is unselected drawable first, then selected.
            int[] indicators = {R.drawable.bg_banner_unselect_indicator, R.drawable.bg_banner_select_indicator};
            this.banner.setPageIndicator(indicators);
            this.banner.setOnPageChangeListener(new PageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    exposureEvent(position);
                }

                @Override
                public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                }
            });
            this.banner.setPages(new JumpBannerHolderFactory(), (List<JumpEntity>) this.jumps);
            this.banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Checked against the list current at click time, which setJumps may have
                    // replaced.
                    if (position < getJumps().size()) {
                        List<JumpEntity> jumpList = getJumps();
                        final BaseJumpEntity jumpEntity = jumpList.get(position);
                        // A logged-out user tapping the new-person page is sent to login with
                        // fromNewPeople set, instead of following the jump.
                        if ("USER_NEW_PERSON_PAGE".equals(jumpEntity.jumpKey) && LoginUtil.isLogout(getBanner().getContext())) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromNewPeople", true);
                            NavigationBuilderImpl.newInstance("/login/login").withBundle(bundle).navigation(getBanner().getContext());
                        } else {
                            JumpUtil.jump(getBanner().getContext(), jumpEntity);
                        }
                        // The click is reported after either branch.
                        clickEvent(position);
                    }
                }
            });
            // The first page is reported here once at setup; later pages are reported through
            // onPageSelected.
            exposureEvent(0);
        }

    }


    /**
     * Ignores indexes outside the current list. Example: index 2 is sent as position 3.
     */
    private void clickEvent(int index) {
        if (!ListUtils.isEmpty(jumps) && index >= 0 && index < jumps.size()) {
            JumpEntity jumpEntity = jumps.get(index);
            if (StringUtil2.isDownLoadJumpKey(jumpEntity.jumpKey)) {
                // Download jump keys take this fixed track pair in place of track.
                traceData.setTracePositon(new TrackPositionIdEntity(1802, 1001), index + 1);
            } else if (track != null) {
                traceData.setTracePositon(track, index + 1);
            }
            traceData.setJumpTrace(jumpEntity);
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
        }
    }

    /**
     * Same position rules as clickEvent, but sends an exposure event.
     */
    private void exposureEvent(int index) {
        if (!ListUtils.isEmpty(jumps) && index >= 0 && index < jumps.size()) {
            JumpEntity jumpEntity = jumps.get(index);
            if (StringUtil2.isDownLoadJumpKey(jumpEntity.jumpKey)) {
                traceData.setTracePositon(new TrackPositionIdEntity(1802, 1001), index + 1);
            } else if (track != null) {
                traceData.setTracePositon(track, index + 1);
            }
            traceData.setJumpTrace(jumpEntity);
            TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
        }
    }

    @NotNull
    public final ConvenientBanner<JumpEntity> getBanner() {
        return banner;
    }

    public final void setBanner(@NotNull ConvenientBanner<JumpEntity> convenientBanner) {
        this.banner = convenientBanner;
    }

    @Nullable
    public final List<JumpEntity> getJumps() {
        return (List<JumpEntity>) this.jumps;
    }

    public final void setJumps(@Nullable List<? extends JumpEntity> list) {
        this.jumps = list;
    }

    @Nullable
    public final TrackPositionIdEntity getTrack() {
        return this.track;
    }

    public final void setTrack(@Nullable TrackPositionIdEntity trackPositionIdEntity) {
        this.track = trackPositionIdEntity;
    }

    @NotNull
    public final TraceData getTraceData() {
        return this.traceData;
    }


    /**
     * Binds one banner page by loading the entity's image into ivBannerItem.
     */
    public static final class JumpBannerItemHolder extends Holder<JumpEntity> {
        public ImageView ivBannerItem;

        @Override
        public void initView(@NotNull View view) {
            this.ivBannerItem = view.findViewById(R.id.ivBannerItem);
        }

        @Override
        public void updateUI(@Nullable JumpEntity jumpEntity) {
            // A null entity or an empty image loads nothing, so the view keeps whatever it showed
            // before.
            if (jumpEntity != null && !TextUtils.isEmpty(jumpEntity.image)) {
                RequestBuilder<Drawable> apply;
                GlideRequest<Drawable> load = GlideApp.with(this.ivBannerItem).load(jumpEntity.image);
                // The size is read at bind time, so the request is sized to the view's current
                // layout.
                int width = this.ivBannerItem.getWidth();
                apply = load.override(width, this.ivBannerItem.getHeight()).placeholder(R.drawable.qts_image_placeholder);

                apply.into(this.ivBannerItem);
            }
        }

        public JumpBannerItemHolder(@Nullable View view) {
            super(view);
        }
    }
}
