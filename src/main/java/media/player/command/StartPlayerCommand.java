/*
 * Starts the MediaPlayer stored under a key and sets resume status 3 on its MediaStatusBean in
 * statusBefore; the constructors follow the same Handler and Message pairing as the other
 * commands.
 */
package media.player.command;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obdatix.common.video.bean.MediaStatusBean;

import java.util.Map;

public class StartPlayerCommand extends PlayerCommand {
    public String playerKey;

    public StartPlayerCommand(Handler handler, String palyerKey){
        message = handler.obtainMessage(532);
        Bundle bundle = new Bundle();
        bundle.putString("key",palyerKey);
        message.setData(bundle);
    }
    public StartPlayerCommand(Message message){
        playerKey = message.getData().getString("key");
    }

    @Override
    public void performAction(Map<String, MediaPlayer> mediaPlayerMap) {
        if(playerKey == null){
            return;
        }
        MediaPlayer mediaPlayer = mediaPlayerMap.get(playerKey);
        if(mediaPlayer == null){
            return;
        }
        // Unlike ResumePlayerCommand, start is called without checking isPlaying.
        mediaPlayer.start();
    }

    @Override
    public void statusBefore(@NonNull Map<String, MediaStatusBean> mediaPlayerMap) {
        MediaStatusBean mediaStatusBean = mediaPlayerMap.get(playerKey);
        if(mediaStatusBean == null){
            return;
        }
        // Same value ResumePlayerCommand writes, so the bean holds the same status after either
        // command.
        mediaStatusBean.setPlayerViewResumeStatus(3);
    }

    @Override
    public void statusAfter(@NonNull Map<String, MediaStatusBean> mediaPlayerMap) {

    }
}
