/*
 * Defines the player API that callers use: getInstance always builds an ExoMediaPlayer, and the
 * abstract methods are implemented there. The listeners and the state delegate are stored here and
 * invoked by the subclass's ExoPlayer listener, while the delay value set here is read by the
 * subclass's seekTo. Calls are expected in the order setDataSource, prepare, then play.
 */
package it.ericsson.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public abstract class EricssonMediaPlayer implements PlaybackInterface {
    /**
     * Receives every raw playback state from the subclass listener, including repeats that the
     * other listeners filter out.
     */
    protected PlayerStateChanged playerStateChangedDelegate;

    OnPreparedListener onPreparedListener = null;
    OnCompletionListener onCompletionListener = null;
    OnErrorListener onErrorListener = null;
    /**
     * Held in seconds: ExoMediaPlayer.seekTo multiplies it by 1000 when modDiretta is set, so a
     * value of 50 adds 50000 ms to the seek target.
     */
    private int delay;

    private List<Handler.Callback> mCallbacks = new ArrayList<Handler.Callback>(2);

    /**
     * Returns a new instance on each call; nothing is cached or shared between calls.
     */
    public static EricssonMediaPlayer getInstance(Context context) {
        return new ExoMediaPlayer(context);
    }

    public abstract void setDataSource(String path, boolean modDiretta);

    public abstract void prepare();

    public abstract void release();

    @Override
    public abstract void play();

    @Override
    public abstract void pause();

    public abstract void stop();

    @Override
    public abstract void seekTo(long position);

    public abstract void seekToSeconds(long time, long defaultSeek);

    @Override
    public abstract boolean isPlaying();

    public abstract void setPlayerView(Context context, SurfaceView surfaceView);

    public abstract boolean hasVideo();

    public abstract void seekToSecondsAOD(long time);

    public abstract boolean isPreparing();

    /**
     * One listener per kind: a later call replaces the earlier one, and passing null disables the
     * callback because the subclass checks for null before calling.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(EricssonMediaPlayer mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(EricssonMediaPlayer mediaPlayer);
    }

    public interface OnErrorListener {
        void onError(Exception e, EricssonMediaPlayer mediaPlayer);
    }

    /**
     * Backed by an ArrayList, so the same callback can be added twice, and unregisterCallback
     * removes only the first match.
     */
    public void registerCallback(Handler.Callback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterCallback(Handler.Callback callback) {
        mCallbacks.remove(callback);
    }

    public void removeCallbacks() {
        mCallbacks.clear();
    }

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract float getVolume();

    public abstract void setVolume(float value);

    public abstract void setPlaybackParams(float speed, float pitch);

    public abstract long getCurrentState();

    public abstract long getLivePosition();

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPlayerStateChangedDelegate(PlayerStateChanged delegate) {
        this.playerStateChangedDelegate = delegate;
    }

    public interface PlayerStateChanged {
        void playerStateChanged(int state);
    }
}
