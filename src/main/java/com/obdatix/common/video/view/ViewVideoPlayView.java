/*
 * Plays one keyed stream of the shared VideoPlayer on a ViewTextureVideoView, in either list mode
 * (muted, progress shown as text, a tap opens the fullscreen route) or fullscreen mode (sound,
 * fading top and bottom controls, seek bar). Starting goes through activate or a surface callback
 * into startPlayback, which rebuilds the texture surface, hands it to the player and then resumes
 * or opens the video; with no surface yet it asks the texture view to call back instead. Player
 * callbacks registered in setKey, the hide timer and the ProgressThread poller all post messages
 * to PlayerHandler, which applies the resulting UI changes on the handler's thread. setKey must
 * run before playback so callbacks and player calls use the right key, and uiStatus, preparing,
 * released and seekPending are the flags these paths share.
 */
package com.obdatix.common.video.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdatix.common.R;

import app.util.NetworkUtils;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.core.base.video.VideoPlayer;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the surface listener so the texture view can call back into onSurfaceAvailable after
 * startPlayback or openVideo found no surface and switched the notification on.
 */
public class ViewVideoPlayView extends RelativeLayout implements ViewTextureVideoView.SurfaceAvailableListener {
    public ViewTextureVideoView textureView;

    public ImageView centerPlayButton;
    public ImageView centerRestartButton;
    public TextView errorText;
    public ViewVideoLoadingAnimation loadingAnimation;
    public AlertDialog dialog;

    /**
     * Deferred action that attachSurfaceCallback runs once a surface exists; it is kept in a field
     * so onSurfaceAvailable(false) can hand the stored one back later.
     */
    public SurfaceReadyCallback surfaceCallback;
    /**
     * The hide timer, the progress thread and the player callbacks all post to this handler, so
     * their UI changes run on the thread that created the view.
     */
    public PlayerHandler messageHandler;
    /**
     * Replaced on each startPlayback: the previous poller is released before a new one starts, so
     * the old loop exits at its next check.
     */
    public ProgressThread progressThread;
    public VideoPlayer player;
    public Timer hideTimer;
    public ValueAnimator fadeAnimator;
    public ValueAnimator coverAnimator;

    /**
     * Seek target in milliseconds taken from the seek bar; it is held until the player is playing,
     * then reset to 0 after use.
     */
    public long seekPosition = 0;
    /**
     * Loop condition for ProgressThread together with the thread's own running flag; set in
     * startPlayback and cleared in release.
     */
    public boolean threadRunning = false;
    public boolean fullScreen = false;
    public boolean surfaceReady = false;
    public boolean fromListNoAutoPlay = false;

    public boolean autoPlayEnabled = true;
    /**
     * Set when the user lets go of the seek bar while not playing; startPlayback then applies
     * seekPosition once the surface is attached.
     */
    public boolean seekPending = false;
    /**
     * Set by MSG_PLAY_ERROR; while true, the play and restart buttons and startPlayback return
     * early and the loading animation is refused. A progress tick that finds the error text
     * visible clears it again.
     */
    public boolean released = false;
    /**
     * True from openVideo until the player reports prepare done for this key; while it holds, a
     * list-mode resume in startPlayback shows loading.
     */
    public boolean preparing = false;

    //为UI控制设定的状态
    public final static int STATE_STARTED = 1;
    public final static int STATE_PLAYING = 2;
    public final static int STATE_PAUSED = 3;
    public final static int STATE_COMPLETE = 4;
    /**
     * Starts at 0, which matches no STATE_ value; progress ticks update the UI only while it is
     * STATE_PLAYING, and STATE_PAUSED makes a finished prepare pause instead of start.
     */
    public int uiStatus = 0;

    public String videoUrl;
    public String postId;
    public TextView listProgressText;
    public RelativeLayout topControls;
    public RelativeLayout bottomControls;
    public View fullscreenMask;
    public TextView currentText;
    public TextView durationText;
    public SeekBar progressBar;
    public ImageView pauseButton;

    public String coverUrl;
    public FrameLayout coverContainer;
    public ImageView coverImage;

    public View.OnClickListener backClickListener;
    public String key;
    public String videoId;
    public int favorStatus;

    /**
     * Milliseconds before MSG_HIDE_CONTROLS fades out the fullscreen controls;
     * ANIMATION_DURATION_MS is the length of every control and cover fade.
     */
    public final static long HIDE_CONTROLS_DELAY_MS = 3000;
    public final static long ANIMATION_DURATION_MS = 300;
    /**
     * Static, so it counts constructions across all instances of this view.
     */
    public static int instanceCounter = 0;
    public View backButton;


    /**
     * Message codes handled by PlayerHandler; the hide timer, ProgressThread and the player
     * callbacks send them.
     */
    public final static int MSG_HIDE_CONTROLS = 0x6000;
    public final static int MSG_BUFFERING_START = 0x6001;
    public final static int MSG_BUFFERING_END = 0x6002;
    public final static int MSG_PLAY_ERROR = 0x6003;
    public final static int MSG_SHOW_COVER = 0x6004;
    public final static int MSG_PLAY_COMPLETE = 0x6005;
    public final static int MSG_PREPARE_DONE = 0x6006;
    public final static int MSG_PROGRESS_UPDATE = 0x6007;
    public final static int MSG_VIDEO_SIZE = 0x6008;

    /**
     * Created together in registerCallbacks and kept so release and setKey can remove the same
     * instances from the player.
     */
    public VideoPlayer.PrepareDoneCallback prepareDoneCallback;
    public VideoPlayer.BufferingCallback bufferInfoCallback;
    public VideoPlayer.ErrorCallback errorCallback;
    public VideoPlayer.VideoSizeCallback videoSizeCallback;
    public VideoPlayer.PlayCompleteCallback playCompleteCallback;

    /**
     * Sleep between ProgressThread polls, so the progress text and bar change at most about once
     * per interval.
     */
    public final static long PROGRESS_POLL_INTERVAL_MS = 900;

    /**
     * Single-method hook passed to attachSurfaceCallback and run once a surface has been handed to
     * the player.
     */
    public interface SurfaceReadyCallback {
        void onSurfaceAble();
    }

    public ViewVideoPlayView(Context context) {
        super(context);
        initViews();
    }

    public ViewVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Constructor for a view drawn under the status bar: on KitKat and newer the system status bar
     * height is added to the top bar and back button heights and set as the back button's top
     * padding, e.g. 48px + 24px gives 72px with 24px of padding.
     */
    public ViewVideoPlayView(Context context, boolean statusBar) {
        super(context);
        initViews();
        if (statusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // An id of 0 means the system dimension was not found, and the layout is then left
            // unchanged.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                topControls.getLayoutParams().height = topControls.getLayoutParams().height + statusBarHeight;
                backButton.getLayoutParams().height = backButton.getLayoutParams().height + statusBarHeight;
                backButton.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * Inflates the layout into this view, binds the child views, takes the player from
     * VideoPlayer.getInstance() and wires the click and seek handlers; each of the three
     * constructors calls it first.
     */
    private void initViews() {
        instanceCounter++;
        String instanceTag = "" + instanceCounter;
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_play_content_layout, this, true);
        player = VideoPlayer.getInstance();
        // Built here with the default constructor, so it is bound to the looper of the thread
        // constructing the view.
        messageHandler = new PlayerHandler(this);

        textureView = (ViewTextureVideoView) findViewById(R.id.v_video_play_textureView);
        fullscreenMask = findViewById(R.id.v_video_play_fullscreen_mask);
        listProgressText = (TextView) findViewById(R.id.v_video_play_list_progress_text);

        topControls = (RelativeLayout) findViewById(R.id.v_video_play_top_controls);
        bottomControls = (RelativeLayout) findViewById(R.id.v_video_play_bottom_controls);
        currentText = (TextView) findViewById(R.id.v_video_play_bottom_current);
        durationText = (TextView) findViewById(R.id.v_video_play_bottom_duration);

        progressBar = (SeekBar) findViewById(R.id.v_video_play_bottom_progressBar);
        pauseButton = (ImageView) findViewById(R.id.v_video_play_bottom_pause);
        coverContainer = (FrameLayout) findViewById(R.id.v_video_play_cover_container);
        coverImage = (ImageView) findViewById(R.id.v_video_play_cover_image);
        centerPlayButton = (ImageView) findViewById(R.id.v_video_play_center_play);
        centerRestartButton = (ImageView) findViewById(R.id.v_video_play_center_restart);
        loadingAnimation = (ViewVideoLoadingAnimation) findViewById(R.id.v_video_play_center_loading);
        errorText = (TextView) findViewById(R.id.v_video_play_center_error);

        // setOnClickListener marks a view clickable even with a null listener, so taps on the
        // visible cover are consumed instead of reaching the views beneath it.
        coverContainer.setOnClickListener(null);

        backButton = findViewById(R.id.v_video_play_top_back);
        // Back only forwards to backClickListener, which release clears.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
            }
        });

        // Restart handler: offline it only shows a toast; online, fullscreen restarts here with
        // sound while list mode opens the fullscreen route, and in both cases the center overlays,
        // cover and mask are hidden.
        centerRestartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                Context context = v.getContext();
                if (!NetworkUtils.isNetworkConnected(context))
                    ToastUtil2.shortToast("网络连接已断开");
                else {
                    if (released) return;
                    pauseButton.setImageResource(R.drawable.video_icon_bottom_pause);
                    if (ViewVideoPlayView.this.fullScreen) {
                        activate(false);
                        scheduleHideControls();
                    } else {
                        // Marking the view paused keeps a prepare that finishes here from starting
                        // list playback after navigating to fullscreen. The content size is sent as
                        // 0 when the texture view has none yet.
                        ViewVideoPlayView.this.uiStatus = STATE_PAUSED;
                        // is_last_played is true when the shared player has not started playback
                        // for this key; the size extras carry the texture view's content size.
                        NavigationBuilderImpl.newInstance("/jobs/video_full").withString("key", key)
                                .withString("url", videoUrl)
                                .withInt("width", textureView.getContentWidth() == null ? 0 : textureView.getContentWidth())
                                .withInt("height", textureView.getContentHeight() == null ? 0 : textureView.getContentHeight())
                                .withString("cover_url", coverUrl)
                                .withString("post_id", postId)
                                .withString("video_id", videoId)
                                .withBoolean("is_last_played", !player.isPlayingStarted(key))
                                .navigation(
                                        ViewVideoPlayView.this.getContext()
                                );
                    }
                    centerPlayButton.setVisibility(GONE);
                    centerRestartButton.setVisibility(GONE);
                    coverContainer.setVisibility(GONE);
                    fullscreenMask.setVisibility(GONE);
                }
            }
        });

        textureView.setSurfaceListener(this);

        // Tap on the video: in list mode it pauses, shows the paused look and hands off to the
        // fullscreen route with the same extras as the restart button; in fullscreen it toggles
        // the controls.
        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 列表点击进入全屏,先关闭其播放状态
                if (!fullScreen) {
                    pause();
                    setViewForPausedStatus();
                    NavigationBuilderImpl.newInstance("/jobs/video_full")
                            .withString("key", key)
                            .withString("url", videoUrl)
                            .withInt("width", textureView.getContentWidth() == null ? 0 : textureView.getContentWidth())
                            .withInt("height", textureView.getContentHeight() == null ? 0 : textureView.getContentHeight())
                            .withString("cover_url", coverUrl)
                            .withString("post_id", postId)
                            .withString("video_id", videoId)
                            .withBoolean("is_last_played", !player.isPlayingStarted(key))
                            .navigation(getContext());
                    return;
                }

                // The timer is rearmed after the toggle, so shown controls fade again after
                // HIDE_CONTROLS_DELAY_MS; if the toggle hid them, the later hide message finds
                // them GONE and does nothing.
                toggleControls();
                scheduleHideControls();
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags store a target: progress 40 of max 100 with a duration of 60000 ms
                // gives 0.4 × 60000 = 24000 ms. The hide timer is cancelled so the controls stay
                // up while dragging.
                if (fromUser) {
                    long duration = player.getDuration(key);
                    float percent = (float) progress / seekBar.getMax();
                    seekPosition = (long) (percent * duration);
                    cancelHideTimer();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.onStopTrackingTouch(this, seekBar);
                // Seeks at once when playing; otherwise the target waits for the seekPending check
                // in startPlayback.
                if (isPlaying()) {
                    //如果正在播放当中的seek
                    seekTo(seekPosition);
                    seekPosition = 0;
                } else {
                    //如果正在准备当中或者其他状态
                    seekPending = true;
                }
            }
        });

        // Play button: a null URL only shows the error text; when online, playback starts muted in
        // list mode and with sound in fullscreen.
        centerPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (released) return;

                if (videoUrl == null) {
                    errorText.setVisibility(VISIBLE);
                    return;
                }

                if (NetworkUtils.isNetworkConnected(v.getContext())) {
                    activate(!fullScreen);

                    // Fullscreen also shows the pause icon, hides the center button and mask, and
                    // arms the auto-hide.
                    if (fullScreen) {
                        pauseButton.setImageResource(R.drawable.video_icon_bottom_pause);
                        setCenterPlayButtonVisibility(GONE);
                        scheduleHideControls();
                    }
                } else {
                    ToastUtil2.shortToast("网络连接已断开");
                }
            }
        });

        // Bottom play/pause toggle, ignored while the loading animation is visible.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (loadingAnimation.getVisibility() == VISIBLE) return;

                if (isPlaying()) {
                    pause();
                    // Only in fullscreen does a manual pause put the key on the player's
                    // no-auto-play list.
                    addCurrentPostIdToNoPlay();
                    setViewForPausedStatus();
                } else {
                    // Resuming takes the same activate path as the play button.
                    activate(!fullScreen);
                    pauseButton.setImageResource(R.drawable.video_icon_bottom_pause);
                    fullscreenMask.setVisibility(GONE);
                    setCenterPlayButtonVisibility(GONE);
                }
            }
        });

    }

    /**
     * textureView的surface可用时回调
     */
    @Override
    public void onSurfaceAvailable(boolean surfaceReady) {
        // True: a surface exists now, so playback runs, muted in list mode, without forcing
        // STATE_PLAYING. Otherwise the stored surfaceCallback is handed back to
        // attachSurfaceCallback.
        if (surfaceReady) {
            //立马开始播放
            startPlayback(!fullScreen, false);
        } else {
            //公共情况使用回调启动
            attachSurfaceCallback(surfaceCallback);
        }
        // The notification is switched off after each delivery; startPlayback or openVideo switch
        // it on again when they find no surface.
        textureView.setNeedSurfaceAvailableCallback(false);
    }

    /**
     * Central start path: setMute chooses muting and userForced sets uiStatus to STATE_PLAYING so
     * progress ticks update the UI. Without an available surface it only asks the texture view for
     * a callback and returns, and onSurfaceAvailable re-enters it.
     */
    private void startPlayback(boolean setMute, boolean userForced) {
        if (released) return;

        if (userForced) uiStatus = STATE_PLAYING;

        // The surface is rebuilt before each start, so surfaceReady reflects only whether this new
        // surface is available.
        rebuildSurface();
        this.surfaceReady = false;
        if (textureView.isSurfaceAvailable()) {
            this.surfaceReady = true;
            player.switchSurface(key, textureView.getSurface());
            // 是否进入了加载状态，加载中时不隐藏封面
            boolean loadingShown;
            // Resume branch: the player has already started this key, so its state is kept and
            // only the surface is swapped.
            if (player.isPlayingStarted(key)) {
                //这个播放器需要恢复播放
                player.resume(key);
                // Still preparing: list mode shows the loading animation, which also keeps the
                // cover up further down.
                if (preparing) {
                    if (!fullScreen) {
                        setLoadingViewVisibility(VISIBLE);
                        loadingShown = true;
                    } else {
                        loadingShown = false;
                    }
                } else {
                    setViewForPlayingStatus();
                    loadingShown = false;
                }
            } else {
                // Open branch: a player still reporting playing for this key is released first.
                if (player.isPlaying(key)) {
                    player.release(key);
                }

                //没有这个播放器，肯定需要打开
                if (this.fullScreen) {
                    // Fullscreen reached from a list item that was not auto-playing opens the
                    // video afresh; otherwise the player is resumed and shown as playing. In both
                    // cases the controls are set to auto-hide.
                    if (this.fromListNoAutoPlay) {
                        openVideo();
                        loadingShown = true;
                    } else {
                        player.resume(key);
                        setViewForPlayingStatus();
                        loadingShown = false;
                    }
                    scheduleHideControls();
                } else {
                    // List mode opens the video here, with the mask and loading shown until
                    // prepare completes.
                    fullscreenMask.setVisibility(VISIBLE);
                    openVideo();
                    setLoadingViewVisibility(VISIBLE);
                    loadingShown = true;
                }
            }
            // A seek chosen while not playing is applied here, after the surface and player are
            // set.
            if (this.seekPending) {
                this.seekPending = false;
                seekTo(seekPosition);
                seekPosition = 0;
            }


            // The cover is hidden only when no loading state was entered; otherwise
            // MSG_PREPARE_DONE or a progress tick hides it later. It fades in list mode and
            // disappears at once in fullscreen.
            if (!loadingShown) {
                setCoverVisibility(GONE, !this.fullScreen);
            }

            // threadRunning is set before the new thread starts so its loop does not exit at once;
            // the previous thread is stopped first.
            threadRunning = true;
            if (progressThread != null) {
                progressThread.releaseThread();
            }
            progressThread = new ProgressThread(this);
            progressThread.start();

            textureView.updateTextureViewSize();

            // Muting is applied last, after the open or resume.
            player.setPlayerMute(getContext(), key, setMute);

        } else {
            //等回调，回到本函数
            textureView.setNeedSurfaceAvailableCallback(true);
        }
    }

    /**
     * Destroys and recreates the texture view's surface; startPlayback and attachSurfaceCallback
     * call it before handing a surface to the player.
     */
    private void rebuildSurface() {
        textureView.destroySurface();
        textureView.activeSurface();
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * 处理播放状态和进度的消息
     */
    public static class PlayerHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep the view alive; once it has been
         * collected each message is dropped.
         */
        public WeakReference<ViewVideoPlayView> viewRef;

        public PlayerHandler(ViewVideoPlayView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewVideoPlayView view = this.viewRef.get();
            if (view == null) return;
            switch (msg.what) {
                /* UI局部 */
                case MSG_HIDE_CONTROLS:
                    // Only hides, and only in fullscreen while the controls are shown.
                    if (view.fullScreen && view.topControls.getVisibility() == VISIBLE) {
                        view.animateControls(false);
                    }
                    break;
                case MSG_BUFFERING_START:
                    view.setLoadingViewVisibility(VISIBLE);
                    break;
                case MSG_BUFFERING_END:
                    view.setLoadingViewVisibility(GONE);
                    break;
                // Error: the cover shows at once, the restart button replaces play, loading is
                // cleared, and released makes later start requests return early until a progress
                // tick clears the error.
                case MSG_PLAY_ERROR:
                    view.errorText.setVisibility(VISIBLE);
                    view.setCoverVisibility(VISIBLE, false);
                    view.centerPlayButton.setVisibility(GONE);
                    view.centerRestartButton.setVisibility(VISIBLE);
                    view.setLoadingViewVisibility(GONE);
                    view.released = true;
                    break;
                /* UI全局 */
                case MSG_SHOW_COVER:
                    // Sent while no media player exists for the key; the play-button check keeps
                    // repeated 900 ms ticks from redoing the cover, image load and icon.
                    if (view.centerPlayButton.getVisibility() != VISIBLE) {
                        view.setCoverVisibility(VISIBLE, false);
                        view.loadCoverImage(view.coverUrl);
                        view.setCenterPlayButtonVisibility(VISIBLE);
                        view.pauseButton.setImageResource(R.drawable.video_icon_bottom_play);
                    }
                    break;
                case MSG_PLAY_COMPLETE:
                    // Completion pins the bar at max and shows the total time as both current and
                    // duration; the cover fades back in only in list mode.
                    view.fullscreenMask.setVisibility(VISIBLE);
                    view.centerRestartButton.setVisibility(VISIBLE);
                    if (!view.fullScreen) view.setCoverVisibility(VISIBLE, true);
                    view.pauseButton.setImageResource(R.drawable.video_icon_bottom_play);
                    view.progressBar.setProgress(view.progressBar.getMax());
                    long totalDuration = view.player.getDuration(view.key);
                    view.currentText.setText(TimeUtils.getTimeStringForPlayTime(totalDuration));
                    view.durationText.setText(TimeUtils.getTimeStringForPlayTime(totalDuration));
                    String timeStr = TimeUtils.getTimeStringForPlayTime(totalDuration) + " / " + TimeUtils.getTimeStringForPlayTime(totalDuration);
                    view.listProgressText.setText(timeStr);
                    break;
                case MSG_PREPARE_DONE:
                    // The start is deferred until a fresh surface is attached; if none is ready,
                    // attachSurfaceCallback stores this callback for onSurfaceAvailable.
                    view.attachSurfaceCallback(
                            new SurfaceReadyCallback() {
                                @Override
                                public void onSurfaceAble() {
                                    // A pause made while preparing wins: the player is paused
                                    // again instead of started.
                                    if (view.uiStatus != STATE_PAUSED) {
                                        view.setLoadingViewVisibility(GONE);
                                        view.setCoverVisibility(GONE, true);
                                        view.startPlayerNow();
                                    } else {
                                        view.pause();// 有播放状态标识，再暂停一次
                                    }
                                }
                            }
                    );
                    break;
                case MSG_PROGRESS_UPDATE:
                    // Ticks are ignored unless uiStatus is STATE_PLAYING, e.g. after a pause or
                    // completion.
                    if (view.isUIPlaying()) {
                        Bundle data = msg.getData();
                        long current = data.getLong("current");
                        long total = data.getLong("duration");
                        // Current is clamped to the duration so the bar never passes max.
                        if (current > total) {
                            current = total;
                        }
                        if (view.fullScreen) {
                            // The bar scales to its max: 30000 of 120000 ms on a max of 100 gives
                            // 0.25 × 100 = 25.
                            view.progressBar.setProgress((int) ((float) current / total * view.progressBar.getMax()));
                            view.currentText.setText(TimeUtils.getTimeStringForPlayTime(current));
                            view.durationText.setText(TimeUtils.getTimeStringForPlayTime(total));
                        } else {
                            view.listProgressText.setVisibility(VISIBLE);
                            String timeString = TimeUtils.getTimeStringForPlayTime(current) + " / " + TimeUtils.getTimeStringForPlayTime(total);
                            view.listProgressText.setText(timeString);
                            // A position of 0 means nothing has played yet, so the overlays are
                            // left as they are.
                            if (current != 0) {
                                // Re-attaches the surface on ticks whose millisecond position lies
                                // within 10 above a multiple of 500, e.g. 1005 (remainder 5)
                                // switches and 1490 does not.
                                if (current % 500 < 10) {
                                    view.switchSurface();
                                }
                                // 当video开始播放的时候，直接取消封面，loadingView等
                                if (view.coverContainer.getVisibility() == VISIBLE)
                                    view.setCoverVisibility(GONE, false);
                                if (view.loadingAnimation.getVisibility() == VISIBLE)
                                    view.setLoadingViewVisibility(GONE);
                                if (view.centerPlayButton.getVisibility() == VISIBLE)
                                    view.setCenterPlayButtonVisibility(GONE);
                                if (view.centerRestartButton.getVisibility() == VISIBLE)
                                    view.setCenterRestartButtonVisibility(GONE);
                                // A playing tick after an error clears released as well as the
                                // error text.
                                if (view.errorText.getVisibility() == VISIBLE) {
                                    view.released = false;
                                    view.errorText.setVisibility(GONE);
                                }
                            }
                        }
                    }
                    break;
                case MSG_VIDEO_SIZE:
                    // The first size recorded for the key is kept: if the player already holds
                    // 1280×720, a later message with 640×360 still applies 1280×720.
                    VideoPlayer.VideoSize vSize = view.player.getVideoSize(view.getKey());
                    if (vSize == null) {
                        view.player.addVideoSize(view.getKey(),
                                msg.arg1,
                                msg.arg2
                        );
                        vSize = view.player.getVideoSize(view.getKey());
                    }
                    view.textureView.setVideoSize(vSize.width, vSize.height);

                    break;
                /* Default */
                default:
                    break;
            }
        }
    }

    /**
     * 播放流程中的最后一步
     */
    private void startPlayerNow() {
        // Called only from the MSG_PREPARE_DONE surface callback, after the cover and loading have
        // been cleared.
        player.start(key);
    }

    private void loadCoverImage(String url) {
        // An empty or null URL leaves the current image in place.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHolder.getLoader().displayImage(coverImage, url);
        }
    }

    /**
     * Replaces any pending timer, so only the latest request fires; the TimerTask runs on the
     * timer's own thread and so posts to messageHandler instead of touching views.
     */
    private void scheduleHideControls() {
        cancelHideTimer();
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                messageHandler.obtainMessage(MSG_HIDE_CONTROLS).sendToTarget();
            }
        }, HIDE_CONTROLS_DELAY_MS);
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            // purge drops the cancelled tasks, and null lets the next schedule build a new Timer,
            // since a cancelled java.util.Timer cannot schedule again.
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
    }

    /**
     * 显示或隐藏播放控制layout,带动画效果.
     */
    private void toggleControls() {
        // List mode has no controls to toggle.
        if (!this.fullScreen) return;
        // Only fully opaque visible controls fade out; hidden or mid-fade controls fade in.
        if (topControls.getVisibility() == VISIBLE && topControls.getAlpha() == 1.0f) {
            animateControls(false);
        } else {
            animateControls(true);
        }
    }

    /**
     * Fades both bars together. Showing makes them visible at alpha 0 at the start; hiding sets
     * them GONE at the end.
     */
    private void animateControls(final boolean show) {
        cancelHideTimer();
        // On Android cancel also delivers onAnimationEnd, so a hide that is cut short still leaves
        // the bars GONE before the new fade starts.
        cancelFadeAnimator();
        if (show) {
            fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        } else {
            fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        }
        fadeAnimator.setDuration(ANIMATION_DURATION_MS);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                topControls.setAlpha(alpha);
                bottomControls.setAlpha(alpha);
            }
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    topControls.setVisibility(VISIBLE);
                    topControls.setAlpha(0.0f);
                    bottomControls.setVisibility(VISIBLE);
                    bottomControls.setAlpha(0.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    topControls.setVisibility(GONE);
                    bottomControls.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.start();
    }

    private void cancelFadeAnimator() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    /**
     * 有的时候为了让player切换surface，先让一个的视图里textureView的surface为空
     * 然后再给
     *
     * @param callback textureView的surface在映射之后对外的调用
     */
    private void attachSurfaceCallback(SurfaceReadyCallback callback) {
        // The callback runs synchronously only when a surface exists right after the rebuild.
        // Otherwise the surface-available notification is switched on with false, so
        // onSurfaceAvailable runs it through here once the surface comes.
        this.surfaceCallback = callback;
        this.rebuildSurface();
        if (textureView.getSurface() != null && textureView.isSurfaceAvailable()) {
            player.switchSurface(key, textureView.getSurface());
            if (this.surfaceCallback != null) this.surfaceCallback.onSurfaceAble();
        } else {
            textureView.setNeedSurfaceAvailableCallback(false);
        }
    }

    /**
     * Opens the video only when a surface exists, muted in list mode; preparing stays true until
     * onPrepareDone arrives for this key.
     */
    private void openVideo() {
        if (textureView.isSurfaceAvailable()) {
            this.preparing = true;
            player.openVideo(key, videoUrl, textureView.getSurface(), !fullScreen);
            player.switchSurface(key, textureView.getSurface());
            setLoadingViewVisibility(VISIBLE);
        } else
        //没有surface，先标注一下，回到来的时候再打开
        {
            textureView.setNeedSurfaceAvailableCallback(true);
        }
    }

    /**
     * 恢复初始的视图状态
     */
    public void resetViewStatus() {
        // Returns to the idle look: cover and play button shown, list progress text, restart
        // button, loading and error hidden; player state is not touched.
        coverContainer.setVisibility(VISIBLE);
        fullscreenMask.setVisibility(GONE);
        listProgressText.setVisibility(GONE);
        centerPlayButton.setVisibility(VISIBLE);
        centerRestartButton.setVisibility(GONE);
        setLoadingViewVisibility(GONE);
        errorText.setVisibility(GONE);
    }

    /**
     * 清空列表模式下的进度文字
     */
    public void resetListProgressText() {
        listProgressText.setText("");
    }

    /**
     * uiStatus becomes STATE_PAUSED before the player call, which stops progress ticks and makes a
     * later prepare-done pause instead of start. List mode stays muted, fullscreen is unmuted.
     */
    public void pause() {
        this.uiStatus = STATE_PAUSED;
        player.pause(key);
        player.setPlayerMute(getContext(), key, !fullScreen);
    }

    /**
     * Detaches the view from playback: stops the poller, destroys the surface, unregisters the
     * callbacks and resets to the cover with the play button. The player for the key is released
     * only when pause is false, so passing true leaves the player's state for the key in place.
     */
    public void release(boolean pause) {

        released = false;

        if (progressThread != null) {
            progressThread.releaseThread();
            threadRunning = false;
            progressThread = null;
        }



        this.textureView.destroySurface();

        this.backClickListener = null;

        // playCompleteCallback stands for the whole set here, since registerCallbacks creates all
        // five together.
        if (playCompleteCallback != null) {
            player.removePlayCompleteCallback(key, playCompleteCallback);
            player.removePrepareDoneCallback(key, prepareDoneCallback);
            player.removeInfoCallback(key, bufferInfoCallback);
            player.removeSizeGotCallback(key, videoSizeCallback);
            player.removeErrorCallback(key, errorCallback);
        }
        if (!pause) {
            this.player.release(key);
        }

        cancelHideTimer();

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }



        this.setCoverVisibility(VISIBLE, true);
        this.setCenterPlayButtonVisibility(VISIBLE);
        this.setLoadingViewVisibility(GONE);
        this.errorText.setVisibility(GONE);


    }

    public void seekTo(long mSec) {
        player.seek(key, mSec);
    }

    /**
     * Asks the player, while isUIPlaying reads this view's own uiStatus; the two answers can
     * differ.
     */
    public boolean isPlaying() {
        return player.isPlaying(key);
    }

    public boolean isUIPlaying() {
        return uiStatus == STATE_PLAYING;
    }

    public boolean isUIComplete() {
        return uiStatus == STATE_COMPLETE;
    }

    public boolean isPreparing() {
        return preparing;
    }

    /**
     * Showing the play button hides restart and loading and shows the mask; hiding it also hides
     * the mask.
     */
    public void setCenterPlayButtonVisibility(int visibility) {
        centerPlayButton.setVisibility(visibility);
        if (visibility == VISIBLE) {
            centerRestartButton.setVisibility(GONE);
            loadingAnimation.setVisibility(GONE);
            loadingAnimation.cancelAnimation();
            fullscreenMask.setVisibility(VISIBLE);
        } else {
            fullscreenMask.setVisibility(GONE);
        }
    }

    /**
     * Same rules as setCenterPlayButtonVisibility, for the restart button.
     */
    public void setCenterRestartButtonVisibility(int visibility) {
        centerRestartButton.setVisibility(visibility);
        if (visibility == VISIBLE) {
            centerPlayButton.setVisibility(GONE);
            loadingAnimation.setVisibility(GONE);
            loadingAnimation.cancelAnimation();
            fullscreenMask.setVisibility(VISIBLE);
        } else {
            fullscreenMask.setVisibility(GONE);
        }
    }

    /**
     * Showing is refused once the player has completed this key or after an error, so a late
     * buffering message cannot cover the restart button. Shown loading hides both center buttons.
     */
    public void setLoadingViewVisibility(int visibility) {
        if (visibility == VISIBLE && (player.isComplete(key) || released))
            return;
        loadingAnimation.setVisibility(visibility);
        if (visibility == VISIBLE) {
            centerPlayButton.setVisibility(GONE);
            centerRestartButton.setVisibility(GONE);
            loadingAnimation.startAnimation();
            fullscreenMask.setVisibility(VISIBLE);
        } else {
            loadingAnimation.cancelAnimation();
            fullscreenMask.setVisibility(GONE);
        }
    }

    public void setVideoWidthAndHeight(int width, int height) {
        textureView.setVideoSize(width, height);
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostInfo(String postId, String videoId, int isFavor) {
        setPostId(postId);
        this.videoId = videoId;
        this.favorStatus = isFavor;
    }

    public void setCoverImage(String coverUrl) {
        this.coverUrl = coverUrl;
        loadCoverImage(coverUrl);
    }

    /**
     * Does nothing when the cover already has the target visibility or a cover fade is still
     * running, so a request made mid-fade is dropped. Showing hides the mask; without animation
     * alpha is reset to 1 so a cover left faded out shows fully.
     */
    public void setCoverVisibility(final int visibility, boolean animationEnabled) {
        if (coverContainer.getVisibility() != visibility) {
            // 只在需要改变的时候才去做animing
            if (coverAnimator != null && coverAnimator.isRunning()) return;
            if (visibility == View.VISIBLE) fullscreenMask.setVisibility(View.GONE);
            if (!animationEnabled) {
                coverContainer.setAlpha(1.0f);
                coverContainer.setVisibility(visibility);
            } else {
                // Fading in makes the cover visible at the start; fading out sets it GONE at the
                // end.
                if (visibility == View.VISIBLE && coverContainer.getVisibility() != View.VISIBLE) {
                    coverAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    coverAnimator.setDuration(ANIMATION_DURATION_MS);
                } else if (visibility != View.VISIBLE && coverContainer.getVisibility() != View.GONE) {
                    coverAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    coverAnimator.setDuration(ANIMATION_DURATION_MS);
                }
                if (coverAnimator != null) {
                    coverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float alpha = (Float) animation.getAnimatedValue();
                            coverContainer.setAlpha(alpha);
                        }
                    });
                    coverAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (visibility == View.VISIBLE) {
                                coverContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (visibility != View.VISIBLE) {
                                coverContainer.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    coverAnimator.start();
                }
            }
        }
    }

    /**
     * 设置整个播放器的唯一识别key
     *
     * @param key 由外界决定的key
     */
    public void setKey(String key) {
        // Switching from one non-empty key to another hides the mask left over from the old video.
        if (!TextUtils.isEmpty(this.key) && !this.key.equals(key)) {
            fullscreenMask.setVisibility(View.GONE);
        }

        // A new key moves the callbacks: they are removed from the old key, the player sets up the
        // new key, and playCompleteCallback is cleared so the check below registers afresh. E.g.
        // going from "a" to "b" unregisters on "a" and registers on "b"; calling again with "b"
        // registers nothing while the player still counts a complete callback there.
        if (this.key == null || !this.key.equals(key)) {
            if (this.key != null && playCompleteCallback != null) {
                player.removePlayCompleteCallback(this.key, playCompleteCallback);
                player.removePrepareDoneCallback(this.key, prepareDoneCallback);
                player.removeInfoCallback(this.key, bufferInfoCallback);
                player.removeSizeGotCallback(this.key, videoSizeCallback);
                player.removeErrorCallback(this.key, errorCallback);
                playCompleteCallback = null;
            }
            this.key = key;
            this.player.initKey(this.key);
        }

        // Registration also happens when the player holds no complete callback for the key, e.g.
        // after release removed them.
        if (this.player.getCompleteCallbacksCount(this.key) == 0 || playCompleteCallback == null) {
            //只有在当前key上没有注册过callback的时候添加
            registerCallbacks();
        }
    }

    public boolean isNoAutoPlay(String key) {
        return this.player.isNoAutoPlay(key);
    }

    public void deactivate() {
        // A completed video keeps its end screen.
        if (isUIComplete()) return;

        pause();

        setCoverVisibility(View.VISIBLE, true);
        setCenterPlayButtonVisibility(View.VISIBLE);
        setLoadingViewVisibility(View.GONE);
    }

    public void addCurrentPostIdToNoPlay() {
        if (this.fullScreen) {
            this.player.addNoAutoPlayKey(this.key);
        }
    }

    public void setVideoUrl(String video) {
        this.videoUrl = video;
    }

    /**
     * Sets the mode flag read throughout the view, shows the top and bottom bars only in
     * fullscreen and the list progress text only in list mode.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;

        this.topControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        this.bottomControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        this.listProgressText.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams coverLP = this.coverContainer.getLayoutParams();
        // The cover fills the view in both modes.
        // setIsFullScreenMode sets the same flags without touching the cover.
        coverLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        coverLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        coverContainer.setLayoutParams(coverLP);
    }

    public void setIsFullScreenMode(boolean isFullScreen) {
        this.fullScreen = isFullScreen;

        this.topControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        this.bottomControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        this.listProgressText.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    private void onFullscreenChangedHook(boolean fullScreen) {

    }

    public void setIsFavor(int isFavor) {
        this.favorStatus = isFavor;
    }

    public void setFromListWithoutStartPlayForFullscreen(boolean noStartTrigger) {
        // Read by startPlayback in fullscreen: true opens the video afresh instead of resuming.
        this.fromListNoAutoPlay = noStartTrigger;
    }

    public void setActivityForFullscreen(Activity activityForFullscreen) {


    }

    /**
     * 开始播放
     */
    public void activate(boolean setMute) {
        // User-initiated start; callers in this class pass !fullScreen, or false from the
        // fullscreen restart.
        this.startPlayback(setMute, true);
    }

    /**
     * 定时读取播放进度，并通过handler发给界面
     */
    public static class ProgressThread extends Thread {
        /**
         * Cleared by releaseThread; start sets it before the thread runs.
         */
        public boolean running = false;
        public WeakReference<ViewVideoPlayView> viewRef;

        public ProgressThread(ViewVideoPlayView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Stops the loop at its next check and removes queued progress and cover messages, so
         * ticks posted before the call are discarded.
         */
        public void releaseThread() {
            running = false;
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().messageHandler.removeMessages(MSG_PROGRESS_UPDATE);
                viewRef.get().messageHandler.removeMessages(MSG_SHOW_COVER);
            }
            viewRef = null;
        }

        @Override
        public void run() {
            if (viewRef == null) return;
            ViewVideoPlayView view = viewRef.get();
            if (view == null) return;
            // Each pass sleeps 900 ms, then signals a missing player with MSG_SHOW_COVER or, while
            // playing, posts the current position and duration in milliseconds; the loop ends when
            // either flag clears.
            while (view.threadRunning && running) {
                try {
                    sleep(PROGRESS_POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Rechecked after the sleep so a thread released mid-sleep posts nothing more.
                if (!running) return;
                if (view.player == null) continue;
                if (!view.player.isMediaPlayerExist(view.key)) {
                    view.messageHandler.obtainMessage(MSG_SHOW_COVER).sendToTarget();
                    continue;
                }
                if (view.player.isPlaying(view.key)) {
                    Message msg = view.messageHandler.obtainMessage(MSG_PROGRESS_UPDATE);
                    Bundle b = new Bundle();
                    b.putLong("current", view.player.getCurrentProgress(view.key));
                    b.putLong("duration", view.player.getDuration(view.key));
                    msg.setData(b);
                    msg.sendToTarget();
                }
            }
        }

        @Override
        public synchronized void start() {
            // Set before super.start so run sees true at its first loop check.
            running = true;
            super.start();
        }
    }

    public boolean getIsFullscreen() {
        return this.fullScreen;
    }

    public void updateVideoSizeChanged() {
        textureView.updateTextureViewSize();
    }

    /**
     * 用已记录的视频尺寸更新textureView的显示比例
     */
    public void tryToUpdateVideoScale() {
        // Does nothing when no size has been recorded for the key yet.
        VideoPlayer.VideoSize vSize = player.getVideoSize(this.getKey());
        if (vSize != null) {
            this.textureView.setVideoSize(vSize.width, vSize.height);
        }
    }

    public void setVideoScaleFitMode(int fitMode) {
        this.textureView.setFitMode(fitMode);

    }

    public void setMute(boolean isMute) {
        this.player.setPlayerMute(this.getContext(), this.key, isMute);
    }

    public boolean isReplayButtonVisible() {
        return centerRestartButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Creates the five callbacks and registers them on the current key. Each only posts to
     * messageHandler, so the UI work runs on its thread whatever thread the player calls from; the
     * complete and prepare callbacks also ignore keys other than the current one.
     */
    private void registerCallbacks() {
        //含有 currentKey 的所有的callback执行这里
        this.playCompleteCallback = new VideoPlayer.PlayCompleteCallback() {
            @Override
            public void onPlayerComplete(String playKey) {
                if (!TextUtils.isEmpty(playKey) && playKey.equals(key)) {
                    messageHandler.obtainMessage(MSG_PLAY_COMPLETE).sendToTarget();
                    // uiStatus becomes STATE_COMPLETE so later progress ticks stop and deactivate
                    // leaves the end screen alone.
                    uiStatus = STATE_COMPLETE;
                }
            }
        };
        this.prepareDoneCallback = new VideoPlayer.PrepareDoneCallback() {
            @Override
            public void onPrepareDone(String playKey) {
                String threadName = Thread.currentThread() + "";
                if (!TextUtils.isEmpty(playKey) && playKey.equals(key)) {
                    // Clearing preparing here stops a later resume in startPlayback from showing
                    // loading.
                    preparing = false;
                    messageHandler.obtainMessage(MSG_PREPARE_DONE).sendToTarget();
                }
            }
        };
        videoSizeCallback = new VideoPlayer.VideoSizeCallback() {
            @Override
            public void onVideoSizeGot(int width, int height) {
                Message msg = messageHandler.obtainMessage(MSG_VIDEO_SIZE);
                msg.arg1 = width;
                msg.arg2 = height;
                msg.sendToTarget();
            }
        };
        this.errorCallback = new VideoPlayer.ErrorCallback() {
            @Override
            public void onError() {
                if (messageHandler != null) {
                    messageHandler.obtainMessage(MSG_PLAY_ERROR).sendToTarget();
                }
            }
        };
        this.bufferInfoCallback = new VideoPlayer.BufferingCallback() {

            @Override
            public void onBufferingStart() {
                if (messageHandler != null) {
                    messageHandler.obtainMessage(MSG_BUFFERING_START).sendToTarget();
                }
            }

            @Override
            public void onBufferingEnd() {
                if (messageHandler != null) {
                    messageHandler.obtainMessage(MSG_BUFFERING_END).sendToTarget();
                }
            }
        };
        this.player.addSizeGotCallback(this.key, videoSizeCallback);
        this.player.addPlayCompleteCallback(key, playCompleteCallback);
        this.player.addPrepareDoneCallback(key, prepareDoneCallback);
        this.player.addInfoCallback(key, bufferInfoCallback);
        this.player.addErrorCallback(key, errorCallback);
    }

    /**
     * Playing look: overlays and loading off, cover faded out in list mode or dropped at once in
     * fullscreen, pause icon shown.
     */
    public void setViewForPlayingStatus() {
        centerPlayButton.setVisibility(GONE);
        centerRestartButton.setVisibility(GONE);
        fullscreenMask.setVisibility(GONE);
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
        if (coverContainer.getVisibility() == VISIBLE) {
            setCoverVisibility(GONE, !fullScreen);
        }
        listProgressText.setVisibility(fullScreen ? GONE : VISIBLE);
        pauseButton.setImageResource(R.drawable.video_icon_bottom_pause);
    }

    /**
     * Paused look; it also cancels the auto-hide so fullscreen controls stay on screen.
     */
    public void setViewForPausedStatus() {
        centerPlayButton.setVisibility(VISIBLE);
        centerRestartButton.setVisibility(GONE);
        fullscreenMask.setVisibility(VISIBLE);
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        if (coverContainer.getVisibility() != VISIBLE) {
            setCoverVisibility(VISIBLE, !fullScreen);
        }
        listProgressText.setVisibility(fullScreen ? GONE : VISIBLE);
        // 全屏的情况下，不用显示下面的百分比
        pauseButton.setImageResource(R.drawable.video_icon_bottom_play);
        cancelHideTimer();
    }

    public String getKey() {
        return this.key;
    }

    /**
     * With a null callback the surface is only rebuilt and handed to the player.
     */
    public void switchSurface() {
        // 只切换surface，不需要回调
        this.attachSurfaceCallback(null);
    }

    public boolean isComplete(String playKey) {
        return this.player.isComplete(playKey);
    }

    /**
     * Unlike setViewForPausedStatus, the cover is hidden, so the current frame stays visible
     * behind the play button.
     */
    public void showPauseControls() {
        this.pauseButton.setImageResource(R.drawable.video_icon_bottom_play);
        this.coverContainer.setVisibility(GONE);
        this.setCenterPlayButtonVisibility(VISIBLE);
        this.fullscreenMask.setVisibility(VISIBLE);
    }

}
