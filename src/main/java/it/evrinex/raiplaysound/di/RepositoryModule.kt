/*
 * Binds four repository interfaces to their implementations as Koin singletons, so every consumer
 * of an interface shares one instance. Each constructor argument is filled by get(), which
 * resolves it by the parameter's declared type from the registered definitions; the argument names
 * only fix which parameter receives which value, not how it is looked up.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.data.CatalogRepositoryImpl
import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core_mobile.api.CommonApiRepositoryImpl
import it.evrinex.raiplaysound.player_core.infrastructure.data.MediaPlayerRepoImpl
import it.evrinex.raiplaysound.player_core.infrastructure.data.PlayerRepositoryImpl
import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import org.koin.dsl.module

val repositoryModule = module() {

    // Seven dependencies are injected here; if any of them has no definition, Koin throws when
    // CatalogRepository is first requested.
    single<CatalogRepository> {
        CatalogRepositoryImpl(
            catalogCmsDataSource = get(),
            catalogBeDataSource = get(),
            commonBeDataSource = get(),
            catalogSharedPreferences = get(),
            databaseDataSource = get(),
            inMemoryDataSource = get(),
            configuration = get(),
        )
    }

    single<PlayerRepository> {
        PlayerRepositoryImpl(
            playerBeDataSource = get(),
            playerCmsDataSource = get(),
            playerSharedPreferences = get()
        )
    }

    single<CommonApiRepository> {
        CommonApiRepositoryImpl(
            apiHelper = get(),
            commonBeDataSource = get(),
            localDatabaseDataSource = get(),
            commonCmsRemoteDataSource = get(),
            commonSharePreference = get()
        )
    }

    // Takes only a local database dependency, with no other data source.
    single<MediaPlayerRepository> {
        MediaPlayerRepoImpl(
            localDatabase = get()
        )
    }


}
