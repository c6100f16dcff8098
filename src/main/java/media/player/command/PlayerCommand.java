package media.player.command;

import android.media.MediaPlayer;
import android.os.Message;

import com.obdatix.common.video.bean.MediaStatusBean;

import java.util.Map;

/**
 * One action on the player kept under a key. The sending side builds message; the receiving side
 * rebuilds the command from it and runs statusBefore, performAction and statusAfter.
 */
public abstract class PlayerCommand {
    public Message message;

    public abstract void performAction(Map<String, MediaPlayer> mediaPlayerMap);

    public abstract void statusBefore(Map<String, MediaStatusBean> mediaPlayerMap);

    public abstract void statusAfter(Map<String, MediaStatusBean> mediaPlayerMap);
}
