package it.dorviza;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.CarmodeActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.PlayerOverviewFragment;
import it.dorviza.fragment.SleepTimerFragment;
import it.dorviza.views.DragLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class PlayerJobsTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** The player's overview slides up over it and lists the programme's episodes. */
    @Test
    public void overviewListsTheEpisodes() {
        MainActivity main = OlderStart.playingEpisode();
        main.findViewById(R.id.playerButtonOpen).performClick();
        OlderStart.frames(main, 60);
        assertTrue(((DragLayout) main.findViewById(R.id.playerDragLayout)).isOpen());
        PlayerOverviewFragment overview = CatalogJobsTest.find(main, PlayerOverviewFragment.class);
        // the episodes come from the backend
        OlderStart.idleUntil(() -> OlderStart.texts(overview.getView()).contains("Il viaggio - puntata 1"));
    }

    /** The mini player dragged up, from its play button to the top, opens the player. */
    @Test
    public void miniPlayerDraggedUpOpens() {
        MainActivity main = OlderStart.main();
        DragLayout drag = main.getDragLayoutPlayer();
        android.view.View play = main.findViewById(R.id.relativeLayoutPlay);
        float x = play.getWidth() / 2f;
        float y = ((android.view.View) play.getParent()).getTop() + play.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int i;
        for (i = 1; i * 20 < y; i++) {
            drag.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_UP, x, 0, 0));
        OlderStart.frames(main, 60);
        assertTrue(drag.isOpen());
    }

    /** Car mode: the player's car button opens the big-buttons screen on what is playing. */
    @Test
    public void carModeShowsWhatPlays() {
        MainActivity main = OlderStart.playingEpisode();
        main.findViewById(R.id.playerCarmodeButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CarmodeActivity.class.getName(), intent.getComponent().getClassName());
        CarmodeActivity carmode = OlderStart.start(intent);
        OlderStart.idle();
        assertTrue(OlderStart.texts(carmode.getWindow().getDecorView()).toString(), OlderStart.texts(carmode.getWindow().getDecorView()).contains("Il viaggio - puntata 1"));
    }

    /**
     * The home's live tiles play their channels: the first, then, once the player is closed, the
     * second; the profile's sleep timer set to 30 minutes pauses it 30 minutes on.
     */
    @Test
    public void liveChannelPlaysUntilTheSleepTimer() {
        MainActivity main = OlderStart.main();
        android.view.View home = CatalogJobsTest.find(main, it.dorviza.fragment.NewerBaseHomeFragment.class).getView();
        OlderStart.clickRow(tile(home, "Canale Uno"), "Canale Uno");
        plays(main, "live-canaleuno");
        main.onBackPressed();
        OlderStart.frames(main, 60);
        OlderStart.clickRow(tile(home, "Canale Due"), "Canale Due");
        plays(main, "live-canaledue");
        assertEquals("DIRETTAMODE", Singleton.getModPlayer());
        OlderStart.tab(main, R.id.navigation_profilo);
        main.findViewById(R.id.sleepButton).performClick();
        OlderStart.idle();
        SleepTimerFragment timer = CatalogJobsTest.find(main, SleepTimerFragment.class);
        OlderStart.clickRow(timer.getView(), "30 minuti");
        OlderStart.runServices();
        assertTrue(Singleton.isPlaying());
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        OlderStart.idle();
        assertFalse(Singleton.isPlaying());
    }

    /** The home's tile ("In primo piano") with this name. */
    private static android.view.View tile(android.view.View home, String name) {
        android.widget.AdapterView<?> tiles = home.findViewById(R.id.gridView);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (name.contentEquals(((android.widget.TextView) tiles.getChildAt(i).findViewById(R.id.item_name)).getText())) {
                return tiles.getChildAt(i);
            }
        }
        throw new AssertionError("No tile " + name);
    }

    /**
     * Waits, the player's frames going on (it slides up once the channel's details come), until
     * the service plays the channel's live stream from this stand-in (its HLS ready).
     */
    private static void plays(MainActivity main, String stream) {
        String url = OlderStart.backend().base() + "/live/" + stream + ".m3u8";
        OlderStart.idleUntil(() -> {
            OlderStart.frames(main, 5);
            it.ericsson.mediaplayer.EricssonMediaPlayer player = it.dorviza.service.PlaybackService.getMediaPlayer();
            return Singleton.isPlaying() && player != null && url.equals(player.getPlayingUrl()) && player.getCurrentState() == com.google.android.exoplayer2.Player.STATE_READY;
        });
    }

    /** A phone call takes the audio focus: playback pauses, and comes back when the call ends. */
    @Test
    public void phoneCallPausesPlayback() {
        MainActivity main = OlderStart.playingEpisode();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        audio.setMode(AudioManager.MODE_IN_CALL);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        OlderStart.idle();
        OlderStart.idleUntil(() -> !Singleton.isPlaying());
        audio.setMode(AudioManager.MODE_NORMAL);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        OlderStart.idle();
        OlderStart.idleUntil(Singleton::isPlaying);
    }
}
