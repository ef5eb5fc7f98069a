/*
 * Immutable data class that holds an integer app id together with two strings.
 */
package it.evrinex.login.domain.model.request

data class AppIdParams(
    val appId: Int,
    val getAppIdUrl:String,
    val domainApiKey:String)
