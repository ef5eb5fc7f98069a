/*
 * Binds RaiTrackRepository to one remote implementation built from an injected RaiTrackDataSource.
 */
package it.evrinex.raitrack.di

import it.evrinex.raitrack.data.remote.datasource.RaiTrackDataSource
import it.evrinex.raitrack.data.remote.repository.RemoteRaiTrackRepositoryImpl
import it.evrinex.raitrack.data.repository.RaiTrackRepository
import org.koin.dsl.module

/**
 * The module return raiTrackRepository
 */
val raiTrackRepositoryModule = module {
    single {
        // The cast registers the binding under the interface type, so injection requests for
        // RaiTrackRepository resolve here.
        RemoteRaiTrackRepositoryImpl(get<RaiTrackDataSource>()) as RaiTrackRepository
    }
}
