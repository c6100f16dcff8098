/*
 * Keeps one MediaPlayer per string key in a process-wide singleton, with per-key flags and
 * callback lists, so callers drive playback by key instead of holding a player. openVideo releases
 * any earlier player for the key, routes the new player's listeners to the key's callback lists,
 * and prepares asynchronously. Start, seek, duration and progress act only after the prepare
 * listener has set the prepared flag. release frees the player and resets the flags but keeps the
 * key's entry, so callbacks added before or between opens are reached by the next open. Recorded
 * video sizes and no-auto-play keys are separate maps that never touch a player.
 */
package app.core.base.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays videos over MediaPlayer, one player per key, so a video keeps its state while its view
 * moves between the list and full screen. Views listen through the callbacks they add per key;
 * callbacks may come on a player thread.
 */
public class VideoPlayer {

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final VideoPlayer instance = new VideoPlayer();

    /**
     * Entries are created on first use of a key through entry() and are never removed here, so a
     * key's callbacks outlive its players.
     */
    private final Map<String, Entry> entries = new HashMap<>();
    /**
     * Filled only by addVideoSize; sizes reported by a player go to the size callbacks and are not
     * stored here.
     */
    private final Map<String, VideoSize> videoSizes = new HashMap<>();
    /**
     * Keys are only ever added; nothing here removes one.
     */
    private final Set<String> noAutoPlayKeys = new HashSet<>();

    public static VideoPlayer getInstance() {
        return instance;
    }

    public interface PrepareDoneCallback {
        void onPrepareDone(String playKey);
    }

    public interface PlayCompleteCallback {
        void onPlayerComplete(String playKey);
    }

    public interface BufferingCallback {
        void onBufferingStart();

        void onBufferingEnd();
    }

    public interface ErrorCallback {
        void onError();
    }

    public interface VideoSizeCallback {
        void onVideoSizeGot(int width, int height);
    }

    public static class VideoSize {
        public int width;
        public int height;

        public VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * One key's player, its state and the callbacks added for it.
     */
    private static class Entry {
        /**
         * Null before the first open and after release; every player call checks it first.
         */
        MediaPlayer mediaPlayer;
        /**
         * Set as soon as openVideo creates a player, before preparation finishes and even if setup
         * fails; cleared only by release.
         */
        boolean started;
        /**
         * Set by the prepare listener. Until it is true, start and seek do nothing, isPlaying is
         * false, and duration and progress are 0.
         */
        boolean prepared;
        /**
         * Set when playback reaches the end; cleared by start and by release.
         */
        boolean complete;
        /**
         * Copy-on-write lists let views add and remove callbacks from any thread while a player
         * listener is walking them.
         */
        final List<PrepareDoneCallback> prepareDoneCallbacks = new CopyOnWriteArrayList<>();
        final List<PlayCompleteCallback> completeCallbacks = new CopyOnWriteArrayList<>();
        final List<BufferingCallback> bufferingCallbacks = new CopyOnWriteArrayList<>();
        final List<ErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
        final List<VideoSizeCallback> sizeCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Get-or-create under the instance lock, so two callers racing on a new key end up with the
     * same Entry. Every callback add and remove, and initKey, goes through it, so callbacks can be
     * registered before openVideo.
     */
    private synchronized Entry entry(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
            entries.put(key, entry);
        }
        return entry;
    }

    public void initKey(String key) {
        entry(key);
    }

    /**
     * Starts loading url for key into surface; the prepare-done callbacks say when start may be
     * called. mute starts it without sound.
     */
    public void openVideo(final String key, String url, Surface surface, boolean mute) {
        // Releasing first means a second open on the same key frees the old player and clears its
        // flags, instead of leaving it running with no reference.
        release(key);
        final Entry entry = entry(key);
        MediaPlayer mediaPlayer = new MediaPlayer();
        entry.mediaPlayer = mediaPlayer;
        entry.started = true;
        // Each listener copies its callback list before looping, so a callback that adds or
        // removes callbacks for this key does not change the current round.
        mediaPlayer.setOnPreparedListener(mp -> {
            entry.prepared = true;
            for (PrepareDoneCallback callback : new ArrayList<>(entry.prepareDoneCallbacks)) {
                callback.onPrepareDone(key);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            entry.complete = true;
            for (PlayCompleteCallback callback : new ArrayList<>(entry.completeCallbacks)) {
                callback.onPlayerComplete(key);
            }
        });
        // Only buffering start and end are passed on; other info codes reach no callback.
        // Returning false leaves the info unhandled.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            for (BufferingCallback callback : new ArrayList<>(entry.bufferingCallbacks)) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd();
                }
            }
            return false;
        });
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener, and the complete flag stays false.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            for (ErrorCallback callback : new ArrayList<>(entry.errorCallbacks)) {
                callback.onError();
            }
            return true;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (VideoSizeCallback callback : new ArrayList<>(entry.sizeCallbacks)) {
                callback.onVideoSizeGot(width, height);
            }
        });
        // Source, surface and volume must be set before prepareAsync, which returns at once; the
        // prepared listener fires later.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            setVolume(mediaPlayer, mute);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            for (ErrorCallback callback : new ArrayList<>(entry.errorCallbacks)) {
                callback.onError();
            }
        }
    }

    public void start(String key) {
        Entry entry = entries.get(key);
        // Before preparation this does nothing, so callers start from onPrepareDone. Clearing
        // complete first makes isComplete false again when a finished video is replayed.
        if (entry != null && entry.mediaPlayer != null && entry.prepared) {
            entry.complete = false;
            entry.mediaPlayer.start();
        }
    }

    /**
     * Plays on from where the video stopped, once it is prepared.
     */
    public void resume(String key) {
        // isPlaying is false both when paused and when not yet prepared; in the second case start
        // ignores the call.
        if (!isPlaying(key)) {
            start(key);
        }
    }

    public void pause(String key) {
        if (isPlaying(key)) {
            entries.get(key).mediaPlayer.pause();
        }
    }

    public void seek(String key, long mSec) {
        Entry entry = entries.get(key);
        if (entry != null && entry.mediaPlayer != null && entry.prepared) {
            // seekTo takes int milliseconds, so the long is narrowed; values above
            // Integer.MAX_VALUE (about 24.8 days) wrap.
            entry.mediaPlayer.seekTo((int) mSec);
        }
    }

    /**
     * Frees key's player; its callbacks stay for the next open.
     */
    public void release(String key) {
        // Callback lists are kept; only the player and the three flags are reset, so isComplete
        // and isPlayingStarted return false afterwards.
        Entry entry = entries.get(key);
        if (entry != null && entry.mediaPlayer != null) {
            entry.mediaPlayer.release();
            entry.mediaPlayer = null;
            entry.started = false;
            entry.prepared = false;
            entry.complete = false;
        }
    }

    public void switchSurface(String key, Surface surface) {
        Entry entry = entries.get(key);
        if (entry != null && entry.mediaPlayer != null) {
            // Points the existing player at a new surface, so a view can move between the list and
            // full screen without reopening or losing its position.
            entry.mediaPlayer.setSurface(surface);
        }
    }

    public void setPlayerMute(Context context, String key, boolean mute) {
        Entry entry = entries.get(key);
        if (entry != null && entry.mediaPlayer != null) {
            setVolume(entry.mediaPlayer, mute);
        }
    }

    public boolean isMediaPlayerExist(String key) {
        Entry entry = entries.get(key);
        return entry != null && entry.mediaPlayer != null;
    }

    /**
     * Opened and not released since, whether or not it is playing now.
     */
    public boolean isPlayingStarted(String key) {
        Entry entry = entries.get(key);
        return entry != null && entry.started;
    }

    public boolean isPlaying(String key) {
        Entry entry = entries.get(key);
        // prepared is checked before asking the player, so an opened but still preparing video
        // reports false.
        return entry != null && entry.mediaPlayer != null && entry.prepared && entry.mediaPlayer.isPlaying();
    }

    public boolean isComplete(String key) {
        Entry entry = entries.get(key);
        return entry != null && entry.complete;
    }

    /**
     * In milliseconds; 0 before the video is prepared.
     */
    public long getDuration(String key) {
        Entry entry = entries.get(key);
        // MediaPlayer's int result is widened to long.
        return entry != null && entry.mediaPlayer != null && entry.prepared ? entry.mediaPlayer.getDuration() : 0;
    }

    public long getCurrentProgress(String key) {
        Entry entry = entries.get(key);
        return entry != null && entry.mediaPlayer != null && entry.prepared ? entry.mediaPlayer.getCurrentPosition() : 0;
    }

    public VideoSize getVideoSize(String key) {
        // Null for a key that addVideoSize was never called with.
        return videoSizes.get(key);
    }

    public void addVideoSize(String key, int width, int height) {
        videoSizes.put(key, new VideoSize(width, height));
    }

    /**
     * Keys whose video the list must not start by itself.
     */
    public void addNoAutoPlayKey(String key) {
        noAutoPlayKeys.add(key);
    }

    public boolean isNoAutoPlay(String key) {
        return noAutoPlayKeys.contains(key);
    }

    public int getCompleteCallbacksCount(String key) {
        // Creates an empty entry for an unknown key, so the count is then 0 rather than an error.
        return entry(key).completeCallbacks.size();
    }

    public void addPrepareDoneCallback(String key, PrepareDoneCallback callback) {
        entry(key).prepareDoneCallbacks.add(callback);
    }

    public void removePrepareDoneCallback(String key, PrepareDoneCallback callback) {
        entry(key).prepareDoneCallbacks.remove(callback);
    }

    public void addPlayCompleteCallback(String key, PlayCompleteCallback callback) {
        entry(key).completeCallbacks.add(callback);
    }

    public void removePlayCompleteCallback(String key, PlayCompleteCallback callback) {
        entry(key).completeCallbacks.remove(callback);
    }

    public void addInfoCallback(String key, BufferingCallback callback) {
        entry(key).bufferingCallbacks.add(callback);
    }

    public void removeInfoCallback(String key, BufferingCallback callback) {
        entry(key).bufferingCallbacks.remove(callback);
    }

    public void addErrorCallback(String key, ErrorCallback callback) {
        entry(key).errorCallbacks.add(callback);
    }

    public void removeErrorCallback(String key, ErrorCallback callback) {
        entry(key).errorCallbacks.remove(callback);
    }

    public void addSizeGotCallback(String key, VideoSizeCallback callback) {
        entry(key).sizeCallbacks.add(callback);
    }

    public void removeSizeGotCallback(String key, VideoSizeCallback callback) {
        entry(key).sizeCallbacks.remove(callback);
    }

    private static void setVolume(MediaPlayer mediaPlayer, boolean mute) {
        // Mute gives 0f, otherwise 1f, the player's full volume; the same value goes to the left
        // and right channels.
        float volume = mute ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
    }
}
