/*
 * Joins the five track modules into one list for Koin loading.
 */
package it.evrinex.raitrack.di

val raiTrackModule = raiTrackRemoteModule +
        raiTrackDataSourceModule +
        raiTrackDomainModule +
        raiTrackRepositoryModule +
        raiTrackManagersModule
