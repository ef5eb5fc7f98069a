/*
 * Registers with Koin one shared RaiTrackDataSource, built from whatever RaiTrackService the
 * container provides.
 */
package it.evrinex.raitrack.di

import it.evrinex.raitrack.data.remote.datasource.RaiTrackDataSource
import it.evrinex.raitrack.data.remote.service.RaiTrackService
import org.koin.dsl.module

val raiTrackDataSourceModule = module {
    single { RaiTrackDataSource(get<RaiTrackService>()) }
}
