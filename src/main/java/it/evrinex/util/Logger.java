/*
 * Static logging front end that sends every call to one current BaseLogger, which writes to
 * Android's Log. Constructing any BaseLogger, including a subclass, replaces the static instance.
 * Every later call then goes to the newest instance and uses its tag. The default instance is
 * created in the field initializer.
 */
package it.evrinex.util;

import android.util.Log;

public final class Logger {
    /**
     * Replaced by each BaseLogger constructor, so the last logger constructed wins.
     */
    private static BaseLogger logger = new BaseLogger("Rai");

    private Logger() {}

    public static void debug(String msg) {
        logger.debug(msg);
    }

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void info(String msg, Exception e) {
        logger.info(msg, e);
    }

    public static void warning(String msg) {
        logger.warning(msg);
    }

    public static void warning(String msg, Exception e) {
        logger.warning(msg, e);
    }

    public static void warning(Exception e) {
        logger.warning(e.getMessage(), e);
    }

    public static void error(String msg) {
        // Passes a null throwable, so only the message is logged.
        error(msg, null);
    }

    public static void error(Exception e) {
        error(e.getMessage(), e);
    }

    public static void error(String msg, Exception e) {
        logger.error(msg, e);
    }

    public static boolean isDebugVersion() {
        return logger.isDebugVersion();
    }

    public static class BaseLogger {
        private final String LOG_TAG;

        /**
         * Registers itself as the static target, so subclasses take over all Logger calls simply
         * by being constructed.
         */
        public BaseLogger(String tagName) {
            LOG_TAG = tagName;
            Logger.logger = this;
        }

        /**
         * Private, so subclasses cannot change how debug output is written.
         */
        private void debug(String msg) {
            Log.d(LOG_TAG, msg);
        }

        public void info(String msg) {
            Log.i(LOG_TAG, msg);
        }

        public void info(String msg, Exception throwable) {
            Log.i(LOG_TAG, msg, throwable);
        }

        public void warning(String msg) {
            Log.w(LOG_TAG, msg);
        }

        public void warning(String msg, Exception throwable) {
            Log.w(LOG_TAG, msg, throwable);
        }

        public void warning(Exception throwable) {
            Log.w(LOG_TAG, throwable.getMessage(), throwable);
        }

        public void error(String msg, Exception throwable) {
            Log.e(LOG_TAG, msg, throwable);
        }

        /**
         * Returns false unless a subclass overrides it.
         */
        public boolean isDebugVersion() {
            return false;
        }
    }
}
