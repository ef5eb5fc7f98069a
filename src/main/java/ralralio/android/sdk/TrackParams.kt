package ralralio.android.sdk

/**
 * One parameter listed by TrackPageDetail.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackParams
