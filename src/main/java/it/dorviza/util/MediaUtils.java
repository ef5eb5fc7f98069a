/*
 * Publishes track details to one media session shared by the whole process and activates it on
 * each call. The artist, title and duration metadata are set only when Bluetooth A2DP audio is on.
 */
package it.dorviza.util;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaUtils
{
    /**
     * Held statically so that every call reuses the same session for the life of the process.
     */
    private static MediaSessionCompat sSession;
    public static void sendTrackInfo(Context context, String artist, String trackName, long duration)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            // The first call creates the session; later calls reuse and activate it. Without an
            // AudioManager nothing happens.
            if (sSession == null)
            {
                // The application context keeps the long-lived session from holding on to an
                // activity that was passed in as context.
                sSession = new MediaSessionCompat(context.getApplicationContext(), "RaiRadioMediaSession");
                sSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            }
            MediaSessionCompat session = sSession;
            // The session is activated on every call, even when no metadata is sent afterwards.
            session.setActive(true);

            // I metadati del brano vengono inviati solo quando è attivo un dispositivo Bluetooth A2DP.
            if (audioManager.isBluetoothA2dpOn())
            {
                // The duration is passed through unchanged, and MediaMetadataCompat reads
                // METADATA_KEY_DURATION in milliseconds.
                session.setMetadata(new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, trackName)
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, trackName)
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, artist)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                        .build()
                );
            }
        }
    }
}
