/*
 * Plays a video whose path comes from the "video_path" intent extra, in a player titled with a
 * fixed label. onCreate reads the path, finds the player and starts playback, then attaches a
 * controller that handles back, player errors and network errors. The activity's lifecycle and
 * orientation callbacks are forwarded to the player.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;

import app.util.ToastUtil2;

import player.video.core.controller.PlayerController;
import player.video.core.util.OrientationUtil;

import org.lynxz.zzplayerlibrary.widget.VideoPlayer;

@Route(path = "/jobs/famous_company_video")
public class PlayVideoActivity extends AppCompatActivity {
    public Context context;
    public VideoPlayer videoPlayer;
    public String videoPath;
    public PlayerController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_play_video);
        // initData must run before initView, which passes videoPath to the player, and initPlayer
        // needs the videoPlayer found in initView.
        initData();
        initView();
        initPlayer();
    }

    private void initPlayer() {
        controller = new PlayerController() {
            public void onBack() {
                // Leave landscape first; finish only when already in portrait
                if (OrientationUtil.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                    OrientationUtil.forceOrientation(PlayVideoActivity.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }

            public void onError() {
                ToastUtil2.showShortStr("播放器发生异常");
            }

            public void onNetWorkError() {
                ToastUtil2.showShortStr(R.string.zz_player_network_invalid);
            }
        };
        videoPlayer.setPlayerController(controller);
    }

    private void initData() {
        videoPath = getIntent().getStringExtra("video_path");
    }

    private void initView() {
        videoPlayer = findViewById(R.id.video_view);
        videoPlayer.setTitle("品牌视频");
        videoPlayer.setToggleExpandable(false);
        videoPlayer.loadAndStartVideo(this, videoPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onHostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onHostPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.onHostDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change to the player so it follows the new orientation, such as the
        // portrait switch made by the controller's onBack.
        videoPlayer.updateActivityOrientation();
    }

    @Override
    public void onBackPressed() {
        // The back key skips super and finishes at once after releasing the player; unlike the
        // controller's onBack, it does not switch to portrait first.
        videoPlayer.onHostDestroy();
        finish();
    }
}
