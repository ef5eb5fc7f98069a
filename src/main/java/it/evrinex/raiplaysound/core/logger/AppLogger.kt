package it.evrinex.raiplaysound.core.logger

import timber.log.Timber

/**
 * Every call forwards to Timber; until a tree is planted, messages go nowhere.
 */
object AppLogger {
    /**
     * Call once at startup: each call plants another DebugTree and duplicates every message.
     */
    fun initLogger() {
        Timber.plant(Timber.DebugTree())
    }

    /**
     * The tag applies only to the next log call made on the same thread.
     */
    fun tag(tag: String): Timber.Tree {
        return Timber.tag(tag)
    }

    /** Log a verbose message with optional format args.  */
    fun v(s: String, vararg objects: Any?) {
        // The spread operator passes format args to Timber one by one, not as a single array.
        Timber.v(s, *objects)
    }

    /** Log a debug message with optional format args.  */
    fun d(s: String, vararg objects: Any?) {
        Timber.d(s, *objects)
    }

    /** Log a debug exception and a message with optional format args.  */
    fun d(throwable: Throwable, s: String, vararg objects: Any?) {
        Timber.d(throwable, s, *objects)
    }

    /** Log an error message with optional format args.  */
    fun e(s: String, vararg objects: Any?) {
        Timber.e(s, *objects)
    }

    /** Log an error exception and a message with optional format args.  */
    fun e(throwable: Throwable, s: String, vararg objects: Any?) {
        Timber.e(throwable, s, *objects)
    }

    /** Log an error exception with a generic message  */
    fun e(throwable: Throwable) {
        Timber.e(throwable)
    }

    /** Log an info message with optional format args.  */
    fun i(s: String, vararg objects: Any?) {
        Timber.i(s, *objects)
    }

    /** Log an info exception and a message with optional format args.  */
    fun i(throwable: Throwable, s: String, vararg objects: Any?) {
        Timber.i(throwable, s, *objects)
    }

    /** Log a warning message with optional format args.  */
    fun w(s: String, vararg objects: Any?) {
        Timber.w(s, *objects)
    }

    /** Log a warning exception and a message with optional format args.  */
    fun w(throwable: Throwable, s: String, vararg objects: Any?) {
        Timber.w(throwable, s, *objects)
    }
}
