package it.evrinex.raiplaysound.catalog_core

import android.app.Application
import androidx.activity.ComponentActivity
import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddItemToPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CreatePlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetBookmarkByAudio
import it.evrinex.raiplaysound.core.common_api.domain.usecases.UpdateBookmark
import it.evrinex.raiplaysound.core.common_api.remote.CommonCmsRemoteDataSourceImpl
import it.evrinex.raiplaysound.core.common_api.remote.source.CommonCmsService
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.api.CommonApiRepositoryImpl
import it.evrinex.raiplaysound.core_mobile.common_sharepref.CommonSharedPreferencesMobileImpl
import it.evrinex.raiplaysound.playlist.viewmodel.AddPlaylistViewModel
import it.evrinex.raiplaysound.playlist.viewmodel.PlaylistDialogViewModel
import android.content.Context
import androidx.room.Room
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_core.data.CatalogRepositoryImpl
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteCollectionAudioItemBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAllBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAudioListCached
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetGenericPage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHome
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHomeParams
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetScheduleDays
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.DeleteSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSearchHistory
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSuggestions
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.SaveSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.Search
import it.evrinex.raiplaysound.catalog_core.local.CatalogCmsInMemoryDataSourceImpl
import it.evrinex.raiplaysound.catalog_core.remote.CatalogBeDataSourceImpl
import it.evrinex.raiplaysound.catalog_core.remote.CatalogCmsDataSourceImpl
import it.evrinex.raiplaysound.catalog_core.remote.CatalogSharedPreferencesImpl
import it.evrinex.raiplaysound.core.common_api.local.DatabaseDataSourceImpl
import it.evrinex.raiplaysound.core.common_api.local.database.RaiPlaySoundDatabase
import it.evrinex.raiplaysound.core.common_api.remote.CommonBeDataSourceImpl
import it.evrinex.raiplaysound.core_mobile.api.ApiHelper
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.usecase.library.state.value
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The catalog's data jobs on the backend stand-in, through the repository and use cases built as the
 * app's Koin modules build them (RemoteModule, CacheModule, RepositoryModule, DomainModule).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, manifest = Config.NONE)
class CatalogDataTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    private lateinit var repository: CatalogRepositoryImpl
    private lateinit var cms: String

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        RaiPlaySoundConfiguration.init(context, System.getProperty("config.url")!!, "5.4.0")
        RaiPlaySoundConfiguration.fetch({}, {})
        AppStart.idleUntil { RaiPlaySoundConfiguration.config != null }
        val config = config()
        cms = config.cms!!.baseUrl!!
        val retrofit = Retrofit.Builder().baseUrl(StandIn.backend.base() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        val database = Room.inMemoryDatabaseBuilder(context, RaiPlaySoundDatabase::class.java).allowMainThreadQueries().build()
        repository = CatalogRepositoryImpl(
            CatalogCmsDataSourceImpl(retrofit.create(it.evrinex.raiplaysound.catalog_core.remote.source.CatalogCmsService::class.java), config),
            CatalogBeDataSourceImpl(retrofit.create(it.evrinex.raiplaysound.catalog_core.remote.source.CatalogBeService::class.java), config),
            CommonBeDataSourceImpl(retrofit.create(it.evrinex.raiplaysound.core.common_api.remote.source.CommonBeService::class.java), config),
            CatalogSharedPreferencesImpl(context.getSharedPreferences("catalog-test", Context.MODE_PRIVATE)),
            DatabaseDataSourceImpl(database),
            CatalogCmsInMemoryDataSourceImpl(),
            config
        )
    }

    @Test
    fun homeAndGenrePages() {
        val home = GetHome(repository).execute(GetHomeParams(config().cms!!.homeUrl!!, false)).value
        assertEquals(listOf("Dirette", "In evidenza", "Ultime puntate", "Programmi", "Generi"), home.rows.map { it.title })
        val genre = GetGenericPage(repository).execute(GetGenericPage.Params("$cms/generi/cultura.json", false)).value
        assertEquals("RaiPlaySound Genere Page", genre.type)
        assertEquals(3, genre.rows.first().contentItems.size)
    }

    @Test
    fun programmePageKeepsItsEpisodesForLoadMore() {
        val url = "$cms/programmi/mattino-in-musica.json"
        val programme = runBlocking { repository.getProgramInfo(url, ApiHelper.getSeekByParentUrl(), null) }
        assertEquals(14, programme.block?.contentItems?.size)
        assertEquals(listOf("Episodi", "Playlist"), programme.tabMenu.map { it.label })
        // the load-more page shows the list the programme page cached
        val cached = GetAudioListCached(repository).execute(url).value
        assertEquals(programme.block?.contentItems?.map { it.uniqueName }, cached.map { it.uniqueName })
    }

    @Test
    fun channelPageAndItsSchedule() {
        val channel = GetChannelPageInfo(repository).execute("$cms/dirette/canaleuno.json").value
        assertEquals(listOf("In evidenza", "Podcast", "Palinsesto"), channel.tabMenu.map { it.label })
        assertEquals("Canale Uno", channel.schedule?.name)
        val days = GetScheduleDays(repository).execute(ApiHelper.getAllDaysUrl("canaleuno")).value
        assertEquals(7, days.epg.size)
        assertTrue(days.epg.all { it.events.size == 12 })
    }

    @Test
    fun searchPagesSuggestionsAndHistory() {
        val first = Search(repository).execute(Search.Params(ApiHelper.getSearchUrl(), "mattino", 0, 12, "relevance")).value
        assertEquals(14, first.audioResult?.total)
        assertEquals(12, first.audioResult?.searchAudioItems?.size)
        assertEquals("Mattino in musica", first.podcastResult?.searchPodcastItems?.single()?.title)
        // the next page starts at the index after the first page
        val next = Search(repository).execute(Search.Params(ApiHelper.getSearchUrl(), "mattino", 12, 12, "relevance")).value
        assertEquals(2, next.audioResult?.searchAudioItems?.size)

        val suggestions = GetSuggestions(repository).execute(GetSuggestions.Params(ApiHelper.getSuggestionsUrl(), "scien")).value
        assertEquals("Scienza oggi", suggestions.first().keyword)

        assertEquals(listOf("mattino"), SaveSearchKeyword(repository).execute(SaveSearchKeyword.Params(ApiHelper.insertSearchUrl(), "mattino")).value.map { it.keyword })
        DeleteSearchKeyword(repository).execute(DeleteSearchKeyword.Params(ApiHelper.deleteSearchUrl(), "mattino"))
        assertEquals(emptyList<Any>(), GetSearchHistory(repository).execute(GetSearchHistory.Params(ApiHelper.getLastSearchUrl())).value)
    }

    @Test
    fun bookmarksGroupedByAudioAndDeleted() {
        val common = CommonBeDataSourceImpl(
            Retrofit.Builder().baseUrl(StandIn.backend.base() + "/").addConverterFactory(GsonConverterFactory.create()).build()
                .create(it.evrinex.raiplaysound.core.common_api.remote.source.CommonBeService::class.java), config()
        )
        runBlocking {
            common.addBookmark(ApiHelper.addBookmarkUrl(), "scienza-oggi-puntata-01", "/audio/scienza-oggi-puntata-01.json", 1)
            common.addBookmark(ApiHelper.addBookmarkUrl(), "scienza-oggi-puntata-01", "/audio/scienza-oggi-puntata-01.json", 2)
        }
        val all = GetAllBookmarks(repository).execute(ApiHelper.getAllBookmarksUrlByAudio()).value
        assertEquals(2, all.totalCount)
        assertEquals("scienza-oggi-puntata-01", all.items.single().item?.uniqueName)
        val left = DeleteCollectionAudioItemBookmarks(repository)
            .execute(DeleteCollectionAudioItemBookmarks.Params(ApiHelper.deleteBookmarksByAudioListUrl(), listOf("scienza-oggi-puntata-01"))).value
        assertEquals(0, left.totalCount)
    }

    @Test
    fun playlistSheetAndBookmarkOptionsViewModels() {
        val retrofit = Retrofit.Builder().baseUrl(StandIn.backend.base() + "/").addConverterFactory(GsonConverterFactory.create()).build()
        val context = RuntimeEnvironment.getApplication()
        val common = CommonApiRepositoryImpl(
            ApiHelper,
            CommonCmsRemoteDataSourceImpl(retrofit.create(CommonCmsService::class.java), config()),
            DatabaseDataSourceImpl(Room.inMemoryDatabaseBuilder(context, RaiPlaySoundDatabase::class.java).allowMainThreadQueries().build()),
            CommonBeDataSourceImpl(retrofit.create(it.evrinex.raiplaysound.core.common_api.remote.source.CommonBeService::class.java), config()),
            CommonSharedPreferencesMobileImpl(context.getSharedPreferences("catalog-test", Context.MODE_PRIVATE))
        )
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // playlist sheet: create a playlist with the episode (no uname given: read from its page), list, add another
        val created = mutableListOf<ViewState<List<Playlist>>>()
        AddPlaylistViewModel(ApiHelper, CreatePlaylist(common), GetAudioItem(common)).apply {
            observePlaylistLiveData(owner) { created += it }
            createPlaylist("In viaggio", "", "/audio/il-viaggio-puntata-01.json")
        }
        AppStart.idleUntil { created.lastOrNull() is ViewState.OnSuccess }
        val sheet = PlaylistDialogViewModel(ApiHelper, GetAllPlaylist(common), AddItemToPlaylist(common), GetAudioItem(common))
        val lists = mutableListOf<ViewState<List<Playlist>>>()
        val added = mutableListOf<ViewState<Unit>>()
        sheet.observePlaylistLiveData(owner) { lists += it }
        sheet.observeAddItemLiveData(owner) { added += it }
        sheet.getAllPlaylist()
        AppStart.idleUntil { lists.lastOrNull() is ViewState.OnSuccess }
        val playlist = (lists.last() as ViewState.OnSuccess).value.single()
        assertEquals(listOf("In viaggio", "1"), listOf(playlist.name, playlist.itemsCount.toString()))
        sheet.selectedPlaylist = playlist
        sheet.addItemToPlaylist("il-viaggio-puntata-02", "/audio/il-viaggio-puntata-02.json")
        AppStart.idleUntil { added.lastOrNull() is ViewState.OnSuccess }
        assertEquals(2, runBlocking { repository.getPlaylistByUname(ApiHelper.getPlaylistUrl(playlist.uname)) }.itemsCount)

        // bookmark options: add, edit the description, delete
        val bookmarks = BookmarkCRUDViewModel(ApiHelper, AddBookmark(common), UpdateBookmark(common), DeleteBookmark(common), GetBookmarkByAudio(common))
        val add = mutableListOf<ViewState<Bookmark>>()
        val update = mutableListOf<ViewState<Bookmark>>()
        val delete = mutableListOf<ViewState<Unit>>()
        val list = mutableListOf<ViewState<List<Bookmark>>>()
        bookmarks.observeAddLiveData(owner) { add += it }
        bookmarks.observeUpdateLiveData(owner) { update += it }
        bookmarks.observeDeleteLiveData(owner) { delete += it }
        bookmarks.observeBookmarksList(owner) { list += it }
        bookmarks.add("il-viaggio-puntata-02", "/audio/il-viaggio-puntata-02.json", 2)
        AppStart.idleUntil { add.lastOrNull() is ViewState.OnSuccess }
        val id = (add.last() as ViewState.OnSuccess).value.idSegnalibro
        bookmarks.update(id, "il bivio")
        AppStart.idleUntil { update.lastOrNull() is ViewState.OnSuccess }
        assertEquals("il bivio", (update.last() as ViewState.OnSuccess).value.description)
        bookmarks.delete(id)
        AppStart.idleUntil { delete.lastOrNull() is ViewState.OnSuccess }
        bookmarks.getBookmarksList("il-viaggio-puntata-02")
        AppStart.idleUntil { list.lastOrNull() is ViewState.OnSuccess }
        assertEquals(emptyList<Bookmark>(), (list.last() as ViewState.OnSuccess).value)
    }

    private fun config() = RaiPlaySoundConfiguration.config!!
}
