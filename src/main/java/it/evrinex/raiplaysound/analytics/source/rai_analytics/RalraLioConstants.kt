/*
 * Constants for the track id, authorization token and endpoint URLs, matching the parameters of
 * RalraLioManager.init; the single and batch track endpoints hold the same URL.
 */
package it.evrinex.raiplaysound.analytics.source.rai_analytics

const val TRACK_ID = "YOUR_TRACK_ID"

const val AUTHORIZATION_TOKEN = "YOUR_AUTHORIZATION_TOKEN"

const val GEO_DATA_ENDPOINT = "https://geo.example/token-service/api/wt-token"

const val TRACK_ENDPOINT = "https://analytics.example/analyticseh-we/messages?timeout=60&api-version=2014-01"

const val TRACK_ENDPOINT_BATCH = "https://analytics.example/analyticseh-we/messages?timeout=60&api-version=2014-01"
