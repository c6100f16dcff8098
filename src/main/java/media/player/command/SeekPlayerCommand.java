package media.player.command;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdatix.common.video.bean.MediaStatusBean;

import java.util.Map;

/**
 * Moves the MediaPlayer for a key to a new position carried in the message; it touches no
 * MediaStatusBean, so both status hooks are empty.
 */
public class SeekPlayerCommand extends PlayerCommand {
    public String playerKey;
    public Long seekPosition;

    public SeekPlayerCommand(Handler handler,String palyerKey,Long seekPosition){
        message = handler.obtainMessage(829);
        Bundle bundle = new Bundle();
        bundle.putString("key",palyerKey);
        // Unboxes seekPosition, so a null Long throws NullPointerException here.
        bundle.putLong("pos",seekPosition);
        message.setData(bundle);
    }
    public SeekPlayerCommand(Message message){
        playerKey = message.getData().getString("key");
        // Bundle.getLong returns 0 when "pos" is absent, so on this path seekPosition is never
        // null.
        seekPosition = message.getData().getLong("pos");
    }

    @Override
    public void performAction(Map<String, MediaPlayer> mediaPlayerMap) {
        if(playerKey == null || seekPosition == null){
            return;
        }
        MediaPlayer mediaPlayer = mediaPlayerMap.get(playerKey);
        if(mediaPlayer != null){
            // MediaPlayer.seekTo takes milliseconds as an int; intValue keeps only the low 32 bits
            // of larger values.
            mediaPlayer.seekTo(seekPosition.intValue());
        }
    }

    @Override
    public void statusBefore(Map<String, MediaStatusBean> mediaPlayerMap) {

    }

    @Override
    public void statusAfter(Map<String, MediaStatusBean> mediaPlayerMap) {

    }
}
