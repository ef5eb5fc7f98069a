/*
 * Adapts ExoPlayer to the abstract player API. The constructor builds one player with an adaptive
 * track selector. setDataSource turns a URL into an HLS source when modDiretta is true, or into a
 * progressive source otherwise. prepare hands that source to the player and attaches a listener
 * that turns state changes into the prepared, completion and error callbacks. The seek methods
 * work against the current timeline window, using its default position as the live edge and the
 * inherited delay as an offset.
 */
package it.ericsson.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import it.ericsson.R;

@SuppressWarnings("deprecation")
class ExoMediaPlayer extends EricssonMediaPlayer {
    private SimpleExoPlayer player;
    private String url;
    private String name;
    private String sub;
    private Context context;
    private boolean modDiretta;
    private MediaSource mediaSource;
    /**
     * Last state seen by the listener, starting at 0; comparing against it makes the completion
     * and prepared callbacks fire only on a real transition.
     */
    private int currentState;
    /**
     * Set by prepare and cleared on the first STATE_READY, so onPrepared fires once per prepare
     * and not again after later rebuffering.
     */
    private boolean isPreparing = false;
    /**
     * Kept so the next prepare can detach it before attaching a new one; otherwise each prepare
     * would stack another listener, and every callback would fire once per stacked listener.
     */
    private Player.Listener playerListener;

    ExoMediaPlayer(Context context) {
        url = "";
        name = "";
        sub = "Radio";

        this.context = context;
        // 1. Create a default TrackSelector
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector =
                new DefaultTrackSelector(context, videoTrackSelectionFactory);
        // 2. Create a default LoadControl
        LoadControl loadControl = new DefaultLoadControl();
        // 3. Create the player
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
    }

    @Override
    public void setDataSource(String path, boolean modDiretta) {
        url = path;
        // User agent built from the app name string resource and sent with each HTTP request.
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        // Produces DataSource instances through which media data is loaded.
        DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setConnectTimeoutMs(8 * 1000).setReadTimeoutMs(8 * 1000).setAllowCrossProtocolRedirects(true);

        // Wraps the HTTP factory above, which uses 8000 ms connect and read timeouts and follows
        // redirects between http and https, so that non-HTTP URIs such as local files can also be
        // opened.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, null, defaultHttpDataSourceFactory);
        // HLS is chosen only by the flag and not by the URL, so the caller must pass a playlist
        // URL when modDiretta is true.
        if (modDiretta) {
            mediaSource =
                    new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(path)));
        } else {
            ExtractorsFactory extractorsFactory = new SeekableExtractorsFactory();
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(path)));
        }
        this.modDiretta = modDiretta;
    }

    @Override
    public void prepare() {
        // Raised before preparing so that the first STATE_READY reported by the new listener is
        // recognised as the end of preparation.
        isPreparing = true;
        if (mediaSource != null){
            if (playerListener != null) {
                // Detach the listener from an earlier prepare so that its callbacks do not fire
                // alongside the new one.
                player.removeListener(playerListener);
            }
            player.prepare(mediaSource);
            playerListener = new Player.Listener() {
                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onTracksChanged(Tracks tracks) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(final boolean playWhenReady, int playbackState) {
                    if (playerStateChangedDelegate != null) {
                        playerStateChangedDelegate.playerStateChanged(playbackState);
                    }
                    // Only a real change reaches the listeners: pausing while READY reports READY
                    // again and is skipped, while a move from BUFFERING to READY passes this
                    // check.
                    if (currentState != playbackState) {
                        switch (playbackState) {
                            case Player.STATE_ENDED:
                                if (onCompletionListener != null) {
                                    onCompletionListener.onCompletion(ExoMediaPlayer.this);
                                }
                                break;

                            case Player.STATE_READY:
                                // Without this flag, rebuffering during playback (READY, then
                                // BUFFERING, then READY) would call onPrepared a second time.
                                if (isPreparing) {
                                    isPreparing = false;
                                    if (onPreparedListener != null) {
                                        onPreparedListener.onPrepared(ExoMediaPlayer.this);
                                    }
                                }
                                break;

                            default:
                        }
                    }
                    currentState = playbackState;
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                // The PlaybackException is passed on as a plain Exception, and nothing is sent
                // when no error listener is set.
                @Override
                public void onPlayerError(PlaybackException error) {
                    // è un oggetto che mi restituisce l' errore visualizzato
                    if (onErrorListener != null)
                        onErrorListener.onError(error, ExoMediaPlayer.this);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            };
            player.addListener(playerListener);
        } else {
            // Reached when prepare runs before setDataSource, because mediaSource is still null at
            // that point.
            Toast.makeText(context, "Errore nel caricamento della traccia audio", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void play() {
        // Only records the intent to play; audio starts once the player reaches STATE_READY.
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void seekTo(long position) {
        // Position 0 means the default position, which for a live window is the live edge.
        if (position == 0) {
            player.seekToDefaultPosition();
        } else if (player.getCurrentTimeline().isEmpty()) {
            play();
        } else {
            long delay = 0;
            if (modDiretta) {
                // getDelay is in seconds: with a delay of 50 and a position of 10000, the player
                // seeks to 60000 ms.
                delay = getDelay() * 1000 ;
            }
            player.seekTo(position + delay);
        }
    }

    @Override
    public boolean playNext(boolean updatePlaylist) {
        return false;
    }

    @Override
    public boolean playLast() {
        return false;
    }

    @Override
    public long getProgress() {
        return 0;
    }

    @Override
    public void setPlayMode(PlayMode playMode) { }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getLivePosition() {
        // Returns the default position of the current window, which for a live stream is the live
        // edge; returns 0 before the timeline is known.
        if (!player.getCurrentTimeline().isEmpty()) {
            Timeline.Window window = player.getCurrentTimeline().getWindow(player.getCurrentWindowIndex(), new Timeline.Window());
            return window.getDefaultPositionMs();
        } else {
            return 0;
        }
    }

    @Override
    public long getCurrentState() {
        return currentState;
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public void setVolume(float value) {
        player.setVolume(value);
    }

    @Override
    public void setPlaybackParams(float speed, float pitch) {
        player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
    }

    @Override
    public void seekToSeconds(long time, long defaultSeek) {
        // Moves by defaultSeek ms but never past the live edge: with position 30000, defaultSeek
        // 10000 and default position 35000, 40000 is not below 35000, so the player jumps to the
        // default position instead. Does nothing before the timeline is known.
        if (!player.getCurrentTimeline().isEmpty()) {
            Timeline.Window window = player.getCurrentTimeline().getWindow(player.getCurrentWindowIndex(), new Timeline.Window());
            long nextPosition = (player.getCurrentPosition() + defaultSeek);
            if (nextPosition < window.getDefaultPositionMs()) {
                player.seekTo(nextPosition);
            } else {
                player.seekToDefaultPosition();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports playWhenReady, so it is true while buffering or before preparation completes,
        // and not only while audio is actually playing.
        return player.getPlayWhenReady();
    }

    @Override
    public String getPlayingUrl() {
        return url;
    }

    @Override
    public String getPlayingName() {
        return name;
    }

    @Override
    public void setPlayingName(String name) {
        this.name = name;
    }

    @Override
    public String getPlayingSub() {
        return sub;
    }

    @Override
    public void setPlayingSub(String sub) {
        this.sub = sub;
    }

    @Override
    public void setPlayerView(Context context, SurfaceView surfaceView) {
        player.setVideoSurfaceView(surfaceView);
    }

    @Override
    public boolean hasVideo() {
        return player.getVideoFormat() != null;
    }

    @Override
    public boolean isPreparing() {
        return isPreparing;
    }

    @Override
    public void seekToSecondsAOD(long time) {
        long nextPosition = (player.getCurrentPosition() + time);
        player.seekTo(nextPosition);
    }

    @Override
    public void releasePlayer() {

    }
}
