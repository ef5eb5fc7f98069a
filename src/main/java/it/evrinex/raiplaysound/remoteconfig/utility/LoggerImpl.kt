package it.evrinex.raiplaysound.remoteconfig.utility

import android.util.Log

class LoggerImpl : Logger {
    private var logLevel = Logger.RELEASE

    // Only messages at DEBUG level or above are written to logcat
    override fun log(@Logger.Level logLevel: Int, message: String) {
        // The parameter shadows the field of the same name, so only the caller's level decides.
        if (logLevel >= Logger.DEBUG) Log.d("RemoteConfig", message)
    }

}
