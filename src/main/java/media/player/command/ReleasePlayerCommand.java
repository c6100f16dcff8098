/*
 * Tears down the MediaPlayer for a key and updates its MediaStatusBean around that. performAction
 * saves the current position, resets and releases the player, and removes it from the map, so
 * later commands with the same key find nothing. statusBefore flags the bean as auto and released,
 * and statusAfter turns the saved position into the resume position and clears the resume status.
 */
package media.player.command;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obdatix.common.video.bean.MediaStatusBean;

import java.util.Map;

public class ReleasePlayerCommand extends PlayerCommand {
    public Integer resumePosition;
    public String playerKey;

    public ReleasePlayerCommand(Handler handler,String palyerKey){
        message = handler.obtainMessage(709);
        Bundle bundle = new Bundle();
        bundle.putString("key",palyerKey);
        message.setData(bundle);
    }
    public ReleasePlayerCommand(Message message){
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
        // The position is read before reset, since a released player can no longer report it.
        resumePosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();
        mediaPlayer.release();

        mediaPlayerMap.remove(playerKey);
    }

    @Override
    public void statusBefore(@NonNull Map<String, MediaStatusBean> mediaPlayerMap) {
        MediaStatusBean mediaStatusBean = mediaPlayerMap.get(playerKey);
        if(mediaStatusBean == null){
            return;
        }
        mediaStatusBean.setAuto(true);
        mediaStatusBean.setRelease(true);
    }

    @Override
    public void statusAfter(@NonNull Map<String, MediaStatusBean> mediaPlayerMap) {
        MediaStatusBean mediaStatusBean = mediaPlayerMap.get(playerKey);
        if(mediaStatusBean == null){
            return;
        }

        // Status 2 stores 0 instead of the saved position: with 4200 saved, status 2 gives 0 and
        // status 1 gives 4200; nothing changes if either value is null.
        if(resumePosition != null && mediaStatusBean.getPlayerViewResumeStatus() != null){
            if(mediaStatusBean.getPlayerViewResumeStatus() == 2){
                mediaStatusBean.setResumePositions(0);
            }else {
                mediaStatusBean.setResumePositions(resumePosition);
            }
        }
        // Cleared whenever the bean exists, even when no position was saved.
        mediaStatusBean.setPlayerViewResumeStatus(null);
    }
}
