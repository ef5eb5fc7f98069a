/*
 * Registers with Koin the app's local storage singletons: a playback persistent store, four
 * preference wrappers, two in-memory CMS caches, and the Room database with its data source. Each
 * single is built lazily on first request and reused for the container's lifetime, so the database
 * opens only when something first needs it.
 */
package it.evrinex.raiplaysound.di

import android.content.Context
import androidx.room.Room
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogCmsInMemoryDataSource
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogSharedPreferences
import it.evrinex.raiplaysound.catalog_core.local.CatalogCmsInMemoryDataSourceImpl
import it.evrinex.raiplaysound.catalog_core.remote.CatalogSharedPreferencesImpl
import it.evrinex.raiplaysound.core.common_api.data.source.CommonCmsInMemoryDataSource
import it.evrinex.raiplaysound.core.common_api.data.source.LocalDatabaseDataSource
import it.evrinex.raiplaysound.core.common_api.local.CommonCmsInMemoryDataSourceImpl
import it.evrinex.raiplaysound.core.common_api.local.DatabaseDataSourceImpl
import it.evrinex.raiplaysound.core.common_api.local.database.RaiPlaySoundDatabase
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreferenceImpl
import it.evrinex.raiplaysound.core_mobile.common_sharepref.CommonSharedPreferenceMobile
import it.evrinex.raiplaysound.core_mobile.common_sharepref.CommonSharedPreferencesMobileImpl
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerSharedPreferences
import it.evrinex.raiplaysound.player_core.infrastructure.local.PlayerSharedPreferencesImpl
import it.evrinex.raiplaysound.player_core.media.service.persistent_storage.MediaPlaybackPersistentStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * All four preference wrappers open this one file, so a key written through one is visible through
 * the others.
 */
private const val SHARED_PREF_FILE = "RaiPlaySoundPref"

val cacheModule = module {

    single { MediaPlaybackPersistentStorage(androidContext()) }
    single<CatalogSharedPreferences> { CatalogSharedPreferencesImpl(androidContext().getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE)) }
    single<CommonSharedPreferenceMobile> { CommonSharedPreferencesMobileImpl(androidContext().getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE)) }
    single<CommonSharedPreference> { CommonSharedPreferenceImpl(androidContext().getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE)) }
    single<PlayerSharedPreferences> { PlayerSharedPreferencesImpl(androidContext().getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE)) }
    // These caches live only in memory, so they start empty in every new process.
    single<CatalogCmsInMemoryDataSource> { CatalogCmsInMemoryDataSourceImpl() }
    single<CommonCmsInMemoryDataSource> { CommonCmsInMemoryDataSourceImpl() }
    // This is declared before the database it needs, which is fine because Koin resolves get()
    // when the instance is created, not when the module is declared.
    single<LocalDatabaseDataSource> { DatabaseDataSourceImpl(get<RaiPlaySoundDatabase>()) }
    single {
        // If the schema version is bumped without a matching migration, destructive fallback drops
        // and recreates the tables, discarding stored data instead of crashing.
        Room.databaseBuilder(
            androidContext(),
            RaiPlaySoundDatabase::class.java, "raiplay-sound-db"
        ).fallbackToDestructiveMigration().build()
    }
}
