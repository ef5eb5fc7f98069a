package ralralio.android.sdk

/**
 * Names the page an Activity or Fragment stands for, with the parameters sent with it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TrackPageDetail(
    val contextName: String,
    val trackingParams: Array<TrackParams> = []
)
