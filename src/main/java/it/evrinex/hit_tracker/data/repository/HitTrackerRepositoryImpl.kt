/*
 * Implements the domain repository by passing each tracking call, with its arguments unchanged,
 * straight to the injected HitTrackerDataSource; it adds no caching, retries or transformation.
 */
package it.evrinex.hit_tracker.data.repository

import it.evrinex.hit_tracker.data.HitTrackerDataSource
import it.evrinex.hit_tracker.domain.HitTrackerRepository
import it.evrinex.hit_tracker.utils.StaticParams

internal class HitTrackerRepositoryImpl(
    private val dataSource: HitTrackerDataSource,
) : HitTrackerRepository {

    override fun sendTrack(
        url: String,
        staticParams: StaticParams,
        uniqueName: String,
        type: String,
    ) {
        // Named arguments keep url, uniqueName and type from being swapped, since all three are
        // Strings.
        dataSource.sendTrack(
            url = url,
            staticParams = staticParams,
            uniqueName = uniqueName,
            type = type,
        )
    }

    override fun sendActionTrack(
        url: String,
        staticParams: StaticParams,
        uniqueName: String,
        action: String,
    ) {
        dataSource.sendActionTrack(
            url = url,
            staticParams = staticParams,
            uniqueName = uniqueName,
            action = action,
        )
    }
}
