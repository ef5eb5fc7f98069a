package it.evrinex.raiplaysound.catalog_core

import android.app.Application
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
        assertEquals(listOf("Dirette", "Ultime puntate", "Programmi", "Generi"), home.rows.map { it.title })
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

    private fun config() = RaiPlaySoundConfiguration.config!!
}
