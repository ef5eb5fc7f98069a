/*
 * Retrofit calls that post a hit body to a URL given per call through @Url; each call returns a
 * Deferred to await for the raw response body.
 */
package it.evrinex.hit_tracker.remote.service

import it.evrinex.hit_tracker.remote.model.HitTrackerRequest
import it.evrinex.hit_tracker.remote.model.HitTrackerSearchRequest

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface HitTrackerService {
    @POST
    fun sendTrack(@Url url: String, @Body trackInfo: HitTrackerRequest): Deferred<ResponseBody>

    @POST
    fun sendActionTrack(@Url url: String, @Body trackInfo: HitTrackerSearchRequest): Deferred<ResponseBody>
}
