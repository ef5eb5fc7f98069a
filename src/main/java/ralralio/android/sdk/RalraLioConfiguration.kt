package ralralio.android.sdk

import okhttp3.OkHttpClient

/**
 * What RalraLio.init needs: the track ids, where and how requests are sent, and the app they come
 * from. Made by its Builder.
 */
class RalraLioConfiguration private constructor(builder: Builder) {

    val trackIds: List<String> = builder.trackIds
    val autoTracking: Boolean = builder.autoTracking
    val batchSupport: Boolean = builder.batchSupport
    val okHttpClient: OkHttpClient = builder.okHttpClient
    val logLevel: Logger.Level = builder.logLevel
    val exceptionType: ExceptionType = builder.exceptionType
    val geoLocalization: Boolean = builder.geoLocalization
    val geoDataEndpoint: String = builder.geoDataEndpoint
    val trackEndPoint: String = builder.trackEndPoint
    val trackEndPointBatch: String = builder.trackEndPointBatch
    val authorizationToken: String = builder.authorizationToken
    val appName: String = builder.appName
    val appVersion: String = builder.appVersion

    class Builder(internal val trackIds: List<String>) {
        internal var autoTracking = true
        internal var batchSupport = false
        internal var okHttpClient = OkHttpClient()
        internal var logLevel = Logger.Level.BASIC
        internal var exceptionType = ExceptionType.NONE
        internal var geoLocalization = false
        internal var geoDataEndpoint = ""
        internal var trackEndPoint = ""
        internal var trackEndPointBatch = ""
        internal var authorizationToken = ""
        internal var appName = ""
        internal var appVersion = ""

        fun disableAutoTracking() = apply { autoTracking = false }

        /**
         * This SDK keeps no data of an earlier tracking library, so there is nothing to carry over.
         */
        fun enableMigration() = apply { }

        fun setBatchSupport(batchEnable: Boolean) = apply { batchSupport = batchEnable }

        fun setOkHttpClient(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }

        fun setLogLevel(logLevel: Logger.Level) = apply { this.logLevel = logLevel }

        fun enableCrashTracking(exceptionType: ExceptionType) = apply { this.exceptionType = exceptionType }

        fun setGeoLocalization(active: Boolean, endpoint: String) = apply {
            geoLocalization = active
            geoDataEndpoint = endpoint
        }

        fun setTrackInformation(trackEndPoint: String, trackEndPointBatch: String, authorizationToken: String) = apply {
            this.trackEndPoint = trackEndPoint
            this.trackEndPointBatch = trackEndPointBatch
            this.authorizationToken = authorizationToken
        }

        fun setAppInformation(appName: String, appVersion: String) = apply {
            this.appName = appName
            this.appVersion = appVersion
        }

        fun build() = RalraLioConfiguration(this)
    }
}
