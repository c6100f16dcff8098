// Stand-in for ZZPlayer's VideoPlayer (not on Maven Central): a video view with a title bar (back button) and a play/pause bar that follows the host's lifecycle and orientation and reports errors to its controller.
package org.lynxz.zzplayerlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import player.video.core.controller.PlayerController;
import player.video.core.util.OrientationUtil;

/**
 * Builds its view tree in code: a black frame holding a VideoView, with a top bar (back button,
 * title) and a bottom bar (play/pause and full-screen buttons). The host should call
 * loadAndStartVideo first, because it stores the activity that the full-screen button and
 * updateActivityOrientation need. After that the host forwards onHostPause, onHostResume and
 * onHostDestroy; pause saves the playback position, and resume seeks back to it when it is above
 * zero. Playback errors, and an http path requested with no connection, go to the PlayerController
 * if one is set.
 */
public class VideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final TextView titleView;
    private final TextView playView;
    private final TextView expandView;
    private PlayerController controller;
    private Activity activity;
    private int position;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout titleBar = new LinearLayout(context);
        TextView backView = bar(context, "<");
        titleView = bar(context, "");
        titleBar.addView(backView);
        titleBar.addView(titleView);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout controlBar = new LinearLayout(context);
        playView = bar(context, "Pause");
        expandView = bar(context, "Full screen");
        controlBar.addView(playView);
        controlBar.addView(expandView);
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.onBack();
                }
            }
        });
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                playView.setText(videoView.isPlaying() ? "Pause" : "Play");
            }
        });
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    OrientationUtil.forceOrientation(activity,
                            OrientationUtil.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT ? 0 : 1);
                }
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            playView.setText("Play");
            if (controller != null) {
                controller.onError();
            }
            return true;
        });
        videoView.setOnCompletionListener(mp -> playView.setText("Play"));
    }

    private static TextView bar(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setPlayerController(PlayerController controller) {
        this.controller = controller;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Whether the full-screen button is shown. */
    public void setToggleExpandable(boolean expandable) {
        expandView.setVisibility(expandable ? VISIBLE : GONE);
    }

    public void loadAndStartVideo(Activity activity, String path) {
        this.activity = activity;
        if (path == null) {
            return;
        }
        if (path.startsWith("http") && !isConnected()) {
            if (controller != null) {
                controller.onNetWorkError();
            }
            return;
        }
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void onHostResume() {
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
            playView.setText("Pause");
        }
    }

    public void onHostPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
        playView.setText("Play");
    }

    public void onHostDestroy() {
        videoView.stopPlayback();
    }

    /** Landscape plays full screen, without the status bar; portrait shows it again. */
    public void updateActivityOrientation() {
        if (activity == null) {
            return;
        }
        if (OrientationUtil.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
