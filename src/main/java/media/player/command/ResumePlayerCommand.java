/*
 * Starts the MediaPlayer for a key only if it is not already playing, and sets resume status 3 on
 * its MediaStatusBean in statusBefore. As with the other commands, one constructor packs the key
 * into a Handler message and the other reads it back.
 */
package media.player.command;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdatix.common.video.bean.MediaStatusBean;

import java.util.Map;

public class ResumePlayerCommand extends PlayerCommand {
    public String playerKey;

    public ResumePlayerCommand(Handler handler,String palyerKey){
        message = handler.obtainMessage(534);
        Bundle bundle = new Bundle();
        bundle.putString("key",palyerKey);
        message.setData(bundle);
    }
    public ResumePlayerCommand(Message message){
        playerKey = message.getData().getString("key");
    }

    @Override
    public void performAction(Map<String, MediaPlayer> mediaPlayerMap) {
        if(playerKey == null){
            return;
        }
        MediaPlayer mediaPlayer = mediaPlayerMap.get(playerKey);
        // A missing player, or one that is already playing, is left as it is.
        if(mediaPlayer != null && !mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }

    @Override
    public void statusBefore(Map<String, MediaStatusBean> mediaPlayerMap) {
        MediaStatusBean mediaStatusBean = mediaPlayerMap.get(playerKey);
        if(mediaStatusBean == null){
            return;
        }
        // StartPlayerCommand writes this same value.
        mediaStatusBean.setPlayerViewResumeStatus(3);
    }


    @Override
    public void statusAfter(Map<String, MediaStatusBean> mediaPlayerMap) {

    }
}
