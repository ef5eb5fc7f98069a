/*
 * Turns hardware media-button presses into action intents for PlaybackService, and tracks whether
 * the app is in the foreground. onCreate creates and activates a MediaSessionCompat whose callback
 * maps each key code to one service action, and onDestroy releases that session. The headset
 * button gets gesture handling. The callback compares the times of its down and up events to tell
 * a single press, a quick second press and a long press apart. Those times are kept in static
 * fields shared by every instance. onResume and onPause flip a foreground flag on the shared
 * Singleton.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.OrientationUtils;

/**
 * Subclasses that override the lifecycle methods must call through to super, because the media
 * session and the foreground flag are handled here.
 */
public class RaiBaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and released in onDestroy, so it lives as long as this activity
     * instance.
     */
    private MediaSessionCompat mediaSession;

    /**
     * Application object cast to the app's own type, available to subclasses once super.onCreate
     * has run.
     */
    protected RaiRadioApplication raiRadioApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OrientationUtils.setProperOrientation(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        raiRadioApplication = (RaiRadioApplication) getApplication();

        mediaSession = new MediaSessionCompat(this, "MediaSessionTag");
        // The callback is a field initialised before onCreate runs, so it is ready to attach here.
        mediaSession.setCallback(mediaCallback);

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // Advertises play, pause, toggle, next and previous as supported actions. The initial
        // state is STATE_NONE at position 0 with normal speed.
        stateBuilder.setActions(
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        ).setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f);
        mediaSession.setPlaybackState(stateBuilder.build());

        // Only an active session receives media button events.
        mediaSession.setActive(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for every subclass.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as visible on the shared Singleton; onPause clears the flag again.
        Singleton.getInstance().setIsForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Singleton.getInstance().setIsForeground(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaSession.release();
    }

    /**
     * Static, so the press timing is shared by all instances and carries over between screens;
     * values are SystemClock.uptimeMillis readings.
     */
    private static long mHeadsetDownTime = 0;
    private static long mHeadsetUpTime   = 0;

    private final MediaSessionCompat.Callback mediaCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // Intents with any other action skip all handling but still return true below.
            if (mediaButtonEvent != null && Intent.ACTION_MEDIA_BUTTON.equals(
                    mediaButtonEvent.getAction())) {
                KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                Intent intent = null;

                // Each listed key code picks one PlaybackService action; any other code leaves
                // intent null, so nothing is started.
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK: {
                        // Long press: previous, quick second press: next, single press: toggle
                        long upTime = SystemClock.uptimeMillis();
                        switch (keyEvent.getAction()) {
                            case KeyEvent.ACTION_DOWN: {
                                // Only the first down of a held key records the start time, so
                                // auto-repeated downs do not shorten a long press.
                                if (keyEvent.getRepeatCount() <= 0) {
                                    mHeadsetDownTime = upTime;
                                }
                                break;
                            }
                            case KeyEvent.ACTION_UP: {
                                // Holding for at least 1000 ms counts as a long press. Down at
                                // 5000 and up at 6200 gives 1200, so PLAY_LAST is sent.
                                if ((upTime - mHeadsetDownTime) >= 1000) {
                                    intent = new Intent(
                                            RaiBaseActivity.this, PlaybackService.class
                                    );
                                    intent.setAction("it.dorviza.ACTION.PLAY_LAST");
                                    // Storing 0 as the last up time keeps the next press from
                                    // counting as a quick second press.
                                    upTime = 0;
                                } else if ((upTime - mHeadsetUpTime) <= 500) {
                                    // A release within 500 ms of the previous release counts as a
                                    // second press. Ups at 9800 and 10200 are 400 apart, so
                                    // PLAY_NEXT is sent, while the first of the two presses has
                                    // already sent a toggle.
                                    intent = new Intent(
                                            RaiBaseActivity.this, PlaybackService.class
                                    );
                                    intent.setAction("it.dorviza.ACTION.PLAY_NEXT");
                                } else {
                                    intent = new Intent(
                                            RaiBaseActivity.this, PlaybackService.class
                                    );
                                    intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                                }
                                // Recorded on every release, long or short, as the reference for
                                // the next quick-press check.
                                mHeadsetUpTime = upTime;
                                break;
                            }
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_PLAY: {
                        intent = new Intent(RaiBaseActivity.this, PlaybackService.class);
                        intent.setAction("it.dorviza.ACTION.PLAY");
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                        intent = new Intent(RaiBaseActivity.this, PlaybackService.class);
                        intent.setAction("it.dorviza.ACTION.PAUSE");
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_STOP: {
                        intent = new Intent(RaiBaseActivity.this, PlaybackService.class);
                        intent.setAction("it.dorviza.ACTION.STOP_SERVICE");
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_NEXT: {
                        intent = new Intent(RaiBaseActivity.this, PlaybackService.class);
                        intent.setAction("it.dorviza.ACTION.PLAY_NEXT");
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                        intent = new Intent(RaiBaseActivity.this, PlaybackService.class);
                        intent.setAction("it.dorviza.ACTION.PLAY_LAST");
                        break;
                    }
                }

                if (intent != null) {
                    startService(intent);
                }
            }

            // Reporting every event as handled keeps MediaSessionCompat's default button handling
            // from also running.
            return true;
        }
    };

}
