package it.evrinex.raiplaysound.catalog_mobile

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.tabs.TabLayout
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkDeleteDialogFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkUpdateDialogFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarksOptionFragment
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.child
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.clickRow
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.fragments
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.list
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.page
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.row
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.MyPodcastFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks.BookmarksListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks.PodcastBookmarksFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist.PlaylistItemPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist.PodcastPlaylistFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.ProgramItemFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.EdittextBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.GenericErrorFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.GenericErrorFragmentArgs
import it.evrinex.raiplaysound.playlist.fragments.AddNewPlaylistFragment
import it.evrinex.raiplaysound.playlist.fragments.PlaylistListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

/** The catalog's sheets: playlists, bookmark options, share. */
@RunWith(RobolectricTestRunner::class)
class CatalogDialogsJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    @After
    fun after() {
        AppStart.stop()
        CatalogStart.clearUserData()
    }

    private fun asked(method: String, path: String) = StandIn.backend.requests.any { it.method == method && it.path.startsWith(path) }

    private fun MyPodcastFragment.section(label: Int) {
        val tabs = requireView().findViewById<TabLayout>(R.id.section_tablayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.id == label }.select()
        AppStart.idle()
    }

    @Test
    fun playlistSheetCreatesAPlaylistWithTheEpisodeThatMyPodcastsOpens() {
        val catalog = CatalogStart.start()
        catalog.addPlaylist("storie-della-sera-puntata-03", "/audio/storie-della-sera-puntata-03.json")
        catalog.logIn()
        val sheet = catalog.child<PlaylistListFragment>()
        AppStart.idleUntil { sheet.list(R.id.list_recyclerview) > 0 }
        sheet.clickRow(R.id.list_recyclerview, sheet.list(R.id.list_recyclerview) - 1) // "new playlist", after the user's playlists
        val create = catalog.child<AddNewPlaylistFragment>().requireView()
        fun created() = StandIn.backend.requests.count { it.method == "POST" && it.path.startsWith("/user/playlist") }
        val before = created()
        create.findViewById<EditText>(R.id.playlist_edittext).onEditorAction(EditorInfo.IME_ACTION_DONE) // no name yet: nothing sent
        create.findViewById<EditText>(R.id.playlist_edittext).setText("Da ascoltare")
        create.findViewById<View>(R.id.action_button).performClick()
        AppStart.idleUntil { asked("POST", "/user/playlist") }

        catalog.tab(R.id.menu_podcast)
        catalog.page<MyPodcastFragment>().section(R.string.playlist_label)
        val playlists = catalog.child<PodcastPlaylistFragment>()
        AppStart.idleUntil { playlists.list(R.id.playlist_recyclerview) > 0 }
        assertEquals(before + 1, created())
        playlists.clickRow(R.id.playlist_recyclerview, 0)
        val playlist = catalog.page<PlaylistItemPageFragment>()
        AppStart.idleUntil { playlist.list(R.id.episode_recyclerview) > 0 }
    }

    /** The catalog recreated as a rotation does, from its saved state. */
    private fun CatalogActivity.rotated(): CatalogActivity {
        val controller = ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(this)) as ActivityController<*>
        val catalog = controller.recreate().get() as CatalogActivity
        AppStart.idle()
        return catalog
    }

    /** A rotation while the playlist page's rename or delete sheet is open: the page comes back with no sheet left without its buttons. */
    @Test
    fun playlistPageSheetsOutliveARotation() {
        CatalogStart.post("/user/playlist", """{"name":"Da ascoltare","items":[{"uname":"storie-della-sera-puntata-03"}]}""")
        var catalog = CatalogStart.start()
        catalog.tab(R.id.menu_podcast)
        catalog.logIn()
        catalog.page<MyPodcastFragment>().section(R.string.playlist_label)
        val playlists = catalog.child<PodcastPlaylistFragment>()
        AppStart.idleUntil { playlists.list(R.id.playlist_recyclerview) > 0 }
        playlists.clickRow(R.id.playlist_recyclerview, 0)
        var page = catalog.page<PlaylistItemPageFragment>()
        AppStart.idleUntil { page.list(R.id.episode_recyclerview) > 0 }
        page.requireView().findViewById<View>(R.id.edit_image).performClick()
        catalog.child<EdittextBottomDialogFragment>()
        catalog = catalog.rotated()
        assertTrue(fragments(catalog.supportFragmentManager).none { it is EdittextBottomDialogFragment })

        page = catalog.page<PlaylistItemPageFragment>()
        AppStart.idleUntil { page.list(R.id.episode_recyclerview) > 0 }
        page.requireView().findViewById<View>(R.id.manage_playlist_textview).performClick()
        page.requireView().findViewById<View>(R.id.selected_playlist_checkbox).performClick()
        page.requireView().findViewById<View>(R.id.delete_button).performClick()
        catalog.child<SimpleBottomDialogFragment>()
        catalog = catalog.rotated()
        assertTrue(fragments(catalog.supportFragmentManager).none { it is SimpleBottomDialogFragment })
    }

    @Test
    fun bookmarkOptionsEditAndDeleteABookmark() {
        CatalogStart.post("/user/bookmarks/insert", """{"uname":"storie-della-sera-puntata-04","path_id":"/audio/storie-della-sera-puntata-04.json","elapsed_seconds":2}""")
        val catalog = CatalogStart.start()
        catalog.tab(R.id.menu_podcast)
        catalog.logIn()
        catalog.page<MyPodcastFragment>().section(R.string.bookmarks_label)
        val grouped = catalog.child<PodcastBookmarksFragment>()
        AppStart.idleUntil { grouped.list(R.id.info_recyclerview) > 0 }
        grouped.clickRow(R.id.info_recyclerview, 0)
        val bookmarks = catalog.page<BookmarksListFragment>()
        AppStart.idleUntil { bookmarks.list(R.id.episode_recyclerview) > 0 }
        fun option(position: Int) {
            bookmarks.row(R.id.episode_recyclerview, 0).findViewById<View>(R.id.menu_button_imageview).performClick()
            val options = catalog.child<BookmarksOptionFragment>()
            AppStart.idleUntil { options.list(R.id.list_recyclerview) == 3 }
            options.clickRow(R.id.list_recyclerview, position)
        }
        option(1) // edit
        val edit = catalog.child<BookmarkUpdateDialogFragment>().requireView()
        edit.findViewById<EditText>(R.id.edittext).setText("Il finale")
        edit.findViewById<View>(R.id.action_button).performClick()
        AppStart.idleUntil { StandIn.backend.requests.any { it.path.startsWith("/user/bookmarks/") && it.path.endsWith("/update") && it.body.contains("Il finale") } }
        option(2) // delete
        catalog.child<BookmarkDeleteDialogFragment>().requireView().findViewById<View>(R.id.action_button).performClick()
        AppStart.idleUntil { StandIn.backend.requests.any { it.path.startsWith("/user/bookmarks/") && it.path.endsWith("/delete") } }
    }

    /** The error page opened by navigation with its arguments class shows their message and button label. */
    @Test
    fun errorPageShowsItsNavigationArguments() {
        val catalog = CatalogStart.start()
        catalog.findNavController(R.id.nav_host_fragment).navigate(R.id.genericErrorFragment, GenericErrorFragmentArgs("Contenuto non disponibile", "Torna alla home").toBundle())
        val error = catalog.page<GenericErrorFragment>().requireView()
        assertEquals("Contenuto non disponibile", error.findViewById<TextView>(R.id.error_message_text_view).text.toString())
        assertEquals("Torna alla home", error.findViewById<TextView>(R.id.primary_button).text.toString())
    }

    @Test
    fun shareSheetCopiesTheProgrammeLink() {
        val catalog = CatalogStart.start()
        catalog.gotoProgramPage("/programmi/storie-della-sera.json")
        val programme = catalog.page<ProgramItemFragment>()
        AppStart.idleUntil { programme.requireView().findViewById<View>(R.id.share_button).isShown }
        programme.requireView().findViewById<View>(R.id.share_button).performClick()
        AppStart.idle()
        val sheet = catalog.supportFragmentManager.findFragmentByTag("SHARE_DIALOG") as BottomDialogFragment<*>
        AppStart.idleUntil { sheet.list(R.id.list_recyclerview) == 2 }
        sheet.clickRow(R.id.list_recyclerview, 0) // copy
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.endsWith("/programmi/storie-della-sera.html"))
    }
}
