package ralralio.android.sdk.core

/**
 * appFirstOpen is "1" on the app's first start after install; currentSession is "1" for the first
 * request of each app start (a new session), "0" after.
 */
class Sessions(val appFirstOpen: String) {
    private var newSession = true

    val currentSession: String
        @Synchronized get() = if (newSession) "1".also { newSession = false } else "0"
}
