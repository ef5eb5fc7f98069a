package it.evrinex.raiplaysound.core.common_api.local.database

import android.app.Application
import androidx.room.Room
import it.evrinex.raiplaysound.core.common_api.local.model.player.SeekCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The database that the checked-in Room classes create answers the DAOs' own SQL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaiPlaySoundDatabaseTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RaiPlaySoundDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun cacheRowsAreKeptByUrl() {
        db.cacheDao().saveItem(Cache("u", "{}", 1))
        db.cacheDao().saveItem(Cache("u", "[]", 2))
        assertEquals(Cache("u", "[]", 2), db.cacheDao().getCacheItem("u"))
        db.cacheDao().remove("u")
        assertNull(db.cacheDao().getCacheItem("u"))
    }

    @Test
    fun mediaItemQueriesRunOnTheTablesTheyName() {
        with(db.mediaItemDao()) {
            saveSeek(SeekCache("audio", 30, 120, "program", "/audio.json", "/program.json"))
            assertEquals(30, getSeekByPathId("/audio.json")?.elapsedSeconds)
            deleteSeekById("/audio.json")
            assertNull(getSeekByPathId("/audio.json"))
            deleteCrossEscapeGenreById("x")
            deleteCrossEscapeTypologyById("x")
            deleteDfpByMediaItemId("x")
            deleteMediaItemById("x")
            assertNull(getMediaItemById("x"))
            deleteAll()
            cleanSeek()
            assertTrue(getAll().isEmpty())
        }
    }
}
