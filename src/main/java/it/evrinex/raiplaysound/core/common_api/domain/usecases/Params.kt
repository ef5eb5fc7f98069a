/*
 * Pairs a url with a force flag; the nested Params types in this package shadow it.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

data class Params(val url: String, val force: Boolean)
