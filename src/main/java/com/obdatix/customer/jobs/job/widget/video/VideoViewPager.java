/*
 * Shows a horizontally swiped mix of image and video pages with a "current/total" counter,
 * tracking events and optional auto-advance. bindData filters the input (a video-cover entry
 * supplies the URI handed to video pages instead of becoming a page), fills the inner adapter, and
 * starts auto-turning only when no item is a video. The page-change callback pauses the video
 * holder on the previous page, notifies the holder on the new one, reports an exposure event and
 * updates the counter. Host lifecycle calls onResume, onPause and onDestroy forward to the current
 * page's video holder and start or stop auto-turning, and touches pause and restart it.
 */
package com.obdatix.customer.jobs.job.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil2;
import app.util.NetworkUtils;
import app.jobs.media.model.MediaSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频播放
 */
public class VideoViewPager extends FrameLayout {
    public ViewPager2 viewPager;
    public TextView indicatorView;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Adapter view types: a MediaSource whose isVideo is true maps to TYPE_VIDEO, anything else to
     * TYPE_IMAGE.
     */
    public static int TYPE_IMAGE = 1;
    public static int TYPE_VIDEO = 2;
    /**
     * Pages shown, rebuilt by bindData from the input minus video-cover entries; null until
     * bindData receives a non-empty list, which getItemCount treats as zero pages.
     */
    public List<MediaSource> mediaItems;
    /**
     * Set when any input item reports isVideo; while true, bindData and onResume keep auto-turning
     * off.
     */
    public boolean hasVideo;
    public JobsVideoPlayer.PlayerListener playerListener;
    /**
     * Null until a TrackPositionIdEntity is supplied, and traceAction does nothing while it is
     * null; the same instance is mutated for every event.
     */
    public TraceData traceData;
    /**
     * URI of the last video-cover entry seen by bindData, passed to every video holder on bind.
     */
    public String coverUrl = null;

    public VideoViewPager(Context context) {
        super(context);
        initView();
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.jobs_view_video_image_layout, this);
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        indicatorView = (TextView) findViewById(R.id.tv_indicator);
        // Handed to each video holder; play and mute changes become click events with fixed ids,
        // and the control bar showing or hiding fades the counter over 300 ms.
        playerListener = new JobsVideoPlayer.PlayerListener() {
            @Override
            public void onMuteClick(boolean isMute) {
                if (isMute) {
                    traceAction(true, 102, true);
                } else {
                    traceAction(true, 103, true);
                }
            }

            @Override
            public void onPlayChanged(boolean isPlay) {
                if (isPlay) {
                    traceAction(true, 100, true);
                } else {
                    traceAction(true, 101, true);
                }
            }

            @Override
            public void onActionViewToggle(boolean isShow) {
                if (isShow) {
                    indicatorView.clearAnimation();
                    indicatorView.animate().alpha(1).setDuration(300).start();
                } else {
                    indicatorView.clearAnimation();
                    indicatorView.animate().alpha(0).setDuration(300).start();
                }
            }
        };
        // Reads mediaItems directly, so replacing that list needs notifyDataSetChanged afterwards,
        // as bindData does.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return mediaItems.get(position).isVideo() ? VideoViewPager.TYPE_VIDEO : VideoViewPager.TYPE_IMAGE;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == VideoViewPager.TYPE_IMAGE) {
                    return ViewPager2ItemHolder.newInstance(parent);
                } else {
                    return JobVideoItemHolder.JobVideoItemHolder(parent);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                if (holder instanceof ViewPager2ItemHolder) {
                    ViewPager2ItemHolder itemHolder = (ViewPager2ItemHolder) holder;
                    itemHolder.bindData(mediaItems.get(position));
                } else if (holder instanceof JobVideoItemHolder) {
                    JobVideoItemHolder itemHolder = (JobVideoItemHolder) holder;
                    // Every video page gets the same cover URL, which stays null if no cover entry
                    // was ever bound.
                    itemHolder.setVideoCoverUrl(coverUrl);
                    itemHolder.bindData(mediaItems.get(position), playerListener);
                }
            }

            @Override
            public int getItemCount() {
                return mediaItems == null ? 0 : mediaItems.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // lastPage is -1 before the first selection, so the first callback skips pausing
                // and tracing; pageTrace reads the pager's current item, which already is the new
                // page, and any exception it throws is swallowed so paging carries on.
                if (lastPage >= 0) {
                    RecyclerView.ViewHolder holder = getHolderAt(lastPage);
                    if (holder instanceof JobVideoItemHolder) {
                        JobVideoItemHolder itemHolder = (JobVideoItemHolder) holder;
                        itemHolder.onPause();
                    }
                    try {
                        pageTrace();
                    } catch (Exception e) {
                    }
                }
                lastPage = position;
                // Brings the counter back if a video control bar faded it to zero.
                if (indicatorView.getAlpha() == 0) {
                    indicatorView.animate().alpha(1).setDuration(100).start();
                }
                // The holder is null when the new page is not bound yet, and then the video
                // notification is skipped.
                RecyclerView.ViewHolder holder = getHolderAt(position);
                if (holder instanceof JobVideoItemHolder) {
                    JobVideoItemHolder itemHolder = (JobVideoItemHolder) holder;
                    itemHolder.onPageSelected();
                }
                // The counter is 1-based: page index 0 shows "1/n".
                updateIndicator(position + 1);
            }
        });
    }

    public int lastPage = -1;

    /**
     * Shows "posi/size" only with two or more pages; a single page hides the counter. Example:
     * posi 2 with three items shows "2/3".
     */
    private void updateIndicator(int posi) {
        if (mediaItems != null && mediaItems.size() > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setText(posi + "/" + mediaItems.size());
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one event through the shared traceData: eventId becomes its third position, and
     * page_args becomes JSON with isVideo 1 and the current Wi-Fi state for video, or an empty
     * string otherwise. isClick picks a click event over an exposure event.
     */
    private void traceAction(boolean isClick, int eventId, boolean isVideo) {
        if (traceData == null) {
            return;
        }
        traceData.setPositionThi(eventId);
        if (isVideo) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("isVideo", 1);
            map.put("isWifi", NetworkUtils.isWifiAvailable(getContext()));
            traceData.setPage_args(new Gson().toJson(map));
        } else {
            traceData.setPage_args("");
        }
        if (isClick) {
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
        } else {
            TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
        }
    }

    /**
     * A null or empty list returns at once and leaves all earlier state in place; coverUrl is only
     * overwritten, never cleared, so a list without a cover keeps the previous URI.
     */
    public void bindData(List<MediaSource> list, TrackPositionIdEntity trackPositionIdEntity) {
        if (list == null || list.size() == 0) {
            return;
        }
        hasVideo = false;
        mediaItems = new ArrayList<>();
        for (MediaSource mediaSource : list) {
            if (mediaSource.isVideo()) {
                hasVideo = true;
            }
            if (mediaSource.isVideoCover()) {
                coverUrl = mediaSource.mediaUri();
            } else {
                mediaItems.add(mediaSource);
            }
        }
        adapter.notifyDataSetChanged();
        // If every item was a cover, the whole view is hidden and no turning or tracing starts.
        if (mediaItems.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // A limit equal to the page count keeps every page bound, so getHolderAt can find any of
        // them for pausing and resuming.
        viewPager.setOffscreenPageLimit(mediaItems.size());
        if (!hasVideo) {
            // Image-only content auto-advances; with any video no task is created.
            turnTask = new AutoTurnTask(this);
            startTurning();
        }
        updateIndicator(1);
        if (trackPositionIdEntity != null) {
            traceData = new TraceData(trackPositionIdEntity.positionFir, trackPositionIdEntity.positionSec, 0L);
        }
        // Reports exposure of the page shown after binding.
        pageTrace();
    }

    /**
     * Set once startTurning actually schedules; from then on touches pause and resume turning, and
     * nothing in this class resets it.
     */
    public boolean autoTurnEnabled = false;

    /**
     * Holds the pager weakly so a queued task does not keep the view reachable; each run advances
     * one page and reposts itself while turning is true. Stepping past the last page makes
     * setCurrentItem stop turning, so it does not wrap around.
     */
    public static class AutoTurnTask implements Runnable {

        public final WeakReference<VideoViewPager> pagerRef;

        public AutoTurnTask(VideoViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void run() {
            VideoViewPager pager = pagerRef.get();
            if (pager != null && pager.turning) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                pager.postDelayed(pager.turnTask, pager.turnIntervalMs);
            }
        }
    }

    /**
     * Delay between pages, 5000 ms by default, replaced only by a positive interval passed to
     * startTurning.
     */
    public int turnIntervalMs = 5000;
    public AutoTurnTask turnTask;
    public boolean turning;

    public void startTurning() {
        startTurning(turnIntervalMs);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * No-op while already turning or with no pages; a non-positive interval keeps the previous
     * delay. Pending posts are removed first so only one task is queued.
     */
    public void startTurning(int intervalMs) {
        if (turning) {
            return;
        }
        if (intervalMs > 0) {
            this.turnIntervalMs = intervalMs;
        }
        if (mediaItems == null || mediaItems.size() <= 0) {
            return;
        }
        autoTurnEnabled = true;
        turning = true;
        removeCallbacks(turnTask);
        postDelayed(turnTask, turnIntervalMs);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the queued task so it cannot run after the view leaves the window.
        stopTurning();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses auto-turning while a finger is down and restarts it when the gesture ends, but
        // only once turning has been started; the event is always passed on so paging and clicks
        // still work.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoTurnEnabled) {
                    stopTurning();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoTurnEnabled) {
                    startTurning();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showMiniPlayer() {
        // Acts only when the current page is a video holder, as in exitMiniPlayer.
        RecyclerView.ViewHolder holder = getHolderAt(viewPager.getCurrentItem());
        if (holder instanceof JobVideoItemHolder) {
            ((JobVideoItemHolder) holder).showMiniPlayer();
        }
    }

    public void exitMiniPlayer() {
        RecyclerView.ViewHolder holder = getHolderAt(viewPager.getCurrentItem());
        if (holder instanceof JobVideoItemHolder) {
            ((JobVideoItemHolder) holder).exitMiniPlayer();
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * ViewPager2 内部的 RecyclerView 是它的第一个子 View
     */
    private RecyclerView.ViewHolder getHolderAt(int index) {
        // Returns null when the pager has no child yet or the position is not bound; callers test
        // with instanceof, which is false for null.
        if (viewPager != null && viewPager.getChildCount() > 0) {
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                return ((RecyclerView) child).findViewHolderForAdapterPosition(index);
            }
        }
        return null;
    }

    public void onResume() {
        // Resumes the current video, restarts auto-turning for image-only content, and traces
        // exposure only when checkViewIsInWindow reports the view on screen.
        RecyclerView.ViewHolder holder = getHolderAt(viewPager.getCurrentItem());
        if (holder instanceof JobVideoItemHolder) {
            ((JobVideoItemHolder) holder).onResume();
        }
        if (hasVideo) {
            stopTurning();
        } else {
            startTurning();
        }
        if (ScreenUtil2.INSTANCE.checkViewIsInWindow(this)) {
            pageTrace();
        }
    }

    public void onPause() {
        RecyclerView.ViewHolder holder = getHolderAt(viewPager.getCurrentItem());
        if (holder instanceof JobVideoItemHolder) {
            ((JobVideoItemHolder) holder).onPause();
        }
        stopTurning();
    }

    public void onDestroy() {
        // Only the current page's video holder is destroyed.
        RecyclerView.ViewHolder holder = getHolderAt(viewPager.getCurrentItem());
        if (holder instanceof JobVideoItemHolder) {
            ((JobVideoItemHolder) holder).destroy();
        }
        stopTurning();
    }

    public void setTracePosition(TrackPositionIdEntity trackPositionIdEntity) {
        // Replaces traceData without sending any event; a null argument keeps the existing one.
        if (trackPositionIdEntity != null) {
            traceData = new TraceData(trackPositionIdEntity.positionFir, trackPositionIdEntity.positionSec, 0L);
        }
    }

    public void pageTrace() {
        // Sends an exposure event whose id is the 1-based page number, e.g. the third page sends
        // 3, flagged as video when that item is a video; skipped when untracked or the index is
        // out of range.
        int position = getCurrentItem();
        if (traceData != null && mediaItems != null && position >= 0 && mediaItems.size() > position) {
            MediaSource mediaSource = mediaItems.get(position);
            traceAction(false, position + 1, mediaSource != null && mediaSource.isVideo());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setCurrentItem(int next) {
        // An index at or past the page count stops auto-turning instead of moving: with 3 pages,
        // index 3 ends turning on the last page. Otherwise the pager scrolls there with animation.
        if (next >= adapter.getItemCount()) {
            turning = false;
            removeCallbacks(turnTask);
            return;
        }
        viewPager.setCurrentItem(next, true);
    }
}
