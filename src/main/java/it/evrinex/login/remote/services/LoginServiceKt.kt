@file:JvmName("LoginServiceKt")

package it.evrinex.login.remote.services

/**
 * These are wire parameter names used by the service annotations. Renaming a value changes what
 * the server receives.
 */
const val DOMAIN_API_KEY = "domainApiKey"
const val APP_ID_KEY = "appId"
const val REFRESH_TOKEN_KEY = "refreshToken"
const val AUTH_TOKEN_KEY = "x-auth-token"
const val CONTENT_TYPE = "Content-Type"
