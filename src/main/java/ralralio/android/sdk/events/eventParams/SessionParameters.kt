package ralralio.android.sdk.events.eventParams

/**
 * Numbered session parameters, sent as "cs<n>".
 */
class SessionParameters(val parameters: Map<Int, String> = emptyMap())
