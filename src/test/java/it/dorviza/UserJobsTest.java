package it.dorviza;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import org.robolectric.shadows.ShadowNetworkInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.fragment.OfflineFragment;
import it.dorviza.fragment.PreferitiFragment;
import it.dorviza.util.FileUtils;
import it.dorviza.fragment.SchedaProgrammaFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class UserJobsTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** Favourites: following a programme from its sheet; the profile's favourites list shows it. */
    @Test
    public void followedProgrammeIsAFavourite() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        OlderStart.tab(main, R.id.navigation_home);
        OlderStart.clickRow(main.findViewById(R.id.content), "Scienza oggi");
        SchedaProgrammaFragment sheet = CatalogJobsTest.find(main, SchedaProgrammaFragment.class);
        sheet.getView().findViewById(R.id.follow_button).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.UserInfoType.ADDED_TO_FOLLOWED, info.getSerializableExtra(UserInfoActivity.USER_INFO_TYPE));
        OlderStart.tab(main, R.id.navigation_profilo);
        PreferitiFragment favourites = CatalogJobsTest.find(main, PreferitiFragment.class);
        OlderStart.idleUntil(() -> OlderStart.texts(favourites.getView()).contains("Scienza oggi"));
    }

    /**
     * The signed-in home's tiles (as its services gave them before), one without an id: the
     * others show, in their order, and the episode's tile plays that episode.
     */
    @Test
    public void homeTileWithoutIdIsLeftOut() {
        MainActivity main = OlderStart.main();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Singleton.getInstance().setTopLeftTileHome(gson.fromJson("{\"dlData\":{\"channel\":\"Canale Uno\"}}", it.dorviza.rest.model.response.ResponseHomeTileTopLeft.class));
        Singleton.getInstance().setTopRightTileHome(gson.fromJson("{\"dlData\":{\"Name\":\"Scienza oggi\",\"pathID\":\"/dl/radio/programmi/scienza-oggi.json\","
                + "\"channel\":\"Canale Due\"}}", it.dorviza.rest.model.response.ResponseHomeTileTopRight.class));
        Singleton.getInstance().setBottomLeftTileHome(gson.fromJson("{\"dlData\":{\"ID\":\"ContentItem-il-viaggio-02\",\"name\":\"Il viaggio - puntata 2\","
                + "\"PathID\":\"/dl/radio/audio/il-viaggio-02.json\",\"type\":\"RaiTv Media Audio Item\",\"channel\":\"Canale Uno\"}}", it.dorviza.rest.model.response.ResponseHomeTileBottomLeft.class));
        try {
            OlderStart.login(main, "utente@esempio.it", "Password1");
            OlderStart.tab(main, R.id.navigation_home);
            android.widget.GridView tiles = CatalogJobsTest.find(main, it.dorviza.fragment.AccessoEffettuatoHomeFragment.class).getView().findViewById(R.id.gridView);
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < tiles.getChildCount(); i++) {
                names.add(((android.widget.TextView) tiles.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
            }
            assertEquals(java.util.Arrays.asList("Canale Uno", "Il viaggio - puntata 2", "Mario"), names);
            OlderStart.clickRow(tiles, "Il viaggio - puntata 2");
            OlderStart.frames(main, 60);
            OlderStart.idleUntil(() -> OlderStart.texts(main.getPlayerFragment().getView()).contains("Il viaggio - puntata 2"));
        } finally {
            Singleton.getInstance().setTopLeftTileHome(null);
            Singleton.getInstance().setTopRightTileHome(null);
            Singleton.getInstance().setBottomLeftTileHome(null);
        }
    }

    /** Need login: following a programme signed out, the message's ACCEDI opens the login over it, which signs in. */
    @Test
    public void needLoginMessageLogsIn() {
        MainActivity main = OlderStart.main();
        OlderStart.tab(main, R.id.navigation_home);
        OlderStart.clickRow(main.findViewById(R.id.content), "Scienza oggi");
        CatalogJobsTest.find(main, SchedaProgrammaFragment.class).getView().findViewById(R.id.follow_button).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        UserInfoActivity info = OlderStart.start(shadowOf(main).getNextStartedActivity());
        info.findViewById(R.id.buttonOK).performClick();
        OlderStart.idle();
        OlderStart.send(info.findViewById(R.id.frameLoginContainer), "utente@esempio.it", "Password1");
        OlderStart.idleUntil(info::isFinishing);
        assertTrue(RaiRadioApplication.getUserController().isLoggedIn());
    }

    /** Listen later: an episode's options save it in the user's listen-later list. */
    @Test
    public void savedEpisodeIsListenedLater() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        ToolTipBlurredActivity options = episodeOptions(main, "Il viaggio - puntata 2");
        options.findViewById(R.id.textViewSave).performClick();
        OlderStart.idleUntil(() -> shadowOf(options).peekNextStartedActivity() != null);
        Intent info = shadowOf(options).getNextStartedActivity();
        assertEquals(UserInfoActivity.UserInfoType.CONTENT_SAVED, info.getSerializableExtra(UserInfoActivity.USER_INFO_TYPE));
        String sent = OlderStart.backend().requests.stream().filter(r -> r.method.equals("POST") && r.path.equals("/older/user/salvati")).findFirst().get().body;
        assertTrue(sent, sent.contains("ContentItem-il-viaggio-02") && sent.contains("/dl/radio/audio/il-viaggio-02.json"));
    }

    /** Offline: on Wi-Fi, an episode's options download it (DownloadService); the profile's offline list shows it. */
    @Test
    public void episodeIsDownloadedForOffline() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ToolTipBlurredActivity options = episodeOptions(main, "Il viaggio - puntata 1");
        assertEquals(View.VISIBLE, options.findViewById(R.id.textViewOffline).getVisibility());
        options.findViewById(R.id.textViewOffline).performClick();
        OlderStart.idleUntil(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
        OlderStart.idleUntil(() -> Singleton.getInstance().getAODOfflineUname().contains("ContentItem-il-viaggio-01")
                && new File(Singleton.getDownloadedPath(main), FileUtils.getFileName("ContentItem-il-viaggio-01")).length() > 0);
        OlderStart.tab(main, R.id.navigation_profilo);
        OfflineFragment offline = CatalogJobsTest.find(main, OfflineFragment.class);
        OlderStart.idleUntil(() -> OlderStart.texts(offline.getView()).contains("Il viaggio - puntata 1"));
    }

    /** The options screen of an episode of "Il viaggio", from the programme sheet's list. */
    static ToolTipBlurredActivity episodeOptions(MainActivity main, String episode) {
        OlderStart.tab(main, R.id.navigation_programmi);
        OlderStart.clickRow(main.findViewById(R.id.content), "Il viaggio");
        SchedaProgrammaFragment sheet = CatalogJobsTest.find(main, SchedaProgrammaFragment.class);
        OlderStart.clickInRow(sheet.getView(), episode, R.id.options);
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ToolTipBlurredActivity options = OlderStart.start(shadowOf(main).getNextStartedActivity());
        OlderStart.idle();
        return options;
    }
}
