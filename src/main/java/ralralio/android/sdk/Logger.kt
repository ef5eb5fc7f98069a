package ralralio.android.sdk

import android.util.Log

/**
 * The SDK's log: NONE keeps it silent, BASIC writes to Logcat under "RalraLio".
 */
object Logger {

    enum class Level { NONE, BASIC }

    internal var level = Level.BASIC

    internal fun info(message: String) {
        if (level != Level.NONE) Log.i("RalraLio", message)
    }
}
