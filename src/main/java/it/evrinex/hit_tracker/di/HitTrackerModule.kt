/*
 * Joins the five hit-tracker Koin modules into one list to load together.
 */
package it.evrinex.hit_tracker.di

val hitTrackerModule = hitTrackerRemoteModule +
        hitTrackerDataSourceModule +
        hitTrackerDomainModule +
        hitTrackerRepositoryModule +
        hitTrackerManagersModule
