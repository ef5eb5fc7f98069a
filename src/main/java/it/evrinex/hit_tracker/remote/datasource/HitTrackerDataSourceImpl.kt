/*
 * Builds a request from the static params, the unique name and a type with mapToRequest, then
 * sends it through the service to the given url.
 */
package it.evrinex.hit_tracker.remote.datasource

import it.evrinex.hit_tracker.data.HitTrackerDataSource
import it.evrinex.hit_tracker.remote.mapper.mapToRequest
import it.evrinex.hit_tracker.remote.service.HitTrackerService
import it.evrinex.hit_tracker.utils.StaticParams

class HitTrackerDataSourceImpl(private val service: HitTrackerService) : HitTrackerDataSource {

    override fun sendTrack(url: String, staticParams: StaticParams, uniqueName: String, type: String) {
        //Eseguo la chiamata tramite l'interfaccia aggiungendo l'endpoint
        service.sendTrack(url, staticParams.mapToRequest(uniqueName, type))
    }

    override fun sendActionTrack(url: String, staticParams: StaticParams, uniqueName: String, action: String) {
        // Action hits always carry the fixed type "audio", while sendTrack takes its type from the
        // caller.
        service.sendActionTrack(url, staticParams.mapToRequest(uniqueName, "audio", action))
    }

}
