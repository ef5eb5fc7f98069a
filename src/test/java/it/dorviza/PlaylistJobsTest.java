package it.dorviza;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.ActionOnPlaylistBlurredActivity;
import it.dorviza.activity.CreatePlaylistBlurredActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.PlaylistFiltriBlurredActivity;
import it.dorviza.activity.PlaylistSelectionBlurredActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.fragment.PlaylistDetailFragment;
import it.dorviza.fragment.PlaylistFragment;
import it.dorviza.model.PojoPlaylist;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class PlaylistJobsTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /**
     * Playlists: one created from the profile's playlists, an episode added to it from the
     * episode's options (playlist selection), the list filtered to the user's own, then the
     * playlist deleted from its actions.
     */
    @Test
    public void playlistIsCreatedFilledAndDeleted() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        PlaylistFragment playlists = playlistsTab(main);
        playlists.getView().findViewById(R.id.fab).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        CreatePlaylistBlurredActivity create = OlderStart.start(shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.editText_name)).setText("Da ascoltare");
        create.findViewById(R.id.accept_button).performClick();
        OlderStart.idleUntil(create::isFinishing);

        while (shadowOf(main).getNextStartedActivity() != null) {
            // the "playlist created" message
        }
        ToolTipBlurredActivity options = UserJobsTest.episodeOptions(main, "Il viaggio - puntata 1");
        options.findViewById(R.id.textViewAdd).performClick();
        OlderStart.idleUntil(() -> shadowOf(options).peekNextStartedActivity() != null);
        Intent pick = shadowOf(options).getNextStartedActivity();
        PlaylistSelectionBlurredActivity selection = OlderStart.start(pick);
        OlderStart.clickRow(selection.findViewById(R.id.channelList), "Da ascoltare");
        shadowOf(options).receiveResult(pick, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        OlderStart.idleUntil(() -> OlderStart.backend().requests.stream().anyMatch(r -> r.method.equals("POST") && r.path.matches("/older/user/playlists/\\d+/items")));

        playlists = playlistsTab(main);
        PlaylistFragment list = playlists;
        OlderStart.idleUntil(() -> OlderStart.texts(list.getView()).contains("Da ascoltare"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the "added to the playlist" message
        }
        list.getView().findViewById(R.id.filterButton).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        PlaylistFiltriBlurredActivity filter = OlderStart.start(filterIntent);
        OlderStart.clickRow(filter.findViewById(R.id.filterRecyclerView), "Le mie playlist");
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        OlderStart.idleUntil(() -> OlderStart.texts(list.getView()).contains("Da ascoltare"));
        assertEquals("Le mie playlist", ((TextView) list.getView().findViewById(R.id.filterButton)).getText().toString());
        OlderStart.clickInRow(list.getView(), "Da ascoltare", R.id.options);
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActionOnPlaylistBlurredActivity actions = OlderStart.start(shadowOf(main).getNextStartedActivity());
        actions.findViewById(R.id.delete_playlist).performClick();
        OlderStart.idleUntil(actions::isFinishing);
        assertEquals(2, shadowOf(actions).getResultCode());
        assertTrue(OlderStart.backend().requests.stream().anyMatch(r -> r.method.equals("DELETE") && r.path.matches("/older/user/playlists/\\d+")));
    }

    /**
     * A playlist's detail (from the profile's playlists): renamed from its actions, it shows the
     * new name once back; sent to its edit screen, it fetches the playlist again, and leaving it
     * (back from the edit screen, then back) before the answer comes closes it cleanly.
     */
    @Test
    public void playlistDetailKeepsItsRenameAndCanBeLeftWhileFetching() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        PlaylistDetailFragment detail = newPlaylistDetail(main, "Da ascoltare");
        Intent actions = actions(main, detail);
        // the actions screen renames its own copy of the playlist (the intent crossed processes)
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeSerializable(actions.getSerializableExtra(Constant.KEY_CONTENT));
        parcel.setDataPosition(0);
        PojoPlaylist renamed = (PojoPlaylist) parcel.readSerializable();
        renamed.setName("Preferite");
        controller(main).pause();
        shadowOf(main).receiveResult(actions, 3, new Intent().putExtra(Constant.KEY_CONTENT, renamed));
        controller(main).resume();
        OlderStart.idle();
        assertEquals("Preferite", detail.detailTitlePlaylist.getText().toString());

        actions = actions(main, detail);
        controller(main).pause();
        shadowOf(main).receiveResult(actions, Activity.RESULT_OK, new Intent().putExtra("index", 0));
        controller(main).resume();
        // the fetch runs while the edit screen opens; back to the detail, then out of it
        detail.getParentFragmentManager().executePendingTransactions();
        main.onBackPressed();
        detail.getParentFragmentManager().executePendingTransactions();
        android.view.View progress = detail.getView().findViewById(R.id.progress_bar);
        main.onBackPressed();
        detail.getParentFragmentManager().executePendingTransactions();
        OlderStart.idleUntil(() -> progress.getVisibility() == android.view.View.GONE);
        assertTrue(CatalogJobsTest.find(main, PlaylistFragment.class) != null);
    }

    /** Creates the playlist from the profile's playlists and opens its detail. */
    private static PlaylistDetailFragment newPlaylistDetail(MainActivity main, String name) {
        playlistsTab(main).getView().findViewById(R.id.fab).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        controller(main).pause();
        CreatePlaylistBlurredActivity create = OlderStart.start(shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.editText_name)).setText(name);
        create.findViewById(R.id.accept_button).performClick();
        OlderStart.idleUntil(create::isFinishing);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the "playlist created" message
        }
        controller(main).resume();
        PlaylistFragment list = CatalogJobsTest.find(main, PlaylistFragment.class);
        OlderStart.idleUntil(() -> OlderStart.texts(list.getView()).contains(name));
        OlderStart.clickInRow(list.getView(), name, R.id.relativeGrid);
        return CatalogJobsTest.find(main, PlaylistDetailFragment.class);
    }

    /** The main screen's lifecycle, to pause and resume it as another screen over it does. */
    private static ActivityController<?> controller(MainActivity main) {
        return ReflectionHelpers.getField(shadowOf(main), "controller");
    }

    /** The detail's option button: the intent of the actions screen it opens. */
    private static Intent actions(MainActivity main, PlaylistDetailFragment detail) {
        detail.detailOption.performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static PlaylistFragment playlistsTab(MainActivity main) {
        OlderStart.tab(main, R.id.navigation_profilo);
        for (int i = 0; i < 3 && CatalogJobsTest.find(main, it.dorviza.fragment.ProfiloHomeFragment.class) == null; i++) {
            main.onBackPressed();
            OlderStart.idle();
        }
        ((TabLayout) CatalogJobsTest.find(main, it.dorviza.fragment.ProfiloHomeFragment.class).getView().findViewById(R.id.tabs)).getTabAt(2).select();
        for (int i = 0; i < 5; i++) {
            OlderStart.idle();
        }
        return CatalogJobsTest.find(main, PlaylistFragment.class);
    }
}
