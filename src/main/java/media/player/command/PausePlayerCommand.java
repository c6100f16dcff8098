/*
 * Pauses a playing MediaPlayer found by key and stores where it stopped. A constructor taking a
 * Handler packs the key into a Message, and the constructor taking a Message reads it back into
 * playerKey. performAction records the position and pauses, and statusAfter then copies that
 * position into the player's MediaStatusBean, so it carries a value only when run after
 * performAction.
 */
package media.player.command;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdatix.common.video.bean.MediaStatusBean;

import java.util.Map;

public class PausePlayerCommand extends PlayerCommand {
    public Integer resumePosition;
    public String playerKey;

    /**
     * Obtains the message from the given handler with what code 707 and puts the key in its bundle
     * under "key".
     */
    public PausePlayerCommand(Handler handler,String palyerKey){
        message = handler.obtainMessage(707);
        Bundle bundle = new Bundle();
        bundle.putString("key",palyerKey);
        message.setData(bundle);
    }
    public PausePlayerCommand(Message message){
        playerKey = message.getData().getString("key");
    }

    @Override
    public void performAction(Map<String, MediaPlayer> mediaPlayerMap) {
        if(playerKey == null){
            return;
        }
        MediaPlayer mediaPlayer = mediaPlayerMap.get(playerKey);
        // A player that is not playing is left alone and resumePosition stays null, so statusAfter
        // then leaves the stored position unchanged.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            resumePosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    public void statusBefore(Map<String, MediaStatusBean> mediaPlayerMap) {
        if(playerKey == null){
            return;
        }
        MediaStatusBean mediaStatusBean = mediaPlayerMap.get(playerKey);
        if(mediaStatusBean == null){
            return;
        }
        // Sets resume status 1 when the status is unset or holds any value other than 2; a status
        // of 2 is kept.
        if(mediaStatusBean.getPlayerViewResumeStatus() == null || mediaStatusBean.getPlayerViewResumeStatus() != 2){
            mediaStatusBean.setPlayerViewResumeStatus(1);
        }
    }

    @Override
    public void statusAfter(Map<String, MediaStatusBean> mediaPlayerMap) {
        if(playerKey == null){
            return;
        }
        MediaStatusBean mediaStatusBean = mediaPlayerMap.get(playerKey);
        if(mediaStatusBean == null){
            return;
        }

        if(resumePosition != null){
            mediaStatusBean.setResumePositions(resumePosition);
        }
    }
}
