/*
 * Search reply whose nullable data property is read from the JSON key aggs.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class SearchResponse(@SerializedName("aggs") val data: SearchDataResponse?)
