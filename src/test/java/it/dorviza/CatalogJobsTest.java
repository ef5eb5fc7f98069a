package it.dorviza;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.SchedaProgrammaFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class CatalogJobsTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** Programmes tab: a programme opens its sheet, whose first tab lists the episodes. */
    @Test
    public void programmeSheetListsEpisodes() {
        MainActivity main = OlderStart.main();
        OlderStart.tab(main, R.id.navigation_programmi);
        OlderStart.clickRow(main.findViewById(R.id.content), "Il viaggio");
        SchedaProgrammaFragment sheet = find(main, SchedaProgrammaFragment.class);
        assertNotNull(sheet);
        View view = sheet.getView();
        assertTrue(OlderStart.texts(view).toString(), OlderStart.texts(view).contains("Il viaggio - puntata 1"));
    }

    /** Programmes tab: a programme tapped, then another tab and the programmes again before its sheet came. */
    @Test
    public void programmeLeftBeforeItsSheetCame() {
        MainActivity main = OlderStart.main();
        OlderStart.tab(main, R.id.navigation_programmi);
        View row = OlderStart.find(main.findViewById(R.id.content), "Il viaggio");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The switches run at once, before the answer can come: the second removes the tapped list.
        main.findViewById(R.id.navigation_profilo).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.navigation_programmi).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        OlderStart.idleUntil(() -> OlderStart.backend().requests.stream().anyMatch(r -> r.path.equals("/dl/radio/programmi/il-viaggio.json")));
        for (int i = 0; i < 10; i++) {
            OlderStart.idle();
        }
        assertNull(find(main, SchedaProgrammaFragment.class));
        assertNotNull(OlderStart.find(main.findViewById(R.id.content), "Il viaggio"));
    }

    /** Home: an episode's tile plays it in the player (PlaybackService on the episode's audio). */
    @Test
    public void episodeTilePlays() {
        MainActivity main = OlderStart.main();
        OlderStart.clickRow(main.findViewById(R.id.content), "Il viaggio - puntata 1");
        OlderStart.frames(main, 60);
        assertTrue(main.getDragLayoutPlayer().isOpen());
        OlderStart.idleUntil(Singleton::isPlaying);
        assertEquals("AODMODE", Singleton.getModPlayer());
        assertTrue(OlderStart.texts(main.getPlayerFragment().getView()).contains("Il viaggio - puntata 1"));
    }

    static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
