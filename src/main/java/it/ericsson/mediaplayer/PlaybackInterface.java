/*
 * Playback contract implemented by the abstract player: transport control, seeking, now-playing
 * name, subtitle and URL, playlist navigation and play mode.
 */
package it.ericsson.mediaplayer;

public interface PlaybackInterface {
    void play();

    void seekTo(long position);

    void pause();

    boolean isPlaying();

    String getPlayingName();

    void setPlayingName(String name);

    void setPlayingSub(String sub);

    String getPlayingSub();

    String getPlayingUrl();

    boolean playNext(boolean updatePlaylist);

    boolean playLast();

    long getProgress();

    void setPlayMode(PlayMode playMode);

    void releasePlayer();
}
