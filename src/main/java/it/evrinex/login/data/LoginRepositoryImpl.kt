package it.evrinex.login.data

/**
 * LoginLocalRepositoryImpl reads and writes these keys, so renaming one strands data already
 * stored under the old name.
 */
internal const val USER_KEY = "user"

internal const val ACTIVE_USER_ID_KEY = "active_user_id"

internal const val APP_ID_KEY = "appId"

private const val LAST_TIME_SEEN_TAG = "last_time_seen"
