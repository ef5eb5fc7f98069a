package it.dorviza;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.BaseProgrammiFragment;
import it.dorviza.fragment.CanaliFragment;
import it.dorviza.fragment.GuidaFragment;
import it.dorviza.fragment.NewerBaseHomeFragment;
import it.dorviza.fragment.ProfiloFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class MainTabsTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** The bottom bar's five tabs, each opening its screen in the main content. */
    @Test
    public void tabsOpenTheirScreens() {
        MainActivity main = OlderStart.main();
        assertShown(main, NewerBaseHomeFragment.class, "In primo piano");
        OlderStart.tab(main, R.id.navigation_canali);
        assertShown(main, CanaliFragment.class, "Canale Tre");
        OlderStart.tab(main, R.id.navigation_guida);
        assertShown(main, GuidaFragment.class, "Mattino in musica");
        OlderStart.tab(main, R.id.navigation_programmi);
        assertShown(main, BaseProgrammiFragment.class, "Il viaggio");
        OlderStart.tab(main, R.id.navigation_profilo);
        assertShown(main, ProfiloFragment.class, null);
    }

    /** The programmes tab opens while the channel details are not loaded: only its "Tutti" list. */
    @Test
    public void programmesOpenWithoutChannelDetails() {
        MainActivity main = OlderStart.main();
        Singleton.getInstance().setResponseChannelsDetails(null);
        OlderStart.tab(main, R.id.navigation_programmi);
        assertShown(main, BaseProgrammiFragment.class, "Il viaggio");
    }

    /**
     * A channel's home with a programmes list (a search set) whose programme has no channels: its
     * row shows, with the channel placeholder.
     */
    @Test
    public void channelHomeListsProgrammeWithoutChannels() {
        MainActivity main = OlderStart.main();
        Singleton.getInstance().setResponseLanciHome(new com.google.gson.Gson().fromJson("{\"name\":\"Canale Uno\",\"blocchi\":[{"
                + "\"name\":\"Programmi\",\"template\":\"list\",\"type\":\"Rai Radio Ricerca Set\",\"PathID\":\"/dl/radio/programmi/az.json\","
                + "\"lanci2\":{\"programmi\":[{\"ID\":\"ContentSet-senza-canale\",\"name\":\"Senza canale\",\"type\":\"PLR programma\"}]}}]}",
                it.dorviza.rest.model.response.ResponseLanciHome.class), 1);
        try {
            OlderStart.tab(main, R.id.navigation_canali);
            OlderStart.clickRow(main.findViewById(R.id.content), "Canale Uno");
            java.util.List<String> texts = OlderStart.texts(CatalogJobsTest.find(main, it.dorviza.fragment.RecyclerViewChannelListFragment.class).getView());
            assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Senza canale", main.getString(R.string.label_channel_placeholder))));
            // a channel picked in the filter screen leaves the programme without channels out
            it.dorviza.fragment.RecyclerViewChannelListFragment list = CatalogJobsTest.find(main, it.dorviza.fragment.RecyclerViewChannelListFragment.class);
            list.getView().findViewById(R.id.textViewProgMore).performClick();
            OlderStart.idle();
            android.content.Intent picked = new android.content.Intent().putStringArrayListExtra(Constant.FILTER, new java.util.ArrayList<>(java.util.Collections.singletonList("Canale Uno")));
            org.robolectric.Shadows.shadowOf(main).receiveResult(org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, picked);
            OlderStart.idle();
            assertTrue(!OlderStart.texts(list.getView()).contains("Senza canale"));
        } finally {
            Singleton.getInstance().setResponseLanciHome(null, 1);
            Singleton.getInstance().setHomeChannelSelected(-1);
        }
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type, String text) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull(shown);
        assertTrue(shown.getClass().getSimpleName(), type.isInstance(shown) && shown.isResumed() && shown.getView() != null);
        if (text != null) {
            assertTrue(OlderStart.texts(shown.getView()).toString(), OlderStart.texts(shown.getView()).contains(text));
        }
    }
}
