/*
 * Stand-in for the Webtrekk / Mapp SDK v5 configuration (see Webtrekk): the track ids and track domain the
 * requests go to; the other settings are kept as given.
 */
package webtrekk.android.sdk

class WebtrekkConfiguration private constructor(
    val trackIds: List<String>,
    val trackDomain: String,
    val autoTracking: Boolean,
    val batchSupport: Boolean,
    val logLevel: Logger.Level,
    val exceptionLogLevel: ExceptionType
) {

    class Builder(private val trackIds: List<String>, private val trackDomain: String) {
        private var autoTracking = true
        private var batchSupport = false
        private var logLevel = Logger.Level.BASIC
        private var exceptionType = ExceptionType.NONE

        fun disableAutoTracking() = apply { autoTracking = false }

        fun enableMigration() = this

        fun setBatchSupport(batchEnable: Boolean) = apply { batchSupport = batchEnable }

        fun setLogLevel(level: Logger.Level) = apply { logLevel = level }

        fun enableCrashTracking(exceptionLogLevel: ExceptionType) = apply { exceptionType = exceptionLogLevel }

        fun build() = WebtrekkConfiguration(trackIds, trackDomain, autoTracking, batchSupport, logLevel, exceptionType)
    }
}
