package it.dorviza.util;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaUtils
{
    public static void sendTrackInfo(Context context, String artist, String trackName, long duration)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            // Every call creates and activates a new session. Without an AudioManager nothing
            // happens.
            MediaSessionCompat session = new MediaSessionCompat(context, "RaiRadioMediaSession");
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            session.setActive(true);

            // I metadati del brano vengono inviati solo quando è attivo un dispositivo Bluetooth A2DP.
            if (audioManager.isBluetoothA2dpOn())
            {
                // METADATA_KEY_DURATION is in milliseconds. When A2DP is off, the session stays
                // active without metadata.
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
